/*
 * Binds the five views EvaluateQualityPopActivity uses, looking each one up by id under a root
 * view and casting it to the field's type. Butter Knife's findRequiredViewAsType throws when a
 * view is missing or of another type, so the layout must contain all five ids. unbind nulls the
 * same fields and may run only once.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import v2.rad.inf.mobimap.R;

public class EvaluateQualityPopActivity_ViewBinding implements Unbinder {
  private EvaluateQualityPopActivity target;

  @UiThread
  public EvaluateQualityPopActivity_ViewBinding(EvaluateQualityPopActivity target) {
    // With no root given, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateQualityPopActivity_ViewBinding(EvaluateQualityPopActivity target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'mTvTitle'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'loading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateQualityPopActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mTvTitle = null;
    target.loading = null;
  }
}
