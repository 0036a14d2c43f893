/*
 * Binds a list of maintenance tasks to a RecyclerView, where a null entry becomes a loading footer
 * row and any other entry becomes a task card. onBindViewHolder fills in the card's name,
 * timeline, checklist type and maintenance code. It then sets the status text, icons and count
 * label according to a mode fixed at construction. Waiting-upload mode shows a pending-upload
 * status with a remove icon, while normal mode maps the model's active flag and status string to
 * an icon. Taps are forwarded to an optional OnEventItemListener, and a check-in tap also starts
 * ShowCurrentLocation.
 */
package v2.rad.inf.mobimap.import_peripheral.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.import_peripheral.PeripheralGroupMaintenaceModel;
import v2.rad.inf.mobimap.import_peripheral.viewholder.PeripheralLoadingMoreViewHolder;
import v2.rad.inf.mobimap.import_peripheral.viewholder.PeripheralMissionViewHolder;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralTaskAdapter<T extends PeripheralMaintenanceModel> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_LOADING = 2;
    private Context context;
    private List<T> listItem;
    private OnEventItemListener mOnEventItemListener;
    /**
     * Chooses the card layout mode for every row; it is set only in the constructor.
     */
    private boolean isWaitUpload;

    /**
     * Callbacks receive the model and the position captured when the row was bound; onCheckInClick
     * gets no position.
     */
    public interface OnEventItemListener {
        void onItemClick(PeripheralMaintenanceModel item, int position);

        void onItemLongClick(PeripheralMaintenanceModel item, int position);

        void onRemoveClick(PeripheralMaintenanceModel item, int position);

        void onCheckInClick(PeripheralMaintenanceModel item);
    }

    public PeripheralTaskAdapter(Context context, List<T> listItem, boolean isWaitUpload) {
        this.context = context;
        this.listItem = listItem;
        this.isWaitUpload = isWaitUpload;
    }

    /**
     * Replaces the list without notifying the RecyclerView, unlike notifyDataChange, so the caller
     * must trigger a refresh itself.
     */
    public void setListItem(List<T> listItem) {
        this.listItem = listItem;
    }

    public void setOnEventItemListener(OnEventItemListener mOnEventItemListener) {
        this.mOnEventItemListener = mOnEventItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM gets the footer layout, matching getItemViewType, which
        // returns only these two values.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_view_home_pop_maintain, parent, false);
            vh = new PeripheralMissionViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_footer, parent, false);
            vh = new PeripheralLoadingMoreViewHolder(v);
        }
        return vh;
    }

    public void notifyDataChange(List<T> listPeripheralModel) {
        listItem = listPeripheralModel;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fall through with nothing to bind.
        if (holder instanceof PeripheralMissionViewHolder) {
            final PeripheralMissionViewHolder popViewHolder = (PeripheralMissionViewHolder) holder;
            PeripheralMaintenanceModel model = listItem.get(position);
            // Title and TD name are joined with one space; a null part prints as "null" through
            // string concatenation.
            String tdName = model.getTitle() + " " + model.getTDName();
            popViewHolder.txt_cont_name.setText(tdName);
            popViewHolder.txt_time_line.setText(UtilHelper.getStringRes(R.string.lbl_time_line, model.getTimeLine()));
            popViewHolder.txt_check_list_type.setText(UtilHelper.getStringRes(R.string.lbl_check_list_type, model.getCheckListType()));
            popViewHolder.txt_id_maintain.setText(UtilHelper.getStringRes(R.string.lbl_id_maintain, model.getMaintainCode()));

            // Types "hambe" and "cap" hide the check-in icon and any other type shows it;
            // waiting-upload mode below hides it regardless.
            if(model.getType().equals("hambe") || model.getType().equals("cap")){
                popViewHolder.icon_check_in.setVisibility(View.GONE);
            }else {
                popViewHolder.icon_check_in.setVisibility(View.VISIBLE);
            }
            if(isWaitUpload){
                popViewHolder.icon_check_in.setVisibility(View.GONE);
                // Plain models count as one point, and only the group model carries its own count.
                // For example, a childSize of 3 shows "3" followed by the lbl_points text, while a
                // childSize of 1 hides the label.
                int childSize = 1;
                if(model instanceof PeripheralGroupMaintenaceModel){
                    PeripheralGroupMaintenaceModel tmp = (PeripheralGroupMaintenaceModel) model;
                    childSize = tmp.getChildSize();
                }
                if(childSize>1){
                    popViewHolder.txt_size.setVisibility(View.VISIBLE);
                    String sizeStr = childSize + UtilHelper.getStringRes(R.string.lbl_points);
                    popViewHolder.txt_size.setText(sizeStr);
                } else {
                    popViewHolder.txt_size.setVisibility(View.GONE);
                }
                popViewHolder.txt_status.setText(UtilHelper.getStringRes(R.string.lbd_waiting_upload));
                popViewHolder.ic_remove.setVisibility(View.VISIBLE);
                popViewHolder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_wait_upload));
            }else{
                popViewHolder.txt_status.setText(model.getStatus());
                // With isActive "0", the first listed status gives the deactive icon and any other
                // status gives the in-progress icon. With "1", either listed completed status
                // (case-insensitive) gives the wait-rating icon and any other status gives the
                // active icon.
                if (model.getIsActive().equals("0")) { // Inactive
                    if (model.getStatus().equalsIgnoreCase("Chưa thực hiện")) { // Inactive
                        popViewHolder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_deactive));
                    } else { // Inactive (Đang thực hiện)
                        popViewHolder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_inprogress));
                    }
                } else if (model.getIsActive().equals("1")) { // Active
                    if (model.getStatus().equalsIgnoreCase("Đã hoàn thành") || model.getStatus().equalsIgnoreCase("Đã hoàn thành (Chờ đánh giá)")) { // Active (Hoàn thành)
                        popViewHolder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active_wait_rating));
                    } else { // Active (Đang thực hiện)
                        popViewHolder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active));
                    }
                }
            }

            // Item taps pass through the DoubleClickChecker filter, but the long-click and remove
            // taps below do not.
            popViewHolder.root.setOnClickListener(view -> {
                if (mOnEventItemListener != null && !DoubleClickChecker.isDoubleClick()) {
                    mOnEventItemListener.onItemClick(model, position);
                }
            });

            popViewHolder.root.setOnLongClickListener(view -> {
                if (mOnEventItemListener != null) {
                    mOnEventItemListener.onItemLongClick(model, position);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            });

            popViewHolder.icon_check_in.setOnClickListener(view -> {
                // Taps filtered by DoubleClickChecker are dropped.
                if (DoubleClickChecker.isDoubleClick()) {
                    return;
                }
                if (mOnEventItemListener != null) {
                    mOnEventItemListener.onCheckInClick(model);
                }
                // The activity starts even when no listener is set, and a listener that is set is
                // called first. It receives the object's location, cabinet type, maintenance code,
                // object type and id as extras.
                Intent checkIn = new Intent(context, ShowCurrentLocation.class);
                checkIn.putExtra("objLatLng", model.getObjLatLng());
                checkIn.putExtra("cabType", model.getCabType());
                checkIn.putExtra("popName", model.getMaintainCode());
                checkIn.putExtra("objType", model.getObjType());
                checkIn.putExtra("objId", model.getObjId());
                context.startActivity(checkIn);
            });

            popViewHolder.ic_remove.setOnClickListener(view -> {
                if (mOnEventItemListener != null) {
                    mOnEventItemListener.onRemoveClick(model, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list entry is how a loading footer row is requested.
        return listItem.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can exist before any data is set.
        return listItem != null ? listItem.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows shift.
        return position;
    }
}
