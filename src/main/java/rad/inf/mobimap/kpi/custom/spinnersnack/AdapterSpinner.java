/*
 * List adapter for the spinner dialog, where each row shows an option name, an optional icon and a
 * check mark on the selected row. Selection is a single index, currentSelected, with -1 meaning
 * none. A row click, setItemSelectedAt and clearSelected change it and report the new index
 * through OnItemClickChange. The data list is held by reference, so notifyDataChanged refills the
 * caller's own ArrayList in place.
 */
package rad.inf.mobimap.kpi.custom.spinnersnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.R;

public class AdapterSpinner<T extends SpinnerSnackOptionItem> extends RecyclerView.Adapter<AdapterSpinner.SpinnerViewHolder> {
    private ArrayList<T> mListData;
    /**
     * Index into mListData; -1 means nothing is selected.
     */
    private int currentSelected;
    private OnItemClickChange onItemClickChange;

    public AdapterSpinner(ArrayList<T> mListData) {
        this.mListData = mListData;
        this.currentSelected = -1;
    }

    public void setOnItemClickChange(OnItemClickChange onItemClickChange) {
        this.onItemClickChange = onItemClickChange;
    }

    @NonNull
    @Override
    public SpinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_spinner_view, parent, false);
        SpinnerViewHolder spinnerViewHolder = new SpinnerViewHolder(itemView);
        return spinnerViewHolder;
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder viewholder, final int position) {
        if (position == currentSelected) {
            viewholder.itemSpinnerView_ivChecked.setVisibility(View.VISIBLE);
        } else {
            viewholder.itemSpinnerView_ivChecked.setVisibility(View.GONE);
        }
        SpinnerSnackOptionItem option = mListData.get(position);
        viewholder.tvTitle.setText(option.getName());
        // A click selects the row only when a listener is set; with none, rows do not react.
        viewholder.itemSpinnerView_rlContaint.setOnClickListener(v -> {
            if (onItemClickChange != null) {
                currentSelected = position;
                onItemClickChange.onItemClick(position);
                notifyDataSetChanged();
            }
        });

        if (option.getIcon() != null) {
            viewholder.ivIcon.setVisibility(View.VISIBLE);
            viewholder.ivIcon.setBackground(option.getIcon());
        } else {
            viewholder.ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the upper bound is checked, so -1 passes: setItemSelectedAt(-1) clears the selection
     * and still reports -1 to the listener. An index at or past the list size is ignored and no
     * callback fires.
     */
    public void setItemSelectedAt(int position) {
        if (mListData.size() > position) {
            this.currentSelected = position;

            if (onItemClickChange != null) {
                onItemClickChange.onItemClick(position);
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return currentSelected;
    }

    @Nullable
    public T getItemSelected() {
        // A -1 or stale index makes ArrayList.get throw, which is caught and turned into null.
        try {
            T item = mListData.get(currentSelected);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * An empty list leaves data and selection as they are. Otherwise the current index is applied
     * again, which fires the listener again. With index 4 and a new list of 3 items that step is
     * skipped and index 4 is kept, so getItemSelected returns null. The list passed in must not be
     * the adapter's own list, since clear would empty it before copying.
     */
    public void notifyDataChanged(List<T> list) {
        if (!list.isEmpty()) {
            mListData.clear();
            mListData.addAll(list);
            setItemSelectedAt(currentSelected);
            notifyDataSetChanged();
        }
    }

    public void clearSelected() {
        currentSelected = -1;
        if (onItemClickChange != null) {
            onItemClickChange.onItemClick(-1);
        }
    }

    public interface OnItemClickChange {
        void onItemClick(int position);
    }

    public static class SpinnerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        RelativeLayout itemSpinnerView_rlContaint;
        ImageView itemSpinnerView_ivChecked;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            this.ivIcon = (ImageView) itemView.findViewById(R.id.itemSpinnerView_ivIcon);
            this.tvTitle = (TextView) itemView.findViewById(R.id.itemSpinnerView_tvTitle);
            this.itemSpinnerView_rlContaint = itemView.findViewById(R.id.itemSpinnerView_rlContaint);
            this.itemSpinnerView_ivChecked = itemView.findViewById(R.id.itemSpinnerView_ivChecked);
        }
    }
}
