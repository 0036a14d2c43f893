/*
 * Wires the views of the step-seven layout into the fields of FragmentContainerStep7 and later
 * clears them. The constructor resolves each required view by id under the source view and assigns
 * it. unbind() nulls those fields and its own target reference. It must run before the fragment
 * reads these fields. The fragment's onCreateView causes it to run, through ButterKnife.bind, only
 * when it first creates its view.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep7_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks that the bindings were already cleared.
   */
  private FragmentContainerStep7 target;

  public FragmentContainerStep7_ViewBinding(FragmentContainerStep7 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the quoted
    // field in the message, so all ten ids must be in the step-seven layout.
    target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
    target.mEdtLCDTemperature = Utils.findRequiredViewAsType(source, R.id.edt_lcd_temperature, "field 'mEdtLCDTemperature'", EditText.class);
    target.mSwSensorsStatus = Utils.findRequiredViewAsType(source, R.id.sw_sensors_stt, "field 'mSwSensorsStatus'", SwitchCompat.class);
    target.mSwRemoteDCFan = Utils.findRequiredViewAsType(source, R.id.sw_remote_dc_fan, "field 'mSwRemoteDCFan'", SwitchCompat.class);
    target.mSwAlternatingAirConditioner = Utils.findRequiredViewAsType(source, R.id.sw_alternating_air_conditioner, "field 'mSwAlternatingAirConditioner'", SwitchCompat.class);
    target.mSwSignalWireBGS = Utils.findRequiredViewAsType(source, R.id.sw_signal_wire_bgs, "field 'mSwSignalWireBGS'", SwitchCompat.class);
    target.mSwPortMonitor = Utils.findRequiredViewAsType(source, R.id.sw_port_monitor, "field 'mSwPortMonitor'", SwitchCompat.class);
    target.mSwElectricGridSignal = Utils.findRequiredViewAsType(source, R.id.sw_electric_grid_signal, "field 'mSwElectricGridSignal'", SwitchCompat.class);
    target.mSwElectricSignalGenerator = Utils.findRequiredViewAsType(source, R.id.sw_electric_signal_generator, "field 'mSwElectricSignalGenerator'", SwitchCompat.class);
    target.mSwMonitorSignalGenerator = Utils.findRequiredViewAsType(source, R.id.sw_monitor_signal_generator, "field 'mSwMonitorSignalGenerator'", SwitchCompat.class);
    // mEdtNote is later given a text filter and scroll handling by the fragment, so it must be
    // bound here first.
    target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so calling unbind twice throws instead of repeating
    // the work.
    FragmentContainerStep7 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearParent = null;
    target.mEdtLCDTemperature = null;
    target.mSwSensorsStatus = null;
    target.mSwRemoteDCFan = null;
    target.mSwAlternatingAirConditioner = null;
    target.mSwSignalWireBGS = null;
    target.mSwPortMonitor = null;
    target.mSwElectricGridSignal = null;
    target.mSwElectricSignalGenerator = null;
    target.mSwMonitorSignalGenerator = null;
    target.mEdtNote = null;
  }
}
