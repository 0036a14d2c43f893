/*
 * Shows a list of DataItem names with a check mark on selected ones and reports taps to an
 * OnDataSelectionListener. The constructor and addList build an ordered map from each item to
 * whether its id appears in the selected list, and row positions index that map's key order. In
 * multiple mode a tap flips the stored flag and the check icon in place before telling the
 * listener. In single mode the map is left unchanged and only taps on items not already selected
 * are reported.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listener.OnDataSelectionListener;
import v2.rad.inf.mobimap.model.containerModel.DataItem;

public class DataMultipleSelectAdapter extends RecyclerView.Adapter<DataMultipleSelectAdapter.ViewHolder> {
    /**
     * Insertion order follows mListDataAll, so row N shows the N-th item; an item equal to an
     * existing key only overwrites that key's flag and adds no row.
     */
    private LinkedHashMap<DataItem, Boolean> mResultList = new LinkedHashMap<>();
    private OnDataSelectionListener mListener;
    private boolean mIsSingleSelection;

    public DataMultipleSelectAdapter(List<DataItem> mListDataAll, List<DataItem> mListDataSelected, OnDataSelectionListener listener, boolean isSingle) {
        loadDataToMapSelection(mListDataAll, mListDataSelected);
        this.mListener = listener;
        this.mIsSingleSelection = isSingle;
    }

    public void addList(List<DataItem> mListDataAll, List<DataItem> mListDataSelected) {
        mResultList.clear();
        loadDataToMapSelection(mListDataAll, mListDataSelected);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The key set is copied into a new list on every bind to reach the item at this position.
        final DataItem item = new ArrayList<>(mResultList.keySet()).get(position);
        boolean isSelected = mResultList.get(item);
        holder.tvValue.setText(item.getName());

        if (isSelected) holder.imvCheck.setVisibility(View.VISIBLE);
        else holder.imvCheck.setVisibility(View.GONE);

        // The listener captures this bind's item and holder, so a tap always acts on the item the
        // row shows.
        holder.tvValue.setOnClickListener(v -> {
            if (mIsSingleSelection) {
                // Returns without reporting when the tapped item's id belongs to an entry already
                // flagged selected; the listener decides what to do with a new choice.
                if (mResultList.size() == 0)
                    return;
                else for (DataItem solution : mResultList.keySet()) {
                    if (solution.getId().equals(item.getId()) && mResultList.get(solution))
                        return;
                }

                mListener.onSingleSelection(item);
            } else {
                // Toggles the flag and updates only this holder's icon instead of notifying the
                // adapter, so other rows are not rebound.
                boolean wasSelected = mResultList.get(item);
                mResultList.put(item, !wasSelected);

                if (mResultList.get(item))
                    holder.imvCheck.setVisibility(View.VISIBLE);
                else holder.imvCheck.setVisibility(View.GONE);

                mListener.onMultipleSelection(item, mResultList.get(item));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /**
     * An item is marked when any selected item has an equal id, e.g. all ids [1,2,3] with selected
     * [2] gives flags false, true, false.
     */
    private void loadDataToMapSelection(List<DataItem> mListDataAll, List<DataItem> mListDataSelected) {
        for (final DataItem s : mListDataAll) {
            //mark with flag isSelect
            boolean isMark = false;
            for (final DataItem cb : mListDataSelected) {
                if (s.getId().equals(cb.getId())) {
                    isMark = true;
                    break;
                }
            }

            mResultList.put(s, isMark);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.imv_check)
        ImageView imvCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
