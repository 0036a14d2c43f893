/*
 * Connects the view fields of FragmentPopOutDoorStep2 to an inflated layout and clears them again.
 * The constructor fetches each field by id and expected type, and also builds the six-switch list
 * from the same views. unbind drops the fragment reference and nulls every bound field, and it
 * throws on any call after the first.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private FragmentPopOutDoorStep2 target;

  public FragmentPopOutDoorStep2_ViewBinding(FragmentPopOutDoorStep2 target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchCanhBaoMoCuaTrenNguon = Utils.findRequiredViewAsType(source, R.id.sw_canh_bao_mo_cua_tren_nguon, "field 'mSwitchCanhBaoMoCuaTrenNguon'", SwitchCompat.class);
    target.mSwitchDenChieuSang = Utils.findRequiredViewAsType(source, R.id.sw_den_chieu_sang, "field 'mSwitchDenChieuSang'", SwitchCompat.class);
    target.mSwitchNhietKe = Utils.findRequiredViewAsType(source, R.id.sw_nhiet_ke, "field 'mSwitchNhietKe'", SwitchCompat.class);
    target.mSwitchSoDoDien = Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchSoDoDien'", SwitchCompat.class);
    target.mSwitchSoDoLogic = Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchSoDoLogic'", SwitchCompat.class);
    target.mSwitchSoDoBoTriThietBi = Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchSoDoBoTriThietBi'", SwitchCompat.class);
    target.mEdtNhietDoPop = Utils.findRequiredViewAsType(source, R.id.nhiet_do_pop, "field 'mEdtNhietDoPop'", EditText.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtDenChieuSang = Utils.findRequiredViewAsType(source, R.id.edt_den_chieu_sang, "field 'mEdtDenChieuSang'", EditText.class);
    // Repeats the six ids in @BindViews order, so the list holds the same switch objects as the
    // single fields; nulls are filtered out.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_canh_bao_mo_cua_tren_nguon, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_den_chieu_sang, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_nhiet_ke, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchCompatList'", SwitchCompat.class), 
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep2 target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call hits the guard above.
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchCanhBaoMoCuaTrenNguon = null;
    target.mSwitchDenChieuSang = null;
    target.mSwitchNhietKe = null;
    target.mSwitchSoDoDien = null;
    target.mSwitchSoDoLogic = null;
    target.mSwitchSoDoBoTriThietBi = null;
    target.mEdtNhietDoPop = null;
    target.mEdtNote = null;
    target.mEdtDenChieuSang = null;
    target.mSwitchCompatList = null;
  }
}
