/*
 * Binds the five view fields of FragmentPeripheralStep3 from the inflated source by resource id
 * and clears them again in unbind. The constructor stores target so that unbind can reach the
 * fragment later.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralStep3_ViewBinding implements Unbinder {

    private FragmentPeripheralStep3 target;

    public FragmentPeripheralStep3_ViewBinding(FragmentPeripheralStep3 target, View source) {
        this.target = target;

        // Missing ids or mismatched view types make findRequiredViewAsType throw
        // IllegalStateException during binding.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mSwStatus = Utils.findRequiredViewAsType(source, R.id.sw_status, "field 'mSwStatus'", SwitchCompat.class);
        target.mSwChangeNewLid = Utils.findRequiredViewAsType(source, R.id.sw_change_new_lid, "field 'mSwChangeNewLid'", SwitchCompat.class);
        target.mSwHandleLater = Utils.findRequiredViewAsType(source, R.id.sw_handle_later, "field 'mSwHandleLater'", SwitchCompat.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentPeripheralStep3 target = this.target;
        // Nulling target first means any second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearParent = null;
        target.mSwStatus = null;
        target.mSwChangeNewLid = null;
        target.mSwHandleLater = null;
        target.mEdtNote = null;
    }
}
