/*
 * Links GeneralGoogleMap's annotated fields to views in the inflated layout. It also sends clicks
 * on the map style and current location buttons to the fragment's handlers. Each lookup is
 * required and throws with the field name if the id is missing or the view has another type.
 * unbind undoes this once, clearing the fields and click listeners.
 */
package v2.rad.inf.mobimap.googlemap;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import fpt.inf.rad.core.custom.ChangeMapTypeView;

import v2.rad.inf.mobimap.R;

public class GeneralGoogleMap_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private GeneralGoogleMap target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View changeMapStyleView;

  private View showCurrentLocationView;

  public GeneralGoogleMap_ViewBinding(GeneralGoogleMap target, View source) {
    this.target = target;

    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.frgGeneralMap_rlIcon, "field 'rlIcon'", RelativeLayout.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.frgGeneralMap_ivBottomMarker, "field 'ivBottom'", ImageView.class);
    target.ivFooter = Utils.findRequiredViewAsType(source, R.id.icImportEPole_ivLine, "field 'ivFooter'", ImageView.class);
    target.frgGeneralMap_mainContent = Utils.findRequiredViewAsType(source, R.id.frgGeneralMap_mainContent, "field 'frgGeneralMap_mainContent'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.frgGeneralMap_btnChangeMapStyle, "field 'frgGeneralMap_btnChangeMapStyle' and method 'onChangeStyleMap'");
    target.frgGeneralMap_btnChangeMapStyle = Utils.castView(view, R.id.frgGeneralMap_btnChangeMapStyle, "field 'frgGeneralMap_btnChangeMapStyle'", ChangeMapTypeView.class);
    changeMapStyleView = view;
    // The debouncing listener filters rapid repeated clicks before it calls the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeStyleMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.frgGeneralMap_btnShowCurrentLocation, "field 'frgGeneralMap_btnShowCurrentLocation' and method 'onShowCurrentLocation'");
    target.frgGeneralMap_btnShowCurrentLocation = Utils.castView(view, R.id.frgGeneralMap_btnShowCurrentLocation, "field 'frgGeneralMap_btnShowCurrentLocation'", FloatingActionButton.class);
    showCurrentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowCurrentLocation();
      }
    });
  }

  @Override
  public void unbind() {
    GeneralGoogleMap target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlIcon = null;
    target.ivBottom = null;
    target.ivFooter = null;
    target.frgGeneralMap_mainContent = null;
    target.frgGeneralMap_btnChangeMapStyle = null;
    target.frgGeneralMap_btnShowCurrentLocation = null;

    // Clearing the listeners drops the anonymous classes that still refer to the fragment.
    changeMapStyleView.setOnClickListener(null);
    changeMapStyleView = null;
    showCurrentLocationView.setOnClickListener(null);
    showCurrentLocationView = null;
  }
}
