/*
 * Connects each @BindView field of FragmentContainerStep3 to its view in a given layout and later
 * releases them. The constructor looks up each id in source and assigns the view to the matching
 * fragment field. unbind sets the same fields to null and may run only once. A new bound view
 * needs a line in both places.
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

public class FragmentContainerStep3_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as already cleared.
     */
    private FragmentContainerStep3 target;

    public FragmentContainerStep3_ViewBinding(FragmentContainerStep3 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, when the id is not in source or the
        // view has a different type. A layout mismatch therefore shows up as soon as the views are
        // bound.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mTvPowerSpeciesA = Utils.findRequiredViewAsType(source, R.id.tv_power_species_a, "field 'mTvPowerSpeciesA'", TextView.class);
        target.mEdtNumOfRectifierA = Utils.findRequiredViewAsType(source, R.id.edt_num_of_rectifier_A, "field 'mEdtNumOfRectifierA'", EditText.class);
        target.mEdtDCVoltageA = Utils.findRequiredViewAsType(source, R.id.edt_dc_voltage_A, "field 'mEdtDCVoltageA'", EditText.class);
        target.mEdtDCLoadA = Utils.findRequiredViewAsType(source, R.id.edt_dc_load_A, "field 'mEdtDCLoadA'", EditText.class);
        target.mEdtNumOfPreventiveCBA = Utils.findRequiredViewAsType(source, R.id.edt_num_of_preventive_cb_A, "field 'mEdtNumOfPreventiveCBA'", EditText.class);
        target.mSwSanitarySensorA = Utils.findRequiredViewAsType(source, R.id.sw_sanitary_sensor_A, "field 'mSwSanitarySensorA'", SwitchCompat.class);
        target.mEdtAlarmLCDScreenA = Utils.findRequiredViewAsType(source, R.id.edt_alarm_lcd_screen_A, "field 'mEdtAlarmLCDScreenA'", EditText.class);
        target.mTvPowerSpeciesB = Utils.findRequiredViewAsType(source, R.id.tv_power_species_b, "field 'mTvPowerSpeciesB'", TextView.class);
        target.mEdtNumOfRectifierB = Utils.findRequiredViewAsType(source, R.id.edt_num_of_rectifier_B, "field 'mEdtNumOfRectifierB'", EditText.class);
        target.mEdtDCVoltageB = Utils.findRequiredViewAsType(source, R.id.edt_dc_voltage_B, "field 'mEdtDCVoltageB'", EditText.class);
        target.mEdtDCLoadB = Utils.findRequiredViewAsType(source, R.id.edt_dc_load_B, "field 'mEdtDCLoadB'", EditText.class);
        target.mEdtNumOfPreventiveCBB = Utils.findRequiredViewAsType(source, R.id.edt_num_of_preventive_cb_B, "field 'mEdtNumOfPreventiveCBB'", EditText.class);
        target.mSwSanitarySensorB = Utils.findRequiredViewAsType(source, R.id.sw_sanitary_sensor_B, "field 'mSwSanitarySensorB'", SwitchCompat.class);
        target.mEdtAlarmLCDScreenB = Utils.findRequiredViewAsType(source, R.id.edt_alarm_lcd_screen_B, "field 'mEdtAlarmLCDScreenB'", EditText.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentContainerStep3 target = this.target;
        // A second unbind throws IllegalStateException instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the fragment stops referring to the views of the layout
        // being released.
        target.mLinearParent = null;
        target.mTvPowerSpeciesA = null;
        target.mEdtNumOfRectifierA = null;
        target.mEdtDCVoltageA = null;
        target.mEdtDCLoadA = null;
        target.mEdtNumOfPreventiveCBA = null;
        target.mSwSanitarySensorA = null;
        target.mEdtAlarmLCDScreenA = null;
        target.mTvPowerSpeciesB = null;
        target.mEdtNumOfRectifierB = null;
        target.mEdtDCVoltageB = null;
        target.mEdtDCLoadB = null;
        target.mEdtNumOfPreventiveCBB = null;
        target.mSwSanitarySensorB = null;
        target.mEdtAlarmLCDScreenB = null;
        target.mEdtNote = null;
    }
}
