/*
 * Butter Knife binder for the wait-for-maintenance fragment: sets its list, swipe-refresh and
 * loading views from the layout, and sets them back to null on unbind.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralWaitForMaintenance_ViewBinding implements Unbinder {
  private FragmentPeripheralWaitForMaintenance target;

  public FragmentPeripheralWaitForMaintenance_ViewBinding(FragmentPeripheralWaitForMaintenance target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // all three views.
    target.mLvPeripheralWaitForMaintenance = Utils.findRequiredViewAsType(source, R.id.lv_peripheral_wait_for_maintenance, "field 'mLvPeripheralWaitForMaintenance'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralWaitForMaintenance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mLvPeripheralWaitForMaintenance = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
