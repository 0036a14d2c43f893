/*
 * Connects FragmentContainerStep5 to its layout. The constructor looks up each view by id under
 * the given root and stores it in the fragment's matching field, and unbind drops those references
 * again.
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

public class FragmentContainerStep5_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private FragmentContainerStep5 target;

    public FragmentContainerStep5_ViewBinding(FragmentContainerStep5 target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another type, so a layout lacking any of these nine views fails here rather than at
        // first use.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mTvBTBDNearly = Utils.findRequiredViewAsType(source, R.id.tv_btbd_nearly, "field 'mTvBTBDNearly'", TextView.class);
        target.mTvAirConditionerCapacity = Utils.findRequiredViewAsType(source, R.id.tv_air_conditioner_capacity, "field 'mTvAirConditionerCapacity'", TextView.class);
        target.mEdtFlowAirConditioner1 = Utils.findRequiredViewAsType(source, R.id.edt_flow_air_conditioner_1, "field 'mEdtFlowAirConditioner1'", EditText.class);
        target.mEdtFlowAirConditioner2 = Utils.findRequiredViewAsType(source, R.id.edt_flow_air_conditioner_2, "field 'mEdtFlowAirConditioner2'", EditText.class);
        target.mTvCoolerStatus = Utils.findRequiredViewAsType(source, R.id.tv_cooler_stt, "field 'mTvCoolerStatus'", TextView.class);
        target.mTvOutdoorStatus = Utils.findRequiredViewAsType(source, R.id.tv_outdoor_stt, "field 'mTvOutdoorStatus'", TextView.class);
        target.mSwMeshFilter = Utils.findRequiredViewAsType(source, R.id.sw_mesh_filter, "field 'mSwMeshFilter'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentContainerStep5 target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds its views, and any later use of these fields in
        // it would throw NullPointerException.
        target.mLinearParent = null;
        target.mTvBTBDNearly = null;
        target.mTvAirConditionerCapacity = null;
        target.mEdtFlowAirConditioner1 = null;
        target.mEdtFlowAirConditioner2 = null;
        target.mTvCoolerStatus = null;
        target.mTvOutdoorStatus = null;
        target.mSwMeshFilter = null;
        target.mEdtNote = null;
    }
}
