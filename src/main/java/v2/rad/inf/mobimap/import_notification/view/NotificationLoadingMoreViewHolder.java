/*
 * Holder for the extra row shown while more notifications load; it binds no views.
 */
package v2.rad.inf.mobimap.import_notification.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NotificationLoadingMoreViewHolder extends RecyclerView.ViewHolder {

    public NotificationLoadingMoreViewHolder(View view) {
        super(view);
    }
}
