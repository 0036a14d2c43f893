/*
 * Binds the fragment's RecyclerView and empty-state TextView from the inflated view in the
 * constructor, and clears both fields in unbind.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentAcceptanceUploadLater_ViewBinding implements Unbinder {
    private FragmentAcceptanceUploadLater target;

    public FragmentAcceptanceUploadLater_ViewBinding(FragmentAcceptanceUploadLater target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.mListUploadLater = Utils.findRequiredViewAsType(source, R.id.list_upload_later, "field 'mListUploadLater'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentAcceptanceUploadLater target = this.target;
        // Because target is set to null below, a second unbind call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListUploadLater = null;
        target.mTxtEmpty = null;
    }
}
