/*
 * Assigns the five view fields of FragmentPeripheralStep5 from the inflated source by resource id
 * and clears them in unbind. Construction and unbind act as a pair, and a second unbind is refused
 * with an exception.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep5_ViewBinding implements Unbinder {

    private FragmentPeripheralStep5 target;

    public FragmentPeripheralStep5_ViewBinding(FragmentPeripheralStep5 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with IllegalStateException if any of these ids is missing
        // from fragment_peripheral_step_5 or the view has the wrong type.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwChangePlasticPipe = Utils.findRequiredViewAsType(source, R.id.sw_change_plastic_pipe, "field 'mSwChangePlasticPipe'", SwitchCompat.class);
        target.mSwNotInstallationPipe = Utils.findRequiredViewAsType(source, R.id.sw_not_installation_pipe, "field 'mSwNotInstallationPipe'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralStep5 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means this binding is unusable afterwards, and any
        // repeated unbind throws.
        this.target = null;

        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwChangePlasticPipe = null;
        target.mSwNotInstallationPipe = null;
        target.mEdtNote = null;
    }
}
