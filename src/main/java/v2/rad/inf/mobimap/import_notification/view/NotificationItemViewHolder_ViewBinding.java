/*
 * Binds and unbinds the views of a NotificationItemViewHolder: the constructor looks up each
 * required view in the row and writes it into the holder's matching public field, and unbind later
 * clears them all. One instance serves one holder, and unbind may run only once.
 */
package v2.rad.inf.mobimap.import_notification.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class NotificationItemViewHolder_ViewBinding implements Unbinder {
  private NotificationItemViewHolder target;

  public NotificationItemViewHolder_ViewBinding(NotificationItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given type; the quoted text names the field in that error.
    target.itemNotification_ivIconTool = Utils.findRequiredViewAsType(source, R.id.itemNotification_ivIconTool, "field 'itemNotification_ivIconTool'", ImageView.class);
    target.itemNotification_tbToolName = Utils.findRequiredViewAsType(source, R.id.itemNotification_tbToolName, "field 'itemNotification_tbToolName'", TextView.class);
    target.itemNotification_tvTimePush = Utils.findRequiredViewAsType(source, R.id.itemNotification_tvTimePush, "field 'itemNotification_tvTimePush'", TextView.class);
    target.itemNotification_rlContainer = Utils.findRequiredViewAsType(source, R.id.itemNotification_rlContainer, "field 'itemNotification_rlContainer'", RelativeLayout.class);
    target.itemNotification_tvTitle = Utils.findRequiredViewAsType(source, R.id.itemNotification_tvTitle, "field 'itemNotification_tvTitle'", TextView.class);
    target.itemNotification_tvDescription = Utils.findRequiredViewAsType(source, R.id.itemNotification_tvDescription, "field 'itemNotification_tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationItemViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNotification_ivIconTool = null;
    target.itemNotification_tbToolName = null;
    target.itemNotification_tvTimePush = null;
    target.itemNotification_rlContainer = null;
    target.itemNotification_tvTitle = null;
    target.itemNotification_tvDescription = null;
  }
}
