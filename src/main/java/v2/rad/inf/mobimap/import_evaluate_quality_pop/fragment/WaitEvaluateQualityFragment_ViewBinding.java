/*
 * Binds the waiting-list fragment's recycler list, swipe-refresh container and loading layout from
 * its root view, and sets them back to null on unbind. Each lookup throws if the id is missing or
 * the view has another type. Unbind clears the target reference first, so a second call throws.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class WaitEvaluateQualityFragment_ViewBinding implements Unbinder {
  private WaitEvaluateQualityFragment target;

  public WaitEvaluateQualityFragment_ViewBinding(WaitEvaluateQualityFragment target,
      View source) {
    this.target = target;

    target.mRcList = Utils
        .findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.swipe_refresh_layout,
            "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils
        .findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaitEvaluateQualityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcList = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
