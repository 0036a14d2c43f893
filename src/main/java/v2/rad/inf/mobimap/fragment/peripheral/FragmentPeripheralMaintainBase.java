/*
 * Shared base for the paged peripheral maintenance lists hosted by PeripheralMaintainActivity. On
 * attach, the host is cast to each callback interface. Pull-to-refresh resets paging and asks the
 * host to reload by list type, and scrolling to the bottom asks the host for the next page. The
 * host replies through updateFirstDataToPage, onUpdateDateRefreshData or onUpdateDateLoadMore.
 * These hide the loading state, read the next-page marker from the last record and pass the data
 * to the subclass's checkLocalAndUpdateUI. Subclasses supply the layout, the views and the type
 * code.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.PeripheralMaintainActivity;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.listAdapter.PeripheralMaintenanceAdapter;
import v2.rad.inf.mobimap.listener.Callback;
import v2.rad.inf.mobimap.listener.PeripheralMaintainOnRefresh;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class FragmentPeripheralMaintainBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        PeripheralMaintenanceAdapter.OnEventItemListener {


    private PeripheralMaintainActivity mContext;
    protected OnClickPeripheralMaintainItem mListener;
    protected PeripheralMaintenanceAdapter mAdapter;
    protected PeripheralMaintainOnRefresh mRefreshListener;
    protected OnEventUploadLaterListener mOnEventUploadListener;

    private OnRequestChangeDataListener mRequestChangeData;
    protected UserModel mUser;
    /**
     * Type code for a list that accepts updates addressed to any type, as isSubscriber shows.
     */
    protected final int TYPE_LATER_PAGE = -1;
    /**
     * Page number last requested. It starts at 1 and goes up by one with each load-more request.
     */
    protected int mPageNum = 1;
    /**
     * Next-page marker from the server; empty or "0" means there are no more pages. It starts at
     * "1", so paging is open before the first response arrives.
     */
    protected String mNextPageNum = "1";
    /**
     * True while the loading panel is shown; it blocks further load-more requests.
     */
    protected boolean isLoading = false;


    public interface OnClickPeripheralMaintainItem {
        void onClickItem(PeripheralMaintenanceModel mode);
    }

    public interface OnRequestChangeDataListener {
        void onLoadMore(int whichFragment, int pageNum);
    }

    public interface OnEventUploadLaterListener {
        void onEventStartUpload(PeripheralCheckListModel peripheralMaintenanceModel, PeripheralMaintenanceModel model, Callback callback);
    }

    public FragmentPeripheralMaintainBase() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a PeripheralMaintainActivity host sets the callbacks, and each cast throws
        // ClassCastException if the host lacks that interface. Any other host leaves them all
        // null.
        if (context instanceof PeripheralMaintainActivity) {
            mRefreshListener = (PeripheralMaintainOnRefresh) context;
            mOnEventUploadListener = (OnEventUploadLaterListener) context;
            mListener = (OnClickPeripheralMaintainItem) context;
            mContext = (PeripheralMaintainActivity) context;
            mRequestChangeData = (OnRequestChangeDataListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 only this overload runs, so it repeats the same casts.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof PeripheralMaintainActivity) {
                mRefreshListener = (PeripheralMaintainOnRefresh) activity;
                mOnEventUploadListener = (OnEventUploadLaterListener) activity;
                mListener = (OnClickPeripheralMaintainItem) activity;
                mContext = (PeripheralMaintainActivity) activity;
                mRequestChangeData = (OnRequestChangeDataListener) activity;
            }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Keeps this fragment instance across configuration changes, so the paging fields survive
        // them.
        setRetainInstance(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sets this as the refresh listener before the subclass hook runs.
        getSwipeRefreshLayout().setOnRefreshListener(this);
        onViewCreated(view);
    }

    protected abstract void onViewCreated(View view);

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected abstract View getLoadingLayout();

    protected abstract int getLayoutResource();

    protected abstract int getType();


    @Override
    public void onPause() {
        super.onPause();
        getSwipeRefreshLayout().setRefreshing(false);
        getSwipeRefreshLayout().destroyDrawingCache();
        getSwipeRefreshLayout().clearAnimation();
    }

    @Override
    public void onRefresh() {
        // With a network connection, paging restarts and the host reloads the list for this type.
        // Without one, the spinner is stopped and a dialog asks the user to check the connection.
        if (Common.isNetworkAvailable(getActivity())) {
            resetPage();
            mRefreshListener.onRefreshList(getType());
        } else {
            if (getSwipeRefreshLayout() != null)
                getSwipeRefreshLayout().setRefreshing(false);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Thông báo");
            alertDialogBuilder.setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok",
                            (dialog, id) -> dialog.cancel());
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }


    }

    @Override
    public void onItemLongClick(PeripheralMaintenanceModel model, int position) {
    }

    @Override
    public void onItemClick(PeripheralMaintenanceModel model, int position) {
        if (mListener != null) {
            mListener.onClickItem(model);
        }
    }

    @Override
    public void onCheckInClick(PeripheralMaintenanceModel item) {
        Bundle bundle = new Bundle();
        bundle.putString("objLatLng", item.getObjLatLng());
        bundle.putString("TDName", item.getTDName());
        bundle.putBoolean("IsContainer", true);
        bundle.putString("objId", item.getObjId());
        UtilHelper.switchActivity(mContext, ShowCurrentLocation.class, bundle);
    }

    /**
     * Fills the list from scratch with the first load. Null or empty data only hides the loading
     * state, and the next-page marker is not changed here.
     */
    public void updateFirstDataToPage(List<PeripheralMaintenanceModel> maintains) {
        showLoading(false);
        if (maintains != null) {
            if (!maintains.isEmpty()) {
                checkLocalAndUpdateUI(maintains, true);
            }
        }
    }

    /**
     * Switches between the loading panel and the list container and records the state in
     * isLoading. A running refresh spinner is stopped in both cases.
     */
    protected void showLoading(boolean show) {
        if (!show) {
            getLoadingLayout().setVisibility(View.GONE);
            getSwipeRefreshLayout().setVisibility(View.VISIBLE);
            isLoading = false;
        } else {
            getLoadingLayout().setVisibility(View.VISIBLE);
            getSwipeRefreshLayout().setVisibility(View.GONE);
            isLoading = true;
        }
        if (getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }


    /**
     * The loading state is cleared even when the data is empty or meant for another list. The
     * next-page marker comes from the last record: a page ending with marker "3" allows another
     * load, while "0" ends paging.
     */
    public void onUpdateDateRefreshData(List<PeripheralMaintenanceModel> data, int typeListUpdate) {
        showLoading(false);
        if (data != null && !data.isEmpty() && isSubscriber(typeListUpdate)) {
            mNextPageNum = data.get(data.size() - 1).getNextPageNum();
            checkLocalAndUpdateUI(data, true);
        }

    }

    /**
     * Same as a refresh, except the page is appended instead of replacing the list.
     */
    public void onUpdateDateLoadMore(List<PeripheralMaintenanceModel> data, int typeListUpdate) {
        showLoading(false);
        if (data != null && !data.isEmpty() && isSubscriber(typeListUpdate)) {
            mNextPageNum = data.get(data.size() - 1).getNextPageNum();
            checkLocalAndUpdateUI(data, false);
        }
    }

    /**
     * Accepts updates for its own type, or all updates when its own type is TYPE_LATER_PAGE.
     */
    private boolean isSubscriber(int type) {
        return type == getType() || getType() == TYPE_LATER_PAGE;
    }

    /**
     * Clearing the marker makes isEndPage true until a response sets a new one, so no load-more
     * request can start in between.
     */
    protected void resetPage() {
        mPageNum = 1;
        mNextPageNum = "";
    }

    protected abstract void checkLocalAndUpdateUI(List<PeripheralMaintenanceModel> data, boolean isFirst);

    /**
     * For example, "" or "0" ends paging, while "2" lets scrolling ask for more.
     */
    protected boolean isEndPage() {
        if (TextUtils.isEmpty(mNextPageNum))
            return true;
        else
            return mNextPageNum.equalsIgnoreCase("0");
    }

    protected boolean isEmptyList() {
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    /**
     * Checked on each scroll state change; canScrollVertically(1) is false once the list is at its
     * bottom.
     */
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            boolean canScrollDown = recyclerView.canScrollVertically(1);   // dung` vuot xuong
            // The conditions are checked in order and stop at the first false one. isDoubleScroll,
            // which records the time, therefore runs only when the list is at the bottom, not
            // loading, not refreshing and has more pages.
            if (!canScrollDown && !isLoading && !getSwipeRefreshLayout().isRefreshing() && !isEndPage() && !isDoubleScroll() && !isEmptyList()) {
                if (mRequestChangeData != null) {
                    // The page number goes up before the request. showLoading(true) then blocks
                    // repeat requests until a response calls showLoading(false).
                    ++mPageNum;
                    mRequestChangeData.onLoadMore(getType(), mPageNum);
                    showLoading(true);
                }
            }
        }
    };

    private long mLastScrollTime = 0;

    /**
     * Treats a check within 1000 ms of the last accepted one as a duplicate, and only an accepted
     * check updates the time. For example, checks at 5000, 5600 and 6200 ms return false, true,
     * false.
     */
    protected boolean isDoubleScroll() {
        if (SystemClock.elapsedRealtime() - mLastScrollTime < 1000) {
            return true;
        }
        mLastScrollTime = SystemClock.elapsedRealtime();
        return false;
    }


}
