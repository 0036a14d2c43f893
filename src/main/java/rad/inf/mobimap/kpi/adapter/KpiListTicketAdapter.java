/*
 * Shows a list of ticket models in a RecyclerView, where a null entry draws a loading spinner row
 * and any other entry draws a ticket row with name, status, dates, job name and email. The
 * ticket's status code sets the status text colour and whether the remove icon shows. For paging,
 * the caller adds a null placeholder with addLoadingView, takes it away with removeLoadingView,
 * then appends the next page with notifyAddItems. All of these change the list given to the
 * constructor, so the caller and the adapter share that list.
 */
package rad.inf.mobimap.kpi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class KpiListTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept as is, not copied, and every change below writes through to it; a
     * null element stands for the loading row.
     */
    private List<KpiListTicketModel> mListTicket;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Set only by addLoadingView, so removeLoadingView removes the last element only when a
     * placeholder was added and not yet removed.
     */
    private boolean isLoading;
    private OnItemClickListener mListener;
    /**
     * Starts true; it affects the remove icon for every status except "4" and "5", which always
     * hide it.
     */
    private boolean isShowRemove = true;
    private OnRemoveItemClickListener mOnRemoveItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int pos, KpiListTicketModel item);
    }

    public interface OnRemoveItemClickListener {
        void onRemoveClick(int pos, KpiListTicketModel item);
    }

    public KpiListTicketAdapter(List<KpiListTicketModel> listTicket) {
        this.mListTicket = listTicket;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setShowRemove(boolean showRemove) {
        isShowRemove = showRemove;
    }

    public void setOnRemoveItemClickListener(OnRemoveItemClickListener listener) {
        this.mOnRemoveItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so a null entry gets the loading layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ticket, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            KpiListTicketModel item = mListTicket.get(position);
            holder.actKpiListTicket_itemIdTicket.setText(item.getTicketName());
            holder.actKpiListTicket_itemStatus.setText(item.getStatusText());
            // item.getStatus() must not be null, because a switch on a String throws
            // NullPointerException for null. For example, status "4" gives red text and no icon
            // even when isShowRemove is true, while an unlisted status such as "7" gives black
            // text and an icon that follows isShowRemove.
            switch (item.getStatus()) {
                case "1":
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.md_orange_500));
                    holder.actKpiListTicket_icRemove.setVisibility(isShowRemove ? View.VISIBLE : View.GONE);
                    break;
                case "2":
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.md_orange_500));
                    holder.actKpiListTicket_icRemove.setVisibility(isShowRemove ? View.VISIBLE : View.GONE);
                    break;
                case "3":
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.md_blue_500));
                    holder.actKpiListTicket_icRemove.setVisibility(isShowRemove ? View.VISIBLE : View.GONE);
                    break;
                case "5":
                    holder.actKpiListTicket_icRemove.setVisibility(View.GONE);
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.md_green_500));
                    break;
                case "4":
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.md_red_500));
                    holder.actKpiListTicket_icRemove.setVisibility(View.GONE);
                    break;
                default:
                    holder.actKpiListTicket_itemStatus.setTextColor(UtilHelper.getColorRes(R.color.black));
                    holder.actKpiListTicket_icRemove.setVisibility(isShowRemove ? View.VISIBLE : View.GONE);
                    break;
            }
            holder.actKpiListTicket_itemStatus.setText(item.getStatusText());
            holder.actKpiListTicket_itemStartDate.setText(item.getFromDate());
            holder.actKpiListTicket_itemEndDate.setText(item.getToDate());
            holder.actKpiListTicket_itemTitle.setText(item.getJobName());
            holder.actKpiListTicket_itemEmail.setText(item.getEmail());
            // The remove listener is attached only when removal is shown, and
            // mOnRemoveItemClickListener must be set by then; the lambda keeps the position from
            // bind time.
            if (isShowRemove) {
                holder.actKpiListTicket_icRemove.setOnClickListener(v->{
                    mOnRemoveItemClickListener.onRemoveClick(position, item);
                });
            }
            // mListener must be set before a row is tapped; like the remove handler, it reports
            // the position from when the row was bound.
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(position, item));
        } else {
            ((LoadingViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mListTicket.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mListTicket.size();
    }

    /**
     * Empties the shared list and then copies the new items into it, so the reference held
     * elsewhere stays the same object.
     */
    public void setDataChange(List<KpiListTicketModel>list) {
        this.mListTicket.clear();
        this.mListTicket.addAll(list);
        notifyDataSetChanged();
    }

    public void addLoadingView() {
        // //Add loading item
        isLoading = true;
        mListTicket.add(null);
        // The placeholder is now the last element, so its index is the new size minus one.
        notifyItemInserted(mListTicket.size() - 1);
    }

    public void removeLoadingView() {
        if (isLoading) {
            // Assumes the placeholder is still the last element. With ten tickets plus the
            // placeholder, size 11 drops to 10 and notifyItemRemoved(10) reports the old index.
            mListTicket.remove(mListTicket.size() - 1);
            notifyItemRemoved(mListTicket.size());
            isLoading = false;
        }
    }

    public void notifyAddItems(List<KpiListTicketModel>list) {
        // start is the count before appending; with 20 rows and a page of 10, rows 20 to 29 are
        // reported as inserted.
        int start = getItemCount();
        mListTicket.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Looks up the row's views once per holder; the remove icon uses the view id
     * actKpiListTicket_icDelete.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView actKpiListTicket_itemIdTicket;
        TextView actKpiListTicket_itemStatus;
        TextView actKpiListTicket_itemStartDate;
        TextView actKpiListTicket_itemEndDate;
        TextView actKpiListTicket_itemTitle;
        TextView actKpiListTicket_itemEmail;
        ImageView actKpiListTicket_icRemove;
        public ViewHolder(View itemView) {
            super(itemView);
            actKpiListTicket_itemIdTicket = itemView.findViewById(R.id.actKpiListTicket_itemIdTicket);
            actKpiListTicket_itemStatus = itemView.findViewById(R.id.actKpiListTicket_itemStatus);
            actKpiListTicket_itemStartDate = itemView.findViewById(R.id.actKpiListTicket_itemStartDate);
            actKpiListTicket_itemEndDate = itemView.findViewById(R.id.actKpiListTicket_itemEndDate);
            actKpiListTicket_itemTitle = itemView.findViewById(R.id.actKpiListTicket_itemTitle);
            actKpiListTicket_itemEmail = itemView.findViewById(R.id.actKpiListTicket_itemEmail);
            actKpiListTicket_icRemove = itemView.findViewById(R.id.actKpiListTicket_icDelete);
        }
    }

    /**
     * Holds the spinner for a placeholder row, which onBindViewHolder makes visible.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.itemProgress_progress);
        }
    }
}
