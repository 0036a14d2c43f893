/*
 * Binds the toolbar, title, list and loading views of a DataSelectionActivity to its fields and
 * clears them again. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up each id with Utils.findRequiredViewAsType, which throws if the
 * view is absent or of another type. unbind nulls every bound field.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class DataSelectionActivity_ViewBinding implements Unbinder {
    private DataSelectionActivity target;

    @UiThread
    public DataSelectionActivity_ViewBinding(DataSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataSelectionActivity_ViewBinding(DataSelectionActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'mTvTitleToolbar'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataSelectionActivity target = this.target;
        // Because target is set to null on the first call, a repeated unbind fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleToolbar = null;
        target.mRecyclerView = null;
        target.mLinearLoading = null;
    }
}
