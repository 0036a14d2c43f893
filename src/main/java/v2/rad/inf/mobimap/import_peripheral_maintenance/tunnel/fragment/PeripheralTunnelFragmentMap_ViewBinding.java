/*
 * Connects the fragment's finish button, check-in list button and bottom container to their views
 * in the inflated layout, and sends the two button clicks to the fragment's handler methods.
 * unbind clears these references and removes the listeners.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralTunnelFragmentMap_ViewBinding implements Unbinder {
  private PeripheralTunnelFragmentMap target;

  private View btnFinishView;
  private View btnGetListCheckInView;

  public PeripheralTunnelFragmentMap_ViewBinding(final PeripheralTunnelFragmentMap target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.fragmentCableHandleMap_btnFinished, "field 'btnFinish' and method 'onRequestFinishPeripheral'");
    target.btnFinish = Utils.castView(view, R.id.fragmentCableHandleMap_btnFinished, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // The debouncing listener turns rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestFinishPeripheral();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragmentCableHandleMap_btnGetListCheckIn, "field 'btnGetListCheckIn' and method 'onCheckInClick'");
    target.btnGetListCheckIn = Utils.castView(view, R.id.fragmentCableHandleMap_btnGetListCheckIn, "field 'btnGetListCheckIn'", Button.class);
    btnGetListCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.fragmentCableHandleMap_containerBottom, "field 'llBottomMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PeripheralTunnelFragmentMap target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinish = null;
    target.btnGetListCheckIn = null;
    target.llBottomMenu = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnGetListCheckInView.setOnClickListener(null);
    btnGetListCheckInView = null;
  }
}
