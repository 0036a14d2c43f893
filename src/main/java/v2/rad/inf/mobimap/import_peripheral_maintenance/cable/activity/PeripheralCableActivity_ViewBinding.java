/*
 * Connects PeripheralCableActivity's annotated view fields and its back-button click handler to
 * views in the layout, and clears them again in unbind.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class PeripheralCableActivity_ViewBinding implements Unbinder {
  private PeripheralCableActivity target;

  private View btnPrevView;

  public PeripheralCableActivity_ViewBinding(PeripheralCableActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PeripheralCableActivity_ViewBinding(final PeripheralCableActivity target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.actPeripheral_container, "field 'flContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
    // The prev button is bound both as a field and as a click target, so its view is kept in
    // btnPrevView to let unbind remove the listener.
    View view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onPrevClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", ImageView.class);
    btnPrevView = view;
    // The debouncing listener filters out rapid repeated taps before it calls onPrevClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PeripheralCableActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.toolbar = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.title = null;

    btnPrevView.setOnClickListener(null);
    btnPrevView = null;
  }
}
