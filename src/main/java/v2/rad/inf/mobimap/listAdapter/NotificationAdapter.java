/*
 * Shows notifications as cards with a title, a message, a relative creation time, and a tinted
 * background for unread items. Each bind reads the element at its position in the list given to
 * the constructor and sets a click listener that reports that position to OnNotificationSelected.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.Notification;

@Deprecated
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private List<Notification> mNotificationList;
    private OnNotificationSelected mListener;
    private Context mContext;

    public NotificationAdapter(Context context, List<Notification> mNotificationList, OnNotificationSelected listener) {
        this.mContext = context;
        this.mNotificationList = mNotificationList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        Notification notification = mNotificationList.get(position);
        holder.mTvTitle.setText(notification.getTitle());
        holder.mTvMessage.setText(notification.getMessage());
        // createdDate is parsed as a whole number of seconds and multiplied by 1000 to get
        // milliseconds, e.g. "120" becomes 120000. A non-numeric value throws
        // NumberFormatException. A minimum resolution of 0 lets the span be given in seconds.
        String time = DateUtils.getRelativeTimeSpanString(Long.parseLong(notification.getCreatedDate()) * 1000, System.currentTimeMillis(), 0).toString();
        holder.mTvCreateDate.setText(time);

        // The background is set in both branches, so a recycled card never keeps the colour of its
        // earlier item.
        if (!notification.seen()) {
            holder.mItemNotification.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_notification_not_read));
        } else {
            holder.mItemNotification.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_white_1000));
        }

        // Reports the position captured at bind time, not the holder's current adapter position.
        holder.mItemNotification.setOnClickListener(view -> {
            mListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        CardView mItemNotification;
        TextView mTvTitle, mTvMessage, mTvCreateDate;

        NotificationViewHolder(View itemView) {
            super(itemView);
            mItemNotification = itemView.findViewById(R.id.item_notification);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvMessage = itemView.findViewById(R.id.tv_message);
            mTvCreateDate = itemView.findViewById(R.id.tv_created_date);
        }
    }

    public interface OnNotificationSelected {
        void onItemClick(int postion);
    }
}
