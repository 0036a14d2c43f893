/*
 * Shows a paged list of a user's notifications and opens the maintenance record that a
 * notification points to. onCreate makes the presenter report both list pages and record lookups
 * back to this activity. It reads the "username" and "dataNotification" extras and, if a checklist
 * id is present, fetches that record by type before loading page 1. The fetchNotification
 * callbacks fill mNotificationList, with mIsRefreshing choosing between replacing and appending,
 * while mCurrentPage and mTotalPage limit when the scroll listener asks for the next page. The
 * record callbacks route on the record's status to an editing screen (through a sticky EventBus
 * post) or to DetailAppreciateActivity, reading rating fields from mDataNotification, which was
 * set from the intent or from the clicked row.
 */
package v2.rad.inf.mobimap.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlContainerStepActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.listAdapter.NotificationAdapter;
import v2.rad.inf.mobimap.model.DataNotification;
import v2.rad.inf.mobimap.model.Notification;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.presenter.NotificationPresenter;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.NotificationUtils;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;
import v2.rad.inf.mobimap.view.IGetDataNotificationView;
import v2.rad.inf.mobimap.view.INotificationViewListener;

@Deprecated
public class NotificationActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, INotificationViewListener,
        NotificationAdapter.OnNotificationSelected, IGetDataNotificationView {

    @BindView(R.id.toolbar_notification)
    Toolbar mToolbar;

    @BindView(R.id.swipe_refresh_notification)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view_notification)
    RecyclerView mRecyclerView;

    private NotificationPresenter mPresenter;

    /**
     * Rows given to the adapter: cleared on a refresh, appended to page by page in
     * fetchNotificationSuccess, and indexed by click position in onItemClick.
     */
    private List<Notification> mNotificationList;

    private NotificationAdapter mAdapter;

    /**
     * Number of the last page that arrived; the next scroll request asks for mCurrentPage + 1, and
     * only a successful response advances it.
     */
    private int mCurrentPage = 1;
    /**
     * Page count reported by the server; it stays 0 until the first success, so scrolling requests
     * nothing before then.
     */
    private int mTotalPage = 0;
    /**
     * True while a scroll-triggered page request is in flight, so repeated scroll events don't
     * send the same page twice; fetchNotificationShowLoading(false) clears it.
     */
    private boolean mIsLoading = false;
    /**
     * Set by refreshList so that the next successful page replaces the list instead of extending
     * it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Page size sent with every notification request.
     */
    private static final int LIMIT_DATA = 15;

    /**
     * Holds every presenter subscription so that onDestroy can stop them all at once.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    private String mUsername;
    /**
     * Replaced by the intent extra in onCreate, which may make it null, and then by each clicked
     * notification's data; the record callbacks read its rating fields.
     */
    private DataNotification mDataNotification = new DataNotification();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Clears the app's posted system notifications as soon as the list screen opens.
        NotificationUtils.clearNotifications(this);

        // The same presenter serves both the list view and the record-lookup view, so all
        // callbacks below arrive on this activity.
        mPresenter = new NotificationPresenter();
        mPresenter.setNotificationView(this);
        mPresenter.setDataNotificationView(this);

        if (getIntent() != null) {
            mUsername = getIntent().getStringExtra("username");
            mDataNotification = getIntent().getParcelableExtra("dataNotification");
            // A record is fetched only when there is a non-empty checklist id and a network
            // connection. Type "container", "ngoaivi" or "ksngoaivi" picks its own request, and
            // any other or empty type falls back to the POP request.
            if (mDataNotification != null &&
                    !TextUtils.isEmpty(mDataNotification.getCheckListId()) &&
                    Common.isNetworkAvailable(this)) {

                if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("container")) {
                    mPresenter.getDataNotificationCont(mDisposable, mDataNotification.getCheckListId());
                } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ngoaivi")) {
                    mPresenter.getDataNotificationPeripheral(mDisposable, mDataNotification.getCheckListId());
                } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ksngoaivi")) {
                    mPresenter.getDataNotificationPeripheralControl(mDisposable, mDataNotification.getCheckListId());
                } else {
                    mPresenter.getDataNotificationPOP(mDisposable, mDataNotification.getCheckListId());
                }
            }
        }

        mNotificationList = new ArrayList<>();
        mAdapter = new NotificationAdapter(getApplicationContext(), mNotificationList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // With one span and includeEdge set, each row gets 6dp on the left, right and bottom, and
        // only the first row gets 6dp on top, so gaps between rows don't double.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(1, Common.dpToPx(this, 6), true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        // Endless scrolling: when the last row comes into view, the next page is requested.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

                // Only downward scrolls (dy > 0) can trigger a load.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Example: with 15 rows loaded, the first visible at position 8 and 7 rows on
                    // screen, 8 + 7 >= 15, so page mCurrentPage + 1 is requested, but only if
                    // mCurrentPage < mTotalPage.
                    if (!mIsLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (mCurrentPage < mTotalPage && Common.isNetworkAvailable(NotificationActivity.this)) {
                            mIsLoading = true;
                            int page = mCurrentPage + 1;
                            mPresenter.fetchNotification(mDisposable, mUsername, page, LIMIT_DATA);
                        }
                    }
                }

            }
        });


        // The first load runs only when online; offline, the list stays empty until the user pulls
        // to refresh.
        if (Common.isNetworkAvailable(this)) {
            refreshList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the pull-to-refresh spinner when the screen leaves the foreground.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops in-flight RxJava subscriptions, so their results are no longer
        // delivered to this activity's views once it is destroyed.
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button; the item is still passed on to
        // super.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Offline, the spinner the gesture started is stopped and an alert asks the user to check
        // the connection instead of loading.
        if (Common.isNetworkAvailable(this)) {
            refreshList();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.lbl_notification))
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialogInterface, i) -> {
                        dialogInterface.cancel();
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (Common.isNetworkAvailable(this)) {
            // position is an adapter index into mNotificationList.
            Notification notification = mNotificationList.get(position);
            // An unread row is marked read locally and redrawn at once, then the server is told;
            // already-read rows send no update.
            if (!notification.seen()) {
                notification.setRead(true);
                mAdapter.notifyDataSetChanged();
                mPresenter.updateStatusNotification(mDisposable, notification.getId());
            }

            // Uses the same type routing as onCreate, but first stores this row's data in
            // mDataNotification so the success callback checks this notification's rating fields.
            if (notification.getData() != null && !TextUtils.isEmpty(notification.getData().getCheckListId())) {
                mDataNotification = notification.getData();
                if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("container")) {
                    mPresenter.getDataNotificationCont(mDisposable, mDataNotification.getCheckListId());
                } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ngoaivi")) {
                    mPresenter.getDataNotificationPeripheral(mDisposable, mDataNotification.getCheckListId());
                } else if (!TextUtils.isEmpty(mDataNotification.getType()) && mDataNotification.getType().equals("ksngoaivi")) {
                    mPresenter.getDataNotificationPeripheralControl(mDisposable, mDataNotification.getCheckListId());
                } else {
                    mPresenter.getDataNotificationPOP(mDisposable, mDataNotification.getCheckListId());
                }
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.lbl_notification))
                    .setMessage(getResources().getString(R.string.msg_check_internet))
                    .setCancelable(true)
                    .setPositiveButton("Ok", (dialogInterface, i) -> {
                        dialogInterface.cancel();
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    /**
     * Restarts paging at page 1 and flags a refresh so the incoming page replaces the old rows;
     * mTotalPage keeps its old value until the response arrives.
     */
    public void refreshList() {
        mCurrentPage = 1;
        mIsRefreshing = true;
        mPresenter.fetchNotification(mDisposable, mUsername, 1, LIMIT_DATA);
    }

    @Override
    public void fetchNotificationShowLoading(boolean isShow) {
        // Showing only re-asserts the spinner if a pull-to-refresh already started it, so scroll
        // loads show no spinner. Hiding also clears mIsLoading, which lets the scroll listener
        // request again.
        if (isShow) {
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mIsLoading = false;
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void fetchNotificationSuccess(List<Notification> data, int currentPage, int totalPages) {
        // The refresh flag is consumed here, so only the first page after refreshList clears the
        // list and every later page appends.
        if (mIsRefreshing) {
            mNotificationList.clear();
            mIsRefreshing = false;
        }
        mNotificationList.addAll(data);
        mAdapter.notifyDataSetChanged();

        // The counters take the server's values; for example, after page 2 of 5 arrives, scrolling
        // to the bottom asks for page 3.
        mTotalPage = totalPages;
        mCurrentPage = currentPage;
    }

    @Override
    public void fetchNotificationError(String error) {
        // Dropping the refresh flag means a later successful page is appended to whatever rows are
        // still shown.
        mIsRefreshing = false;
        Common.showDialog(this, error, getString(R.string.lbl_ok), null);
    }

    @Override
    public void getDataNotificationShowProgress(boolean isShow) {
        // A new dialog is built each time one is shown; it can't be cancelled by the user, so only
        // the presenter's hide call removes it.
        if (isShow) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.msg_loading_data_notification));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void getDataNotificationPOPSuccess(POPMaintainModel data) {
        // Status "1" or "2" opens the record as waiting for maintenance. For status "3", a rating
        // of "0" with no re-maintenance flag and no assessment text opens the completed view, and
        // otherwise DetailAppreciateActivity receives both the notification and the record. Other
        // non-null statuses do nothing, and a null status means the checklist id wasn't found.
        if (data.getStatus() != null) {
            if (data.getStatus().equals("1") ||
                    data.getStatus().equals("2")) {
                PopMaintainUtils.openPopWaitForMaintenance(this, data);
            } else if (data.getStatus().equals("3")) {
                if (mDataNotification.getRating().equals("0") &&
                        TextUtils.isEmpty(mDataNotification.getIsMaintenanceAgain()) &&
                        TextUtils.isEmpty(mDataNotification.getAssessContent())) {
                    PopMaintainUtils.openPopHasCompleted(this, data);
                } else {
                    Intent intent = new Intent(NotificationActivity.this, DetailAppreciateActivity.class);
                    intent.putExtra("dataNotification", mDataNotification);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        } else {
            Common.showDialog(this, getString(R.string.msg_checklist_id_not_exist), getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void getDataNotificationContSuccess(ContainerMaintenanceModel data) {
        if (data.getStatus() != null) {
            if (data.getStatus().equals("1") ||
                    data.getStatus().equals("2")) {
                // A sticky post keeps the record in EventBus after posting, so ContainerActivity
                // can pick it up when it registers after starting.
                EventBus.getDefault().postSticky(data);
                startActivity(new Intent(NotificationActivity.this, ContainerActivity.class));
            } else if (data.getStatus().equals("3")) {
                if (mDataNotification.getRating().equals("0") &&
                        TextUtils.isEmpty(mDataNotification.getIsMaintenanceAgain()) &&
                        TextUtils.isEmpty(mDataNotification.getAssessContent())) {

                    EventBus.getDefault().postSticky(data);
                    startActivity(new Intent(NotificationActivity.this, ContainerActivity.class));
                } else {
                    Intent intent = new Intent(NotificationActivity.this, DetailAppreciateActivity.class);
                    intent.putExtra("dataNotification", mDataNotification);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        } else {
            Common.showDialog(this, getString(R.string.msg_checklist_id_cont_not_exist), getString(R.string.lbl_ok), null);
        }

    }

    @Override
    public void getDataNotificationPeripheralSuccess(PeripheralMaintenanceModel data) {
        // Applies the same status routing as the container case, handing the record to
        // PeripheralActivity.
        if (data.getStatus() != null) {
            if (data.getStatus().equals("1") ||
                    data.getStatus().equals("2")) {
                EventBus.getDefault().postSticky(data);
                startActivity(new Intent(NotificationActivity.this, PeripheralActivity.class));
            } else if (data.getStatus().equals("3")) {
                if (mDataNotification.getRating().equals("0") &&
                        TextUtils.isEmpty(mDataNotification.getIsMaintenanceAgain()) &&
                        TextUtils.isEmpty(mDataNotification.getAssessContent())) {

                    EventBus.getDefault().postSticky(data);
                    startActivity(new Intent(NotificationActivity.this, PeripheralActivity.class));
                } else {
                    Intent intent = new Intent(NotificationActivity.this, DetailAppreciateActivity.class);
                    intent.putExtra("dataNotification", mDataNotification);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        } else {
            Common.showDialog(this, getString(R.string.msg_checklist_id_peripheral_not_exist), getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void getDataNotificationPeripheralControlSuccess(PeripheralControlModel data) {
        // Same routing as above, except that a status "3" record that already has a rating or
        // assessment opens nothing.
        if (data.getStatus() != null) {
            if (data.getStatus().equals("1") ||
                    data.getStatus().equals("2")) {
                EventBus.getDefault().postSticky(data);
                startActivity(new Intent(NotificationActivity.this, PeripheralControlContainerStepActivity.class));
            } else if (data.getStatus().equals("3")) {
                if (mDataNotification.getRating().equals("0") &&
                        TextUtils.isEmpty(mDataNotification.getIsMaintenanceAgain()) &&
                        TextUtils.isEmpty(mDataNotification.getAssessContent())) {

                    EventBus.getDefault().postSticky(data);
                    startActivity(new Intent(NotificationActivity.this, PeripheralControlContainerStepActivity.class));
                }
            }
        } else {
            Common.showDialog(this, getString(R.string.msg_checklist_id_peripheral_not_exist), getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void getDataNotificationReLogin(String message) {
        // Used when the server response calls for signing in again; the dialog is built by Common.
        Common.showDialogReLogin(this, message);
    }

    @Override
    public void getDataNotificationError(String message) {
        Common.showDialog(this, message);
    }


    /**
     * Spreads a fixed pixel gap across grid columns by giving each item a share of the left and
     * right spacing. With includeEdge, the outer edges and first row also get spacing; without it,
     * only gaps between items do.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Items fill columns left to right, so the column is the position modulo the span
            // count.
            int column = position % spanCount; // item column
            if (includeEdge) {
                // Integer arithmetic; for example, with 3 spans and spacing 6, column 1 gets left
                // 6 - 1*6/3 = 4 and right 2*6/3 = 4, so each gap totals 6 when summed with its
                // neighbour.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first item gets a top gap, and every item gets a bottom gap, so rows
                // are separated by exactly one spacing.
                if (position == 0) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets left 0 and the last column gets right 0; for
                // example, with 3 spans and spacing 6, column 0 gets left 0 and right 4.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // The first row, positions below spanCount, gets no top gap, so spacing appears
                // only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
