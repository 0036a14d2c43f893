/*
 * Binds the upload-later fragment's swipe layout, list view and loading panel from an inflated
 * layout, and unbind sets them back to null. Each lookup fails with an exception if its id is
 * missing or the view has another type. A second unbind throws IllegalStateException because
 * target is already cleared.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerUploadLater_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private FragmentContainerUploadLater target;

    @UiThread
    public FragmentContainerUploadLater_ViewBinding(FragmentContainerUploadLater target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLvContainer = Utils.findRequiredViewAsType(source, R.id.lv_cont_upload_later, "field 'mLvContainer'", ListView.class);
        target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentContainerUploadLater target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mLvContainer = null;
        target.mLinearLoading = null;
    }
}
