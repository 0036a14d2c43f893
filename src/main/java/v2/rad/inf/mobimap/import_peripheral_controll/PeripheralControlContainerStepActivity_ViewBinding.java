/*
 * Fills seven view fields of a PeripheralControlContainerStepActivity from the layout and nulls
 * them again in unbind. No listeners are bound, so the binding only has to remember its target.
 * The one-argument form searches the window's decor view, and unbind throws if it is called a
 * second time.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralControlContainerStepActivity_ViewBinding implements Unbinder {
  private PeripheralControlContainerStepActivity target;

  public PeripheralControlContainerStepActivity_ViewBinding(
      PeripheralControlContainerStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeripheralControlContainerStepActivity_ViewBinding(
      PeripheralControlContainerStepActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these seven ids fails at bind time rather than later through a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
    target.mLinearLoading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'mLinearLoading'", LinearLayout.class);
    target.mTvMessageLoading = Utils.findRequiredViewAsType(source, R.id.tv_msg_loading, "field 'mTvMessageLoading'", TextView.class);
    target.mFrameContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container_peripheral_control, "field 'mFrameContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PeripheralControlContainerStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first lets the check above reject any repeated call.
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
