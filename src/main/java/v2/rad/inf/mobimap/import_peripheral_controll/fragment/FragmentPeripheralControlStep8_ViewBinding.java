/*
 * Implements ButterKnife's Unbinder for the step 8 fragment. The constructor looks up nine views
 * in the inflated source and stores them in the fragment's fields, and unbind sets them to null
 * again. Each assignment in the constructor has a matching null assignment in unbind, and the pair
 * must stay in step with the fragment's @BindView fields.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep8_ViewBinding implements Unbinder {
    private FragmentPeripheralControlStep8 target;

    public FragmentPeripheralControlStep8_ViewBinding(FragmentPeripheralControlStep8 target, View source) {
        this.target = target;

        // Each lookup fails if its id is absent from the source or has the wrong class. The quoted
        // field name is used in that error.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwLost = Utils.findRequiredViewAsType(source, R.id.sw_lost, "field 'mSwLost'", SwitchCompat.class);
        target.mSwWrongType = Utils.findRequiredViewAsType(source, R.id.sw_wrong_type, "field 'mSwWrongType'", SwitchCompat.class);
        target.mSwBroken = Utils.findRequiredViewAsType(source, R.id.sw_broken, "field 'mSwBroken'", SwitchCompat.class);
        target.mSwAdditionalLidCoupler = Utils.findRequiredViewAsType(source, R.id.sw_additional_lid_coupler, "field 'mSwAdditionalLidCoupler'", SwitchCompat.class);
        target.mSwAdditionalScrewCoupler = Utils.findRequiredViewAsType(source, R.id.sw_additional_screw_coupler, "field 'mSwAdditionalScrewCoupler'", SwitchCompat.class);
        target.mSwNotInstallation = Utils.findRequiredViewAsType(source, R.id.sw_not_installation, "field 'mSwNotInstallation'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralControlStep8 target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment no longer references views from the discarded
        // hierarchy.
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
