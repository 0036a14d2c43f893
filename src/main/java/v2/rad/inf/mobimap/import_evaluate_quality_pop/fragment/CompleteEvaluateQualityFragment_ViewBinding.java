/*
 * Butter Knife binder that fills the fragment's three view fields from an inflated layout and
 * clears them again when the view is torn down.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class CompleteEvaluateQualityFragment_ViewBinding implements Unbinder {
  private CompleteEvaluateQualityFragment target;

  public CompleteEvaluateQualityFragment_ViewBinding(CompleteEvaluateQualityFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type. A
    // layout change therefore fails at bind time, not later in the fragment.
    target.mRcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'mRcList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteEvaluateQualityFragment target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so any repeat call hits the check above.
    this.target = null;

    target.mRcList = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
