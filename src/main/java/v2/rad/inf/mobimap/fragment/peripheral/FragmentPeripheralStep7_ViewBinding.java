/*
 * Fills FragmentPeripheralStep7's eight bound fields, six switches plus the parent layout and the
 * note field, from the views under an inflated root, and nulls them again on unbind.
 * ButterKnife.bind creates this class when the fragment binds its view.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep7_ViewBinding implements Unbinder {
    private FragmentPeripheralStep7 target;

    /**
     * Every field is required: if any id is missing from the layout, or its view is not the
     * expected class, construction throws naming that field. In that case the fragment's
     * onCreateView does not finish.
     */
    public FragmentPeripheralStep7_ViewBinding(FragmentPeripheralStep7 target, View source) {
        this.target = target;
		target.mLinearParent  = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
		target.mSwStatus  = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
		target.mSwLostLidCassetBox  = Utils.findRequiredViewAsType(source, R.id.sw_lost_lid_casset_box, "field 'mSwLostLidCassetBox'", SwitchCompat.class);
		target.mSwLostScrewCassetBox  = Utils.findRequiredViewAsType(source, R.id.sw_lost_screw_casset_box, "field 'mSwLostScrewCassetBox'", SwitchCompat.class);
		target.mSwLostCassetBox  = Utils.findRequiredViewAsType(source, R.id.sw_lost_casset_box, "field 'mSwLostCassetBox'", SwitchCompat.class);
		target.mSwLostPlasticProtection  = Utils.findRequiredViewAsType(source, R.id.sw_lost_plastic_protection, "field 'mSwLostPlasticProtection'", SwitchCompat.class);
		target.mSwHandleLater  = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
		target.mEdtNote  = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the stored one is set to null before clearing, so a
        // repeated unbind reaches the check below and throws instead of silently clearing nothing.
        FragmentPeripheralStep7 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

		// Every field set in the constructor is cleared here. A field bound there but left out
		// here would keep a reference to the old view.
		target.mLinearParent = null;
		target.mSwStatus = null;
		target.mSwLostLidCassetBox = null;
		target.mSwLostScrewCassetBox = null;
		target.mSwLostCassetBox = null;
		target.mSwLostPlasticProtection = null;
		target.mSwHandleLater = null;
		target.mEdtNote = null;
    }
}
