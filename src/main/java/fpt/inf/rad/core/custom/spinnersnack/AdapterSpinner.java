/*
 * RecyclerView adapter for a pick-one list with a check mark on the selected row. It shows
 * mListData, filters against mListDataFull (a copy taken at construction), and remembers the
 * clicked item both by index and by name (title). updateDataList and each filter pass re-derive
 * the selected index from that name. Clicks and setItemSelectedAt report the index through
 * OnItemClickChange. Rows flagged with getIsNextPage() == 0 ask OnLoadMoreNextPage for more data
 * when bound.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fpt.inf.rad.core.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSpinner<T extends SpinnerSnackOptionItem> extends RecyclerView.Adapter<AdapterSpinner.SpinnerViewHolder> implements Filterable {
    /**
     * Index into mListData, or -1 for no selection. It may point past the list's end after
     * notifyDataChanged.
     */
    private int currentSelected;
    private ArrayList<T> mListData, mListDataFull ;
    private OnItemClickChange onItemClickChange;
    private OnLoadMoreNextPage onLoadMoreNextPage;
    /**
     * Name of the last clicked item. Only a click sets it, so setItemSelectedAt and clearSelected
     * leave it unchanged.
     */
    private String title = "";
    /**
     * The holder bound most recently, not one per row.
     */
    private SpinnerViewHolder spinnerViewHolder ;


    public AdapterSpinner(ArrayList<T> mListData) {
        // The caller's list is kept by reference, so the clear and addAll calls below also change
        // the caller's list.
        this.mListData = mListData;
        // Filled only here, so filtering always searches the items given at construction, not
        // later updates.
        mListDataFull = new ArrayList<>();
        mListDataFull.addAll(mListData);
        currentSelected = -1;
    }
    public ArrayList<T> getDataItems(){
        return  mListData;
    }
    public void updateDataList(ArrayList<T> mListDataFull) {
        // Replaces the shown items in place, then picks the selection again by name. For example,
        // a title of "B" on a new list [A, B] selects index 1.
        mListData.clear();
        mListData.addAll(mListDataFull);
        selectTitle();
        notifyDataSetChanged();
    }

    /** Selects the shown row whose name is the title, or none (-1). */
    private void selectTitle() {
        // If several items match the name, the last one in the loop wins. indexOf returns the
        // first equal element, though.
        currentSelected = -1;
        for (T item : mListData) {
            if (item.getName().equalsIgnoreCase(title)) {
                currentSelected = mListData.indexOf(item);
                if (spinnerViewHolder != null) {
                    spinnerViewHolder.itemSpinnerView_ivChecked.setVisibility(View.VISIBLE);
                }
            } else {
                if (spinnerViewHolder != null) {
                    spinnerViewHolder.itemSpinnerView_ivChecked.setVisibility(View.GONE);
                }
            }
        }
    }
    public void setOnItemClickChange(OnItemClickChange onItemClickChange) {
        this.onItemClickChange = onItemClickChange;
    }

    public void setOnLoadMoreNextPage(OnLoadMoreNextPage onLoadMoreNextPage) {
        this.onLoadMoreNextPage = onLoadMoreNextPage;
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_view, parent, false);
        return new SpinnerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SpinnerViewHolder holder, final int position) {
        // Bind checks the position against currentSelected, so the check mark follows the index,
        // not the item.
        spinnerViewHolder = holder;
        if (position == currentSelected) {
            holder.itemSpinnerView_ivChecked.setVisibility(View.VISIBLE);

        } else {
            holder.itemSpinnerView_ivChecked.setVisibility(View.GONE);

        }
        T item = mListData.get(position);
        holder.tvTitle.setText(item.getName());

        //click item
        holder.itemSpinnerView_rlContaint.setOnClickListener(v -> {
            if (onItemClickChange != null) {
                currentSelected = position;
                AdapterSpinner.this.title = item.getName();
                onItemClickChange.onItemClick(position);
                // Rebinds every row, so the previous row's check mark is hidden and the new one
                // shown.
                notifyDataSetChanged();

            }
        });


        if (item.getIcon() != null) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setBackground(item.getIcon());
        } else {
            holder.ivIcon.setVisibility(View.GONE);

        }
        //next page for view
        if (item.getIsNextPage() == 0 && onLoadMoreNextPage != null) {//load next page
            onLoadMoreNextPage.onLoadMoreNextPage(false);
        }
    }
    public void setItemSelectedAt(int position) {
        // -1 passes this check, so setItemSelectedAt(-1) clears the selection and reports -1. An
        // index at or past the end is ignored silently.
        if (mListData.size() > position) {
            this.currentSelected = position;
            if (onItemClickChange != null) {
                onItemClickChange.onItemClick(position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Return index of item in list array data
     */
    public int getSelectedPosition() {
        return currentSelected;
    }

    public T getItemSelected() {
        // A -1 or out-of-range index throws inside get, and the catch turns that into null.
        try {
            return mListData.get(currentSelected);
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }
    public boolean isEmpty() { return getItemCount() > 0 ? false : true; }

    public void notifyDataChanged(List<T> listNew) {
        // An empty list is ignored, so the old items stay. Otherwise the old index is kept and
        // reported again. For example, index 2 with a new two-item list stays 2 unreported, and
        // getItemSelected then returns null.
        if (!listNew.isEmpty()) {
            mListData.clear();
            mListData.addAll(listNew);
            setItemSelectedAt(currentSelected);
            notifyDataSetChanged();
        }
    }

    public void clearSelected() {
        // Rows are not rebound here, so the check mark stays until the next bind. Because title is
        // kept, a later filter or updateDataList selects that name again.
        this.currentSelected = -1;
        if (onItemClickChange != null) {
            onItemClickChange.onItemClick(-1);
        }
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<T> filteredList = new ArrayList<>();
                if (constraint == null || constraint.length() == 0) {
                    filteredList.addAll(mListDataFull);
                } else {
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    for (T item : mListDataFull) {
                        if (item.getName().toLowerCase().contains(filterPattern)) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The shown list is emptied first, so an empty result
                // leaves no rows.
                mListData.clear();
                if (results.values instanceof List && !((List) results.values).isEmpty()) {
                    mListData.addAll((List) results.values);

                }
                // Re-selects by name after filtering. For example, title "B" with [A, B, C]
                // filtered by "b" becomes [B] with index 0.
                selectTitle();

            notifyDataSetChanged();
        }
    };




    public static class SpinnerViewHolder extends RecyclerView.ViewHolder {
        //binding view
        ImageView ivIcon;
        TextView tvTitle;
        RelativeLayout itemSpinnerView_rlContaint;
        ImageView itemSpinnerView_ivChecked;

        public SpinnerViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.itemSpinnerView_ivIcon);
            tvTitle = itemView.findViewById(R.id.itemSpinnerView_tvTitle);
            itemSpinnerView_rlContaint = itemView.findViewById(R.id.itemSpinnerView_rlContaint);

            itemSpinnerView_ivChecked = itemView.findViewById(R.id.itemSpinnerView_ivChecked) ;
        }
    }

    /**
     * Receives the new selected index, or -1 when the selection is cleared.
     */
    public interface OnItemClickChange {
        public void onItemClick(int pos);
    }

    public interface OnLoadMoreNextPage {
        public void onLoadMoreNextPage(boolean already_on_next_page);
    }
}
