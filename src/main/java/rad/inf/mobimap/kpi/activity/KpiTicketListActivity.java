/*
 * Shows the user's tickets as a paged, filterable list with pull-to-refresh, where a tap opens a
 * ticket to view or edit and a remove click deletes it after confirmation. Requests go through the
 * presenter, which answers through getTicketListSuccess or getTicketListFailed; their isLoadMore
 * flag says whether the answer belongs to a refresh or to a next-page request. pageNum and
 * isLoading are the shared paging state: onRefresh goes back to page 1, loadMore moves one page on
 * when the list is scrolled to its bottom, and the callbacks release or keep the loading lock. The
 * filter sheet writes into the same filterRequestData, so every request carries the current
 * filter.
 */
package rad.inf.mobimap.kpi.activity;

import android.os.Bundle;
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
import rad.inf.mobimap.kpi.dialog.KpiAlertDialog;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiFilterSheet;
import rad.inf.mobimap.kpi.dialog.filter.DialogKpiRequestingModel;
import rad.inf.mobimap.kpi.dialog.filter.OnDialogFilterListener;
import rad.inf.mobimap.kpi.model.FilterListTicketRequest;
import rad.inf.mobimap.kpi.model.KpiDeleteTicketRequest;
import rad.inf.mobimap.kpi.model.KpiListTicketModel;
import rad.inf.mobimap.kpi.model.KpiOptionModel;
import rad.inf.mobimap.kpi.model.KpiProfileModel;
import rad.inf.mobimap.kpi.presenter.KpiListTicketActivityPresenter;
import rad.inf.mobimap.kpi.utils.UtilHelper;
import rad.inf.mobimap.kpi.view.KpiListTicketActivityView;
import rad.inf.mobimap.kpi.view.OnDeleteTicketListener;
import rad.inf.mobimap.kpi.view.OnGetOptionDataChangeListener;

