/*
 * Fills ChangePasswordActivity's annotated fields with the views found under a root view, and
 * nulls them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, which holds the views only once the layout has been set, as onCreate does before
 * ButterKnife.bind. Every lookup is required, so a layout that lacks any of the eight ids, or
 * holds a view of another type, raises an exception at bind time.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_old_password, "field 'mEdtOldPassword'", EditText.class);
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'mEdtNewPassword'", EditText.class);
    target.mEdtNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_password_again, "field 'mEdtNewPasswordAgain'", EditText.class);
    target.mTxtSavePassword = Utils.findRequiredViewAsType(source, R.id.txt_save_password, "field 'mTxtSavePassword'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // unbind works once: a second call throws, because target is cleared before the fields are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvToolbarTitle = null;
    target.mImgPrev = null;
    target.mImgNext = null;
    target.mEdtOldPassword = null;
    target.mEdtNewPassword = null;
    target.mEdtNewPasswordAgain = null;
    target.mTxtSavePassword = null;
  }
}
