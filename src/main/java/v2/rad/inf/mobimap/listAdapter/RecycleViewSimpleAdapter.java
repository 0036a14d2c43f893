/*
 * Shows SimpleItemModel items as single-title rows in a RecyclerView and reports taps to an
 * optional listener. Contents are replaced through notifyDataChange or emptied through clearData.
 * The no-argument constructor starts with its own empty list, while the list constructor keeps the
 * caller's list as the backing store.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.SimpleItemModel;

public class RecycleViewSimpleAdapter<T extends SimpleItemModel>
        extends RecyclerView.Adapter<RecycleViewSimpleAdapter.ViewHolder> {

    private List<T> dataList;
    private OnSimpleItemClickListener mOnSimpleItemClickListener;

    public RecycleViewSimpleAdapter() {
        this.dataList = new ArrayList<>();
    }


    /**
     * The incoming items are copied first, so passing this adapter's own list does not empty it at
     * clear() before addAll. A null argument is ignored.
     */
    public void notifyDataChange(List<T> dataList) {
        if (dataList != null && this.dataList != null) {
            List<T> items = new ArrayList<>(dataList);
            this.dataList.clear();
            this.dataList.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void clearData() {
        // The count is taken before clearing, so the removal notice covers the old range, e.g. 0
        // to 5 for five items.
        int removedCount = dataList.size();
        this.dataList.clear();
        this.notifyItemRangeRemoved(0, removedCount);
    }

    public RecycleViewSimpleAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnSimpleItemClickListener(OnSimpleItemClickListener onSimpleItemClickListener) {
        this.mOnSimpleItemClickListener = onSimpleItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rcview_simple, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (!this.isEmpty()) {
            T model = dataList.get(position);
            holder.title.setText(model.getTitle());

            // The lambda captures this row's model, so each rebind replaces the listener with one
            // for the new item.
            holder.itemView.setOnClickListener(v -> {
                if (mOnSimpleItemClickListener != null)
                    mOnSimpleItemClickListener.onSimpleItemClick(model);
            });
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // A null list, possible through the list constructor, counts as zero items.
        return dataList != null ? dataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.txtTitle);
        }
    }

    public interface OnSimpleItemClickListener{
        <T extends SimpleItemModel> void onSimpleItemClick(T t);
    }
}
