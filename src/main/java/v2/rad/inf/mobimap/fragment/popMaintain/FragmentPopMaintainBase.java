/*
 * Shared base for the POP maintenance list fragments: it pages through server data by calling the
 * hosting POPMaintainActivity and shows progress while a page loads. A pull-to-refresh resets
 * paging and asks the activity to refresh this fragment's type, while scrolling to the bottom asks
 * for the next page. The activity answers through updateFirstDataToPage, onUpdateDateRefreshData
 * or onUpdateDateLoadMore. These hide the progress, take the next page token from the last row
 * where they check the type, and pass the rows to the subclass's checkLocalAndUpdateUI. Subclasses
 * supply the type, the refresh layout and that update method.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.POPMaintainActivity;
import v2.rad.inf.mobimap.listAdapter.POPMaintainHomeListViewAdapter;
import v2.rad.inf.mobimap.listener.OnPOPMaintainChangeDataListener;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.utils.Common;

public abstract class FragmentPopMaintainBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the User argument in onCreate; stays null when no arguments were given.
     */
    protected UserModel mUser;
    protected POPMaintainHomeListViewAdapter mAdapter;
    /**
     * Set only when the host is a POPMaintainActivity; the scroll listener skips load-more when it
     * is null.
     */
    protected OnPOPMaintainChangeDataListener mRequestChangeData;
    public POPMaintainActivity mActivity;
    /**
     * Next page token from the server; an empty value or "0" means no more pages. It starts at
     * "1", so load-more can run before any response sets it.
     */
    protected String mNextPageNum = "1";
    // User paging
    protected int mPageNum = 1;
    /**
     * True while a load is in progress; only showLoading sets or clears it, and while true it
     * blocks further load-more triggers.
     */
    protected boolean isLoading = false;
    private ProgressDialog mProgressDialog;
    private long mLastScrollTime;
    /**
     * A fragment whose getType returns this value accepts results of every type in isSubscriber.
     */
    protected final int TYPE_LATER_PAGE = -1;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both attach overloads assign the same two fields, so the result is the same whether one
        // or both of them run.
        if (context instanceof POPMaintainActivity) {
            mRequestChangeData = (OnPOPMaintainChangeDataListener) context;
            mActivity = (POPMaintainActivity) context;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof POPMaintainActivity) {
            mRequestChangeData = (OnPOPMaintainChangeDataListener) context;
            mActivity = (POPMaintainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUser = getArguments().getParcelable("User");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getSwipeRefreshLayout must already return the inflated layout at this point, so
        // subclasses assign it in onCreateView.
        getSwipeRefreshLayout().setOnRefreshListener(this);
        onViewCreated(view);
    }

    protected abstract void onViewCreated(View view);

    /**
     * Reset paging giá trị về mặc định
     */
    protected void resetPage() {
        mPageNum = 1;
        // Clearing the token makes isEndPage true until a refresh result sets a new one, so
        // scrolling during a refresh cannot request another page.
        mNextPageNum = "";
    }

    /**
     * True = trang cuối cùng
     * False = không phải trang cuối cùng
     *
     * @return boolean
     */
    protected boolean isEndPage() {
        if (TextUtils.isEmpty(mNextPageNum)) {
            return true;
        }

        if (mNextPageNum.equalsIgnoreCase("0")) {
            return true;
        }

        return false;
    }

    /**
     * True = Danh sách trống
     * False = Có dữ liệu trong danh sách
     *
     * @return boolean
     */
    protected boolean isEmptyList() {
        if (mAdapter == null) {
            return true;
        }
        return mAdapter.getCount() == 0;
    }

    /**
     * Chống double load dữ liệu
     *
     * @return boolean
     */
    protected boolean isDoubleScroll() {
        // Within one second of the last accepted call, returns true without moving the mark. For
        // example, if a call is accepted at 5000 ms, a call at 5600 ms is blocked, and a call at
        // 6100 ms is accepted and becomes the new mark.
        if ((SystemClock.elapsedRealtime() - mLastScrollTime) < 1000) {
            return true;
        }
        mLastScrollTime = SystemClock.elapsedRealtime();
        return false;
    }

    public abstract int getType();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The list is at its bottom when first plus visible equals total, for example 10 + 5 =
            // 15 rows. The list must also be non-empty and longer than one screen, with no load or
            // refresh running, pages remaining and no trigger in the last second. isDoubleScroll
            // sits late in the && chain, so its timestamp moves only when every earlier check
            // passes.
            if ((firstVisibleItem + visibleItemCount == totalItemCount)
                    && totalItemCount != 0 && visibleItemCount != totalItemCount && !isLoading && !getSwipeRefreshLayout().isRefreshing()
                    && !isEndPage() && !isDoubleScroll() && !isEmptyList()) {
                if (mRequestChangeData != null) {
                    // The page number is raised before the request, so the activity receives the
                    // page to fetch, for example 2 after the first page. showLoading(true) then
                    // sets isLoading, so further scrolls do nothing until a result arrives.
                    mPageNum = mPageNum + 1;
                    mRequestChangeData.onLoadMore(getType(), mPageNum);
                    showLoading(true);
                }
            }
        }
    };

    protected ProgressDialog getLoadingLayout() {
        // Built lazily, and built again after each dismissal because showLoading(false) drops the
        // reference.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getString(R.string.msg_loading_data));
            mProgressDialog.setCancelable(false);

        }
        return mProgressDialog;
    }

    /**
     * On update data from server
     *
     * @param modelList
     */
    public void updateFirstDataToPage(List<POPMaintainModel> modelList) {
        // Unlike the refresh and load-more callbacks, this one neither checks the type nor updates
        // mNextPageNum.
        showLoading(false);
        if (modelList != null && !modelList.isEmpty()) {
            checkLocalAndUpdateUI(modelList, true);
        }
    }

    public void onUpdateDateRefreshData(List<POPMaintainModel> modelList, int type) {
        showLoading(false);
        if (modelList != null && !modelList.isEmpty() && isSubscriber(type)) {
            // The next page token is carried on the last row of the page.
            mNextPageNum = modelList.get(modelList.size() - 1).getNextPageNum();
            checkLocalAndUpdateUI(modelList, true);
        }
    }

    public void onUpdateDateLoadMore(List<POPMaintainModel> modelList, int type) {
        showLoading(false);
        // Results for another type are ignored, but the loading state is still cleared first.
        if (modelList != null && !modelList.isEmpty() && isSubscriber(type)) {
            mNextPageNum = modelList.get(modelList.size() - 1).getNextPageNum();
            checkLocalAndUpdateUI(modelList, false);
        }
    }

    public abstract void checkLocalAndUpdateUI(List<POPMaintainModel> modelList, boolean isRefresh);

    @Override
    public void onRefresh() {
        // When offline, stops the spinner and shows a cancellable alert instead of requesting
        // data; paging stays as it was.
        if (Common.isNetworkAvailable(getActivity())) {
            resetPage();
            mRequestChangeData.onRefreshList(getType());
        } else {
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Thông báo")
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());

            builder.create().show();
        }
    }

    private boolean isSubscriber(int type) {
        // For example, a fragment of type 2 accepts only type 2 results, while one of type -1
        // accepts all types.
        return type == getType() || getType() == TYPE_LATER_PAGE;
    }

    protected void showLoading(boolean isLoading) {
        boolean isFinished = false;
        // With no activity, the dialog is still shown or dismissed; with a finishing activity, the
        // dialog is left alone.
        if (getActivity() != null) {
            isFinished = getActivity().isFinishing();
        }
        if (isLoading) {
            if (!(getLoadingLayout().isShowing()) && !isFinished) {
                getLoadingLayout().show();
            }

            // The refresh layout holding the list is hidden while the dialog shows, and made
            // visible again when loading ends.
            getSwipeRefreshLayout().setVisibility(View.GONE);
            this.isLoading = true;
        } else {
            if (getLoadingLayout().isShowing() && !isFinished) {
                getLoadingLayout().dismiss();
                // Dropping the dialog means the next show creates a new one through
                // getLoadingLayout.
                mProgressDialog = null;
            }

            getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            this.isLoading = false;
        }

        // Any pull-to-refresh spinner is stopped in both cases.
        if (getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    protected String mToken;
}
