/*
 * Connects the step 9 fragment's @BindView fields to views in an inflated layout, then releases
 * them. The constructor looks up each id in source, checks that it has the expected type and
 * stores it straight into the fragment's package-private fields. unbind sets those same fields
 * back to null. Between the two calls the binding holds the fragment in target, and a null target
 * marks the binding as finished.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep9_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private FragmentContainerStep9 target;

    /**
     * Runs on the main thread. A lookup fails with an exception naming the field if the id is
     * missing from source or the view has another type, so the layout must contain all thirteen
     * views.
     */
    @UiThread
    public FragmentContainerStep9_ViewBinding(FragmentContainerStep9 target, View source) {
        this.target = target;

        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mEdtNumOfTransmissionEquipment = Utils.findRequiredViewAsType(source, R.id.edt_num_of_transmission_equipment, "field 'mEdtNumOfTransmissionEquipment'", EditText.class);
        target.mEdtTransmissionEquipmentName = Utils.findRequiredViewAsType(source, R.id.edt_transmission_equipment_name, "field 'mEdtTransmissionEquipmentName'", EditText.class);
        target.mSwTransmissionEquipmentStatus = Utils.findRequiredViewAsType(source, R.id.sw_transmission_equipment_stt, "field 'mSwTransmissionEquipmentStatus'", SwitchCompat.class);
        target.mEdtTemperatureInLCD = Utils.findRequiredViewAsType(source, R.id.edt_temperature_in_lcd, "field 'mEdtTemperatureInLCD'", EditText.class);
        target.mSwJumpRope = Utils.findRequiredViewAsType(source, R.id.sw_jump_rope, "field 'mSwJumpRope'", SwitchCompat.class);
        target.mSwLabelEquipment = Utils.findRequiredViewAsType(source, R.id.sw_label_equipment, "field 'mSwLabelEquipment'", SwitchCompat.class);
        target.mSwCleanAirFilter = Utils.findRequiredViewAsType(source, R.id.sw_clean_air_filter, "field 'mSwCleanAirFilter'", SwitchCompat.class);
        target.mEdtSwitchNameMonitor = Utils.findRequiredViewAsType(source, R.id.edt_switch_name_monitor, "field 'mEdtSwitchNameMonitor'", EditText.class);
        target.mSwPortMonitor = Utils.findRequiredViewAsType(source, R.id.sw_port_monitor, "field 'mSwPortMonitor'", SwitchCompat.class);
        target.mTvAddOtherEquipment = Utils.findRequiredViewAsType(source, R.id.tv_add_other_equipment, "field 'mTvAddOtherEquipment'", TextView.class);
        target.mRecyclerOtherEquipment = Utils.findRequiredViewAsType(source, R.id.recycler_other_equipment, "field 'mRecyclerOtherEquipment'", RecyclerView.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    /**
     * Clears target before the fields, so a second call throws IllegalStateException instead of
     * nulling again. Afterwards every bound view field of the fragment reads as null.
     */
    @Override
    @CallSuper
    public void unbind() {
        FragmentContainerStep9 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearParent = null;
        target.mEdtNumOfTransmissionEquipment = null;
        target.mEdtTransmissionEquipmentName = null;
        target.mSwTransmissionEquipmentStatus = null;
        target.mEdtTemperatureInLCD = null;
        target.mSwJumpRope = null;
        target.mSwLabelEquipment = null;
        target.mSwCleanAirFilter = null;
        target.mEdtSwitchNameMonitor = null;
        target.mSwPortMonitor = null;
        target.mTvAddOtherEquipment = null;
        target.mRecyclerOtherEquipment = null;
        target.mEdtNote = null;
    }
}
