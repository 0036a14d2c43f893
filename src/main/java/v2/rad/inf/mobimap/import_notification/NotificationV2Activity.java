/*
 * Shows a paged, filterable list of notification tasks for the signed-in user and acts on a tapped
 * task. Startup asks the presenter for tool types. Their success callback builds a type-to-tool
 * map and the filter spinner, then requests page 1, so both exist before any list load. Paging
 * state (pageNum, isLoading, isEndList) is shared by the scroll listener, refresh, filter change
 * and the presenter callbacks. A null entry at the end of the list marks a next page in flight.
 * One CompositeDisposable is shared by the presenter and the notification helper and is disposed
 * in onDestroy.
 */
package v2.rad.inf.mobimap.import_notification;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.model.UserModel;
import fpt.inf.rad.core.service.gps.GpsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.popupview.spinner.SpinnerSnackBarAdapter;
import v2.rad.inf.mobimap.custom.popupview.spinner.SpinnerSnackbar;
import v2.rad.inf.mobimap.custom.popupview.spinner.model.NotificationTypeModel;
import v2.rad.inf.mobimap.import_notification.adapter.NotificationItemListAdapter;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.import_notification.model.NotificationCheckList;
import v2.rad.inf.mobimap.import_notification.model.NotificationTask;
import v2.rad.inf.mobimap.import_notification.model.ToolType;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationPresenter;
import v2.rad.inf.mobimap.import_notification.presenter.NotificationPresenterImpl;
import v2.rad.inf.mobimap.import_notification.view.NotificationHandleView;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Serves as the presenter's view, the swipe-refresh listener, the filter spinner's selection
 * listener and the list's item-click listener, so all these callbacks arrive on this one instance.
 */
public class NotificationV2Activity extends BaseActivity implements NotificationHandleView, SwipeRefreshLayout.OnRefreshListener, SpinnerSnackbar.OnItemSelectedChange<NotificationTypeModel>, NotificationItemListAdapter.OnItemClick {

    NotificationItemListAdapter taskAdapter;
    NotificationPresenter notificationPresenter;
    CompositeDisposable disposable;
    /**
     * Current rows shown by the adapter; while a next page is being fetched, its last entry is a
     * null placeholder for the loading row.
     */
    ArrayList<NotificationTask> notificationTasks;
    NotificationHelper notificationHelper;
    /**
     * Filled in onGetToolTypesSuccess and read by getPrepareTask, so it must exist before any
     * notification page is prepared.
     */
    HashMap<String, ToolType> toolTypeMap;

    @BindView(R.id.actNotification_spnFilter)
    SpinnerSnackbar<NotificationTypeModel> spinnerSnackbar;

    @BindView(R.id.main_content)
    RelativeLayout main_content;

    @BindView(R.id.actNotification_rVDisplayNotification)
    RecyclerView rVDisplayNotification;

    @BindView(R.id.actNotification_srlRefresh)
    SwipeRefreshLayout actNotification_srlRefresh;
    NotificationTypeModel currentFilterSelected;
    private ProgressDialog loadingDialog;
    private GpsHelper gpsTracker;
    /**
     * Page size sent with every request; a reply shorter than this marks the last page.
     */
    private static final int PAGE_COUNT = 10;
    UserModel userModel;

