/*
 * Shows a paged list of evaluation items with pull-to-refresh and load-more on scroll. Requests go
 * to the host activity as OnRequestChangeDataListener, which later hands results back through
 * updateFirstDataToPage, onUpdateDateRefreshData and onUpdateDateLoadMore. The last two ignore
 * results whose type differs from getType, so several pages can share one host. Subclasses supply
 * the views, the type and checkLocalAndUpdateUI, which merges incoming items into mList.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import fpt.inf.rad.core.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopContainerActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter.EvaluateQualityPopAdapter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback.OnRequestChangeDataListener;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class BasePageEvaluateQualityFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, EvaluateQualityPopAdapter.OnItemClickListener {

    protected EvaluateQualityPopAdapter mAdapter;
    /**
     * Set only when the host activity implements the listener.
     */
    protected OnRequestChangeDataListener mRequestChangeData;
    private long mLastScrollTime = 0;
    protected int mPageNum = 1;
    /**
     * Paging marker read by isEndPage: an empty value or "0" means no further page.
     */
    protected String mNextPageNum = "1";
    protected boolean isLoading = false;
    protected List<EvaluateQualityPopModel> mList;
    protected UserModel mUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRequestChangeDataListener) {
            mRequestChangeData = (OnRequestChangeDataListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUser = getArguments().getParcelable("User");
        }
        mList = new ArrayList<>();
        // The adapter shares the same list instance, so subclass changes to mList show after a
        // notify. The cast holds because mList is created as an ArrayList on the line above.
        mAdapter = new EvaluateQualityPopAdapter((ArrayList<EvaluateQualityPopModel>) mList, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResource(), container, false);

        // Keeps the fragment instance, and with it the list and paging state, across configuration
        // changes.
        setRetainInstance(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs first so its views are bound before the refresh listener is
        // attached.
        onViewCreated(view);
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setOnRefreshListener(this);
        }
    }

    protected abstract void onViewCreated(View view);

    @Override
    public void onRefresh() {
        // With a network connection, paging is reset and the host reloads this type. Without one,
        // the spinner is stopped and an alert is shown instead.
        if (Common.isNetworkAvailable(getActivity())) {
            resetPage();
            mRequestChangeData.onRefreshList(getType());
        } else {
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Thông báo")
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, id) -> dialog.cancel());

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }

    }

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected abstract int getLayoutResource();

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh spinner when the page is paused.
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
            getSwipeRefreshLayout().destroyDrawingCache();
            getSwipeRefreshLayout().clearAnimation();
        }
    }


    @Override
    public void onItemClick(EvaluateQualityPopModel evaluateQualityPopModel, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", evaluateQualityPopModel);
        // Passes permission 1 when hosted by EvaluateQualityPopActivity and 2 for any other host;
        // the container activity receives it as the "permission" extra.
        if (getActivity() instanceof EvaluateQualityPopActivity) {
            bundle.putInt("permission", 1);
            UtilHelper.switchActivity(getActivity(), EvaluateQualityPopContainerActivity.class, bundle);
        } else {
            bundle.putInt("permission", 2);
            UtilHelper.switchActivity(getActivity(), EvaluateQualityPopContainerActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(EvaluateQualityPopModel evaluateQualityPopModel, int position) {

    }

    @Override
    public void onCheckIn(EvaluateQualityPopModel evaluateQualityPopModel, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("objLatLng", evaluateQualityPopModel.objLatLng);
        bundle.putString("popName", evaluateQualityPopModel.popName);
        bundle.putString("cabType", evaluateQualityPopModel.cabType);
        bundle.putString("objId", evaluateQualityPopModel.objId);
        bundle.putString("objType", evaluateQualityPopModel.objType);
        UtilHelper.switchActivity(getActivity(), ShowCurrentLocation.class, bundle);
    }

    /**
     * Unlike the two methods below, this first load is applied without a type check.
     */
    public void updateFirstDataToPage(List<EvaluateQualityPopModel> listItems) {
        showLoading(false);
        if (listItems != null) {
            checkLocalAndUpdateUI(listItems, true);
        }

    }

    public void onUpdateDateRefreshData(List<EvaluateQualityPopModel> listItems, int type) {
        showLoading(false);
        if (listItems != null && isSubscriber(type)) {
            checkLocalAndUpdateUI(listItems, true);
        }
    }

    public void onUpdateDateLoadMore(List<EvaluateQualityPopModel> listItems, int type) {
        showLoading(false);
        if (listItems != null && isSubscriber(type)) {
            checkLocalAndUpdateUI(listItems, false);
        }
    }


    public abstract int getType();

    private boolean isSubscriber(int type) {
        return type == getType();
    }

    public abstract void checkLocalAndUpdateUI(List<EvaluateQualityPopModel> listItemNotUpload, boolean isRefresh);

    protected abstract View getLoadingLayout();

    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Loads the next page only at the bottom of the list, when nothing is loading or
        // refreshing, a next page exists, the list is not empty and no load fired within the last
        // second. For example, page 1 with mNextPageNum "2" requests page 2 and sets isLoading
        // until a result arrives.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!recyclerView.canScrollVertically(1) && !isLoading && !getSwipeRefreshLayout().isRefreshing()
                    && !isEndPage() && !isDoubleScroll() && !isEmptyList() && mRequestChangeData != null) {
                mPageNum++;
                mRequestChangeData.onLoadMore(getType(), mPageNum);
                showLoading(true);
            }
        }
    };

    /**
     * Clearing mNextPageNum makes isEndPage true until the subclass stores the next-page value
     * from a new response.
     */
    protected void resetPage() {
        mPageNum = 1;
        mNextPageNum = "";
    }

    protected boolean isEndPage() {
        if (TextUtils.isEmpty(mNextPageNum)) {
            return true;
        }
        return mNextPageNum.equalsIgnoreCase("0");
    }

    protected boolean isEmptyList() {
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    /**
     * Returns true within one second of the last accepted call and records the time only when it
     * returns false. Because of short-circuiting in the scroll check, it is evaluated only after
     * the earlier conditions pass.
     */
    protected boolean isDoubleScroll() {
        if (SystemClock.elapsedRealtime() - mLastScrollTime < DateUtils.SECOND_IN_MILLIS) {
            return true;
        } else {
            mLastScrollTime = SystemClock.elapsedRealtime();
            return false;
        }
    }


    /**
     * Swaps the loading view and the list, sets isLoading to match and stops the refresh spinner
     * in either case; the result handlers call it with false to allow the next load.
     */
    protected void showLoading(boolean isShow) {
        if (!isShow) {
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
}
