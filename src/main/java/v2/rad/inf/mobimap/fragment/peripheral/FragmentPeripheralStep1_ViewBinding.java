/*
 * Attaches a FragmentPeripheralStep1 to the views of an inflated layout, then detaches it. The
 * constructor looks up each widget by resource id under source and stores it directly into the
 * fragment's package-private fields. unbind reverses this by nulling the same eight fields, so one
 * construction pairs with one unbind.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep1_ViewBinding implements Unbinder {
    private FragmentPeripheralStep1 target;

    public FragmentPeripheralStep1_ViewBinding(FragmentPeripheralStep1 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when source lacks this id or the
        // view is of another type, so a layout missing any id fails here, not later with a null
        // field.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwSwitchToOtherPowerPole = Utils.findRequiredViewAsType(source, R.id.sw_switch_to_other_power_pole, "field 'mSwSwitchToOtherPowerPole'", SwitchCompat.class);
        target.mSwFixed = Utils.findRequiredViewAsType(source, R.id.sw_fixed, "field 'mSwFixed'", SwitchCompat.class);
        target.mSwChangeHeightBox = Utils.findRequiredViewAsType(source, R.id.sw_change_height_box, "field 'mSwChangeHeightBox'", SwitchCompat.class);
        target.mSwRotateBox = Utils.findRequiredViewAsType(source, R.id.sw_rotate_box, "field 'mSwRotateBox'", SwitchCompat.class);
        target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralStep1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind hit the check above and
        // throw.
        this.target = null;

        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwSwitchToOtherPowerPole = null;
        target.mSwFixed = null;
        target.mSwChangeHeightBox = null;
        target.mSwRotateBox = null;
        target.mSwHandleLater = null;
        target.mEdtNote = null;
    }
}