    /**
     * One-based page index: reset to 1 on refresh and filter change, raised by the scroll
     * listener, and lowered again when a load-more fails.
     */
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_v2);
        gpsTracker = GpsHelper.getInstance();
        // Fills the @BindView fields, so it must follow setContentView and come before the
        // listener setup below, which uses rVDisplayNotification and the refresh layout.
        ButterKnife.bind(this);
        initPresenter();
        rVDisplayNotification.addOnScrollListener(mOnScrollListener);
        actNotification_srlRefresh.setOnRefreshListener(this);
        // While this is null, getNotifications sends no request.
        userModel = getUserModel();
        // Register for push notifications
        LocalBroadcastManager.getInstance(this).registerReceiver(fcmMessageReceived,
                new IntentFilter("pushNotification"));

    }


    @Override
    protected void onResume() {
        enableCheckGPS();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Matches the registration in onCreate, so the receiver is not kept after the activity
        // ends.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fcmMessageReceived);
        if (disposable != null) {
            // Cancels the work of both the presenter and the notification helper, because both
            // were given this same container.
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        CompositeDisposable disposable1 = new CompositeDisposable();
        disposable = disposable1;
        notificationPresenter = new NotificationPresenterImpl(disposable1, this);
        // Starts the load chain; the list itself is only requested from onGetToolTypesSuccess.
        notificationPresenter.getToolType();
        notificationHelper = new NotificationHelper(this);
    }


    private void initTaskNotificationView(ArrayList<NotificationTask> tasks) {
        notificationTasks = new ArrayList<>();
        notificationTasks = tasks;
        taskAdapter = new NotificationItemListAdapter(notificationTasks);
        taskAdapter.setOnItemClick(this);
        rVDisplayNotification.setLayoutManager(new LinearLayoutManager(this));
        rVDisplayNotification.setAdapter(taskAdapter);
    }

    private void initChangeOptionFilter(ArrayList<NotificationTypeModel> toolTypes) {
        SpinnerSnackBarAdapter<NotificationTypeModel> spinnerSnackBarAdapter = new SpinnerSnackBarAdapter<>(this, toolTypes);
        // Takes the adapter's initially selected type as the filter before the first request reads
        // its type.
        currentFilterSelected = spinnerSnackBarAdapter.getItemCurrentSelected();
        spinnerSnackbar.setSpinnerSnackBarAdapter(spinnerSnackBarAdapter);
        spinnerSnackbar.setOnItemSelectedChange(this);
    }

    private void loadMore() {
        // A null item shows the loading row at the end of the list
        notificationTasks.add(null);
        // Notifies at the new last index so the loading row appears; onGetMoreNotificationSuccess
        // or onGetNotificationFailed later removes it.
        taskAdapter.notifyItemInserted(notificationTasks.size() - 1);
        getNotifications();
    }

    private HashMap<String, ToolType> convertToolToHashMap(List<ToolType> list) {
        HashMap<String, ToolType> toolTypeHashMap = new HashMap<>();
        for (ToolType toolType : list) {
            // A later tool with the same type key replaces an earlier one.
            toolTypeHashMap.put(toolType.getType(), toolType);
        }
        return toolTypeHashMap;
    }

    private ArrayList<NotificationTask> getPrepareTask(NotificationCheckList notificationCheckLists) {
        ArrayList<NotificationTask> tasks = new ArrayList<>();
        for (NotificationTask task : notificationCheckLists.getDocs()) {
            // A task whose type has no entry in the map gets a null tool.
            task.setTool(toolTypeMap.get(task.getType()));
            tasks.add(task);
        }
        return tasks;
    }

    @Override
    public void onGetNotificationSuccess(NotificationCheckList checkList) {
        isLoading = false;
        if (notificationTasks != null) {
            notificationTasks.clear();
        }

        ArrayList<NotificationTask> tasks = getPrepareTask(checkList);
        // With PAGE_COUNT 10, a reply of 7 tasks ends paging, while exactly 10 keeps it open, so
        // one more request may come back empty.
        if (tasks.size() < PAGE_COUNT) {
            isEndList = true;
        } else {
            isEndList = false;
        }
        notificationTasks = tasks;
        if (taskAdapter != null) {
            taskAdapter.setTasks(tasks);
        } else {
            initTaskNotificationView(tasks);
        }
        // The whole list was replaced, so the view returns to the top.
        rVDisplayNotification.smoothScrollToPosition(0);

    }

    @Override
    public void onGetNotificationFailed(String message) {
        isLoading = false;
        // Acts only when a load-more placeholder is the last entry; a failed first-page load
        // leaves the list as it was.
        if (notificationTasks != null && !notificationTasks.isEmpty()
                && notificationTasks.get(notificationTasks.size() - 1) == null) {
            notificationTasks.remove(notificationTasks.size() - 1);
            // After the removal, the list size equals the index that was removed.
            taskAdapter.notifyItemRemoved(notificationTasks.size());
            // Undoes the scroll listener's increment so the same page is requested again. For
            // example, page 3 fails, pageNum drops back to 2, and the next scroll to the end
            // raises it to 3 again.
            pageNum--;
        }
    }

    @Override
    public void onGetMoreNotificationSuccess(NotificationCheckList checkList) {

        ArrayList<NotificationTask> tasks = getPrepareTask(checkList);
        if (tasks.size() < PAGE_COUNT) {
            isEndList = true;
        } else {
            isEndList = false;
        }
        isLoading = false;
        // Drops the null placeholder added by loadMore before appending, so it must still be the
        // last entry here.
        notificationTasks.remove(notificationTasks.size() - 1);
        notificationTasks.addAll(tasks);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetToolTypesSuccess(List<ToolType> toolTypes) {
        toolTypeMap = convertToolToHashMap(toolTypes);
        ArrayList<NotificationTypeModel> typeModels = new ArrayList<>();
        for (ToolType type : toolTypes)
            typeModels.add(new NotificationTypeModel(type.getIcon(), type.get_id(), type.getDescription(), type.getType()));

        // Sets up the filter before getNotifications, which reads currentFilterSelected's type.
        initChangeOptionFilter(typeModels);
        getNotifications();
        dismissLoadingDialog();
    }

    @Override
    public void onGetToolTypesFailed(String message) {
        dismissLoadingDialog();
    }

    @Override
    public void onInProcess() {
        showLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = Common.showProgressBar(this, UtilHelper.getStringRes(R.string.msg_processing));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onUpdateStateCompleted(boolean isSuccess, NotificationTask task, int position) {
        if (isSuccess == false) {
            notificationTasks.get(position).setSeen(true);
            taskAdapter.notifyDataSetChanged();
        }
        // Runs whatever the seen update returned, reading the task by its position in the current
        // list.
        notificationHelper.onDirectActionsWithLocation(disposable, notificationTasks.get(position), gpsTracker.getLocation());
        dismissLoadingDialog();
    }

    /**
     * isLoading blocks a second request while one is pending, and isEndList stops load-more after
     * a short page.
     */
    private boolean isLoading = false;
    private boolean isEndList = false;

    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Triggers when the last row, or the loading row in that slot, becomes visible.
                if (layoutManager.findLastVisibleItemPosition() == notificationTasks.size() - 1) {

                    if (!isLoading && !isEndList) {
                        // The page number advances before loadMore, so the request asks for the
                        // following page.
                        pageNum++;
                        loadMore();
                    }
                }
            }
        }
    };


    @Override
    public void onRefresh() {
        pageNum = 1;
        getNotifications();
        // Stops the refresh spinner at once instead of waiting for the reply, which arrives later
        // in onGetNotificationSuccess.
        actNotification_srlRefresh.setRefreshing(false);
    }

    private void getNotifications() {
        if (userModel != null) {
            // Set before the request so the scroll listener cannot start a second load at the same
            // time.
            isLoading = true;
            notificationPresenter.getNotifications(userModel, true, true, currentFilterSelected.getType(), pageNum, PAGE_COUNT);
        }
    }

    @OnClick(R.id.actNotification_ibBack)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onItemNotificationClick(NotificationTask task, int position) {
        // An unseen task is first marked seen through the presenter, whose onUpdateStateCompleted
        // then runs the action; a task already seen runs it here directly.
        if (task.isSeen() == false) {
            notificationPresenter.updateNotifyIsSeem(task, position);
        } else {
            notificationHelper.onDirectActionsWithLocation(disposable, task, getGpsHelper().getLocation());
        }
    }

    @Override
    public void onItemSelectedChange(NotificationTypeModel typeModel, int pos) {
        pageNum = 1;
        currentFilterSelected = typeModel;
        getNotifications();
    }

    /**
     * Registered for the "pushNotification" local broadcast in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver fcmMessageReceived = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            String key = intent.getStringExtra("_id");
            String title = intent.getStringExtra("title");
            DataNotificationV2 dataNotificationV2 = intent.getParcelableExtra("dataNotification");
        }

    };
}
