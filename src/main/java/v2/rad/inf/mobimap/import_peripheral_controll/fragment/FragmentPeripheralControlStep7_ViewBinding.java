/*
 * Implements ButterKnife's Unbinder for the step 7 fragment. The constructor looks up eight views
 * by id in the inflated source and assigns them to the fragment's package-visible fields, and
 * unbind sets every one of them back to null. The field set here must match the @BindView fields
 * of FragmentPeripheralControlStep7, because a view left out would stay null.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlStep7_ViewBinding implements Unbinder {
    private FragmentPeripheralControlStep7 target;

    public FragmentPeripheralControlStep7_ViewBinding(FragmentPeripheralControlStep7 target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another class, so the layout must
        // define all eight ids.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwLostLidCassetBox = Utils.findRequiredViewAsType(source, R.id.sw_lost_lid_casset_box, "field 'mSwLostLidCassetBox'", SwitchCompat.class);
        target.mSwLostScrewCassetBox = Utils.findRequiredViewAsType(source, R.id.sw_lost_screw_casset_box, "field 'mSwLostScrewCassetBox'", SwitchCompat.class);
        target.mSwLostCassetBox = Utils.findRequiredViewAsType(source, R.id.sw_lost_casset_box, "field 'mSwLostCassetBox'", SwitchCompat.class);
        target.mSwLostPlasticProtection = Utils.findRequiredViewAsType(source, R.id.sw_lost_plastic_protection, "field 'mSwLostPlasticProtection'", SwitchCompat.class);
        target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralControlStep7 target = this.target;
        // Guards against unbinding twice. The first call nulls target, so any later call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the fragment stops referencing the old view tree.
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
