/*
 * Wires FragmentPopTuDauNhayStep2's view fields to the widgets of its inflated layout, and
 * releases them in unbind. The constructor assigns each looked-up view directly into the
 * fragment's package-private fields. A missing or mistyped widget makes the lookup throw before
 * any of the fragment's code uses it.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopTuDauNhayStep2_ViewBinding implements Unbinder {
  private FragmentPopTuDauNhayStep2 target;

  public FragmentPopTuDauNhayStep2_ViewBinding(FragmentPopTuDauNhayStep2 target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is missing or the
    // view has the wrong type.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mSwitchTinhTrangODF = Utils.findRequiredViewAsType(source, R.id.sw_tinh_trang_odf, "field 'mSwitchTinhTrangODF'", SwitchCompat.class);
    target.mSwitchOcVitCoDinhCoupler = Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh_coupler, "field 'mSwitchOcVitCoDinhCoupler'", SwitchCompat.class);
    target.mSwitchNapDayCoupler = Utils.findRequiredViewAsType(source, R.id.sw_nap_day_coupler, "field 'mSwitchNapDayCoupler'", SwitchCompat.class);
    target.mSwitchLamGonDayNhayQuang = Utils.findRequiredViewAsType(source, R.id.sw_lam_gon_day_nhay_quang, "field 'mSwitchLamGonDayNhayQuang'", SwitchCompat.class);
    target.mSwitchNhanDayNhay = Utils.findRequiredViewAsType(source, R.id.sw_nhan_day_nhay, "field 'mSwitchNhanDayNhay'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    // Repeats the five switch lookups, so each list entry is the same instance as the matching
    // single field.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_tinh_trang_odf, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_oc_vit_co_dinh_coupler, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nap_day_coupler, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_lam_gon_day_nhay_quang, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nhan_day_nhay, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopTuDauNhayStep2 target = this.target;
    // Throws when bindings were already cleared. Nulling target first makes any later unbind call
    // fail this way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutParent = null;
    target.mSwitchTinhTrangODF = null;
    target.mSwitchOcVitCoDinhCoupler = null;
    target.mSwitchNapDayCoupler = null;
    target.mSwitchLamGonDayNhayQuang = null;
    target.mSwitchNhanDayNhay = null;
    target.mEdtNote = null;
    target.mSwitchCompatList = null;
  }
}
