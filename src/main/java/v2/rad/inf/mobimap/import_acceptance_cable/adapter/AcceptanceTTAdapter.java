/*
 * RecyclerView adapter for a list of CodeTTModel rows with single selection and an optional loader
 * row at the end. A null entry in the list marks the loader: showLoading appends or removes it,
 * getItemViewType maps null to VIEWTYPE_LOADER, and onCreateViewHolder inflates the footer layout
 * for that type. The selection lives in positionFocus. A click redraws the old and new focused
 * rows, and binding the focused row both highlights it and calls the listener. The list given to
 * the constructor is kept by reference, and showLoading changes it in place.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceTTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEWTYPE_ITEM = 1;
    private static final int VIEWTYPE_LOADER = 2;
    private List<CodeTTModel> mList;
    private OnItemSelectedClickListener mOnItemClickListener;
    // Save data position item select
    private int positionFocus = -1;
    private int positionLoader = -1;
    /**
     * Decides whether a bound loader row shows its progress bar. showLoading updates it even when
     * the list is empty and no loader row is added.
     */
    private boolean showLoader;

    public AcceptanceTTAdapter(List<CodeTTModel> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEWTYPE_LOADER gets the footer layout; any other type falls through to the normal
        // row.
        if (viewType == VIEWTYPE_LOADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_footer, parent, false);
            return new LoaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_tt_acceptance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderHolder = (LoaderViewHolder) holder;
            if (showLoader) {
                loaderHolder.mProgressBar.setVisibility(View.VISIBLE);
            } else {
                loaderHolder.mProgressBar.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Null entries never reach this branch because they are given the loader type, so
            // model is non-null here.
            if (mList.size() > 0) {
                CodeTTModel model = mList.get(position);
                // A name such as "A=>B" is shown on two lines, "A" and then "=>B". split with
                // limit -1 keeps trailing empty parts, so "A=>" still gives two elements with
                // ss[1] empty. For "A=>B=>C" only "A" and "=>B" are shown.
                if (!TextUtils.isEmpty(model.getName()) && model.getName().contains("=>")) {
                    String[] ss = model.getName().split("=>", -1);
                    viewHolder.mTvPlanCode.setText(ss[0]);
                    viewHolder.mTvPlanCode.append(System.getProperty("line.separator"));
                    viewHolder.mTvPlanCode.append("=>" + ss[1]);
                } else {
                    viewHolder.mTvPlanCode.setText(model.getName());
                }
                setViewItemStatus(viewHolder.mTvStatus, model.getAction());

                // The lambda captures the bound position. It first notifies the old focus so that
                // row redraws without the highlight, then the new one. Rapid repeat clicks, as
                // judged by DoubleClickChecker, are ignored.
                viewHolder.itemView.setOnClickListener(view -> {
                    if (!DoubleClickChecker.isDoubleClick()) {
                        notifyItemChanged(positionFocus);
                        positionFocus = position;
                        notifyItemChanged(positionFocus);
                    }
                });

                // The listener fires from binding, not from the click itself. It runs every time
                // the focused row is rebound, for example after notifySelectedItemChanged.
                if (positionFocus == position) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemSelected(position);
                    }
                    viewHolder.mLnItemTT.setBackground(UtilHelper.getDrawableRes(R.color.selector_item_list_td));
                } else {
                    viewHolder.mLnItemTT.setBackground(UtilHelper.getDrawableRes(R.color.non_selector_item_list_td));
                }
            }
        }
    }

    /**
     * Shows the loader by appending a null entry, and hides it by removing the first null. For
     * example, with 5 items show=true makes the size 6 and notifies an insertion at 5; show=false
     * removes it and notifies a removal at 5, which is the new size. An empty list is left
     * untouched.
     */
    public void showLoading(boolean show) {
        if (!isEmpty()) {
            if (show) {
                mList.add(null);
                notifyItemInserted(mList.size() - 1);
                positionLoader = mList.size() - 1;
            } else {
                mList.remove(null);
                notifyItemRemoved(mList.size());
            }
        }
        showLoader = show;
    }

    /**
     * A list holding only the null loader entry counts as not empty.
     */
    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns 0 for a null list, so this is only asked for positions inside a
        // non-null mList.
        return mList.get(position) == null ? VIEWTYPE_LOADER : VIEWTYPE_ITEM;
    }

    /**
     * Only the exact string "0" means not updated. Any other value, including an empty one, shows
     * the updated text and colour. status must be non-null.
     */
    private void setViewItemStatus(TextView tv, String status) {
        if (status.equals("0")) {
            tv.setText(R.string.txt_status_not_update);
            tv.setTextColor(UtilHelper.getColorRes(R.color.text_status_td_not_update));
        } else {
            tv.setText(R.string.txt_status_updated);
            tv.setTextColor(UtilHelper.getColorRes(R.color.text_status_td_updated));
        }
    }

    public void setOnItemClickListener(OnItemSelectedClickListener onSelectedItemClick) {
        this.mOnItemClickListener = onSelectedItemClick;
    }

    /**
     * Clears the selection. Pass false when the caller refreshes the list itself.
     */
    public void cleanFocus(boolean notifyData) {
        positionFocus = -1;
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    public CodeTTModel getItem(int position) {
        return mList.get(position);
    }

    /**
     * Sets the focus and redraws only pos, not the previously focused row. Rebinding pos
     * highlights it and fires onItemSelected.
     */
    public void notifySelectedItemChanged(int pos) {
        positionFocus = pos;
        notifyItemChanged(positionFocus);
    }

    /**
     * Receives the focused position whenever the focused row is bound.
     */
    public interface OnItemSelectedClickListener {
        void onItemSelected(int position);
    }

    /**
     * Footer row whose progress bar visibility follows showLoader.
     */
    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progressbar)
        ProgressBar mProgressBar;

        public LoaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder whose three views are filled by ButterKnife from the ids below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtPlanCode)
        TextView mTvPlanCode;
        @BindView(R.id.txtStatus)
        TextView mTvStatus;
        @BindView(R.id.lnItemTD)
        LinearLayout mLnItemTT;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
