/*
 * Binds the menu fragment's layout views to its fields and routes four clickable views to its
 * handler methods, then undoes all of it in unbind. The constructor needs a fully inflated source
 * view, because each lookup throws if its id is absent or the view has another type. The four View
 * fields keep the clicked views so unbind can detach their listeners. unbind may run only once per
 * binding.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import v2.rad.inf.mobimap.R;

public class ImportEPoleMenuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private ImportEPoleMenuFragment target;

  /**
   * Holds the toolbar view so unbind can remove its click listener.
   */
  private View view7f090389;

  private View view7f09038b;

  private View view7f090386;

  private View view7f090385;

  public ImportEPoleMenuFragment_ViewBinding(final ImportEPoleMenuFragment target, View source) {
    this.target = target;

    View view;
    target.vpMenuContainer = Utils.findRequiredViewAsType(source, R.id.frgImportEPoleMenu_vpContainer, "field 'vpMenuContainer'", ViewPager.class);
    target.tlTopMenu = Utils.findRequiredViewAsType(source, R.id.frgImportEPoleMenu_tlTopMenu, "field 'tlTopMenu'", TabLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.frgImportEPoleMenu_tvTitleToolbar, "field 'tvHeader'", TextView.class);
    // The view is fetched untyped first because it serves both as the typed Toolbar field and as
    // the plain View that gets the listener.
    view = Utils.findRequiredView(source, R.id.frgImportEPoleMenu_toolbar, "field 'frgImportEPoleMenu_toolbar' and method 'onViewClick'");
    target.frgImportEPoleMenu_toolbar = Utils.castView(view, R.id.frgImportEPoleMenu_toolbar, "field 'frgImportEPoleMenu_toolbar'", Toolbar.class);
    view7f090389 = view;
    // Each listener captures the final target, so the view keeps the fragment reachable until
    // unbind removes the listener; debouncing drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    // Tapping this image runs the same onViewClick handler as the toolbar, so both views share one
    // behaviour.
    view = Utils.findRequiredView(source, R.id.frgImportEPoleMenu_vClickShow, "field 'vShow' and method 'onViewClick'");
    target.vShow = Utils.castView(view, R.id.frgImportEPoleMenu_vClickShow, "field 'vShow'", ImageView.class);
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frgImportEPoleMap_ivSave, "field 'ivUploadInfo' and method 'onUploadInfoClick'");
    target.ivUploadInfo = Utils.castView(view, R.id.frgImportEPoleMap_ivSave, "field 'ivUploadInfo'", ImageView.class);
    view7f090386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.frgImportEPoleMap_ivDelete, "field 'ivDeleteElectricPole' and method 'onDeleteElectricPoleClick'");
    target.ivDeleteElectricPole = Utils.castView(view, R.id.frgImportEPoleMap_ivDelete, "field 'ivDeleteElectricPole'", ImageView.class);
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteElectricPoleClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImportEPoleMenuFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMenuContainer = null;
    target.tlTopMenu = null;
    target.tvHeader = null;
    target.frgImportEPoleMenu_toolbar = null;
    target.vShow = null;
    target.ivUploadInfo = null;
    target.ivDeleteElectricPole = null;

    // Removing the listeners releases the captured fragment from views that may outlive it.
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f090386.setOnClickListener(null);
    view7f090386 = null;
    view7f090385.setOnClickListener(null);
    view7f090385 = null;
  }
}
