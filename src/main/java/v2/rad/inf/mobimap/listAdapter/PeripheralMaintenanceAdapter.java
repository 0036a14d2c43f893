/*
 * Binds a list of PeripheralMaintenanceModel rows into RecyclerView rows and sends taps back to an
 * OnEventItemListener. Each bind fills the row's texts, picks a status icon from the tab flag and
 * the status text, and shows the check-in icon only when the row has a location and check-in is
 * enabled. Check-in taps and row taps are filtered by DoubleClickChecker before reaching the
 * listener, and long presses are passed straight through. notifyDataChange swaps in a new list and
 * redraws every row.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralMaintenanceAdapter extends RecyclerView.Adapter<PeripheralMaintenanceAdapter.ViewHolder> {
    private List<PeripheralMaintenanceModel> listItem;
    /**
     * Tab flag read on every bind to choose the status icon.
     */
    int flagTab;
    /**
     * Starts true; changing it affects only rows bound afterwards.
     */
    private boolean isShowCheckIn = true;
    private OnEventItemListener mOnEventItemListener;

    public PeripheralMaintenanceAdapter(List<PeripheralMaintenanceModel> listItem, OnEventItemListener onEventItemListener, int flagTab) {
        this.listItem = listItem;
        this.mOnEventItemListener = onEventItemListener;
        this.flagTab = flagTab;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_list_view_home_pop_maintain, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Replaces the list reference instead of copying it, then forces a full rebind of all rows.
     */
    public void notifyDataChange(List<PeripheralMaintenanceModel> _listItem){
        this.listItem = _listItem;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PeripheralMaintenanceModel  model = listItem.get(position);
        // Title and name are joined with one space between them.
        String titleTemp = model.getTitle() + " " + model.getTDName();
        holder.txt_cont_name.setText(titleTemp);
        holder.txt_time_line.setText(UtilHelper.getStringRes(R.string.lbl_time_line, model.getTimeLine()));
        holder.txt_check_list_type.setText(UtilHelper.getStringRes(R.string.lbl_check_list_type, model.getCheckListType()));
        holder.txt_id_maintain.setText(UtilHelper.getStringRes(R.string.lbl_id_maintain, model.getMaintainCode()));
        holder.txt_status.setText(model.getStatus());

        // flagTab 1 chooses between two icons by one status text, and flagTab 2 chooses by two
        // accepted status texts. Any other flag always shows the waiting-upload icon.
        if (flagTab == 1) {
            if (model.getStatus().equalsIgnoreCase("Ch\u01b0a th\u1ef1c hi\u1ec7n")) {
                holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_deactive));
            } else {
                holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_inprogress));
            }
        } else if (flagTab == 2) {
            if (model.getStatus().equalsIgnoreCase("\u0110\u00e3 ho\u00e0n th\u00e0nh") || model.getStatus().equalsIgnoreCase("\u0110\u00e3 ho\u00e0n th\u00e0nh (Ch\u1edd \u0111\u00e1nh gi\u00e1)")) {
                holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active_wait_rating));
            } else {
                holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active));
            }
        } else {
            holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_wait_upload));
        }
        // An empty or null location hides the check-in icon, and so does isShowCheckIn being
        // false. GONE also frees the icon's space in the row.
        if (!TextUtils.isEmpty(model.getObjLatLng()) && isShowCheckIn) {
            holder.icon_check_in.setVisibility(View.VISIBLE);
        } else {
            holder.icon_check_in.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, so a recycled holder reports the model and
        // position it now shows. A null listener or a tap within the double-click window is
        // ignored.
        holder.icon_check_in.setOnClickListener(view -> {
            if (mOnEventItemListener != null && !DoubleClickChecker.isDoubleClick()) {
                mOnEventItemListener.onCheckInClick(model);
            }
        });
        holder.root.setOnClickListener(view -> {
            if (mOnEventItemListener != null && !DoubleClickChecker.isDoubleClick()) {
                mOnEventItemListener.onItemClick(model, position);
            }
        });

        // The long press skips the double-click filter, and returning true consumes it, so no
        // ordinary click fires after it.
        holder.root.setOnLongClickListener(view -> {
            if (mOnEventItemListener != null) {
                mOnEventItemListener.onItemLongClick(model, position);
            }
            return true;
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (listItem != null) {
            return listItem.size();
        }
        return 0;
    }
    /**
     * Does not redraw rows on its own; call notifyDataChange or another refresh for the change to
     * show.
     */
    public void setShowCheckIn(boolean showCheckIn) {
        isShowCheckIn = showCheckIn;
    }
    /**
     * Looks up a row's child views once at creation. txt_cont_name is bound to the txt_pop_name
     * view ID in the inflated layout.
     */
    protected static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cont_name;
        ImageView icon_check_in;
        TextView txt_time_line, txt_check_list_type, txt_id_maintain, txt_status;
        ImageView ic_status;
        View root;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_cont_name = itemView.findViewById(R.id.txt_pop_name);
            icon_check_in = itemView.findViewById(R.id.icon_check_in);
            txt_time_line = itemView.findViewById(R.id.txt_time_line);
            txt_check_list_type = itemView.findViewById(R.id.txt_check_list_type);
            txt_id_maintain = itemView.findViewById(R.id.txt_id_maintain);
            txt_status = itemView.findViewById(R.id.txt_status);
            ic_status = itemView.findViewById(R.id.ic_status);
            root = itemView;
        }
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they change whenever rows are inserted or removed before them.
        return position;
    }

    /**
     * Receives the row's model for check-in, tap and long press; tap and long press also get the
     * position from the last bind.
     */
    public interface OnEventItemListener {
        void onCheckInClick(PeripheralMaintenanceModel item);
        void onItemClick(PeripheralMaintenanceModel item, int position);
        void onItemLongClick(PeripheralMaintenanceModel item, int position);

    }
}
