/*
 * Binds the scan activity's root layout field and clears it on unbind. The one-argument
 * constructor looks the view up under the window decor view, and a missing or wrongly typed view
 * makes binding fail immediately. A second unbind throws, because the target is cleared first.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
  private ScanQRCodeActivity target;

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
    this.target = target;

    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainView = null;
  }
}
