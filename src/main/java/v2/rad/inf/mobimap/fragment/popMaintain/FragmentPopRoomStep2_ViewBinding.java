/*
 * Connects the bound fields of FragmentPopRoomStep2 to views found under a root view, and later
 * clears them. The constructor looks up each view by id and stores it on the fragment; unbind
 * drops those references and can run only once per instance.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopRoomStep2_ViewBinding implements Unbinder {
  private FragmentPopRoomStep2 target;

  /**
   * Each lookup is required, so ButterKnife throws if an id is missing or has the wrong type, and
   * the error names the field.
   */
  public FragmentPopRoomStep2_ViewBinding(FragmentPopRoomStep2 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchTuongSanTranNha = Utils.findRequiredViewAsType(source, R.id.sw_tuong_san_tran_nha, "field 'mSwitchTuongSanTranNha'", SwitchCompat.class);
    target.mSwitchDenChieuSang = Utils.findRequiredViewAsType(source, R.id.sw_den_chieu_sang, "field 'mSwitchDenChieuSang'", SwitchCompat.class);
    target.mSwitchNhietKe = Utils.findRequiredViewAsType(source, R.id.sw_nhiet_ke, "field 'mSwitchNhietKe'", SwitchCompat.class);
    target.mSwitchSoDoDien = Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchSoDoDien'", SwitchCompat.class);
    target.mSwitchSoDoLogic = Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchSoDoLogic'", SwitchCompat.class);
    target.mSwitchSoDoBoTri = Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchSoDoBoTri'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mEdtNhietDoPop = Utils.findRequiredViewAsType(source, R.id.nhiet_do_pop, "field 'mEdtNhietDoPop'", EditText.class);
    target.mEdtDenChieuSang = Utils.findRequiredViewAsType(source, R.id.edt_den_chieu_sang, "field 'mEdtDenChieuSang'", EditText.class);
    // The list repeats the six switch ids, so its entries are the same objects as the single
    // switch fields. The null filter removes nothing here, because each required lookup either
    // returns a view or throws.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_tuong_san_tran_nha, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_den_chieu_sang, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nhiet_ke, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_dien, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_logic, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_so_do_bo_tri_thiet_bi, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopRoomStep2 target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null, so the fragment keeps no view references; the fragment's
    // own mView is not touched here.
    target.mLayoutParent = null;
    target.mSwitchTuongSanTranNha = null;
    target.mSwitchDenChieuSang = null;
    target.mSwitchNhietKe = null;
    target.mSwitchSoDoDien = null;
    target.mSwitchSoDoLogic = null;
    target.mSwitchSoDoBoTri = null;
    target.mEdtNote = null;
    target.mEdtNhietDoPop = null;
    target.mEdtDenChieuSang = null;
    target.mSwitchCompatList = null;
  }
}
