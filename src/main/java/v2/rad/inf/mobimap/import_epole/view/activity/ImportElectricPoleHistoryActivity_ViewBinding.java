/*
 * Binds the activity's annotated view fields to views found under a root view, wires two click
 * handlers, and clears all of it again on unbind. Every lookup is required: a missing id or a view
 * of the wrong type throws, naming the field in the quoted description. The two clickable views
 * are kept in fields so their listeners can be removed later. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package v2.rad.inf.mobimap.import_epole.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;

import fpt.inf.rad.core.custom.ChangeMapTypeView;
import fpt.inf.rad.core.custom.SnackbarView;

import v2.rad.inf.mobimap.R;

public class ImportElectricPoleHistoryActivity_ViewBinding implements Unbinder {
  private ImportElectricPoleHistoryActivity target;

  private View view7f090053;

  private View view7f09004b;

  /**
   * Uses the window decor view as the root, so the activity's content view must be set before this
   * runs.
   */
  public ImportElectricPoleHistoryActivity_ViewBinding(
          ImportElectricPoleHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImportElectricPoleHistoryActivity_ViewBinding(
          final ImportElectricPoleHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.showBranchesButton = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_flBranchsButton, "field 'showBranchesButton'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_toolbar, "field 'toolbar'", Toolbar.class);
    target.llMainLayout = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_mainContainer, "field 'llMainLayout'", RelativeLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_frame_container, "field 'mContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_tvTitleToolbar, "field 'tvTitle'", TextView.class);
    // The view is looked up once, serves both the field and the click handler, and is kept for
    // listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.actEPoleHistory_tvShowEPoles, "field 'tvShowEPole' and method 'onShowEPole'");
    target.tvShowEPole = Utils.castView(view, R.id.actEPoleHistory_tvShowEPoles, "field 'tvShowEPole'", TextView.class);
    view7f090053 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has handled
    // the previous one, so a fast double tap calls onShowEPole once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowEPole();
      }
    });
    // vFooter is a plain View, so no cast step is needed.
    target.vFooter = Utils.findRequiredView(source, R.id.actHistoryEPole_vFooter, "field 'vFooter'");
    // Same pattern as the confirm view: one lookup, field cast, kept reference and debounced
    // click.
    view = Utils.findRequiredView(source, R.id.actEPoleHistory_fbCurrentLocationButton, "field 'btnShowCurrentLocation' and method 'onShowCurrentLocation'");
    target.btnShowCurrentLocation = Utils.castView(view, R.id.actEPoleHistory_fbCurrentLocationButton, "field 'btnShowCurrentLocation'", FloatingActionButton.class);
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowCurrentLocation();
      }
    });
    target.actImportEPoleHistory_fbShowBottomOption = Utils.findRequiredViewAsType(source, R.id.actImportEPoleHistory_fbShowBottomOption, "field 'actImportEPoleHistory_fbShowBottomOption'", FloatingActionButton.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_mainContainerMap, "field 'flMap'", FrameLayout.class);
    target.actImportEPole_fbChangeType = Utils.findRequiredViewAsType(source, R.id.actEPoleHistory_fbChangeType, "field 'actImportEPole_fbChangeType'", ChangeMapTypeView.class);
    target.actImportEPoleHistory_snvOption = Utils.findRequiredViewAsType(source, R.id.actImportEPoleHistory_snvOption, "field 'actImportEPoleHistory_snvOption'", SnackbarView.class);
  }

  @Override
  public void unbind() {
    ImportElectricPoleHistoryActivity target = this.target;
    // Clearing target first is what lets a repeated call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showBranchesButton = null;
    target.toolbar = null;
    target.llMainLayout = null;
    target.mContainer = null;
    target.tvTitle = null;
    target.tvShowEPole = null;
    target.vFooter = null;
    target.btnShowCurrentLocation = null;
    target.actImportEPoleHistory_fbShowBottomOption = null;
    target.flMap = null;
    target.actImportEPole_fbChangeType = null;
    target.actImportEPoleHistory_snvOption = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
  }
}
