/*
 * Shows peripherals as a list of coloured markers with their names and sends taps to one of three
 * callbacks, chosen by each item's state. Data arrives through setData and a listener through
 * setOnItemClick. Both the marker and the callback follow the same priority: upload-later first,
 * then checked-in, then the rest.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemCheckInViewHolder;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralMapObject;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralCheckInAdapter extends RecyclerView.Adapter<ItemCheckInViewHolder> {
    /**
     * Declared as PeripheralDetailObject, but binding casts each entry to PeripheralMapObject, so
     * every element must be one or binding throws ClassCastException.
     */
    ArrayList<PeripheralDetailObject> list;
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Stores the caller's list and redraws every row; a null list shows zero rows.
     */
    public void setData(ArrayList<PeripheralDetailObject> v){
        this.list = v;
        notifyDataSetChanged();
    }

    @Override
    public ItemCheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_in_viewholder,
                        parent,
                        false);
        // Return a new holder instance
        return new ItemCheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCheckInViewHolder holder, int position) {
        PeripheralMapObject object = (PeripheralMapObject) list.get(position);
        // Upload-later overrides check-in: such an item is gray whatever its check-in flag.
        // Otherwise a checked-in item gets the check icon and the rest get a red circle.
        if (!object.isUploadLater()) {
            if (object.isCheckedIn()) {
                holder.image.setBackground(UtilHelper.getDrawableRes(R.drawable.ic_check_in));
            } else {
                holder.image.setBackground(UtilHelper.getDrawableRes(R.drawable.ic_circle_red));
            }
        } else {
            holder.image.setBackground(UtilHelper.getDrawableRes(R.drawable.background_gray_circle));
        }
        // The name comes from the list by the same index used for the cast above.
        holder.code.setText(list.get(position).getName());
        // A new listener is attached on every bind so a recycled row never calls back with another
        // item. It captures the bind-time position, and no listener means taps are dropped.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same priority as the icon: an upload-later item goes to onUploadLaterObjectClick
                // even if it is also checked in.
                if (object.isUploadLater()) {
                    if (onItemClick != null) onItemClick.onUploadLaterObjectClick(list.get(position));
                } else {
                    if (object.isCheckedIn()) {
                        if (onItemClick != null) onItemClick.onCheckedInObjectClick(list.get(position));
                    } else {
                        if (onItemClick != null) onItemClick.onItemClick(list.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Each method receives the tapped list entry, typed as PeripheralDetailObject.
     */
    public interface OnItemClick{
        public void onUploadLaterObjectClick(PeripheralDetailObject peripheralMapObject);
        public void onCheckedInObjectClick(PeripheralDetailObject peripheralMapObject);
        public void onItemClick(PeripheralDetailObject peripheralMapObject);
    }
}
