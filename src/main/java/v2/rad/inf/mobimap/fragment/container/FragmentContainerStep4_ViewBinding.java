/*
 * Binds the fragment's @BindView fields to views found by id under the source view, and clears
 * those fields again in unbind. Every lookup goes through Utils.findRequiredViewAsType, which
 * fails when a view is missing or of the wrong type, and uses the field name in its error text.
 * The constructor does the binding and unbind undoes it. unbind works only once.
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

public class FragmentContainerStep4_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment and is set to null by unbind, which marks the bindings as cleared.
     */
    private FragmentContainerStep4 target;

    public FragmentContainerStep4_ViewBinding(FragmentContainerStep4 target, View source) {
        this.target = target;

        // Each view id must be present under source with the given class, or binding fails for the
        // named field.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwPowerMeter = Utils.findRequiredViewAsType(source, R.id.sw_power_meter, "field 'mSwPowerMeter'", SwitchCompat.class);
        target.mSwCBPowerMeter = Utils.findRequiredViewAsType(source, R.id.sw_cb_power_meter, "field 'mSwCBPowerMeter'", SwitchCompat.class);
        target.mSwCBPowerA = Utils.findRequiredViewAsType(source, R.id.sw_cb_power_A, "field 'mSwCBPowerA'", SwitchCompat.class);
        target.mSwCBPowerB = Utils.findRequiredViewAsType(source, R.id.sw_cb_power_B, "field 'mSwCBPowerB'", SwitchCompat.class);
        target.mSwCBSystemMLCS = Utils.findRequiredViewAsType(source, R.id.sw_cb_system_ml_cs, "field 'mSwCBSystemMLCS'", SwitchCompat.class);
        target.mSwCupBoardStatus = Utils.findRequiredViewAsType(source, R.id.sw_cupboard_stt, "field 'mSwCupBoardStatus'", SwitchCompat.class);
        target.mEdtVoltageRegulationCapacity = Utils.findRequiredViewAsType(source, R.id.edt_voltages_capacity, "field 'mEdtVoltageRegulationCapacity'", EditText.class);
        target.mTvVoltageRegulationStt = Utils.findRequiredViewAsType(source, R.id.tv_voltage_regulation_stt, "field 'mTvVoltageRegulationStt'", TextView.class);
        target.mSwDiemDauNoi = Utils.findRequiredViewAsType(source, R.id.sw_diem_dau_noi, "field 'mSwDiemDauNoi'", SwitchCompat.class);
        target.mEdtVoltBefore = Utils.findRequiredViewAsType(source, R.id.edt_voltage_before, "field 'mEdtVoltBefore'", EditText.class);
        target.mEdtVoltAfter = Utils.findRequiredViewAsType(source, R.id.edt_voltage_after, "field 'mEdtVoltAfter'", EditText.class);
        target.mEdtTotalFlowElectric = Utils.findRequiredViewAsType(source, R.id.edt_total_flow_electric, "field 'mEdtTotalFlowElectric'", EditText.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentContainerStep4 target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the fragment is already detached from
        // this binder.
        this.target = null;

        // Nulling every bound field drops the fragment's references to its views, one for each
        // field assigned in the constructor.
        target.mLinearParent = null;
        target.mSwPowerMeter = null;
        target.mSwCBPowerMeter = null;
        target.mSwCBPowerA = null;
        target.mSwCBPowerB = null;
        target.mSwCBSystemMLCS = null;
        target.mSwCupBoardStatus = null;
        target.mEdtVoltageRegulationCapacity = null;
        target.mTvVoltageRegulationStt = null;
        target.mSwDiemDauNoi = null;
        target.mEdtVoltBefore = null;
        target.mEdtVoltAfter = null;
        target.mEdtTotalFlowElectric = null;
        target.mEdtNote = null;
    }
}
