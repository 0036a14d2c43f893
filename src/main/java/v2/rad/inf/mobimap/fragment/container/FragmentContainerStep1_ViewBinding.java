/*
 * Connects the views in a FragmentContainerStep1 layout to that fragment's fields, and later
 * clears those fields again. The constructor looks up each view by its resource id inside the
 * given root view and assigns it to the matching field on the target. unbind sets the same fields
 * to null and drops the target reference, so each binding can be released only once.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value here means the bindings have
   * already been cleared.
   */
  private FragmentContainerStep1 target;

  /**
   * source must be a view tree that contains all sixteen ids with the expected widget types. A
   * lookup whose id is missing or has the wrong type fails with an exception, and the quoted field
   * text names the field in that error.
   */
  public FragmentContainerStep1_ViewBinding(FragmentContainerStep1 target, View source) {
    this.target = target;

    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mTvContainerCover = Utils.findRequiredViewAsType(source, R.id.tv_container_cover, "field 'mTvContainerCover'", TextView.class);
    target.mTvContainerCarrier = Utils.findRequiredViewAsType(source, R.id.tv_container_carrier, "field 'mTvContainerCarrier'", TextView.class);
    target.mSwCampusAround = Utils.findRequiredViewAsType(source, R.id.sw_campus_around, "field 'mSwCampusAround'", SwitchCompat.class);
    target.mSwContainerDoor = Utils.findRequiredViewAsType(source, R.id.sw_container_door, "field 'mSwContainerDoor'", SwitchCompat.class);
    target.mSwGeneratorRoomDoor = Utils.findRequiredViewAsType(source, R.id.sw_generator_room_door, "field 'mSwGeneratorRoomDoor'", SwitchCompat.class);
    target.mSwAirConditioner = Utils.findRequiredViewAsType(source, R.id.sw_air_conditioner, "field 'mSwAirConditioner'", SwitchCompat.class);
    target.mSwHotLine = Utils.findRequiredViewAsType(source, R.id.sw_hot_line, "field 'mSwHotLine'", SwitchCompat.class);
    target.mSwRules = Utils.findRequiredViewAsType(source, R.id.sw_rules, "field 'mSwRules'", SwitchCompat.class);
    target.mSwFireSignal = Utils.findRequiredViewAsType(source, R.id.sw_fire_signal, "field 'mSwFireSignal'", SwitchCompat.class);
    target.mSwNoSmoking = Utils.findRequiredViewAsType(source, R.id.sw_no_smoking, "field 'mSwNoSmoking'", SwitchCompat.class);
    target.mSwNoTouch = Utils.findRequiredViewAsType(source, R.id.sw_no_touch, "field 'mSwNoTouch'", SwitchCompat.class);
    target.mSwFireCommand = Utils.findRequiredViewAsType(source, R.id.sw_fire_command, "field 'mSwFireCommand'", SwitchCompat.class);
    target.mTvTruNhapTram = Utils.findRequiredViewAsType(source, R.id.tv_tru_nhap_tram, "field 'mTvTruNhapTram'", TextView.class);
    target.mSwCbPowerMeter = Utils.findRequiredViewAsType(source, R.id.sw_cb_power_meter, "field 'mSwCbPowerMeter'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the remaining lines can still
    // clear the fragment's fields.
    FragmentContainerStep1 target = this.target;
    // A second call to unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer refers to any of its views. Any code that
    // reads these fields after unbind gets null.
    target.mLinearParent = null;
    target.mTvContainerCover = null;
    target.mTvContainerCarrier = null;
    target.mSwCampusAround = null;
    target.mSwContainerDoor = null;
    target.mSwGeneratorRoomDoor = null;
    target.mSwAirConditioner = null;
    target.mSwHotLine = null;
    target.mSwRules = null;
    target.mSwFireSignal = null;
    target.mSwNoSmoking = null;
    target.mSwNoTouch = null;
    target.mSwFireCommand = null;
    target.mTvTruNhapTram = null;
    target.mSwCbPowerMeter = null;
    target.mEdtNote = null;
  }
}
