/*
 * Lists OtherEquipment entries with their name, their amount and a delete icon per row. The
 * adapter works directly on the list it was given, so deletions made here also appear in the
 * caller's list, and each row is bound from that list by position.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.containerModel.OtherEquipment;

public class OtherEquipmentAdapter extends RecyclerView.Adapter<OtherEquipmentAdapter.OtherEquipViewHolder> {
    private List<OtherEquipment> mOtherEquipList;

    public OtherEquipmentAdapter(List<OtherEquipment> otherEquipList) {
        // The list is stored without copying; the adapter and its caller share it.
        this.mOtherEquipList = otherEquipList;
    }

    @NonNull
    @Override
    public OtherEquipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_other_equipment, parent, false);
        return new OtherEquipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtherEquipViewHolder holder, int position) {
        OtherEquipment equipment = mOtherEquipList.get(position);
        holder.mTvEquipName.setText(equipment.getName());
        holder.mTvAmount.setText(equipment.getValue());
        // The delete handler captures the bound equipment object, not the position.
        holder.mImvDelete.setOnClickListener(view -> {
            // Removing by object deletes the first element equal to the captured item, even if
            // positions have shifted since binding. notifyDataSetChanged then rebinds every row
            // without item animation.
            mOtherEquipList.remove(equipment);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mOtherEquipList.size();
    }

    public class OtherEquipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_del_other_equip)
        ImageView mImvDelete;
        @BindView(R.id.tv_equipment_name)
        TextView mTvEquipName;
        @BindView(R.id.tv_amount_of_equipment)
        TextView mTvAmount;

        OtherEquipViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
