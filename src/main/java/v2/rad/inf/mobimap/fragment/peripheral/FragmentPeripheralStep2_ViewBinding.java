/*
 * Fills and clears the widget fields of FragmentPeripheralStep2. The constructor resolves ten
 * views under source by id and writes them into the fragment; this happens when the fragment calls
 * ButterKnife.bind. unbind nulls the same ten fields and the stored target, after which this
 * binding cannot be used again.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep2_ViewBinding implements Unbinder {
    private FragmentPeripheralStep2 target;

    public FragmentPeripheralStep2_ViewBinding(FragmentPeripheralStep2 target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent or the view has another
        // type, so every id listed here must exist in fragment_peripheral_step_2.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwReNew = Utils.findRequiredViewAsType(source, R.id.sw_renew, "field 'mSwReNew'", SwitchCompat.class);
        target.mSwBrokenEar = Utils.findRequiredViewAsType(source, R.id.sw_broken_ear, "field 'mSwBrokenEar'", SwitchCompat.class);
        target.mSwBrokenHinge = Utils.findRequiredViewAsType(source, R.id.sw_broken_hinge, "field 'mSwBrokenHinge'", SwitchCompat.class);
        target.mSwBrokenLock = Utils.findRequiredViewAsType(source, R.id.sw_broken_lock, "field 'mSwBrokenLock'", SwitchCompat.class);
        target.mSwSetBoxName = Utils.findRequiredViewAsType(source, R.id.sw_set_box_name, "field 'mSwSetBoxName'", SwitchCompat.class);
        target.mSwCleanBox = Utils.findRequiredViewAsType(source, R.id.sw_clean_box, "field 'mSwCleanBox'", SwitchCompat.class);
        target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralStep2 target = this.target;
        // A null target means unbind already ran; the exception stops a second call from silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwReNew = null;
        target.mSwBrokenEar = null;
        target.mSwBrokenHinge = null;
        target.mSwBrokenLock = null;
        target.mSwSetBoxName = null;
        target.mSwCleanBox = null;
        target.mSwHandleLater = null;
        target.mEdtNote = null;
    }
}
