/*
 * Row holder for one notification item in a RecyclerView, keeping references to the tool icon,
 * tool name, push time, title, description and the row container so an adapter can fill them per
 * position.
 */
package v2.rad.inf.mobimap.import_notification.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;

public class NotificationItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.itemNotification_ivIconTool)
  public ImageView itemNotification_ivIconTool;
  @BindView(R.id.itemNotification_tbToolName)
  public TextView itemNotification_tbToolName;
  @BindView(R.id.itemNotification_tvTimePush)
  public TextView itemNotification_tvTimePush;
  @BindView(R.id.itemNotification_rlContainer)
  public RelativeLayout itemNotification_rlContainer;
  @BindView(R.id.itemNotification_tvTitle)
  public TextView itemNotification_tvTitle;
  @BindView(R.id.itemNotification_tvDescription)
  public TextView itemNotification_tvDescription;

  public NotificationItemViewHolder(View view) {
    super(view);
    // Fills every @BindView field from the row view; until this call those fields are null.
    ButterKnife.bind(this, view);
  }
}
