/*
 * Extends the base maintenance binding. After the base class binds its own views, this class binds
 * the two update buttons to fields and click handlers and binds the close button to its handler.
 * unbind clears these bindings and then lets the base class clear its own.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity_ViewBinding;

public class PeripheralCableDetailActivity_ViewBinding extends BasePeripheralMaintenanceActivity_ViewBinding {
  private PeripheralCableDetailActivity target;

  private View btnUpdateNowView;
  private View btnUpdateLaterView;
  private View btnCloseView;

  public PeripheralCableDetailActivity_ViewBinding(PeripheralCableDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeripheralCableDetailActivity_ViewBinding(final PeripheralCableDetailActivity target,
      View source) {
    // The base constructor runs first, so the base class's fields are bound before this class's
    // buttons.
    super(target, source);

    this.target = target;

    // The update-now button is bound as both a field and a click target. Its view is kept so
    // unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow' and method 'onUpdateNowClick'");
    target.btnUpdateNow = Utils.castView(view, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow'", Button.class);
    btnUpdateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateNowClick();
      }
    });
    // The update-later button is bound the same way. Its listener calls onUpdateLaterClick, which
    // opens the save-later dialog.
    view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater' and method 'onUpdateLaterClick'");
    target.btnUpdateLater = Utils.castView(view, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater'", Button.class);
    btnUpdateLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateLaterClick();
      }
    });
    // The close button has only a method binding and no field, so only its view is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    btnCloseView = view;
    // Clicks reach onCloseClick after the debouncing listener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PeripheralCableDetailActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpdateNow = null;
    target.btnUpdateLater = null;

    // Each stored view has its listener removed and its reference dropped, so the views no longer
    // call back into the activity.
    btnUpdateNowView.setOnClickListener(null);
    btnUpdateNowView = null;
    btnUpdateLaterView.setOnClickListener(null);
    btnUpdateLaterView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    // The base unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
