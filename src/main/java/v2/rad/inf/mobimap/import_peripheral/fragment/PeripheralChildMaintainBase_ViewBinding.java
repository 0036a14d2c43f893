/*
 * ButterKnife view binding for PeripheralChildMaintainBase. The constructor looks up the
 * RecyclerView and the SwipeRefreshLayout by id in the inflated view and assigns them to the
 * fragment's public fields. unbind clears those fields again.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralChildMaintainBase_ViewBinding implements Unbinder {
  private PeripheralChildMaintainBase target;

  public PeripheralChildMaintainBase_ViewBinding(PeripheralChildMaintainBase target, View source) {
    this.target = target;

    target.rvListTask = Utils.findRequiredViewAsType(source, R.id.frgPeripheral_rvListTask, "field 'rvListTask'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.frgPeripheral_srlRefreshKLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PeripheralChildMaintainBase target = this.target;
    // A second unbind throws because the target reference was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListTask = null;
    target.mSwipeRefreshLayout = null;
  }
}
