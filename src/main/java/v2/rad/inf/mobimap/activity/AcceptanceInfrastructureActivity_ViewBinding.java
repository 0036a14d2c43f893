/*
 * Binds the acceptance-infrastructure screen's views into the activity's fields by resource id,
 * and clears those fields again in unbind. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set. The two-argument one searches whatever
 * root it is given. Once built, the binding holds its target until unbind releases every field.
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

public class AcceptanceInfrastructureActivity_ViewBinding implements Unbinder {
  private AcceptanceInfrastructureActivity target;

  public AcceptanceInfrastructureActivity_ViewBinding(
      AcceptanceInfrastructureActivity target) {
    // Delegates with the decor view as the root, so all twelve ids are searched across the whole
    // window; before setContentView the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AcceptanceInfrastructureActivity_ViewBinding(AcceptanceInfrastructureActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all twelve views with these types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    target.mUploadSubmit = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mUploadSubmit'", ImageView.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    target.mTvMessageLoading = Utils.findRequiredViewAsType(source, R.id.tv_msg_loading, "field 'mTvMessageLoading'", TextView.class);
    target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameContainer'", FrameLayout.class);
    target.txtTabSearch = Utils.findRequiredViewAsType(source, R.id.txtTabSearch, "field 'txtTabSearch'", TextView.class);
    target.txtTabUploadLater = Utils.findRequiredViewAsType(source, R.id.txtTabUploadLater, "field 'txtTabUploadLater'", TextView.class);
    target.lnTabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'lnTabHost'", LinearLayout.class);
    target.mFragmentDetail = Utils.findRequiredViewAsType(source, R.id.fragment_container_detail, "field 'mFragmentDetail'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AcceptanceInfrastructureActivity target = this.target;
    // A second call throws instead of nulling the fields again; target is cleared first, so the
    // binding stops referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.mUploadSubmit = null;
    target.mLinearLoading = null;
    target.mTvMessageLoading = null;
    target.mFrameContainer = null;
    target.txtTabSearch = null;
    target.txtTabUploadLater = null;
    target.lnTabHost = null;
    target.mFragmentDetail = null;
  }
}
