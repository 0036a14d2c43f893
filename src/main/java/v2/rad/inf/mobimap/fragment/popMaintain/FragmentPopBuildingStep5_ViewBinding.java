/*
 * Connects a FragmentPopBuildingStep5 to the views of its inflated layout and later releases them.
 * The constructor looks up each view by resource id and writes it into the fragment's fields,
 * including a list of seven switches. unbind then nulls every one of those fields and drops the
 * fragment reference. The constructor runs once before unbind, and unbind may succeed only once
 * per instance.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPopBuildingStep5_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private FragmentPopBuildingStep5 target;

  @UiThread
  public FragmentPopBuildingStep5_ViewBinding(FragmentPopBuildingStep5 target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type inside source; if the view is missing,
    // binding stops with an exception whose message names the field.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mLayoutAccu = Utils.findRequiredViewAsType(source, R.id.layout_accu, "field 'mLayoutAccu'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mBtnAddAccu = Utils.findRequiredViewAsType(source, R.id.btn_add_accu, "field 'mBtnAddAccu'", ImageView.class);
    target.mBtnSubtractAccu = Utils.findRequiredViewAsType(source, R.id.btn_subtract_accu, "field 'mBtnSubtractAccu'", ImageView.class);
    target.mSwitchUPS = Utils.findRequiredViewAsType(source, R.id.sw_ups, "field 'mSwitchUPS'", SwitchCompat.class);
    target.mSwitchKeAccu = Utils.findRequiredViewAsType(source, R.id.sw_ke_accu, "field 'mSwitchKeAccu'", SwitchCompat.class);
    target.mSwitchVoBinh = Utils.findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchVoBinh'", SwitchCompat.class);
    target.mSwitchCocBinh = Utils.findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCocBinh'", SwitchCompat.class);
    target.mSwitchDayNoiBinh = Utils.findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchDayNoiBinh'", SwitchCompat.class);
    target.mSwitchNhanAccuDaySensor = Utils.findRequiredViewAsType(source, R.id.sw_nhan_accu_day_sensor, "field 'mSwitchNhanAccuDaySensor'", SwitchCompat.class);
    // The field name and the id differ here: this switch is read from sw_vi_tri_sensor.
    target.mSwitchViTriSensorNhietAccu = Utils.findRequiredViewAsType(source, R.id.sw_vi_tri_sensor, "field 'mSwitchViTriSensorNhietAccu'", SwitchCompat.class);
    // The skip switch is bound as its own field but is left out of mSwitchCompatList below.
    target.mSwitchSkipStep5 = Utils.findRequiredViewAsType(source, R.id.sw_skip_step_5, "field 'mSwitchSkipStep5'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mScrollViewAccu = Utils.findRequiredViewAsType(source, R.id.scrollViewAccu, "field 'mScrollViewAccu'", NestedScrollView.class);
    // Repeats the lookups of the seven switches above in the same order, so index 0 is the UPS
    // switch and index 6 is the sw_vi_tri_sensor switch. The list holds the same view objects as
    // the single fields.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sw_ups, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_ke_accu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_nhan_accu_day_sensor, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.findRequiredViewAsType(source, R.id.sw_vi_tri_sensor, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPopBuildingStep5 target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind hits the check above.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding on to the destroyed view
    // hierarchy while the fragment itself lives on.
    target.mLayoutParent = null;
    target.mLayoutAccu = null;
    target.mLayoutContent = null;
    target.mBtnAddAccu = null;
    target.mBtnSubtractAccu = null;
    target.mSwitchUPS = null;
    target.mSwitchKeAccu = null;
    target.mSwitchVoBinh = null;
    target.mSwitchCocBinh = null;
    target.mSwitchDayNoiBinh = null;
    target.mSwitchNhanAccuDaySensor = null;
    target.mSwitchViTriSensorNhietAccu = null;
    target.mSwitchSkipStep5 = null;
    target.mEdtNote = null;
    target.mScrollViewAccu = null;
    target.mSwitchCompatList = null;
  }
}
