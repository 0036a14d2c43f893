/*
 * Implements ButterKnife's Unbinder for the step 9 fragment. The constructor assigns seven views
 * found by id in the source to the fragment's fields, and unbind sets all seven back to null. Both
 * methods must list the same fields as the fragment's @BindView annotations.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep9_ViewBinding implements Unbinder {
    private FragmentPeripheralControlStep9 target;

    public FragmentPeripheralControlStep9_ViewBinding(FragmentPeripheralControlStep9 target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the stated class, naming
        // the field in the error.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwOptimizeChain = Utils.findRequiredViewAsType(source, R.id.sw_optimize_chain, "field 'mSwOptimizeChain'", SwitchCompat.class);
        target.mSwRepair = Utils.findRequiredViewAsType(source, R.id.sw_repair, "field 'mSwRepair'", SwitchCompat.class);
        target.mSwAdditionalRubberKnob = Utils.findRequiredViewAsType(source, R.id.sw_additional_rubber_knob, "field 'mSwAdditionalRubberKnob'", SwitchCompat.class);
        target.mSwAluminumCard = Utils.findRequiredViewAsType(source, R.id.sw_aluminum_card, "field 'mSwAluminumCard'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralControlStep9 target = this.target;
        // Unbinding twice throws here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference leaves the fragment holding none of the old views.
        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwOptimizeChain = null;
        target.mSwRepair = null;
        target.mSwAdditionalRubberKnob = null;
        target.mSwAluminumCard = null;
        target.mEdtNote = null;
    }
}
