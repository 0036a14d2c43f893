/*
 * Connects the step 6 fragment to its inflated layout. The constructor looks up each view by id
 * and stores it in the matching fragment field, and unbind clears those fields again. The five
 * switch views are assigned twice, once to their own fields and once inside the switch list.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopOutDoorStep6_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value marks a binding that has already
   * been released.
   */
  private FragmentPopOutDoorStep6 target;

  /**
   * Each lookup throws an exception naming the field when a view with that id is missing or has
   * another type, so the layout and the fields must match.
   */
  public FragmentPopOutDoorStep6_ViewBinding(FragmentPopOutDoorStep6 target, View source) {
    this.target = target;

    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mLayoutAccu = Utils.findRequiredViewAsType(source, R.id.layout_accu, "field 'mLayoutAccu'", LinearLayout.class);
    target.mBtnAddAccu = Utils.findRequiredViewAsType(source, R.id.btn_add_accu, "field 'mBtnAddAccu'", ImageView.class);
    target.mBtnSubtractAccu = Utils.findRequiredViewAsType(source, R.id.btn_subtract_accu, "field 'mBtnSubtractAccu'", ImageView.class);
    target.mSwitchVoBinh = Utils.findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchVoBinh'", SwitchCompat.class);
    target.mSwitchCocBinh = Utils.findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCocBinh'", SwitchCompat.class);
    target.mSwitchDayNoiBinh = Utils.findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchDayNoiBinh'", SwitchCompat.class);
    target.mSwitchNhanAccu = Utils.findRequiredViewAsType(source, R.id.sw_nhan_accu, "field 'mSwitchNhanAccu'", SwitchCompat.class);
    target.mSwitchKTViTriSensorNhietAccu = Utils.findRequiredViewAsType(source, R.id.sw_kt_vi_tri_sensor_nhiet_accu, "field 'mSwitchKTViTriSensorNhietAccu'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mScrollViewAccu = Utils.findRequiredViewAsType(source, R.id.scrollViewAccu, "field 'mScrollViewAccu'", NestedScrollView.class);
    // Builds the list from the same switch views already assigned above. listFilteringNull leaves
    // out any null entries.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
      Utils.findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
      Utils.findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
      Utils.findRequiredViewAsType(source, R.id.sw_nhan_accu, "field 'mSwitchCompatList'", SwitchCompat.class),
      Utils.findRequiredViewAsType(source, R.id.sw_kt_vi_tri_sensor_nhiet_accu, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  public void unbind() {
    FragmentPopOutDoorStep6 target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on.
    target.mLayoutParent = null;
    target.mLayoutAccu = null;
    target.mBtnAddAccu = null;
    target.mBtnSubtractAccu = null;
    target.mSwitchVoBinh = null;
    target.mSwitchCocBinh = null;
    target.mSwitchDayNoiBinh = null;
    target.mSwitchNhanAccu = null;
    target.mSwitchKTViTriSensorNhietAccu = null;
    target.mEdtNote = null;
    target.mScrollViewAccu = null;
    target.mSwitchCompatList = null;
  }
}
