/*
 * Shows a single-choice list of filter types in which only the row at lastPositionCheck carries a
 * blue check. A tap moves the check to the tapped row, redraws the list and reports that row's
 * FilterModel to the listener.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.FilterModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.viewholder.ItemCheckInViewHolder;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralFilterTypeAdapter extends RecyclerView.Adapter<ItemCheckInViewHolder> {
    List<FilterModel> list;
    OnItemFilterClick onItemClick;
    /**
     * Index of the checked row. It starts at 0, so the first filter shows as selected until
     * changed; an index past the end checks nothing.
     */
    int lastPositionCheck = 0;

    public PeripheralFilterTypeAdapter(List<FilterModel> list) {
        this.list = list;
    }

    public void setOnItemClick(OnItemFilterClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Does not redraw; callers must notify the adapter themselves for the new check to appear.
     */
    public void setLastPositionCheck(int position) {
        lastPositionCheck = position;
    }

    /**
     * Replaces the list without notifying, so the view stays stale until a later refresh.
     */
    public void setData(ArrayList<FilterModel> v){
        this.list = v;
    }

    @Override
    public ItemCheckInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_peripheral_filter_type_viewholder,
                        parent,
                        false);
        // Return a new holder instance
        return new ItemCheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCheckInViewHolder holder, int position) {
        // The background is cleared for unchecked rows so a recycled row drops an old check mark.
        if (lastPositionCheck == position) holder.image.setBackground(UtilHelper.getDrawableRes(R.drawable.ic_blue_check));
        else holder.image.setBackground(null);

        holder.code.setText(list.get(position).getName());
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is redrawn so the previously checked row loses its mark, and only
                // then is the listener told, using the position captured when the row was bound.
                lastPositionCheck = position;
                notifyDataSetChanged();
                if (onItemClick != null) {
                    onItemClick.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface OnItemFilterClick{
        void onItemClick(FilterModel filterModel);
    }
}
