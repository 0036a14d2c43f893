/*
 * Shared base for the paged maintenance-task list fragments, hosted by either
 * PeripheralMaintainActivity ("BTNV") or PeripheralControlActivity ("KSNV"). onAttach records the
 * kind, the loading dialog and the image token from the host, and onCreateView then asks
 * KindOfPeripheralFactory for the matching check-list presenter. The presenter reports back
 * through the PeripheralCheckListView and PeripheralSearchingView callbacks, which fill mList,
 * drive the adapter and decide whether to fetch the next page. Paging state is kept in mPageNum,
 * ENG_PAGE and the isLoading, isLoadMore and isSearching flags, and is shared between the scroll
 * listener, load more and the success and error callbacks. Subclasses supply the search request,
 * the upload-later flag and the view setup.
 */
package v2.rad.inf.mobimap.import_peripheral.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.PeripheralMaintainActivity;
import v2.rad.inf.mobimap.import_peripheral.adapter.PeripheralTaskAdapter;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckListPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckListView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralSearchingView;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class PeripheralChildMaintainBase extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                                              PeripheralTaskAdapter.OnEventItemListener,
                                                                              PeripheralCheckListView,
                                                                              PeripheralSearchingView {
    /**
     * Page number at which the server returned an empty page; 0 means the end is not known yet.
     * Together with mPageNum it decides isEngPage.
     */
    protected int ENG_PAGE = 0;
    /**
     * Pages are counted from 1. It is incremented before each load more and decremented again if
     * that request fails.
     */
    protected int mPageNum = 1;
    /**
     * isLoading blocks further scroll-triggered loads while a request is in flight. isLoadMore
     * marks that a null footer row sits at the end of mList and must be removed when the page
     * arrives.
     */
    protected boolean isLoading = false;
    protected boolean isSearching = false;
    protected boolean isLoadMore = false;

    protected String token = "";
    protected String peripheralKind;

    protected UserModel mUser;
    protected PeripheralTaskAdapter mAdapter;
    protected ProgressDialog       progressDialog;
    protected CompositeDisposable  compositeDisposable;
    protected List<PeripheralMaintenanceModel>   mList;
    /**
     * Items already stored locally; any server item with the same check list id is left out of
     * mList. The base getListLocalData never fills it, so in the base class every item passes.
     */
    protected List<PeripheralMaintenanceModel> mListLocalData = new ArrayList<>();
    protected PeripheralCheckListPresenter peripheralCheckListPresenter;

    @BindView(R.id.frgPeripheral_srlRefreshKLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.frgPeripheral_rvListTask) public RecyclerView              rvListTask;

    protected OnClickPeripheralMaintainItem mListener;

    /**
     * One of "hambe", "manchon", "tapdiem", "cap" or "tucap" as read by getToolName; any other
     * value maps to an empty tool suffix.
     */
    protected String typeFilter = "tapdiem";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host type fixes peripheralKind, which initPresenter later hands to the factory. A
        // host of any other type leaves the kind null, and the factory then returns a null
        // presenter. The casts require the host to implement OnClickPeripheralMaintainItem.
        if (context instanceof PeripheralMaintainActivity) {
            mListener = (OnClickPeripheralMaintainItem) context;
            PeripheralMaintainActivity activity = (PeripheralMaintainActivity) context;
            progressDialog = activity.getLoadingProcess();
            token = activity.getTokenImage();
            peripheralKind = "BTNV";
        }

        if (context instanceof PeripheralControlActivity) {
            mListener = (OnClickPeripheralMaintainItem) context;
            PeripheralControlActivity activity = (PeripheralControlActivity) context;
            progressDialog = activity.getLoadingProcess();
            token = activity.getTokenImage();
            peripheralKind = "KSNV";
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On SDK levels below 23 this older callback also sets the click listener. It does not set
        // the kind, the dialog or the token.
        if (Build.VERSION.SDK_INT < 23) {
            if (activity instanceof PeripheralMaintainActivity) {
                mListener = (OnClickPeripheralMaintainItem) activity;
            } else if (activity instanceof PeripheralControlActivity) {
                mListener = (OnClickPeripheralMaintainItem) activity;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps fields such as mList and the paging counters across
        // configuration changes. onCreate does not run again in that case, but onCreateView does
        // and builds a new adapter over the same list.
        setRetainInstance(true);

        mUser    = UtilHelper.getUserInfo();
        compositeDisposable = new CompositeDisposable();

        mList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResource(), container, false);
        setRetainInstance(true);
        ButterKnife.bind(this, view);

        // initComponent must come first because it creates mAdapter, which the presenter's
        // callbacks update. onAttach has already run by now, so peripheralKind is set for
        // initPresenter.
        initComponent();
        initPresenter();

        return view;
    }

    private void initComponent() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                App.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(
                UtilHelper.getDrawableRes(R.drawable.item_divider));
        rvListTask.addItemDecoration(itemDecoration);
        rvListTask.setHasFixedSize(true);
        // Attaches the listener that triggers load more when the last row becomes visible.
        rvListTask.addOnScrollListener(mOnScrollListener);
        mAdapter = new PeripheralTaskAdapter<>(getContext(), mList, isUploadLater());
        rvListTask.setAdapter(mAdapter);
    }

    private void initPresenter() {
        peripheralCheckListPresenter = KindOfPeripheralFactory.getPeripheralByKind(peripheralKind, this, this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Wires pull-to-refresh before the subclass hook runs its own view setup.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        onViewCreated(view);
    }

    protected abstract void onViewCreated(@NonNull View view);

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A refresh during a search only stops the spinner, so search results are not replaced by
        // page 1.
        if (isSearching) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Online, the list restarts from page 1. Offline, the flags are cleared and an alert is
        // shown, and the list stays as it is.
        if (Common.isNetworkAvailable(getActivity())) {
            resetPage();
        } else {
            isLoading = false;
            mSwipeRefreshLayout.setRefreshing(false);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getResources().getString(R.string.lbl_notify))
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.lbl_ok_1), (dialog, id) -> dialog.cancel());
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void onItemClick(PeripheralMaintenanceModel model, int position) {
        if (mListener != null) mListener.onClickItem(model);
    }

    @Override
    public void onItemLongClick(PeripheralMaintenanceModel model, int position) {

    }

    protected void checkRequestLoadMore() {
        // With five or fewer rows the list may not fill the screen, so no scroll would ever
        // trigger the next page; this requests it directly unless the end page is already known.
        // Example: the first page returns 4 items, so mPageNum goes from 1 to 2 and loadMore runs.
        if (mList.size() <= 5 && !isEngPage()) {
            isLoadMore = true;
            isLoading = true;
            mPageNum++;
            loadMore();
        }
    }

    @Override
    public void onCheckInClick(PeripheralMaintenanceModel model) {

    }

    /**
     * Hook that subclasses can use to fill mListLocalData before the first page loads. It does
     * nothing here.
     */
    protected void getListLocalData() {
    }

    // Returns false when an item with the same check list id is already stored locally.
    protected boolean isConstantLocalData(PeripheralMaintenanceModel newData) {
        // An empty local list accepts every item without scanning.
        if (mListLocalData.size() == 0)
            return true;

        for (PeripheralMaintenanceModel model: mListLocalData) {
            if (model.getCheckListID().equals(newData.getCheckListID()))
                return false;
        }
        return true;
    }

    /**
     * Changing the filter discards the current pages and reloads from page 1 with the new
     * typeFilter.
     */
    public void onFilterChange(String filter) {
        typeFilter = filter;
        onLoadFistData();
    }

    protected void showLoading(boolean show) {
        // Hides the list while loading and shows it again when done. The same flag gates scroll
        // loading.
        if (!show) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            isLoading = false;
        } else {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            isLoading = true;
        }
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
    }

    protected abstract boolean isUploadLater();

    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (!isSearching && !isLoading && !isEngPage()) {
                // Fires only when the last adapter position, which may be a null footer row, is
                // visible. isDoubleScroll is checked last, so its timestamp is only updated when
                // every other condition already holds.
                if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == (mList.size() - 1) && !isDoubleScroll()) {
                    isLoading = true;
                    mPageNum++;
                    loadMore();
                }
            }
        }
    };

    /**
     * Elapsed-realtime timestamp of the last accepted scroll; the one-second debounce in
     * isDoubleScroll compares against it.
     */
    private long mLastScrollTime = 0;

    public void resetPage() {
        ENG_PAGE = 0;
        // Setting isLoading here blocks scroll loads until handleDataFirstTime clears it on the
        // first page's result.
        isLoading = true;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        onLoadFistData();
    }

    @Override
    public void onSearchingStart() {
        isSearching = true;
    }

    @Override
    public void onSearchingFailed(String msg) {
    }

    @Override
    public void onSearchingSuccessful(List<PeripheralMaintenanceModel> list) {
        // An empty search result shows a toast and leaves the list as it was, which onSearching
        // has already cleared.
        if (list.size() == 0) {
            Toast.makeText(getActivity(), "Không tìm thấy kết quả", Toast.LENGTH_SHORT).show();
            return;
        }

        handleDataFirstTime(list);
    }

    @Override
    public void onSearchingWithEmpty() {
        isSearching = true;
    }

    @Override
    public void onSearchingComplete() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getPeripheralCheckListError(String message) {
        // Drops the last row of mList whenever the list is non-empty.
        removeLoadingLoadMore();
        // A failed load more rolls mPageNum back, so the next scroll asks for the same page again.
        // Example: page 3 fails, so mPageNum returns to 2 and the next trigger requests 3 again.
        if (isLoadMore) {
            mPageNum--;
            isLoadMore = false;
            isLoading = false;
        }
        // The error message is shown by whichever host activity type this fragment is attached to.
        if (getActivity() != null) {
            if (getActivity() instanceof PeripheralMaintainActivity) {
                ((PeripheralMaintainActivity) getActivity()).getPeripheralCheckInError(message);
            } else if (getActivity() instanceof PeripheralControlActivity) {
                ((PeripheralControlActivity) getActivity()).getPeripheralCheckInError(message);
            }
        }
    }

    @Override
    public void getPeripheralCheckListComplete() {
        // Uses progressDialog without a null check, so it relies on onAttach having taken the
        // dialog from one of the two host activities.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void getPeripheralCheckListStart() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void getPeripheralCheckListSuccess(List<PeripheralMaintenanceModel> listResult) {
        handleDataFirstTime(listResult);
    }

    @Override
    public void getMorePeripheralCheckListSuccess(List<PeripheralMaintenanceModel> listMore) {
        // An empty page marks the end: ENG_PAGE becomes the current page number, so isEngPage
        // stops further requests.
        if (listMore.size() == 0)
            ENG_PAGE = mPageNum;

        isLoading = false;
        if (isLoadMore) {
            // Removes the null footer row that loadMore appended, before the new items are added.
            mList.remove(mList.size() - 1);
            mAdapter.notifyItemRemoved(mList.size());
            isLoadMore = false;
        }

        // Only items that pass the local-data check are added, and the range notification covers
        // just those. Example: 20 rows remain after the footer is removed, and 8 of 10 new items
        // pass, so the adapter is told 8 rows were inserted at 20.
        int insertStart = mList.size();
        for (PeripheralMaintenanceModel item: listMore) {
            if (isConstantLocalData(item))
                mList.add(item);
        }
        mAdapter.notifyItemRangeInserted(insertStart, mList.size() - insertStart);

        // Checks again in case the list is still too short to scroll.
        checkRequestLoadMore();
    }

    protected boolean isEngPage() {
        // True only once an end page is known and the current page has reached it. Example:
        // ENG_PAGE 3 and mPageNum 3 return true, while ENG_PAGE 0 always returns false.
        return ENG_PAGE > 0 && ENG_PAGE == mPageNum;
    }

    // Ignores scroll events that arrive within one second of the last accepted one.
    protected boolean isDoubleScroll() {
        // Example: an accepted scroll at 5000 ms blocks one at 5600 ms, and one at 6100 ms is
        // accepted and becomes the new reference.
        if (SystemClock.elapsedRealtime() - mLastScrollTime < 1000L) {
            return true;
        }
        mLastScrollTime = SystemClock.elapsedRealtime();
        return false;
    }

    protected void handleDataFirstTime(List<PeripheralMaintenanceModel> result) {
        // Serves both the first page and search results. Search results never mark the end page
        // and never trigger an automatic load more.
        if (!isSearching && result.size() == 0)
            ENG_PAGE = mPageNum;

        mList.clear();
        for (PeripheralMaintenanceModel data : result) {
            if (isConstantLocalData(data))
                mList.add(data);
        }
        // mList is rebuilt in place from the result, so items held locally are dropped here as
        // well.
        mAdapter.notifyDataChange(mList);

        isLoading = false;
        isLoadMore = false;
        if (!isSearching)
            checkRequestLoadMore();
    }

    protected String getUserName() {
        // Reloads the user lazily in case it was not available in onCreate.
        if (mUser == null) {
            mUser = UtilHelper.getUserInfo();
        }
        return mUser.getUsername();
    }

    protected void onLoadFistData() {
        // Puts paging back to page 1 with no known end.
        ENG_PAGE = 0;
        mPageNum = 1;
        // mList is replaced with a new instance, and the adapter is then given this new list
        // through notifyDataChange.
        mList = new ArrayList<>();
        if (mAdapter == null) {
            mAdapter = new PeripheralTaskAdapter<>(getContext(), mList, isUploadLater());
        }
        mAdapter.notifyDataChange(mList);
        // Local data is gathered before the request so that the results can be filtered against
        // it.
        getListLocalData();
        getPeripheralCheckList();
    }

    protected void loadMore() {
        isLoadMore = true;
        // The null entry acts as the loading footer row. It must be removed on success or on error
        // before real items are appended.
        mList.add(null);
        mAdapter.notifyItemInserted(mList.size() - 1);
        getPeripheralCheckList();
    }

    /**
     * Removes whatever the last entry is, so it assumes a load-more footer was added.
     */
    protected void removeLoadingLoadMore() {
        if (mList != null &&  mList.size() > 0) {
            mList.remove(mList.size() - 1);
            mAdapter.notifyItemRemoved(mList.size());
        }
    }

    public interface OnClickPeripheralMaintainItem {
        void onClickItem(PeripheralMaintenanceModel model);
    }

    public void onStartSearch() {
        isSearching = true;
    }

    public void onSearching(String keyword) {
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataChange(mList);
        } else
            mList = new ArrayList<>();

        requestSearchCheckList(keyword);
    }

    protected abstract void requestSearchCheckList(String keyword);

    public void clear() {
        // Clears the presenter's cache as well as the rows on screen.
        peripheralCheckListPresenter.clearCache();
        mList.clear();
        mAdapter.notifyDataChange(mList);
    }

    public void onEndSearch() {
        // The reload and cancellation run only if a search was active. The flag is cleared
        // afterwards either way.
        if (isSearching) {
            resetPage();
            peripheralCheckListPresenter.cancel();
        }
        isSearching = false;
    }

    protected void getPeripheralCheckList() {
        // When a presenter exists, the base version does nothing. When the factory returned null,
        // it asks a recognised host activity to close with an error message.
        if (peripheralCheckListPresenter == null && getActivity() != null) {
            if (getActivity() instanceof PeripheralMaintainActivity) {
                ((PeripheralMaintainActivity) getActivity()).forceCloseWithRegion("Không tìm thấy định dạng, Vui lòng thử lại!");
            } else if (getActivity() instanceof PeripheralControlActivity) {
                ((PeripheralControlActivity) getActivity()).forceCloseWithRegion("Không tìm thấy định dạng, Vui lòng thử lại!");
            }

        }
    }

    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_base;
    }

    protected String formatToolName(String requiredName) {
        // Any kind other than "KSNV" uses the "Peripheral" prefix.
        String kindRequiredName = peripheralKind.equals("KSNV") ? "PeripheralControl" : "Peripheral";
        return kindRequiredName + requiredName;
    }

    public String getToolName() {
        String requiredTypeFilter;
        // Example: filter "cap" on a KSNV host gives "PeripheralControlCable". An unknown filter
        // gives just "PeripheralControl" or "Peripheral".
        switch (typeFilter) {
            case "hambe":
                requiredTypeFilter = "Tunnel";
                break;
            case "manchon":
                requiredTypeFilter = "Manchon";
                break;
            case "tapdiem":
                requiredTypeFilter = "Object";
                break;
            case "cap":
                requiredTypeFilter = "Cable";
                break;
            case "tucap":
                requiredTypeFilter = "CableCabinet";
                break;
            default: requiredTypeFilter = "";
        }
        return formatToolName(requiredTypeFilter);
    }
}
