/*
 * Base for the pages that show peripheral control checklists in a list with pull-to-refresh, a
 * loading panel and paged loading. The hosting PeripheralControlActivity receives requests from it
 * through three listener interfaces: a full reload on refresh and a page number on load-more.
 * Results come back through onUpdateDateRefreshData or onUpdateDateLoadMore. Paging state is
 * shared between the scroll listener and those callbacks: mPageNum counts requested pages,
 * mNextPageNum holds the server's next-page marker, and isLoading blocks overlapping requests.
 * Each subclass supplies its layout, views and type, and merges incoming data in
 * checkLocalAndUpdateUI.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import fpt.inf.rad.core.model.UserModel;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.import_peripheral_controll.OnClickPeripheralControlItem;
import v2.rad.inf.mobimap.import_peripheral_controll.OnEventUploadLaterListener;
import v2.rad.inf.mobimap.import_peripheral_controll.OnRequestChangeDataListener;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.adapter.PeripheralControlListAdapter;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class FragmentPeripheralControlPageBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        PeripheralControlListAdapter.OnEventItemListener {
    /**
     * Created by the subclass's onViewCreated hook; until then isEmptyList treats the list as
     * empty.
     */
    protected PeripheralControlListAdapter mAdapter;
    protected OnRequestChangeDataListener mRequestChangeData;
    protected OnClickPeripheralControlItem mListener;
    protected OnEventUploadLaterListener mOnEventUploadListener;
    protected PeripheralControlActivity mContext;
    protected UserModel mUser;
    protected String mToken;
    protected int mPageNum = 1;
    /**
     * Next-page marker taken from the last item of the latest response; empty or "0" means no more
     * pages.
     */
    protected String mNextPageNum = "1";
    protected boolean isLoading = false;
    /**
     * Type of the saved-for-later page; isSubscriber lets a page of this type accept updates of
     * every type.
     */
    protected final int TYPE_LATER_PAGE = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fields stay null if the host is not this activity. The casts throw
        // ClassCastException if the activity does not implement the three interfaces.
        if (context instanceof PeripheralControlActivity) {
            mContext = (PeripheralControlActivity) context;
            mListener = (OnClickPeripheralControlItem) context;
            mOnEventUploadListener = (OnEventUploadLaterListener) context;
            mRequestChangeData = (OnRequestChangeDataListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Subclasses call mUser.getUsername() when building their views, so the "User"
            // argument must be supplied.
            mUser = getArguments().getParcelable("User");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Keeps this fragment instance across configuration changes, so the paging fields and
        // lists survive rotation.
        setRetainInstance(true);
        // Fills the subclass's @BindView fields through its matching _ViewBinding class. The
        // getters used below depend on this having run first.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSwipeRefreshLayout().setOnRefreshListener(this);
        // Calls the subclass's one-argument hook after the base has wired the refresh listener.
        onViewCreated(view);
    }

    @Override
    public void onRefresh() {
        if (Common.isNetworkAvailable(getActivity())) {
            // Sets the page back to 1 before asking the activity for a fresh first page of this
            // page's type.
            resetPage();
            mRequestChangeData.onRefreshList(getType());
        } else {
            // Offline: stops the spinner the gesture started, then explains with a cancelable
            // dialog.
            if (getSwipeRefreshLayout() != null) {
                getSwipeRefreshLayout().setRefreshing(false);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Thông báo")
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, which) -> dialog.cancel());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getSwipeRefreshLayout() != null) {
            getSwipeRefreshLayout().setRefreshing(false);
            getSwipeRefreshLayout().destroyDrawingCache();
            getSwipeRefreshLayout().clearAnimation();
        }
    }

    // Requests the next page once the list is scrolled to the bottom
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // canScrollVertically(1) is false at the bottom edge. isDoubleScroll comes after the
            // cheaper checks because it records the time when it accepts, so a time is only stored
            // for a scroll that would otherwise trigger a request.
            if (!recyclerView.canScrollVertically(1) && !isLoading && !getSwipeRefreshLayout().isRefreshing()
                    && !isEndPage() && !isDoubleScroll() && !isEmptyList() && mRequestChangeData != null) {
                // The counter advances before the request, so the first load-more from page 1 asks
                // for page 2. showLoading(true) then sets isLoading and blocks repeats until a
                // response arrives.
                mPageNum++;
                mRequestChangeData.onLoadMore(getType(), mPageNum);
                showLoading(true);
            }
        }
    };

    @Override
    public void onItemClick(PeripheralControlModel item, int position) {
        if (mListener != null) {
            mListener.onClickItem(item);
        }
    }

    @Override
    public void onItemLongClick(PeripheralControlModel item, int position) {
    }

    @Override
    public void onCheckInClick(PeripheralControlModel model) {
        // The location screen reads these keys: object position, name, container flag and object
        // id.
        Bundle data = new Bundle();
        data.putString("objLatLng", model.getObjLatLng());
        data.putString("TDName", model.getTdName());
        data.putBoolean("IsContainer", true);
        data.putString("objId", model.getObjId());
        UtilHelper.switchActivity(mContext, ShowCurrentLocation.class, data);
    }

    public void updateFirstDataToPage(List<PeripheralControlModel> list) {
        showLoading(false);
        // A null or empty first batch leaves the current items and mNextPageNum unchanged.
        if (list != null && !list.isEmpty()) {
            checkLocalAndUpdateUI(list, true);
        }
    }

    public void onUpdateDateRefreshData(List<PeripheralControlModel> list, int type) {
        showLoading(false);
        // An empty refresh result is still passed on with shouldClear true, so the page can clear
        // its list. Only a non-empty result updates the next-page marker.
        if (list != null && isSubscriber(type)) {
            if (!list.isEmpty()) {
                mNextPageNum = list.get(list.size() - 1).getNextPageNum();
            }
            checkLocalAndUpdateUI(list, true);
        }
    }

    public void onUpdateDateLoadMore(List<PeripheralControlModel> list, int type) {
        showLoading(false);
        // An empty load-more result is ignored. mPageNum keeps its increment and only the loading
        // state is cleared.
        if (list != null && !list.isEmpty() && isSubscriber(type)) {
            mNextPageNum = list.get(list.size() - 1).getNextPageNum();
            checkLocalAndUpdateUI(list, false);
        }
    }

    private boolean isSubscriber(int type) {
        return type == getType() || getType() == TYPE_LATER_PAGE;
    }

    /**
     * An empty marker makes isEndPage true, which blocks load-more until a refresh result sets a
     * new marker.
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
     * Starts at 0, so the first scroll is accepted once the device has been up more than a second.
     */
    private long mLastScrollTime = 0;

    // Ignores scroll events that come within one second of the last accepted one
    protected boolean isDoubleScroll() {
        if (SystemClock.elapsedRealtime() - mLastScrollTime < 1000) {
            return true;
        }
        mLastScrollTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Swaps the loading panel and the list container, and keeps isLoading in step so the scroll
     * listener cannot fire while a request is pending. Any refresh spinner is stopped in both
     * cases.
     */
    protected void showLoading(boolean b) {
        if (!b) {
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
     * shouldClear true replaces the shown items with models; false adds them to the current items.
     */
    public abstract void checkLocalAndUpdateUI(List<PeripheralControlModel> models, boolean shouldClear);

    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * Tag sent with refresh and load-more requests, and matched against incoming result types.
     */
    public abstract int getType();

    protected abstract int getLayoutResource();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected abstract View getLoadingLayout();

    protected abstract void onViewCreated(View view);
}
