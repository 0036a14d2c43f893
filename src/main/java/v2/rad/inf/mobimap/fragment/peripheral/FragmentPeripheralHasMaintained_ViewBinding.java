/*
 * Binds the has-maintained peripheral fragment's RecyclerView, refresh layout and loading panel
 * from its inflated view, and clears them on unbind. Each lookup is required and typed, so a
 * missing view or a view of the wrong class fails at bind time.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentPeripheralHasMaintained_ViewBinding implements Unbinder {
  private FragmentPeripheralHasMaintained target;

  public FragmentPeripheralHasMaintained_ViewBinding(FragmentPeripheralHasMaintained target,
      View source) {
    this.target = target;

    target.mLvPeripheralHasMaintained = Utils.findRequiredViewAsType(source, R.id.lv_peripheral_has_maintained, "field 'mLvPeripheralHasMaintained'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentPeripheralHasMaintained target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the views means the fragment's fields are cleared only
    // once.
    this.target = null;

    target.mLvPeripheralHasMaintained = null;
    target.mSwipeRefreshLayout = null;
    target.mLinearLoading = null;
  }
}
