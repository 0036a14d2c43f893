/*
 * Connects FragmentPeripheralStep8's nine bound fields to the views of its inflated layout and
 * clears them on unbind. ButterKnife.bind creates this class from the fragment's onCreateView.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep8_ViewBinding implements Unbinder {
    private FragmentPeripheralStep8 target;

    /**
     * Each required lookup searches under source by id and casts to the given class. A missing
     * view or a wrong type throws, and the quoted field name appears in the message, which makes a
     * mismatch with the layout easy to find.
     */
    public FragmentPeripheralStep8_ViewBinding(FragmentPeripheralStep8 target, View source) {
        this.target = target;
		target.mLinearParent  = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
		target.mSwStatus  = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
		target.mSwLost  = Utils.findRequiredViewAsType(source, R.id.sw_lost, "field 'mSwLost'", SwitchCompat.class);
		target.mSwWrongType  = Utils.findRequiredViewAsType(source, R.id.sw_wrong_type, "field 'mSwWrongType'", SwitchCompat.class);
		target.mSwBroken  = Utils.findRequiredViewAsType(source, R.id.sw_broken, "field 'mSwBroken'", SwitchCompat.class);
		target.mSwAdditionalLidCoupler  = Utils.findRequiredViewAsType(source, R.id.sw_additional_lid_coupler, "field 'mSwAdditionalLidCoupler'", SwitchCompat.class);
		target.mSwAdditionalScrewCoupler  = Utils.findRequiredViewAsType(source, R.id.sw_additional_screw_coupler, "field 'mSwAdditionalScrewCoupler'", SwitchCompat.class);
		target.mSwNotInstallation  = Utils.findRequiredViewAsType(source, R.id.sw_not_installation, "field 'mSwNotInstallation'", SwitchCompat.class);
		target.mEdtNote  = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the stored reference be cleared before the fields
        // are nulled. A second unbind then fails the null check.
        FragmentPeripheralStep8 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

		// All nine fields set in the constructor are nulled here, in the same order. After this,
		// the fragment's getPeripheralStep8 and updateDataStep would throw NullPointerException.
		target.mLinearParent = null;
		target.mSwStatus = null;
		target.mSwLost = null;
		target.mSwWrongType = null;
		target.mSwBroken = null;
		target.mSwAdditionalLidCoupler = null;
		target.mSwAdditionalScrewCoupler = null;
		target.mSwNotInstallation = null;
		target.mEdtNote = null;
    }
}
