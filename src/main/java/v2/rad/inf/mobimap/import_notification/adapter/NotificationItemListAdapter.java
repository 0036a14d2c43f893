/*
 * Feeds a RecyclerView with notification tasks. A null entry in the list is drawn as a loading
 * footer, and every other entry is drawn as a notification row. getItemViewType picks the row kind
 * from the entry at each position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only the notification rows. Clicking a row stores its task as the current
 * selection, then passes the task and its position to the registered OnItemClick listener.
 * setTasks swaps in a new list and redraws everything.
 */
package v2.rad.inf.mobimap.import_notification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.view.NotificationItemViewHolder;
import v2.rad.inf.mobimap.import_notification.view.NotificationLoadingMoreViewHolder;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class NotificationItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; a click is then still recorded in currentSelected but reported to no one.
     */
    OnItemClick onItemClick;
    /**
     * The list may hold null entries, which render as loading footers; a null list counts as zero
     * items.
     */
    ArrayList<NotificationTask> tasks;
    /**
     * VIEW_ITEM and VIEW_LOADING are the two view types returned by getItemViewType and tested in
     * onCreateViewHolder.
     */
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_LOADING = 2;
    /**
     * Last clicked task, null until the first click; setTasks does not reset it.
     */
    private NotificationTask currentSelected;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public NotificationItemListAdapter(ArrayList<NotificationTask> tasks) {
        this.tasks = tasks;
    }

    public void setTasks(ArrayList<NotificationTask> tasks) {
        this.tasks = tasks;
        // With no diff computed, every visible row is rebound.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(viewType == VIEW_ITEM){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_v2, parent, false);
            return new NotificationItemViewHolder(view);
        }
        // Any view type other than VIEW_ITEM gets the footer layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_footer, parent, false);
        return new NotificationLoadingMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind and fall through.
        if(holder instanceof NotificationItemViewHolder){
            NotificationItemViewHolder notificationItemViewHolder = (NotificationItemViewHolder)holder;
            NotificationTask task = tasks.get(position);
            // Seen rows get a plain white background; unseen rows get the blue bordered drawable
            // so they stand out.
            if(task.isSeen()){
                notificationItemViewHolder.itemNotification_rlContainer.setBackgroundColor(UtilHelper.getColorRes(R.color.md_white_1000));
            } else {
                notificationItemViewHolder.itemNotification_rlContainer.setBackground(UtilHelper.getDrawableRes(R.drawable.background_border_solid_blue_20));
            }
            notificationItemViewHolder.itemNotification_tvTitle.setText(task.getTitle());
            notificationItemViewHolder.itemNotification_tvDescription.setText(task.getDescription());
            notificationItemViewHolder.itemNotification_tvTimePush.setText(task.getUpdateDateHuman());
            // Tool name and icon are set when the task has a tool and cleared otherwise.
            if(task.getTool() != null) {
                notificationItemViewHolder.itemNotification_tbToolName.setText(task.getTool().getDescription());
                notificationItemViewHolder.itemNotification_ivIconTool.setBackground(task.getTool().getIcon());
            } else {
                notificationItemViewHolder.itemNotification_tbToolName.setText("");
                notificationItemViewHolder.itemNotification_ivIconTool.setBackground(null);
            }
            // The listener captures the task and position as they were when this row was bound.
            notificationItemViewHolder.itemNotification_rlContainer.setOnClickListener(view ->{
                currentSelected = task;
                if(onItemClick != null) {
                    onItemClick.onItemNotificationClick(task, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    // A null entry stands for the "load more" footer
    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so tasks is non-null here.
        return tasks.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    public NotificationTask getCurrentSelected() {
        return currentSelected;
    }

    public interface OnItemClick{
        void onItemNotificationClick(NotificationTask task, int position);
    }
}
