package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

/**
 * Connects FragmentPeripheralStep9's seven bound fields to its inflated layout and clears them on
 * unbind. ButterKnife.bind creates this class when the fragment binds its view.
 */
public class FragmentPeripheralStep9_ViewBinding implements Unbinder {
    private FragmentPeripheralStep9 target;

    /**
     * Every lookup is required. If any id is missing from fragment_peripheral_step_9, or its view
     * is of another class, construction throws naming the field, so onCreateView cannot return a
     * partly bound view.
     */
    public FragmentPeripheralStep9_ViewBinding(FragmentPeripheralStep9 target, View source) {
        this.target = target;
		target.mLinearParent  = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
		target.mSwStatus  = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
		target.mSwOptimizeChain  = Utils.findRequiredViewAsType(source, R.id.sw_optimize_chain, "field 'mSwOptimizeChain'", SwitchCompat.class);
		target.mSwRepair  = Utils.findRequiredViewAsType(source, R.id.sw_repair, "field 'mSwRepair'", SwitchCompat.class);
		target.mSwAdditionalRubberKnob  = Utils.findRequiredViewAsType(source, R.id.sw_additional_rubber_knob, "field 'mSwAdditionalRubberKnob'", SwitchCompat.class);
		target.mSwAluminumCard  = Utils.findRequiredViewAsType(source, R.id.sw_aluminum_card, "field 'mSwAluminumCard'", SwitchCompat.class);
		target.mEdtNote  = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        // The binding can be cleared only once. The stored target is set to null first, so a
        // repeated call throws IllegalStateException.
        FragmentPeripheralStep9 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

		// All seven fields are nulled here, the same set the constructor filled. After this, the
		// fragment's getPeripheralStep9 would throw NullPointerException.
		target.mLinearParent = null;
		target.mSwStatus = null;
		target.mSwOptimizeChain = null;
		target.mSwRepair = null;
		target.mSwAdditionalRubberKnob = null;
		target.mSwAluminumCard = null;
		target.mEdtNote = null;
    }
}
