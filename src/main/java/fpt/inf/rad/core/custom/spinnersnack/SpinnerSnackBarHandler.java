/*
 * Owns the list, adapter and action-sheet dialog behind a SpinnerSnackBar. The constructor builds
 * the dialog, inflates the list layout and binds an AdapterSpinner over the given list, so the
 * selection and filter methods act through that adapter from construction on. A tap in the list
 * dismisses the dialog and reports the item through onItemSelectClick, and a search typed in the
 * dialog goes to onSearchData. Scrolling to the bottom asks mRequestChangeData for the next page,
 * guarded by the page and timing checks below.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fpt.inf.rad.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the dialog as its cancel listener and with the adapter as the receiver of the
 * next-page flag.
 */
public class SpinnerSnackBarHandler<T extends SpinnerSnackOptionItem> implements DialogActionSheet.OnClickButtonCancel, AdapterSpinner.OnLoadMoreNextPage {

    private Context context;
    private ArrayList<T> mListData;
    private DialogActionSheet dialogActionSheet;
    private OnItemSelectClick<T> onItemSelectClick;
    private OnRequestChangeDataListener mRequestChangeData;
    private OnSearchData onSearchData;

    private AdapterSpinner<T> adapterSpinner;

    /**
     * Page number last requested; starts at 1 and is raised by one before each load-more request.
     */
    protected int mPageNum = 1;
    private long mLastScrollTime = 0;
    /**
     * Page marker read by isEndPage: empty or "0" ends paging; it starts as "1" so the first
     * scroll to the bottom can load more.
     */
    protected String mNextPageNum = "1";
    /**
     * Last flag reported by the adapter through onLoadMoreNextPage; it is forwarded as is with
     * each load-more request.
     */
    private boolean isNextPage = true;

    public SpinnerSnackBarHandler(Context context, ArrayList<T> mListData) {
        this.context = context;
        this.mListData = mListData;
        initDialog();
    }

    // region Method
    public void setTitle(String title) {
        if (dialogActionSheet != null) {
            dialogActionSheet.setDialogTitle(title);
        }
    }

    public void dismiss() {
        // dialogActionSheet is created in the constructor, so it exists whenever this is called.
        dialogActionSheet.dismissDialog();
    }

    public void updateListData(ArrayList<T> dataItems) {
        adapterSpinner.updateDataList(dataItems);
    }

    public void setOnSearchQuery(OnSearchData onSearchQuery) {
        this.onSearchData = onSearchQuery;
    }
    // endregion

    // region Population Query
    public ArrayList<T> getListData() {
        return mListData;
    }

    public int getCurrentSelected() {
        return adapterSpinner.getSelectedPosition();
    }

    public void clearSelected() {
        adapterSpinner.clearSelected();
    }

    public void setSelectedAt(int position) {
        adapterSpinner.setItemSelectedAt(position);
    }

    /**
     * Selects the first item, in adapter order, that the predicate accepts; if none match, the
     * selection is left alone. indexOf locates it by equals, so among equal duplicates the first
     * one is selected.
     */
    public void setSelectedByCondition(PredicateSelectedItem<T> predicate) {
        for (T dataItem : adapterSpinner.getDataItems()) {
            if (predicate.predicate(dataItem)) {
                int index = adapterSpinner.getDataItems().indexOf(dataItem);
                adapterSpinner.setItemSelectedAt(index);
                break;
            }
        }
    }

    public T getItemCurrentSelected() {
        return adapterSpinner.getItemSelected();
    }

    // endregion

