/*
 * Handles paging and loading for the container maintenance list tabs. When the host is a
 * ContainerMaintainActivity, onAttach casts it to three listeners. Pull-to-refresh and scrolling
 * to the bottom go out through onRefreshList and onLoadMore, tagged with the subclass's getType.
 * Results come back through updateFirstDataToPage, onUpdateDateRefreshData and
 * onUpdateDateLoadMore, which clear the loading state and hand the list to the subclass's
 * checkLocalAndUpdateUI. mNextPageNum, read from the last item of each page, decides when paging
 * stops, and isLoading together with the refresh state keep a second request from starting.
 * Subclasses must have their views bound before onViewCreated runs.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ContainerMaintainActivity;
import v2.rad.inf.mobimap.listener.OnClickContainerMaintenanceListener;
import v2.rad.inf.mobimap.listener.OnConMaintainChangeDataListener;
import v2.rad.inf.mobimap.listener.OnStartUploadLaterListener;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;

public abstract class FragmentContainerMaintainBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected OnConMaintainChangeDataListener mRequestChangeData;
    protected OnStartUploadLaterListener mListener;
    protected OnClickContainerMaintenanceListener mClickListener;

    private ProgressDialog mProgressDialog;

    protected ArrayAdapter<ContainerMaintenanceModel> mAdapter;
    protected UserModel mUser;

    /**
     * Next-page marker from the server; "" or "0" means no more pages, and it starts at "1" so the
     * first scroll can load.
     */
    protected String mNextPageNum = "1";
    /**
     * Page number sent with onLoadMore; raised by one before each request and set back to 1 by
     * resetPage.
     */
    protected int mPageNum = 1;

    /**
     * Set while the progress dialog is showing; the scroll listener will not request another page
     * while it is true.
     */
    protected boolean isLoading = false;
    /**
     * A tab whose getType returns this value accepts results of every type in isSubscriber.
     */
    protected final int TYPE_LATER_PAGE = -1;

    /**
     * Subclass hook called at the end of the framework onViewCreated, after the refresh and scroll
     * listeners are set.
     */
    protected abstract void onViewCreated(View view);

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected abstract ListView getListViewLayout();

    public abstract int getType();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host the three listeners stay null.
        if (context instanceof ContainerMaintainActivity) {
            mRequestChangeData = (OnConMaintainChangeDataListener) context;
            mListener = (OnStartUploadLaterListener) context;
            mClickListener = (OnClickContainerMaintenanceListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The same casts for the Activity overload; if both overloads run, the fields are just
        // assigned the same object again.
        if (activity instanceof ContainerMaintainActivity) {
            mRequestChangeData = (OnConMaintainChangeDataListener) activity;
            mListener = (OnStartUploadLaterListener) activity;
            mClickListener = (OnClickContainerMaintenanceListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // mUser is read from the "User" argument; with no arguments it stays null.
            mUser = getArguments().getParcelable("User");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getSwipeRefreshLayout().setOnRefreshListener(this);
        getListViewLayout().setOnScrollListener(scrollListener);
        onViewCreated(view);
    }

    protected void resetPage() {
        // Setting "" makes isEndPage true until a refresh response sets mNextPageNum from its last
        // item, so load-more is blocked in the meantime.
        mPageNum = 1;
        mNextPageNum = "";
    }

    protected boolean isEndPage() {
        // Example: "" gives true, "0" gives true, "3" gives false.
        if (TextUtils.isEmpty(mNextPageNum)) return true;
        return mNextPageNum.equalsIgnoreCase("0");
    }

    protected boolean isEmptyList() {
        return mAdapter == null || mAdapter.getCount() == 0;
    }

    private long mLastScrollTime = 0;

    // Ignores scroll events arriving within one second of the last accepted one
    protected boolean isDoubleScroll() {
        // Only accepted events move the timestamp: accepted at 5000 ms, an event at 5600 is
        // ignored, and one at 6100 is accepted and becomes the new timestamp.
        if (SystemClock.elapsedRealtime() - mLastScrollTime < 1000) {
            return true;
        }
        mLastScrollTime = SystemClock.elapsedRealtime();
        return false;
    }

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView listView, int i) {
        }

        @Override
        public void onScroll(AbsListView listView,
                             int firstVisibleItem,
                             int visibleItemCount,
                             int totalItemCount) {
            // Fires only when the last row is visible, the list is non-empty and longer than the
            // screen, no load or refresh is running, and more pages exist. Example: 20 items,
            // first visible 12 and 8 visible gives 20. isDoubleScroll runs after the earlier
            // checks and records its time even if isEmptyList then fails.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 &&
                    visibleItemCount != totalItemCount && !isLoading &&
                    !getSwipeRefreshLayout().isRefreshing() &&
                    !isEndPage() && !isDoubleScroll() && !isEmptyList()) {
                if (mRequestChangeData != null) {
                    // The page number is raised before the request, and showLoading(true) sets
                    // isLoading so the following scroll events do not repeat the call.
                    mPageNum += 1;
                    mRequestChangeData.onLoadMore(getType(), mPageNum);
                    showLoading(true);
                }
            }
        }
    };

    protected ProgressDialog getLoadingLayout() {
        // The dialog is created lazily; showLoading nulls it after dismissing, so the next show
        // builds a new one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getString(R.string.msg_loading_data));
            mProgressDialog.setCancelable(false);
        }
        return mProgressDialog;
    }

    public void updateFirstDataToPage(List<ContainerMaintenanceModel> data) {
        showLoading(false);
        // The first load does not check the type and does not change mNextPageNum, so paging keeps
        // its current marker.
        if (data == null || data.isEmpty()) return;
        checkLocalAndUpdateUI(data, true);
    }

    public void onUpdateDateRefreshData(List<ContainerMaintenanceModel> dataList, int type) {
        showLoading(false);
        // Loading is hidden before the type filter, so every tab clears its dialog even when the
        // data belongs to another tab.
        if (dataList == null || dataList.isEmpty() || !isSubscriber(type)) return;

        // The next-page marker comes from the last item of the received page.
        mNextPageNum = dataList.get(dataList.size() - 1).getNextPageNum();
        checkLocalAndUpdateUI(dataList, true);
    }

    public void onUpdateDateLoadMore(List<ContainerMaintenanceModel> dataList, int type) {
        showLoading(false);
        if (dataList == null || dataList.isEmpty()) return;
        if (!isSubscriber(type)) return;

        mNextPageNum = dataList.get(dataList.size() - 1).getNextPageNum();
        checkLocalAndUpdateUI(dataList, false);
    }

    public abstract void checkLocalAndUpdateUI(List<ContainerMaintenanceModel> dataList, boolean isClearData);

    @Override
    public void onRefresh() {
        // Paging is reset and the host asked for data only when the network is available;
        // otherwise the spinner is stopped and an alert is shown.
        if (Common.isNetworkAvailable(getActivity())) {
            resetPage();
            mRequestChangeData.onRefreshList(getType());
        } else {
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().setRefreshing(false);
            }

            // getActivity is null once the fragment is detached, and then no dialog is built.
            if (getActivity() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Thông báo")
                        .setMessage(getResources().getString(R.string.msg_check_internet))
                        .setCancelable(true)
                        .setPositiveButton("Ok", (dialogInterface, i) -> dialogInterface.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    // A page of type TYPE_LATER_PAGE accepts data of every type
    private boolean isSubscriber(int type) {
        return (type == getType() || getType() == TYPE_LATER_PAGE);
    }

    protected void showLoading(boolean isVisible) {
        // Hiding dismisses and drops the dialog, shows the list again and clears isLoading;
        // showing hides the swipe layout while the dialog is up.
        if (!isVisible) {
            if (getLoadingLayout().isShowing()) {
                getLoadingLayout().dismiss();
                mProgressDialog = null;
            }
            getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            isLoading = false;
        } else {
            if (!getLoadingLayout().isShowing()) {
                getLoadingLayout().show();
            }
            getSwipeRefreshLayout().setVisibility(View.GONE);
            isLoading = true;
        }

        // In both cases a running pull-to-refresh spinner is stopped, so it never shows together
        // with the dialog.
        if (getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }
}
