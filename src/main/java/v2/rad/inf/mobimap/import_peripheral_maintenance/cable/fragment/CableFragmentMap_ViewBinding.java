/*
 * Connects CableFragmentMap's layout views to its fields and sends its button clicks to its
 * handler methods. The constructor looks up the bottom container and three buttons in the inflated
 * view, and each lookup fails if the view is missing or has the wrong type. Each button's clicks
 * go through a debouncing listener to the matching fragment method. unbind clears the fields and
 * the listeners and may be called only once.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class CableFragmentMap_ViewBinding implements Unbinder {
  private CableFragmentMap target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131297089;

  private View view2131297088;

  private View view2131297090;

  public CableFragmentMap_ViewBinding(final CableFragmentMap target, View source) {
    this.target = target;

    View view;
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.fragmentCableHandleMap_containerBottom, "field 'llBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragmentCableHandleMap_btnFinished, "field 'btnFinish' and method 'onRequestFinishPeripheral'");
    target.btnFinish = Utils.castView(view, R.id.fragmentCableHandleMap_btnFinished, "field 'btnFinish'", Button.class);
    view2131297089 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // onRequestFinishPeripheral once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestFinishPeripheral();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragmentCableHandleMap_btnCreatePoint, "field 'btnCreatePoint' and method 'onCreatePointClick'");
    target.btnCreatePoint = Utils.castView(view, R.id.fragmentCableHandleMap_btnCreatePoint, "field 'btnCreatePoint'", Button.class);
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePointClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragmentCableHandleMap_btnGetListCheckIn, "field 'btnGetListCheckIn' and method 'onCheckInClick'");
    target.btnGetListCheckIn = Utils.castView(view, R.id.fragmentCableHandleMap_btnGetListCheckIn, "field 'btnGetListCheckIn'", Button.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
  }

  @Override
  public void unbind() {
    CableFragmentMap target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance is retained.
    target.llBottomMenu = null;
    target.btnFinish = null;
    target.btnCreatePoint = null;
    target.btnGetListCheckIn = null;

    // Listeners are removed so the views no longer reference the fragment.
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
  }
}