public class KpiTicketListActivity extends BaseKpiActivity implements KpiListTicketActivityView,
        KpiListTicketAdapter.OnItemClickListener, KpiListTicketAdapter.OnRemoveItemClickListener, OnGetOptionDataChangeListener,
        SwipeRefreshLayout.OnRefreshListener, OnDeleteTicketListener {
    private SwipeRefreshLayout swipeRefreshTickets;
    private TextView listTicket_textNoData;
    private KpiListTicketActivityPresenter presenter;
    private RecyclerView actKpiListTicker_rv;
    private DialogKpiFilterSheet dialogKpiFilterSheet;
    private KpiProfileModel profile;
    private List<KpiListTicketModel> mListTicket;
    private KpiListTicketAdapter listTicketAdapter;

    /**
     * Lock that stops the scroll listener from starting a second page request while one is
     * pending; loadMore sets it and the list callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * Last page requested, starting at 1; it is copied into filterRequestData.pageNum before each
     * request.
     */
    private int pageNum = 1;
    /**
     * Shared request body: the filter sheet fills the filter fields, and onRefresh and loadMore
     * set the page number.
     */
    private FilterListTicketRequest filterRequestData = new FilterListTicketRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterRequestData = new FilterListTicketRequest();
        filterRequestData.pageNum = pageNum;
        presenter = new KpiListTicketActivityPresenter(this);
        // Loads the status choices for the filter sheet; the answer comes back in
        // getOptionDetailTicketSuccess with type "status".
        presenter.getOptionDetailTicket("status", "1", this);

        //data
        profile = (KpiProfileModel) getIntent().getSerializableExtra("data_profile");
        // initView reads profile.email, so the profile must be taken from the intent first; a
        // caller that leaves out the "data_profile" extra gets null here.
        initView();
    }

    /**
     * Reloads page 1 on every resume, including the first one after onCreate and each return from
     * the detail screen, so changes made there show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refresh lại data
        onRefresh();
    }

    public void getTickets() {
        presenter.getListTicket(filterRequestData);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_kpi_list_ticket;
    }

    @Override
    public void getTicketListSuccess(List<KpiListTicketModel> mList, boolean isLoadMore) {
        // In load-more mode the loading row is dropped and any new rows are appended; an empty
        // page leaves the list as it is but still visible. In refresh mode the adapter data is
        // replaced, or the empty-state text is shown when nothing came back.
        swipeRefreshTickets.setRefreshing(false);
        isLoading = false;
        if(isLoadMore){
            // Load more
            listTicketAdapter.removeLoadingView();
            if(!mList.isEmpty()) {
                listTicketAdapter.notifyAddItems(mList);
            }
            showNoData(false);
        }else{
            // refresh
            if(!mList.isEmpty()) {
                listTicketAdapter.setDataChange(mList);
                showNoData(false);
            }
            else
                showNoData(true);
        }
    }

    @Override
    public void getTicketListFailed(String message, boolean isLoadMore, boolean showNoDataView) {
        swipeRefreshTickets.setRefreshing(false);
        // An empty page ends the list: paging then stays stopped until the next refresh.
        isLoading = isLoadMore && showNoDataView;
        // A failed refresh shows the empty state when the failure means there is no data,
        // otherwise the message in a dialog.
        if(!isLoadMore) {
            if (showNoDataView)
                showNoData(true);
            else
                DialogUtil.showMessage(this, message);
        }else{
            // Stepping back keeps pageNum equal to the last page loaded: if a request for page 3
            // fails, pageNum goes back to 2, so the next bottom scroll asks for 3 again.
            listTicketAdapter.removeLoadingView();
            // The failed page is asked for again by the next load-more.
            pageNum--;
        }
    }

    private void initView() {

        dialogKpiFilterSheet = new DialogKpiFilterSheet(this, true);
        // Pre-selects the signed-in user's email in the filter.
        dialogKpiFilterSheet.onSetEmailValue(profile.email);
        dialogKpiFilterSheet.setOnDialogFilterListener(new OnDialogFilterListener() {
            @Override
            public void onFilterChange(DialogKpiRequestingModel requestingModel) {
                // Each filter change overwrites all four filter fields and reloads from page 1;
                // Integer.parseInt throws NumberFormatException if the chosen status id is not
                // numeric.
                filterRequestData.email = requestingModel.getEmail().getName();
                filterRequestData.from = requestingModel.getFromDateString();
                filterRequestData.to = requestingModel.getToDateString();
                filterRequestData.status = Integer.parseInt(requestingModel.getStatus().getId());
                // Refresh lại data
                onRefresh();
            }

            @Override
            public void onFilterCancel() {

            }
        });

        swipeRefreshTickets = findViewById(R.id.actKpiListTicket_swipe_refresh_CreateTicket);
        listTicket_textNoData = findViewById(R.id.listTicket_textNoData);
        swipeRefreshTickets.setOnRefreshListener(this);
        actKpiListTicker_rv = findViewById(R.id.actKpiListTicker_rv);
        getBtnToolBarRight().setImageResource(R.drawable.ic_filter);
        getBtnToolBarRight().setVisibility(View.VISIBLE);
        // Filter
        getBtnToolBarRight().setOnClickListener(v -> dialogKpiFilterSheet.show());

        actKpiListTicker_rv.setLayoutManager(new LinearLayoutManager(this));
        mListTicket = new ArrayList<>();
        listTicketAdapter = new KpiListTicketAdapter(mListTicket);
        listTicketAdapter.setOnItemClickListener(this);
        listTicketAdapter.setOnRemoveItemClickListener(this);
        actKpiListTicker_rv.setAdapter(listTicketAdapter);
        // canScrollVertically(1) is false once the last row is fully visible; the isLoading check
        // means at most one loadMore runs per page, even though onScrolled keeps firing while the
        // user drags at the bottom.
        actKpiListTicker_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom of the list: load the next page
                if (!actKpiListTicker_rv.canScrollVertically(1) && !isLoading) {
                    loadMore();
                }
            }
        });
        // Btn add create
        findViewById(R.id.actKpiListTicket_ic_CreateTicket).setOnClickListener((v) -> clickCreateTicket());
    }

    /**
     * Order matters: isLoading is set before the request so further scroll events are ignored, and
     * the loading row is added before getTickets so the callbacks can remove it. Example: with
     * page 1 shown, the next call asks for page 2.
     */
    private void loadMore() {
        isLoading = true;
        pageNum++;
        filterRequestData.pageNum = pageNum;
        listTicketAdapter.addLoadingView();
        getTickets();
    }

    @Override
    public void onItemClick(int position, KpiListTicketModel dataItem) {
        String toolBarTitle = UtilHelper.getStringRes(R.string.lbl_kpi_item_list_option);
        // Status "5" opens the ticket read-only; any other status opens it for editing.
        int typeView = dataItem.getStatus().equalsIgnoreCase("5") ? KpiDetailViewTicketActivity.READ_ONLY_TYPE : KpiDetailViewTicketActivity.EDIT_TYPE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataItem);
        bundle.putSerializable("data_profile", profile);
        bundle.putInt("KPI_DETAIL_TYPE", typeView);
        UtilHelper.switchActivity(this, KpiDetailViewTicketActivity.class, toolBarTitle, bundle, false);
    }

    /**
     * The confirmation shows the ticket code. Only the OK button sends a delete by ticket id,
     * whose result comes back in onDeleteSuccess or onDeleteFailed; cancel does nothing.
     */
    @Override
    public void onRemoveClick(int position, KpiListTicketModel dataItem) {
        // Hỏi.
        DialogUtil.showMessage(this, UtilHelper.getStringRes(R.string.mgs_kpi_confirm_remove_ticket, dataItem.getTicketCode()),
                UtilHelper.getStringRes(R.string.lbl_kpi_ok), new KpiAlertDialog.OnDialogCallback() {
                    @Override
                    public void onClick() {
                        KpiDeleteTicketRequest request = new KpiDeleteTicketRequest();
                        request.setId(dataItem.id);
                        presenter.deleteTicket(request, KpiTicketListActivity.this);
                    }
                },
                UtilHelper.getStringRes(R.string.lbl_kpi_cancel), () -> {

        });
    }

    @Override
    public void getOptionDetailTicketFailed(String message, String typeRequest) {
        DialogUtil.showMessage(this, message);
    }

    @Override
    public void getOptionDetailTicketSuccess(List<KpiOptionModel> mData, String typeRequest) {
        // Routes the options by request type; types other than "status" and "email" are ignored.
        if (typeRequest.equalsIgnoreCase("status"))
            dialogKpiFilterSheet.setStatusOptionList(mData);
        else if (typeRequest.equalsIgnoreCase("email"))
            dialogKpiFilterSheet.setEmailOptionList(mData);
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 but keeps the current filter; isLoading is left alone here and
        // is cleared when the answer arrives. Called by the swipe gesture, onResume, filter
        // changes and a successful delete.
        pageNum = 1;
        filterRequestData.pageNum = 1;
        getTickets();
    }

    // Click Create Ticket
    void clickCreateTicket() {
        // Opens the detail screen in create mode with the profile, in the same way the home screen
        // does.
        Bundle bundle = new Bundle();
        bundle.putInt("KPI_DETAIL_TYPE", KpiDetailViewTicketActivity.CREATE_TYPE);
        bundle.putSerializable("data_profile", profile);
        UtilHelper.switchActivity(this, KpiDetailViewTicketActivity.class, UtilHelper.getStringRes(R.string.lbl_kpi_item_create_option), bundle, false);
    }

    @Override
    public void onDeleteSuccess(String message) {
        onRefresh();
        DialogUtil.showMessage(this, message);
    }

    @Override
    public void onDeleteFailed(String message) {
        DialogUtil.showMessage(this, message);
    }

    /**
     * Only one of the two is shown at a time: the empty-state text or the list.
     */
    private void showNoData(boolean isShowNoData) {
        if (isShowNoData) {
            listTicket_textNoData.setVisibility(View.VISIBLE);
            actKpiListTicker_rv.setVisibility(View.GONE);
        } else {
            listTicket_textNoData.setVisibility(View.GONE);
            actKpiListTicker_rv.setVisibility(View.VISIBLE);
        }
    }
}
