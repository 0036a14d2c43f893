/*
 * Wires the step-eight layout into FragmentPopRoomStep8 through ButterKnife. The constructor
 * stores each required view found under source into the matching target field, including the accu
 * container, the add and subtract buttons and the scroll view that AccuUtils later works on. It
 * also builds mSwitchCompatList from the six switches. unbind nulls the same fields and may be
 * called only once.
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

public class FragmentPopRoomStep8_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind so that a second call can be detected.
   */
  private FragmentPopRoomStep8 target;

  @UiThread
  public FragmentPopRoomStep8_ViewBinding(FragmentPopRoomStep8 target, View source) {
    this.target = target;

    // Every lookup throws, naming the field, when the id is absent from source or the view has
    // another type. The fragment's add and subtract handlers rely on these buttons being set.
    target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
    target.mLayoutAccu = Utils.findRequiredViewAsType(source, R.id.layout_accu, "field 'mLayoutAccu'", LinearLayout.class);
    target.mBtnAddAccu = Utils.findRequiredViewAsType(source, R.id.btn_add_accu, "field 'mBtnAddAccu'", ImageView.class);
    target.mBtnSubtractAccu = Utils.findRequiredViewAsType(source, R.id.btn_subtract_accu, "field 'mBtnSubtractAccu'", ImageView.class);
    target.mSwitchKeAccu = Utils.findRequiredViewAsType(source, R.id.sw_ke_accu, "field 'mSwitchKeAccu'", SwitchCompat.class);
    target.mSwitchVoBinh = Utils.findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchVoBinh'", SwitchCompat.class);
    target.mSwitchCocBinh = Utils.findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCocBinh'", SwitchCompat.class);
    target.mSwitchDayNoiBinh = Utils.findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchDayNoiBinh'", SwitchCompat.class);
    target.mSwitchNhanAccu = Utils.findRequiredViewAsType(source, R.id.sw_nhan_accu, "field 'mSwitchNhanAccu'", SwitchCompat.class);
    target.mSwitchKTViTriSensorNhietAccu = Utils.findRequiredViewAsType(source, R.id.sw_check_sensor_position, "field 'mSwitchKTViTriSensorNhietAccu'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.ghi_chu, "field 'mEdtNote'", EditText.class);
    target.mScrollViewAccu = Utils.findRequiredViewAsType(source, R.id.scrollViewAccu, "field 'mScrollViewAccu'", NestedScrollView.class);
    // Repeats the six switch lookups in the order of the fragment's @BindViews annotation, so the
    // list entries are the same objects as the single switch fields.
    target.mSwitchCompatList = Utils.listFilteringNull(
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_ke_accu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_vo_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_coc_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_day_noi_binh, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_nhan_accu, "field 'mSwitchCompatList'", SwitchCompat.class),
        Utils.<SwitchCompat>findRequiredViewAsType(source, R.id.sw_check_sensor_position, "field 'mSwitchCompatList'", SwitchCompat.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPopRoomStep8 target = this.target;
    // A second unbind finds target null and throws here, rather than failing on the first field
    // write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so fragment code that reads them, such as
    // getPopRoomStep8, must not run after unbind.
    target.mLayoutParent = null;
    target.mLayoutAccu = null;
    target.mBtnAddAccu = null;
    target.mBtnSubtractAccu = null;
    target.mSwitchKeAccu = null;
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
