/*
 * Connects and disconnects the three view fields of FragmentContainerHasMaintained. The
 * constructor looks up each id in the inflated view and casts it to the field's type. unbind nulls
 * those fields and drops the target reference, so the binding can be released only once.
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

public class FragmentContainerHasMaintained_ViewBinding implements Unbinder {
    private FragmentContainerHasMaintained target;

    @UiThread
    public FragmentContainerHasMaintained_ViewBinding(FragmentContainerHasMaintained target,
                                                      View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, and the quoted field
        // name appears in the error.
        target.mLvContHasMaintained = Utils.findRequiredViewAsType(source, R.id.lv_cont_has_maintained, "field 'mLvContHasMaintained'", ListView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentContainerHasMaintained target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvContHasMaintained = null;
        target.mSwipeRefreshLayout = null;
        target.mLinearLoading = null;
    }
}
