/*
 * Connects ContainerActivity's seven view fields to views found by id under a root view, and
 * detaches them in unbind. The one-argument form searches the window's decor view, so the
 * activity's content must already be set. Each lookup is required and type-checked, and throws an
 * exception naming the field when the id is absent.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ContainerActivity_ViewBinding implements Unbinder {
  private ContainerActivity target;

  public ContainerActivity_ViewBinding(ContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    target.mTvMessageLoading = Utils.findRequiredViewAsType(source, R.id.tv_msg_loading, "field 'mTvMessageLoading'", TextView.class);
    target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContainerActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.mLinearLoading = null;
    target.mTvMessageLoading = null;
    target.mFrameContainer = null;
  }
}
