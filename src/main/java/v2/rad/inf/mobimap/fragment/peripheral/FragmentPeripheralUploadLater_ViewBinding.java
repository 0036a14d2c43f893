/*
 * Butter Knife binder that fills the upload-later fragment's three bound view fields from the
 * inflated layout and clears them again on unbind.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralUploadLater_ViewBinding implements Unbinder {
  private FragmentPeripheralUploadLater target;

  public FragmentPeripheralUploadLater_ViewBinding(FragmentPeripheralUploadLater target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLvPeripheralControlSaved = Utils.findRequiredViewAsType(source, R.id.lv_peripheral_upload_later, "field 'mLvPeripheralControlSaved'", RecyclerView.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralUploadLater target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's fields no longer reference the views.
    target.mSwipeRefreshLayout = null;
    target.mLvPeripheralControlSaved = null;
    target.mLinearLoading = null;
  }
}
