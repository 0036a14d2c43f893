/*
 * Connects FragmentPeripheralControlPageUploaded's list, refresh container and loading panel
 * fields to views in its inflated layout, and clears them again on unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralControlPageUploaded_ViewBinding implements Unbinder {
  private FragmentPeripheralControlPageUploaded target;

  public FragmentPeripheralControlPageUploaded_ViewBinding(FragmentPeripheralControlPageUploaded target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so the fragment
    // never gets a null bound view.
    target.mLvPeripheralControlAlready = Utils.findRequiredViewAsType(source, R.id.lv_peripheral_already_for_control, "field 'mLvPeripheralControlAlready'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlPageUploaded target = this.target;
    // A second unbind throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPeripheralControlAlready = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
