/*
 * Connects NotificationV2Activity's annotated view fields and its back-button click to views found
 * by resource id, and undoes this in unbind. If a view is absent or of the wrong type, the lookup
 * throws an exception that names the field. unbind clears its target reference first, so a second
 * call throws instead of running again.
 */
package v2.rad.inf.mobimap.import_notification;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.popupview.spinner.SpinnerSnackbar;

public class NotificationV2Activity_ViewBinding implements Unbinder {
  private NotificationV2Activity target;

  private View ibBackView;

  public NotificationV2Activity_ViewBinding(NotificationV2Activity target) {
    // Without a source view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NotificationV2Activity_ViewBinding(final NotificationV2Activity target, View source) {
    this.target = target;

    target.spinnerSnackbar = Utils.findRequiredViewAsType(source, R.id.actNotification_spnFilter, "field 'spinnerSnackbar'", SpinnerSnackbar.class);
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", RelativeLayout.class);
    target.rVDisplayNotification = Utils.findRequiredViewAsType(source, R.id.actNotification_rVDisplayNotification, "field 'rVDisplayNotification'", RecyclerView.class);
    target.actNotification_srlRefresh = Utils.findRequiredViewAsType(source, R.id.actNotification_srlRefresh, "field 'actNotification_srlRefresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.actNotification_ibBack, "method 'onBackClick'");
    ibBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerSnackbar = null;
    target.main_content = null;
    target.rVDisplayNotification = null;
    target.actNotification_srlRefresh = null;

    // Removing the listener keeps the view from holding the activity through it after unbinding.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
