/*
 * Paged list of printed QR records fetched through the presenter. Page 1 is requested when the
 * view is created. Reaching the bottom of the list requests the next page, and pull-to-refresh
 * starts again from page 1. Results come back through the QRCodeGetPrintHistoryView callbacks:
 * success replaces or appends items, complete hides the loading view, and error rolls back the
 * page counter and shows a dialog. mPageNum is the last requested page, and mNextPageNum is copied
 * from the last received item, with 0 meaning no further pages.
 */
package v2.rad.inf.mobimap.import_encode_qr.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import fpt.inf.rad.core.custom.SpacesItemDecoration;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_encode_qr.QRCodeGetPrintHistoryView;
import v2.rad.inf.mobimap.import_encode_qr.model.QrCableModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class QRHistoryPrintedFragment extends BaseQRPrintFragment implements QRCodeGetPrintHistoryView,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.list_qr)
    RecyclerView mRvQrCode;

    @BindView(R.id.swipe_refresh_layout_history_qr)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.linear_loading)
    LinearLayout mLoadingLayout;


    /**
     * True while the loading layout is shown; it blocks further page requests until a callback
     * clears it.
     */
    protected boolean isLoading = false;
    protected int mPageNum = 1;
    protected int mNextPageNum = 1;
    private long mLastScrollTime = 0;
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Direction 1 means downward, so this fires only at the bottom of the list, and only
            // when no load or refresh is running, more pages exist, the list is not empty and at
            // least one second has passed since the last accepted trigger. Because of
            // short-circuiting, isDoubleScroll runs, and updates its timestamp, only after the
            // earlier checks pass.
            if (!recyclerView.canScrollVertically(1) && !isLoading && !mSwipeRefreshLayout.isRefreshing()
                    && !isEndPage() && !isDoubleScroll() && !isEmptyList()) {
                if (mPresenter != null) {
                    // Incremented before the request; onGetPrintHistoryError decrements it again
                    // if the request fails.
                    mPageNum++;
                    mPresenter.getHistoryPrinted(mPageNum);
                    showLoading(true);
                }
            }
        }
    };

    @Override
    protected void onViewCreated(View view) {
        mRvQrCode.setAdapter(mAdapter);
        mRvQrCode.addItemDecoration(new SpacesItemDecoration(30));
        mRvQrCode.addOnScrollListener(mOnScrollListener);
        mPresenter.setQRCodeGetPrintHistoryView(this);
        mPresenter.getHistoryPrinted(mPageNum);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Switches between the loading layout and the list, keeps isLoading in step, and always ends
     * any swipe-refresh spinner.
     */
    protected void showLoading(boolean isShow) {
        if (!isShow) {
            mLoadingLayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            isLoading = false;
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            isLoading = true;
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void resetPage() {
        mPageNum = 1;
        mNextPageNum = 1;
    }

    protected boolean isEndPage() {
        return mNextPageNum == 0;
    }

    protected boolean isEmptyList() {
        return (mAdapter == null || mAdapter.getItemCount() == 0);
    }

    /**
     * Returns true within 1000 ms of the last accepted call, and records the time only when it
     * returns false. Example: accepted at 5000, a call at 5600 returns true and leaves the time
     * unchanged, and a call at 6100 returns false and stores 6100.
     */
    protected boolean isDoubleScroll() {
        if ((SystemClock.elapsedRealtime() - mLastScrollTime) < 1000) {
            return true;
        } else {
            mLastScrollTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    @Override
    public void onRefresh() {
        if (Common.isNetworkAvailable(getActivity())) {
            // Clearing mNextPageNum back to 1 lifts the end-of-pages block, so scroll paging works
            // again after the refresh.
            resetPage();
            mPresenter.getHistoryPrinted(1);
        } else {
            // Offline, the spinner is stopped by hand because no request will complete to stop it.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Thông báo")
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialog, which) -> dialog.cancel());
            builder.create().show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onGetPrintHistorySuccess(List<QrCableModel> list, boolean isAppend) {
        if (list != null && !list.isEmpty()) {
            // The isNextPage value of the last item in the page decides whether more pages exist;
            // 0 ends scroll paging.
            mNextPageNum = list.get(list.size() - 1).isNextPage;
            // A non-append result replaces the adapter contents through notifyDataSetChange. An
            // append adds the items to mList and inserts their range; for example, 20 existing
            // items plus 10 new ones gives notifyItemRangeInserted(20, 10). A null or empty result
            // changes nothing, including mNextPageNum.
            if (!isAppend) {
                mAdapter.notifyDataSetChange(list);
            } else {
                int sizeStart = mList.size();
                mList.addAll(list);
                mAdapter.notifyItemRangeInserted(sizeStart, list.size());
            }
        }
    }

    @Override
    public void onGetPrintHistoryError(String error) {
        // The page is rolled back only for a failed scroll load beyond page 1, so the next scroll
        // retries the same page. This check must come before showLoading(false), which clears
        // isLoading.
        if (isLoading && mPageNum > 1) {
            mPageNum--;
        }
        showLoading(false);
        // With no attached activity the dialog is skipped, but the loading state is still reset.
        if (getActivity() != null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(UtilHelper.getStringRes(R.string.lbl_lost_connect));
            alertDialogBuilder.setMessage(error)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void onGetPrintHistoryComplete() {
        showLoading(false);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_qr_history_printed;
    }

    @Override
    protected int getTypePage() {
        return HISTORY_TYPE;
    }
}
