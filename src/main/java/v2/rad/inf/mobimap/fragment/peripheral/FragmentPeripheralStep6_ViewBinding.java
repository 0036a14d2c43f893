/*
 * Connects FragmentPeripheralStep6's bound fields to the widgets of an inflated layout, and
 * disconnects them again on unbind. ButterKnife.bind in the fragment creates this class with the
 * fragment and its root view.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep6_ViewBinding implements Unbinder {
    private FragmentPeripheralStep6 target;

    /**
     * Each lookup finds the view by id under source and casts it to the given class. A missing id
     * or a wrong widget type throws, and the message names the quoted field.
     */
    public FragmentPeripheralStep6_ViewBinding(FragmentPeripheralStep6 target, View source) {
        this.target = target;
		target.mLinearParent  = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
		target.mSwStatus  = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
		target.mSwSetCableName  = Utils.findRequiredViewAsType(source, R.id.sw_set_cable_name, "field 'mSwSetCableName'", SwitchCompat.class);
		target.mSwFixedCable  = Utils.findRequiredViewAsType(source, R.id.sw_fixed_cable, "field 'mSwFixedCable'", SwitchCompat.class);
		target.mEdtNote  = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralStep6 target = this.target;
        // A binding can be cleared only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

		// After this, the fragment's widget fields are null, so calling getPeripheralStep6 or
		// updateDataStep would throw NullPointerException.
		target.mLinearParent = null;
		target.mSwStatus = null;
		target.mSwSetCableName = null;
		target.mSwFixedCable = null;
		target.mEdtNote = null;
    }
}
