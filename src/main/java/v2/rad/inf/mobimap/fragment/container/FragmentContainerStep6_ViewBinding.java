/*
 * Wires the views of a step-six checklist layout into the matching fields of
 * FragmentContainerStep6, then releases them again. The constructor looks up each required view by
 * id inside the given source view and assigns it to the target's field. unbind() sets the same
 * fields back to null and drops its own target reference. The constructor must run before the
 * fragment reads any of these fields. After unbind those fields are null again, and a second
 * unbind throws.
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

public class FragmentContainerStep6_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value here is the marker that the bindings
   * were already cleared.
   */
  private FragmentContainerStep6 target;

  /**
   * source is the root view of the inflated layout; every lookup below searches beneath it, so all
   * listed ids must exist in that layout.
   */
  public FragmentContainerStep6_ViewBinding(FragmentContainerStep6 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // and its message names the field given by the quoted string, so one missing view stops the
    // whole binding.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mTvBTBDNearly = Utils.findRequiredViewAsType(source, R.id.tv_btbd_nearly, "field 'mTvBTBDNearly'", TextView.class);
    target.mEdtGeneratorCapacity = Utils.findRequiredViewAsType(source, R.id.edt_generator_capacity, "field 'mEdtGeneratorCapacity'", EditText.class);
    target.mTvMPOperationMode = Utils.findRequiredViewAsType(source, R.id.tv_mp_operation_mode, "field 'mTvMPOperationMode'", TextView.class);
    target.mEdtVoltStartMachine = Utils.findRequiredViewAsType(source, R.id.edt_volt_start_machine, "field 'mEdtVoltStartMachine'", EditText.class);
    // Yes/no checklist items are bound as SwitchCompat and free values as EditText, so each layout
    // entry must have the widget class given here or binding fails.
    target.mSwAxitLevel = Utils.findRequiredViewAsType(source, R.id.sw_axit_level, "field 'mSwAxitLevel'", SwitchCompat.class);
    target.mEdtPercentOfFuel = Utils.findRequiredViewAsType(source, R.id.edt_percent_of_fuel, "field 'mEdtPercentOfFuel'", EditText.class);
    target.mEdtNumOfHourRunning = Utils.findRequiredViewAsType(source, R.id.edt_num_of_hour_running, "field 'mEdtNumOfHourRunning'", EditText.class);
    // The field name and the resource id differ slightly here; the id
    // edt_num_of_hour_setup_btbd_next is what must exist in the layout.
    target.mEdtNumOfSetupBTBDNext = Utils.findRequiredViewAsType(source, R.id.edt_num_of_hour_setup_btbd_next, "field 'mEdtNumOfSetupBTBDNext'", EditText.class);
    target.mSwViscousLevel = Utils.findRequiredViewAsType(source, R.id.sw_viscous_level, "field 'mSwViscousLevel'", SwitchCompat.class);
    target.mSwRunNoLoad10Minutes = Utils.findRequiredViewAsType(source, R.id.sw_run_no_load_10_minutes, "field 'mSwRunNoLoad10Minutes'", SwitchCompat.class);
    target.mEdtVoltEmit = Utils.findRequiredViewAsType(source, R.id.edt_volt_emit, "field 'mEdtVoltEmit'", EditText.class);
    target.mEdtTemperatureMachine = Utils.findRequiredViewAsType(source, R.id.edt_temperature_machine, "field 'mEdtTemperatureMachine'", EditText.class);
    target.mSwJack = Utils.findRequiredViewAsType(source, R.id.sw_jack, "field 'mSwJack'", SwitchCompat.class);
    target.mSwCbInputOutput = Utils.findRequiredViewAsType(source, R.id.sw_cb_input_output, "field 'mSwCbInputOutput'", SwitchCompat.class);
    target.mSwCleanGenerator = Utils.findRequiredViewAsType(source, R.id.sw_clean_generator, "field 'mSwCleanGenerator'", SwitchCompat.class);
    target.mTvATSStatus = Utils.findRequiredViewAsType(source, R.id.tv_ats_stt, "field 'mTvATSStatus'", TextView.class);
    target.mSwPowerCord = Utils.findRequiredViewAsType(source, R.id.sw_power_cord, "field 'mSwPowerCord'", SwitchCompat.class);
    target.mSwMPDoor = Utils.findRequiredViewAsType(source, R.id.sw_mp_door, "field 'mSwMPDoor'", SwitchCompat.class);
    target.mSwAirHole = Utils.findRequiredViewAsType(source, R.id.sw_air_hole, "field 'mSwAirHole'", SwitchCompat.class);
    target.mSwFireExtinguisher = Utils.findRequiredViewAsType(source, R.id.sw_fire_extinguisher, "field 'mSwFireExtinguisher'", SwitchCompat.class);
    target.mSwNoticeBoard = Utils.findRequiredViewAsType(source, R.id.sw_notice_board, "field 'mSwNoticeBoard'", SwitchCompat.class);
    target.mSwCleanMPRoom = Utils.findRequiredViewAsType(source, R.id.sw_clean_mp_room, "field 'mSwCleanMPRoom'", SwitchCompat.class);
    // The last required view; the fields are filled in this order, so a missing id leaves the
    // fields after it unassigned.
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and this.target is cleared before the fields are nulled,
    // so a repeated unbind hits the null check and throws instead of running twice.
    FragmentContainerStep6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding views of a hierarchy that has been torn
    // down; any fragment code that runs after this must not touch these fields.
    target.mLinearParent = null;
    target.mTvBTBDNearly = null;
    target.mEdtGeneratorCapacity = null;
    target.mTvMPOperationMode = null;
    target.mEdtVoltStartMachine = null;
    target.mSwAxitLevel = null;
    target.mEdtPercentOfFuel = null;
    target.mEdtNumOfHourRunning = null;
    target.mEdtNumOfSetupBTBDNext = null;
    target.mSwViscousLevel = null;
    target.mSwRunNoLoad10Minutes = null;
    target.mEdtVoltEmit = null;
    target.mEdtTemperatureMachine = null;
    target.mSwJack = null;
    target.mSwCbInputOutput = null;
    target.mSwCleanGenerator = null;
    target.mTvATSStatus = null;
    target.mSwPowerCord = null;
    target.mSwMPDoor = null;
    target.mSwAirHole = null;
    target.mSwFireExtinguisher = null;
    target.mSwNoticeBoard = null;
    target.mSwCleanMPRoom = null;
    target.mEdtNote = null;
  }
}
