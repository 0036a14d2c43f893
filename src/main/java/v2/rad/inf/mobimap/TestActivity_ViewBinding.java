/*
 * ButterKnife binder for TestActivity: the constructor looks up each bound view by id in a source
 * view and assigns it to the activity's field, and unbind clears those fields again.
 * ButterKnife.bind(this) in onCreate is what builds it, so the layout must already be set.
 */
package v2.rad.inf.mobimap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fpt.inf.rad.core.custom.PhotoLayout;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Defaults the search root to the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.txtTokenV1 = Utils.findRequiredViewAsType(source, R.id.txtTokenV1, "field 'txtTokenV1'", TextView.class);
    target.txtTokenV2 = Utils.findRequiredViewAsType(source, R.id.txtTokenV2, "field 'txtTokenV2'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
    target.imgSelect1 = Utils.findRequiredViewAsType(source, R.id.imgSelect1, "field 'imgSelect1'", PhotoLayout.class);
    target.imgSelect2 = Utils.findRequiredViewAsType(source, R.id.imgSelect2, "field 'imgSelect2'", ImageView.class);
    target.imgSelect3 = Utils.findRequiredViewAsType(source, R.id.imgSelect3, "field 'imgSelect3'", ImageView.class);
    target.btnUploadComponent = Utils.findRequiredViewAsType(source, R.id.btnUploadComponent, "field 'btnUploadComponent'", Button.class);
    target.btnUploadV1Callback = Utils.findRequiredViewAsType(source, R.id.btnUploadV1Callback, "field 'btnUploadV1Callback'", Button.class);
    target.btnUploadV1Rx = Utils.findRequiredViewAsType(source, R.id.btnUploadV1Rx, "field 'btnUploadV1Rx'", Button.class);
    target.btnUploadV2Callback = Utils.findRequiredViewAsType(source, R.id.btnUploadV2Callback, "field 'btnUploadV2Callback'", Button.class);
    target.btnUploadV2Rx = Utils.findRequiredViewAsType(source, R.id.btnUploadV2Rx, "field 'btnUploadV2Rx'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind fails with IllegalStateException because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; using any of them
    // afterwards gives a NullPointerException.
    target.txtTokenV1 = null;
    target.txtTokenV2 = null;
    target.txtResult = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;
    target.imgSelect3 = null;
    target.btnUploadComponent = null;
    target.btnUploadV1Callback = null;
    target.btnUploadV1Rx = null;
    target.btnUploadV2Callback = null;
    target.btnUploadV2Rx = null;
  }
}
