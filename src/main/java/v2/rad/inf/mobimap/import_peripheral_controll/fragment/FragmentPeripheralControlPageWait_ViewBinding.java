/*
 * Binds the three annotated views of FragmentPeripheralControlPageWait from an inflated layout and
 * clears them again on unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlPageWait_ViewBinding implements Unbinder {
  private FragmentPeripheralControlPageWait target;

  public FragmentPeripheralControlPageWait_ViewBinding(FragmentPeripheralControlPageWait target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is missing from the layout or the
    // view has another type.
    target.mLvPeripheralControlWait = Utils.findRequiredViewAsType(source, R.id.lv_peripheral_wait_for_control, "field 'mLvPeripheralControlWait'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlPageWait target = this.target;
    // Clearing target before the fields makes a second unbind throw, and nulling the fields stops
    // the fragment holding views after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPeripheralControlWait = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
