/*
 * Fills the activity's view fields by id from a root view and clears them again on unbind. Each
 * lookup goes through Utils.findRequiredViewAsType, which is passed the field's name and the class
 * it expects. The one-argument constructor uses the window's decor view as the root.
 */
package v2.rad.inf.mobimap.import_acceptance_cable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class AcceptanceCableActivity_ViewBinding implements Unbinder {
  private AcceptanceCableActivity target;

  public AcceptanceCableActivity_ViewBinding(AcceptanceCableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcceptanceCableActivity_ViewBinding(AcceptanceCableActivity target, View source) {
    this.target = target;

    // Every id must resolve under source to a view of the given class, or binding fails for that
    // field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    target.mImgUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'mImgUpload'", ImageView.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    target.mTvMessageLoading = Utils.findRequiredViewAsType(source, R.id.tv_msg_loading, "field 'mTvMessageLoading'", TextView.class);
    target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AcceptanceCableActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing a released activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.mImgUpload = null;
    target.mLinearLoading = null;
    target.mTvMessageLoading = null;
    target.mFrameContainer = null;
  }
}
