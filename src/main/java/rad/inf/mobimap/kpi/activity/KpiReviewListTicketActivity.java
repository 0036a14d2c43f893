/*
 * Shows a paged, filterable list of tickets to review and opens the review screen for a tapped
 * ticket. On creation it asks the presenter for the status and email options that fill the filter
 * sheet. Each resume, pull-to-refresh or filter change restarts at page 1, and scrolling to the
 * bottom asks for the next page. The presenter answers through the view callbacks, which stop the
 * refresh spinner, append or replace adapter rows and switch the no-data text. The shared
 * filterRequestData carries the filter values and current page into every request, and isLoading
 * keeps a second page request from starting while one is pending.
 */
package rad.inf.mobimap.kpi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.BaseKpiActivity;
import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.adapter.KpiListTicketAdapter;
import rad.inf.mobimap.kpi.dialog.DialogUtil;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiFilterSheet;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiRequestingModel;
import rad.inf.mobimap.kpi.dialog.filter.OnDialogFilterListener;
import rad.inf.mobimap.kpi.model.FilterListTicketRequest;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.presenter.KpiListReviewTicketActivityPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.KpiListReviewTicketActivityView;
import rad.inf.mobimap.kpi.view.OnGetOptionDataChangeListener;

public class KpiReviewListTicketActivity extends BaseKpiActivity
        implements KpiListTicketAdapter.OnItemClickListener, KpiListReviewTicketActivityView
        , OnGetOptionDataChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kept across requests, so filter values chosen in the sheet stay in force for later refreshes
     * and pages; only pageNum is rewritten per request.
     */
    private FilterListTicketRequest filterRequestData = new FilterListTicketRequest();

    private TextView listReviewTicket_textNoData;
    private RecyclerView rvListTicketReview;
    private SwipeRefreshLayout swRefreshList;
    private KpiListReviewTicketActivityPresenter mPresenter;
    private List<KpiListTicketModel> mListTicket;
    private KpiListTicketAdapter listTicketAdapter;
    private DialogKpiFilterSheet dialogKpiFilterSheet;
    /**
     * True from loadMore until a page answer arrives, blocking further scroll-triggered page
     * requests; a refresh does not set it.
     */
    private boolean isLoading = false;
    /**
     * Page last asked for: 1 after a refresh, raised by loadMore and lowered again when a page
     * fails.
     */
    private int pageNum = 1;
    private KpiProfileModel profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, which also makes the first load
        // after creation; mPresenter is already set because onCreate runs initData before the
        // first resume.
        onRefresh();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_kpi_list_review_ticket;
    }

    @Override
    protected void initView(View view) {
        swRefreshList = findViewById(R.id.kpiListTickerReview_swRefreshList);
        listReviewTicket_textNoData = findViewById(R.id.listReviewTicket_textNoData);
        swRefreshList.setOnRefreshListener(this);
        rvListTicketReview = findViewById(R.id.kpiListTickerReview_RvListTicketReview);
        rvListTicketReview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this list; the view callbacks change rows only through the
        // adapter's own methods.
        mListTicket = new ArrayList<>();
        listTicketAdapter = new KpiListTicketAdapter(mListTicket);
        listTicketAdapter.setOnItemClickListener(this);
        listTicketAdapter.setShowRemove(false);
        rvListTicketReview.setAdapter(listTicketAdapter);

        getBtnToolBarRight().setImageResource(R.drawable.ic_filter);
        getBtnToolBarRight().setVisibility(View.VISIBLE);
        // The lambda reads the field only when clicked, so the sheet created on the next line is
        // in place by then.
        getBtnToolBarRight().setOnClickListener(v -> dialogKpiFilterSheet.show());
        dialogKpiFilterSheet = new DialogKpiFilterSheet(KpiReviewListTicketActivity.this, true);
        dialogKpiFilterSheet.setOnDialogFilterListener(new OnDialogFilterListener() {
            @Override
            public void onFilterCancel() {

            }

            @Override
            public void onFilterChange(DialogKpiRequestingModel model) {
                // Each filter change overwrites all four fields and restarts at page 1; the status
                // id must be numeric text, as Integer.parseInt throws otherwise.
                filterRequestData.email = model.getEmail().getName();
                filterRequestData.from = model.getFromDateString();
                filterRequestData.to = model.getToDateString();
                filterRequestData.status = Integer.parseInt(model.getStatus().getId());
                onRefresh();
            }
        });

        rvListTicketReview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // the last row is reached; isLoading stops repeated scroll events at the bottom
                // from asking for the same page twice.
                if (!rvListTicketReview.canScrollVertically(1)) {
                    if (!isLoading) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void initData() {
        profile = (KpiProfileModel) getIntent().getSerializableExtra("data_profile");
        mPresenter = new KpiListReviewTicketActivityPresenter(this);
        // With no profile or an empty role, the status options are asked for with role "0".
        String role = "0";
        if (profile != null && !TextUtils.isEmpty(profile.role)){
            role = profile.role;
        }
        // Both option requests answer through getOptionDetailTicketSuccess, which tells them apart
        // by the type string.
        mPresenter.getOptionDetailTicket("status", role, this);
        mPresenter.getOptionDetailTicket("email", "0", this);
    }

    @Override
    public void onItemClick(int position, KpiListTicketModel model) {
        Bundle bundle = new Bundle();
        // The review screen reads the ticket under "data" and the profile under "data_profile".
        bundle.putSerializable("data", model);
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this,
                KpiReviewTicketActivity.class,
                UtilHelper.getStringRes(R.string.lbl_kpi_review_ticket),
                bundle, false);
    }

    @Override
    public void getTicketListReviewSuccess(List<KpiListTicketModel> list, boolean isLoadMore) {
        swRefreshList.setRefreshing(false);
        isLoading = false;
        // A load-more answer appends its rows and keeps the list visible even when the page is
        // empty; a page-1 answer replaces the rows, or shows only the no-data text when it is
        // empty.
        if (isLoadMore) {
            listTicketAdapter.removeLoadingView();
            if (!list.isEmpty()) {
                listTicketAdapter.notifyAddItems(list);
            }
            showNoData(false);
        } else {
            if (!list.isEmpty()) {
                listTicketAdapter.setDataChange(list);
                showNoData(false);
            } else {
                showNoData(true);
            }
        }
    }

    @Override
    public void getTicketListReviewFailed(String message, boolean isLoadMore, boolean showNodataLayout) {
        swRefreshList.setRefreshing(false);
        // An empty page ends the list: paging then stays stopped until the next refresh.
        isLoading = isLoadMore && showNodataLayout;
        // For page 1, a no-data failure shows the empty text and any other failure shows the
        // message in a dialog.
        if (!isLoadMore) {
            if (showNodataLayout) {
                showNoData(true);
            } else {
                DialogUtil.showMessage(this, message);
            }
        } else {
            listTicketAdapter.removeLoadingView();
            // The failed page is asked for again by the next load-more.
            pageNum--;
        }
    }

    @Override
    public void getOptionDetailTicketSuccess(List<KpiOptionModel> list, String type) {
        // Types are matched without regard to case; any other type is ignored.
        if (type.equalsIgnoreCase("status")) {
            dialogKpiFilterSheet.setStatusOptionList(list);
        } else if (type.equalsIgnoreCase("email")) {
            dialogKpiFilterSheet.setEmailOptionList(list);
        }
    }

    @Override
    public void getOptionDetailTicketFailed(String message, String type) {

    }

    @Override
    public void onRefresh() {
        // Rewrites only the page in the shared request, so the current filter stays applied.
        pageNum = 1;
        filterRequestData.pageNum = pageNum;
        getTickets();
    }

    public void getTickets() {
        mPresenter.getListTicketTPReview(filterRequestData);
    }

    private void loadMore() {
        isLoading = true;
        // Example: with pageNum 1, reaching the bottom asks for page 2; if that fails, pageNum
        // goes back to 1, so the next bottom scroll asks for page 2 again.
        pageNum++;
        filterRequestData.pageNum = pageNum;
        // Both answer callbacks remove this loading row when the request was a load-more.
        listTicketAdapter.addLoadingView();
        getTickets();
    }

    private void showNoData(boolean isShow) {
        // Exactly one of the empty text and the list is visible at a time.
        if (isShow) {
            listReviewTicket_textNoData.setVisibility(View.VISIBLE);
            rvListTicketReview.setVisibility(View.GONE);
        } else {
            listReviewTicket_textNoData.setVisibility(View.GONE);
            rvListTicketReview.setVisibility(View.VISIBLE);
        }
    }
}
