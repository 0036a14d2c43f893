/*
 * Binds the four views of a ContainerMaintainActivity to its fields and clears them again. The
 * one-argument constructor searches from the window's decor view and passes it to the two-argument
 * one. That constructor looks up each view by id with Utils.findRequiredViewAsType, which throws
 * if the id is missing or the view has another type. unbind nulls the fields.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import v2.rad.inf.mobimap.R;

public class ContainerMaintainActivity_ViewBinding implements Unbinder {
    private ContainerMaintainActivity target;

    @UiThread
    public ContainerMaintainActivity_ViewBinding(ContainerMaintainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContainerMaintainActivity_ViewBinding(ContainerMaintainActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_pop_maintain, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'mTvTitle'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContainerMaintainActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws. Call unbind once per
        // binding, after the activity no longer needs its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
