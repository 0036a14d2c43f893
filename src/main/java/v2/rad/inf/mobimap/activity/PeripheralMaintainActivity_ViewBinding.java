/*
 * Connects the activity's view fields and click handlers by resource id, in the form
 * ButterKnife.bind looks up. The constructor finds each required view inside source (the window's
 * decor view by default) and assigns it to the activity's package-private fields; a missing view
 * or one of the wrong type makes the lookup fail. The filter and back buttons get debouncing
 * listeners that call onFilterClick and onBackClick. unbind reverses this once, clearing fields
 * and detaching listeners.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import v2.rad.inf.mobimap.R;

public class PeripheralMaintainActivity_ViewBinding implements Unbinder {
  private PeripheralMaintainActivity target;

  /**
   * Kept so unbind can detach the listeners it set.
   */
  private View icFilterView;

  private View icBackView;

  public PeripheralMaintainActivity_ViewBinding(PeripheralMaintainActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PeripheralMaintainActivity_ViewBinding(final PeripheralMaintainActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_peripheral_maintain, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'loading'", LinearLayout.class);
    // One lookup serves both the ic_filter field and the onFilterClick handler; castView then
    // checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.actPeripheralMaintenance_icFilter, "field 'ic_filter' and method 'onFilterClick'");
    target.ic_filter = Utils.castView(view, R.id.actPeripheralMaintenance_icFilter, "field 'ic_filter'", ImageButton.class);
    icFilterView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one another, so a
    // double tap toggles the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'tvCancel'", TextView.class);
    target.searchContain = Utils.findRequiredViewAsType(source, R.id.searchContain, "field 'searchContain'", RelativeLayout.class);
    // The back button gets a click handler only; no field is bound to it.
    view = Utils.findRequiredView(source, R.id.actPeripheralMaintenance_icBack, "method 'onBackClick'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PeripheralMaintainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.loading = null;
    target.ic_filter = null;
    target.searchView = null;
    target.tvCancel = null;
    target.searchContain = null;

    // Detaching the listeners stops the retained views from calling into the activity after
    // unbinding.
    icFilterView.setOnClickListener(null);
    icFilterView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