    // region Implement Callback
    void setOnItemSelectClick(OnItemSelectClick<T> onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    public void setScrollView(OnRequestChangeDataListener listener) {
        mRequestChangeData = listener;
    }

    public void notifyDataSetChanged() {
        adapterSpinner.notifyDataSetChanged();
    }

    // endregion

    // region Helper
    private void handleProcess(View totalView) {
        // Runs from initDialog after the dialog exists, because it registers this as the dialog's
        // cancel listener at the end.
        RecyclerView rvData = totalView.findViewById(R.id.snvCustom_rvDisplayList);
        LinearLayoutManager mLayout = new LinearLayoutManager(rvData.getContext());
        rvData.setLayoutManager(new LinearLayoutManager(rvData.getContext()));
        // The divider is built but never attached to the list
        DividerItemDecoration divider = new DividerItemDecoration(rvData.getContext(), mLayout.getOrientation());
        divider.setDrawable(new ColorDrawable(Color.BLACK));
        adapterSpinner = new AdapterSpinner<>(mListData);
        rvData.setAdapter(adapterSpinner);
        rvData.addOnScrollListener(mOnScrollListener);
        // The click is acted on only when onItemSelectClick is set: the dialog is closed first,
        // then a position above -1 is looked up in the list passed to the constructor, while -1 is
        // reported with a null item.
        adapterSpinner.setOnItemClickChange(pos -> {
            if (onItemSelectClick != null) {
                onDismissDialog();
                SpinnerSnackOptionItem itemSelected = null;
                if (pos > -1) {
                    itemSelected = mListData.get(pos);
                }
                onItemSelectClick.onItemChange((T) itemSelected, pos);
            }
        });
        adapterSpinner.setOnLoadMoreNextPage(this);
        dialogActionSheet.setClickButtonCancel(this);
    }

    // endregion

    // region Helper
    // Requests the next page when the list is scrolled to its bottom
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) is false once the list cannot move further down, that is, it
            // sits at its bottom.
            if (!recyclerView.canScrollVertically(1)) {
                // The checks run left to right, so isDoubleScroll stamps a new time only after
                // isEndPage passes, and does so even if the list then proves empty or no listener
                // is set.
                if (!isEndPage() && !isDoubleScroll() && !isEmptyList() && mRequestChangeData != null) {
                    // The page is raised before the call, e.g. from 1 the listener is asked for
                    // page 2.
                    mPageNum++;
                    mRequestChangeData.onLoadMore(mPageNum, isNextPage);
                    adapterSpinner.notifyDataSetChanged();
                }
            }
        }
    };

    protected boolean isEmptyList() {
        // Also true before the adapter has been created.
        return adapterSpinner == null || adapterSpinner.getItemCount() == 0;
    }

    protected void resetPage() {
        // An empty mNextPageNum makes isEndPage true, so after this no more pages are requested
        // until a subclass sets mNextPageNum again.
        mPageNum = 1;
        mNextPageNum = "";
    }

    protected boolean isEndPage() {
        if (TextUtils.isEmpty(mNextPageNum)) {
            return true;
        } else {
            return mNextPageNum.equalsIgnoreCase("0");
        }
    }

    // Ignores scroll events that arrive within a second of the last accepted one
    protected boolean isDoubleScroll() {
        // Example: with the last accepted event at 4000 ms, an event at 4600 ms gives 600 < 1000
        // and is rejected, leaving the stamp at 4000; an event at 5200 ms passes and becomes the
        // new stamp.
        if (SystemClock.elapsedRealtime() - mLastScrollTime < 1000) {
            return true;
        } else {
            mLastScrollTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    // endregion

    // region Dialog Handler
    private void initDialog() {
        // The dialog must exist before handleProcess, which attaches the cancel listener to it,
        // and handleProcess must run before the search callback below uses adapterSpinner.
        dialogActionSheet = new DialogActionSheet(context, true);
        View totalView = LayoutInflater.from(context).inflate(R.layout.spinner_view_custom, null);
        this.handleProcess(totalView);
        dialogActionSheet.addLayout(totalView);
        dialogActionSheet.setOnSearchQuery(query -> {
            // onSearchData is not checked here, so setOnSearchQuery must have been called before
            // the user searches; SpinnerSnackBar sets it when the handler is attached.
            onSearchData.onSearch(query);
            adapterSpinner.notifyDataSetChanged();
        });
    }

    void onShowSnackBar() {
        // Guarded so a repeated tap while the dialog is open does not show it again.
        if (!dialogActionSheet.isShowing()) {
            dialogActionSheet.show();
        }
    }

    private void onDismissDialog() {
        if (dialogActionSheet != null && dialogActionSheet.isShowing()) {
            dialogActionSheet.dismiss();
        }
    }

    void filterDataSearch(String s) {
        // Queries shorter than three characters clear the filter, e.g. "ab" filters with "" and
        // "abc" filters with "abc"; s must not be null.
        if (s.length() >= 3) {
            adapterSpinner.getFilter().filter(s);
        } else {
            adapterSpinner.getFilter().filter("");
        }
    }

    @Override
    public void onClickButtonCancel() {

    }

    public void setDataChange(List<T> items) {
        adapterSpinner.notifyDataChanged(items);
    }

    @Override
    public void onLoadMoreNextPage(boolean isNextPage) {
        // Stored for the next load-more request from the scroll listener.
        this.isNextPage = isNextPage;
    }

    // endregion

    // region Interface Clone
    public interface OnItemSelectClick<T extends SpinnerSnackOptionItem> {
        void onItemChange(T option, int pos);
    }

    public interface OnRequestChangeDataListener {
        void onLoadMore(int nextPage, boolean isNextPage);
    }

    public interface OnSearchData {
        void onSearch(String query);
    }

    public interface PredicateSelectedItem<T> {
        boolean predicate(T item);
    }

    // endregion

}
