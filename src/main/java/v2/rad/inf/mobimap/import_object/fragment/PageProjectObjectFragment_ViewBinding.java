/*
 * Connects the pager fragment's four view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. Each lookup fails with an error naming the field if an
 * id is missing or its view has the wrong type.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import v2.rad.inf.mobimap.R;

public class PageProjectObjectFragment_ViewBinding implements Unbinder {
  private PageProjectObjectFragment target;

  public PageProjectObjectFragment_ViewBinding(PageProjectObjectFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mBtnToolOk = Utils.findRequiredViewAsType(source, R.id.btn_tool_ok, "field 'mBtnToolOk'", Button.class);
    target.mBtnToolDelete = Utils.findRequiredViewAsType(source, R.id.btn_tool_delete, "field 'mBtnToolDelete'", Button.class);
  }

  @Override
  public void unbind() {
    PageProjectObjectFragment target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mBtnToolOk = null;
    target.mBtnToolDelete = null;
  }
}
