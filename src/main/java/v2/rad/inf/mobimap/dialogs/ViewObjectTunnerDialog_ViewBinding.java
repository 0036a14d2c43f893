/*
 * Attaches and detaches the tunnel dialog's views and click handlers. The one-argument constructor
 * searches the dialog window's decor view. The two-argument constructor sets recyclerView and
 * connects the close and add-peripheral views, through DebouncingOnClickListener, to onCloseClick
 * and onCreateTunnelPeripheral. The two view fields keep those views so that unbind can remove
 * their listeners. unbind works once; a second call throws IllegalStateException because target is
 * already null.
 */
package v2.rad.inf.mobimap.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ViewObjectTunnerDialog_ViewBinding implements Unbinder {
  private ViewObjectTunnerDialog target;

  private View view7f090279;

  private View view7f090274;

  public ViewObjectTunnerDialog_ViewBinding(ViewObjectTunnerDialog target) {
    // Calls getWindow on the dialog, so the dialog's content must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ViewObjectTunnerDialog_ViewBinding(final ViewObjectTunnerDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a RecyclerView; the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dlgTunnelInfo_rvListDetail, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dlgTunnelInfo_tvClose, "method 'onCloseClick'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dlgTunnelInfo_addPeripheral, "method 'onCreateTunnelPeripheral'");
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTunnelPeripheral();
      }
    });
  }

  @Override
  public void unbind() {
    ViewObjectTunnerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind reaches the throw above instead of clearing
    // views twice.
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the dialog.
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
  }
}
