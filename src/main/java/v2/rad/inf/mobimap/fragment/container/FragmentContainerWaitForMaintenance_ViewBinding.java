/*
 * Binds the container wait-for-maintenance fragment's list, refresh layout and loading panel from
 * its inflated view, and clears them on unbind. Each lookup is required and typed, so a missing
 * view or a view of the wrong class fails at bind time.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerWaitForMaintenance_ViewBinding implements Unbinder {
  private FragmentContainerWaitForMaintenance target;

  public FragmentContainerWaitForMaintenance_ViewBinding(FragmentContainerWaitForMaintenance target,
      View source) {
    this.target = target;

    target.mLvContWaitForMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_cont_wait_for_maintenance, "field 'mLvContWaitForMaintenance'", ListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentContainerWaitForMaintenance target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the views means the fragment's fields are cleared only
    // once.
    this.target = null;

    target.mLvContWaitForMaintenance = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
