/*
 * Connects the rc_list view to the fragment's rcView field after inflation and clears it again on
 * unbind.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class BasePeripheralDetailStepFragment_ViewBinding implements Unbinder {
    private BasePeripheralDetailStepFragment target;

    public BasePeripheralDetailStepFragment_ViewBinding(BasePeripheralDetailStepFragment target, View source) {
        this.target = target;

        // Throws if the layout has no rc_list view or if that view is not a RecyclerView.
        target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BasePeripheralDetailStepFragment target = this.target;
        // A second unbind throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcView = null;
    }
}
