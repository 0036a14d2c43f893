/*
 * Connects the views in a FragmentContainerStep2 layout to that fragment's fields and clears them
 * again on unbind. The constructor finds each of the twelve views by id in the root view and
 * assigns it to the target. unbind nulls those fields and forgets the target, so it can run only
 * once.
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

public class FragmentContainerStep2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FragmentContainerStep2 target;

  /**
   * source must contain every listed id with the stated widget type. Otherwise the lookup fails
   * with an exception whose message names the quoted field.
   */
  public FragmentContainerStep2_ViewBinding(FragmentContainerStep2 target, View source) {
    this.target = target;

    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mSwLights = Utils.findRequiredViewAsType(source, R.id.sw_lights, "field 'mSwLights'", SwitchCompat.class);
    target.mSwLightAccuUrgent = Utils.findRequiredViewAsType(source, R.id.sw_light_accu_urgent, "field 'mSwLightAccuUrgent'", SwitchCompat.class);
    target.mSwElectricDiagram = Utils.findRequiredViewAsType(source, R.id.sw_electric_diagram, "field 'mSwElectricDiagram'", SwitchCompat.class);
    target.mSwEquipmentDiagram = Utils.findRequiredViewAsType(source, R.id.sw_equipment_diagram, "field 'mSwEquipmentDiagram'", SwitchCompat.class);
    target.mTvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_stt, "field 'mTvCameraStatus'", TextView.class);
    target.mEdtContTemperature = Utils.findRequiredViewAsType(source, R.id.edt_cont_temperature, "field 'mEdtContTemperature'", EditText.class);
    target.mSwOpticalLeapStatus = Utils.findRequiredViewAsType(source, R.id.sw_optical_leap_stt, "field 'mSwOpticalLeapStatus'", SwitchCompat.class);
    target.mTvContWall = Utils.findRequiredViewAsType(source, R.id.tv_cont_wall, "field 'mTvContWall'", TextView.class);
    target.mTvContFloor = Utils.findRequiredViewAsType(source, R.id.tv_cont_floor, "field 'mTvContFloor'", TextView.class);
    target.mSwFireExtinguisher = Utils.findRequiredViewAsType(source, R.id.sw_fire_extinguisher, "field 'mSwFireExtinguisher'", SwitchCompat.class);
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentContainerStep2 target = this.target;
    // Calling unbind twice fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer refers to its views, and reading any of these
    // fields gives null.
    target.mLinearParent = null;
    target.mSwLights = null;
    target.mSwLightAccuUrgent = null;
    target.mSwElectricDiagram = null;
    target.mSwEquipmentDiagram = null;
    target.mTvCameraStatus = null;
    target.mEdtContTemperature = null;
    target.mSwOpticalLeapStatus = null;
    target.mTvContWall = null;
    target.mTvContFloor = null;
    target.mSwFireExtinguisher = null;
    target.mEdtNote = null;
  }
}
