/*
 * Binds the peripheral control screen's views into fields of a PeripheralControlActivity, wires
 * three click handlers, and undoes both in unbind. The one-argument constructor passes the
 * activity window's decor view as the search root to the two-argument constructor. That
 * constructor looks up each required view by resource id and casts it to the field's type. The
 * three clickable views are also kept in private fields, because unbind needs them to detach their
 * listeners after the target's fields are nulled. unbind may run only once per binding.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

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

public class PeripheralControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private PeripheralControlActivity target;

  /**
   * Holds the add button as found, so unbind can remove its click listener after target.btnAdd has
   * been nulled.
   */
  private View view7f080536;

  private View view7f0800a6;

  private View view7f080609;

  public PeripheralControlActivity_ViewBinding(PeripheralControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeripheralControlActivity_ViewBinding(final PeripheralControlActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_peripheral_control, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar_peripheral_control, "field 'mTvTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_peripheral_control, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The description names both the field and the method, so the error for a missing id
    // identifies everything that depended on it.
    view = Utils.findRequiredView(source, R.id.btn_add_peripheral_control, "field 'btnAdd' and method 'onAddingClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add_peripheral_control, "field 'btnAdd'", ImageButton.class);
    view7f080536 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so one quick double tap does not
    // run onAddingClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddingClick();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'loading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.actPeripheralControl_ibFilter, "field 'ic_filter' and method 'onFilterClick'");
    target.ic_filter = Utils.castView(view, R.id.actPeripheralControl_ibFilter, "field 'ic_filter'", ImageButton.class);
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.actPeripheralControl_searchView, "field 'searchView'", SearchView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.actPeripheralControl_btnCancel, "field 'tvCancel'", TextView.class);
    target.searchContain = Utils.findRequiredViewAsType(source, R.id.actPeripheralControl_searchContain, "field 'searchContain'", RelativeLayout.class);
    // The back icon has no field on the activity; only its listener is bound, and the view is kept
    // solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.actPeripheralControl_icBack, "method 'onBackPress'");
    view7f080609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    PeripheralControlActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.btnAdd = null;
    target.loading = null;
    target.ic_filter = null;
    target.searchView = null;
    target.tvCancel = null;
    target.searchContain = null;

    // Listeners are cleared through the stored views, because the activity's own fields were just
    // set to null and the back icon never had one.
    view7f080536.setOnClickListener(null);
    view7f080536 = null;
    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
    view7f080609.setOnClickListener(null);
    view7f080609 = null;
  }
}
