/*
 * Implements ButterKnife's Unbinder for the step 6 fragment. The constructor fills the fragment's
 * five view fields from an inflated view, and unbind sets them back to null. The source view must
 * contain every listed id, and unbind works only once per binder.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep6_ViewBinding implements Unbinder {
    private FragmentPeripheralControlStep6 target;

    public FragmentPeripheralControlStep6_ViewBinding(FragmentPeripheralControlStep6 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the source view or the view has
        // another type. The quoted field name is used in that error.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwSetCableName = Utils.findRequiredViewAsType(source, R.id.sw_set_cable_name, "field 'mSwSetCableName'", SwitchCompat.class);
        target.mSwFixedCable = Utils.findRequiredViewAsType(source, R.id.sw_fixed_cable, "field 'mSwFixedCable'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralControlStep6 target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwSetCableName = null;
        target.mSwFixedCable = null;
        target.mEdtNote = null;
    }
}
