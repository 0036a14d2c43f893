/*
 * Binds PeripheralMap's view fields and its click handler for ButterKnife. The constructor looks
 * up each view by id in the inflated layout, casts it, stores it on the fragment and routes the
 * location button's clicks to onClickShowCurrentLocation. unbind clears those fields and the
 * listener, and it may run only once per binding.
 */
package v2.rad.inf.mobimap.import_peripheral.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import v2.rad.inf.mobimap.R;

public class PeripheralMap_ViewBinding implements Unbinder {
  private PeripheralMap target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View flCurrentLocationView;

  @UiThread
  public PeripheralMap_ViewBinding(final PeripheralMap target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.frgPeripheralMap_rlIcon, "field 'rlIcon'", RelativeLayout.class);
    target.ivEPoleBottom = Utils.findRequiredViewAsType(source, R.id.frgPeripheralMap_ivBottomMarker, "field 'ivEPoleBottom'", ImageView.class);
    target.ivEPoleFooter = Utils.findRequiredViewAsType(source, R.id.icImportEPole_ivLine, "field 'ivEPoleFooter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frgPeripheral_fbCurrentLocationButton, "field 'flCurrentLocation' and method 'onClickShowCurrentLocation'");
    target.flCurrentLocation = Utils.castView(view, R.id.frgPeripheral_fbCurrentLocationButton, "field 'flCurrentLocation'", FloatingActionButton.class);
    flCurrentLocationView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowCurrentLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeripheralMap target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlIcon = null;
    target.ivEPoleBottom = null;
    target.ivEPoleFooter = null;
    target.flCurrentLocation = null;

    flCurrentLocationView.setOnClickListener(null);
    flCurrentLocationView = null;
  }
}
