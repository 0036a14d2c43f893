/*
 * Screen for choosing a plan code, showing the paged list of supplies for it, and editing or
 * confirming single items. onCreate first asks for the user's role, and only a non-null role from
 * that callback leads to initData. initData builds the presenter, requests a search token, and
 * wires the search box, the list adapter and the endless-scroll listener. Presenter replies arrive
 * through the view and listener callbacks. These callbacks update the shared list, the paging
 * fields and the row held in itemUpdate and tempPositionChange. Edits go through
 * SuppliesSubmitDialog and are written into the local row only after the server reports success.
 */
package v2.rad.inf.mobimap.import_supplies.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseCrashlyticsActivity;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_supplies.adapter.SuppliesAdapter;
import v2.rad.inf.mobimap.import_supplies.callback.OnGetUserRoleListener;
import v2.rad.inf.mobimap.import_supplies.callback.SuppliesActivityView;
import v2.rad.inf.mobimap.import_supplies.dialog.SuppliesSubmitDialog;
import v2.rad.inf.mobimap.import_supplies.model.SuppliesModel;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoSuppliesModel;
import v2.rad.inf.mobimap.import_supplies.presenter.BasePresenter;
import v2.rad.inf.mobimap.import_supplies.presenter.GetRoleUserPresenter;
import v2.rad.inf.mobimap.import_supplies.presenter.SuppliesPresenter;
import v2.rad.inf.mobimap.listAdapter.AutoCompleteAcceptanceAdapter;
import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.recyclerView.recyclerViewUtils.EndlessRecyclerOnScrollListener;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Acts as the view for both presenters and as the click listener for the list adapter, so every
 * network reply ends in one of the callback methods below.
 */
public class SuppliesActivity extends BaseCrashlyticsActivity implements View.OnClickListener
        , BasePresenter.OnGetTokenPlanCodeListener, BasePresenter.OnSearchPlanCodeListener
        , SuppliesAdapter.OnItemClickListener, SuppliesActivityView, OnGetUserRoleListener {
    @BindView(R.id.btn_upload)
    ImageView btnUpload;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView txtTitle;
    @BindView(R.id.autocomplete_plan_code)
    SearchView mACTPlanCode;

    @BindView(R.id.lv_list_vat_tu_thiet_bi)
    RecyclerView mRcListSuppliesDevice;
    @BindView(R.id.txt_title_list_ftq)
    TextView mTxtTitleListFtq;
    @BindView(R.id.rf_list)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    private ProgressDialogSafe mProgressDialog;
    private SuppliesPresenter mPresenter;

    private SuppliesAdapter mAdapter;

    private AutoCompleteAcceptanceAdapter mAdapterSearchPlanCode;

    /**
     * The row whose edit is in flight and its adapter position, set when a dialog is confirmed and
     * read by the success callbacks to patch that row in place; a second confirm before the reply
     * overwrites both.
     */
    private SuppliesModel itemUpdate;
    private int tempPositionChange;
    private List<SuppliesModel> mList;
    private List<PlanCode> listPlanCode;

    private EndlessRecyclerOnScrollListener onScrollListener;
    /**
     * Follows the typed query on every change, so refresh and load-more use whatever text is in
     * the box, not only a picked suggestion.
     */
    private String planCode = "";
    /**
     * mFirstPageNum stays 1. mNextPageNum is the last page requested: load-more raises it, a
     * reload resets it to the first page, and a load-more error lowers it again.
     */
    private int mFirstPageNum = 1;
    private int mNextPageNum = 1;

    /**
     * isNextPage says whether the server reported more pages. isLoading is true only while a
     * load-more request is pending.
     */
    private boolean isNextPage = true;
    private boolean isLoading;
    /**
     * Stays null until getTokenSuccess stores it, and plan-code searches are skipped until then.
     */
    private String tokenGetPlanCode;

    /**
     * Separate from mProgressDialog so the role-check dialog is closed only by
     * onGetUserRoleComplete, not by dismissProgress.
     */
    private ProgressDialogSafe progressBar;
    /**
     * Null until onGetUserRoleSuccess stores it; the adapter, the FTQ column and the upload result
     * all depend on its user author value.
     */
    private PermissionRoleUser userRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplies);
        ButterKnife.bind(this);
        btnUpload.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        this.txtTitle.setText(title);
        // The rest of the setup waits for the role reply, because the adapter and the column rules
        // need the user author.
        GetRoleUserPresenter roleUserPresenter = new GetRoleUserPresenter(this);
        roleUserPresenter.getPermissionUser();
    }

    public String getPlanCode() {
        // Returns an empty string rather than null, so callers can use isEmpty directly.
        return getIntent().getStringExtra("ACCEPTANCE_MATERIALS_PLAN_CODE") == null ? "" : getIntent().getStringExtra("ACCEPTANCE_MATERIALS_PLAN_CODE");
    }

    /**
     * Expects the views to be bound and userRole to be set; it is reached from
     * onGetUserRoleSuccess.
     */
    public void initData() {
        mList = new ArrayList<>();
        listPlanCode = new ArrayList<>();
        mPresenter = new SuppliesPresenter(this);
        // The token arrives asynchronously, and typing before it arrives does not search.
        mPresenter.generateToken(this);

        mAdapterSearchPlanCode = new AutoCompleteAcceptanceAdapter(this, R.layout.item_autocomplete_acceptance, listPlanCode);
        // Looks up the SearchView's inner AutoCompleteTextView by the platform id, so the
        // suggestion adapter and the item-click listener can be attached to it.
        SearchView.SearchAutoComplete searchText = mACTPlanCode.findViewById(R.id.search_src_text);
        searchText.setAdapter(mAdapterSearchPlanCode);
        searchText.setOnItemClickListener(onItemAutoCompleteClickListener);
        mACTPlanCode.setIconifiedByDefault(false);
        mACTPlanCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Searches only when there is text and a token; planCode is updated below in
                // either case.
                if (!TextUtils.isEmpty(newText) && !TextUtils.isEmpty(tokenGetPlanCode)) {
                    mPresenter.searchPlanCode(newText, Common.checkIsBearerToken(tokenGetPlanCode), SuppliesActivity.this);
                }
                planCode = newText;
                return false;
            }
        });
        // Falls back to "INF" when no role is set.
        mAdapter = new SuppliesAdapter(mList, this, userRole != null ? userRole.getUserAuthor() : "INF");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcListSuppliesDevice.setLayoutManager(layoutManager);
        mRcListSuppliesDevice.setAdapter(mAdapter);
        onScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, mRefreshLayout) {
            @Override
            public void onLoadMore(int currentPage) {
                // Loads more only when the list has items, more pages exist and no request is in
                // flight. isLoading is cleared when the reply arrives.
                if (mList.size() > 0 && isNextPage && !isLoading) {
                    mAdapter.showLoading(true);
                    // Raises the page number before the request. For example, with page 2 shown,
                    // page 3 is requested, and onGetListSuppliesError brings the counter back to 2
                    // if the call fails.
                    mNextPageNum++;
                    mPresenter.getListSuppliesByPlanCode(planCode, mNextPageNum);
                    isLoading = true;
                }
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the first page only when a plan code exists; otherwise
                // it just stops the spinner.
                if (!TextUtils.isEmpty(planCode)) {
                    mPresenter.getListSuppliesByPlanCode(planCode, mFirstPageNum);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }

                Common.hideSoftKeyboard(SuppliesActivity.this);

            }

            @Override
            public boolean isEndPage() {
                // Tells the scroll listener to stop asking for pages once the last reply said no
                // more exist.
                return !isNextPage;
            }
        };

        mRcListSuppliesDevice.addOnScrollListener(onScrollListener);

        // Plan code from the intent, otherwise the last one saved
        planCode = getPlanCode().isEmpty() ? Common.loadSavedPreferences(this, "PREFS_PLAN_CODE_VAT_TU") : getPlanCode();
        mACTPlanCode.setQuery(planCode, false);
        // Loads the list at once when a plan code was restored.
        if (!TextUtils.isEmpty(planCode)) {
            onClickItemPlanCode();
        }

        ImageView closeButton = mACTPlanCode.findViewById(R.id.search_close_btn);
        // The close button empties both the list and the query text.
        closeButton.setOnClickListener(view -> {
            clearList();
            mACTPlanCode.setQuery("", false);
        });

    }

    private void clearList() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        showTitle("");
    }

    /**
     * Hides or shows the FTQ column both in the rows and in its header.
     */
    private void hideColFtq(boolean isHidden) {
        mAdapter.hiddenFtqCol(isHidden);
        mTxtTitleListFtq.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty title hides the title view rather than showing a blank one.
     */
    protected void showTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here.
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void getTokenSuccess(String token) {
        this.tokenGetPlanCode = token;
    }

    @Override
    public void getTokenError(String msg) {
        // Shows a dialog whose OK button asks for a new token.
        showAlertGetTokenError();
    }

    @Override
    public void onSearchPlanCodeSuccess(List<PlanCode> listPlanCode) {
        // Clears and refills the list instance that was given to the suggestion adapter, then
        // notifies the adapter.
        this.listPlanCode.clear();
        this.listPlanCode.addAll(listPlanCode);
        mAdapterSearchPlanCode.notifyDataSetChanged();
    }

    @Override
    public void onSearchPlanCodeError(String msg) {
        Common.ShowToast(this, UtilHelper.getStringRes(R.string.msg_search_plan_error));
    }

    private void showAlertGetTokenError() {
        DialogInterface.OnClickListener listenerOk = (dialog, which) -> {
            mPresenter.generateToken(SuppliesActivity.this);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener listenerCancel = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(this, getString(R.string.msg_get_token_error), getString(R.string.lbl_ok),
                listenerOk, getString(R.string.lbl_cancel), listenerCancel);
    }

    private AdapterView.OnItemClickListener onItemAutoCompleteClickListener = (parent, arg1, position, id) -> {
        // The picked suggestion replaces the typed text as planCode before its first page is
        // loaded.
        planCode = mAdapterSearchPlanCode.getItem(position).getPlanCode();
        SuppliesActivity.this.onClickItemPlanCode();
    };

    /**
     * Shows the chosen code in the box, requests page 1, and saves the code as the last one used.
     */
    private void onClickItemPlanCode() {
        mACTPlanCode.setQuery(planCode, false);
        mPresenter.getListSuppliesByPlanCode(planCode, mFirstPageNum);
        Common.hideSoftKeyboard(this);
        Common.savePreferences(this, "PREFS_PLAN_CODE_VAT_TU", planCode);
    }

    @Override
    public void onInfEditClick(int position, SuppliesModel item) {
        // On confirm, records the row and its position, then builds the upload from the item's
        // code, plan code and note plus the entered quantity, MAC and serial.
        SuppliesSubmitDialog updateSuppliesDialog = new SuppliesSubmitDialog(this, item, userRole, (numbInput, mac, serial) -> {
            tempPositionChange = position;
            itemUpdate = item;
            UpdateInfoSuppliesModel model = new UpdateInfoSuppliesModel();
            model.code = item.getCode();
            model.planCode = item.getPlanCode();
            model.note = item.getNote();
            model.numbInput = numbInput;
            model.Mac = mac;
            model.Seri = serial;
            mPresenter.uploadSuppliesValue(model);
        });
        updateSuppliesDialog.show();
    }

    @Override
    public void onFtqEditClick(int position, SuppliesModel item) {
        // Does the same as onInfEditClick.
        SuppliesSubmitDialog updateSuppliesDialog = new SuppliesSubmitDialog(this, item, userRole, (numbInput, mac, serial) -> {

            tempPositionChange = position;
            itemUpdate = item;
            UpdateInfoSuppliesModel model = new UpdateInfoSuppliesModel();
            model.code = item.getCode();
            model.planCode = item.getPlanCode();
            model.note = item.getNote();
            model.numbInput = numbInput;
            model.Mac = mac;
            model.Seri = serial;
            mPresenter.uploadSuppliesValue(model);
        });
        updateSuppliesDialog.show();
    }

    @Override
    public void onFtqCheckOk(int position, SuppliesModel item) {
        // On confirm, asks the server to set status "4", but only when the item has an id;
        // otherwise it shows a toast and sends nothing.
        new SuppliesSubmitDialog(this, item, userRole, UtilHelper.getStringRes(R.string.msg_ftq_confirm_vt), (numbInput, mac, serial) -> {
            tempPositionChange = position;
            itemUpdate = item;
            if (!TextUtils.isEmpty(item.getId())) {
                mPresenter.updateStatusFTQCheck(item.getId(), String.valueOf(4));
            } else
                Toast.makeText(this, UtilHelper.getStringRes(R.string.mgs_vat_tu_update_not_yet), Toast.LENGTH_SHORT).show();
        }).show();
    }

    @Override
    public void onItemClick(int position, SuppliesModel item) {
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once.
        Common.hideSoftKeyboard(this);
        showAlertQuestionFinish(this);
    }

    @Override
    public void onGetListSuppliesStart() {

    }

    @Override
    public void onGetListSuppliesSuccess(List<SuppliesModel> mList, boolean isReload) {
        if (mList != null && !mList.isEmpty()) {

            if (isReload) {
                // A reload replaces the list, resets the page counter and resets the scroll
                // listener's state.
                this.mList.clear();
                this.mList.addAll(mList);
                mNextPageNum = mFirstPageNum;
                onScrollListener.onRefreshData();
                mRefreshLayout.setRefreshing(false);
            } else {
                // A load-more appends the page and clears the loading row and flag.
                mAdapter.showLoading(false);
                isLoading = false;
                this.mList.addAll(mList);
            }
            try {
                // Reads the header from the received page, not the full list. The FTQ column is
                // hidden only for an INF user whose infCompleted is not 1. For example, INF with
                // "0" hides it, INF with "1" shows it, and an FTQ user always sees it.
                SuppliesModel header = mList.get(0);
                int infStatus = Integer.parseInt(header.getInfCompleted());
                boolean isHidden = infStatus == 1;
                hideColFtq(userRole.getUserAuthor().equalsIgnoreCase("INF") && !isHidden);
                showTitle(header.getTitle());
                // More pages exist only when the last row of the whole shown list carries the
                // next-page flag.
                isNextPage = !this.mList.isEmpty() && this.mList.get(this.mList.size() - 1) != null && this.mList.get(this.mList.size() - 1).isNextPage();
            } catch (Exception e) {
                // A non-numeric infCompleted or a null role lands here, leaving the title and
                // isNextPage unchanged.
                LogUtil.printError(e.getMessage());
            }

        } else {
            // A null or empty page clears the shown list and the title on reload. On load-more it
            // keeps the list and marks that no further pages exist.
            if (isReload) {
                this.mList.clear();
                showTitle("");
            } else if (isLoading) {
                isNextPage = false;
            }
            isLoading = false;
            mRefreshLayout.setRefreshing(false);
            mAdapter.showLoading(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListSuppliesError(String msg) {
        Common.showDialog(this, msg);
        // A failed load-more rolls back the page counter, so the next scroll asks for the same
        // page again.
        if (isLoading) {
            mNextPageNum--;
            isLoading = false;
            onScrollListener.onRefreshData();
        }
        mRefreshLayout.setRefreshing(false);
        mAdapter.showLoading(false);
    }

    @Override
    public void onUploadSuppliesStart() {
        // Each upload creates a new dialog, and dismissProgress closes it.
        mProgressDialog = new ProgressDialogSafe(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_waiting_upload));
        mProgressDialog.show();
    }

    @Override
    public void onUploadSuppliesSuccess(String msg, UpdateInfoSuppliesModel model) {
        // An FTQ user's edit sets status "3" and only the FTQ fields. Any other role sets status
        // "1", writes the quantity to both the INF and FTQ counts, and writes the INF MAC and
        // serial.
        if (userRole.getUserAuthor().equalsIgnoreCase("FTQ")) {
            itemUpdate.setStatus(String.valueOf(3));
            itemUpdate.setSlFtq(model.numbInput);
            itemUpdate.setMacFtq(model.Mac);
            itemUpdate.setSeriFtq(model.Seri);

        } else {
            itemUpdate.setStatus(String.valueOf(1));
            itemUpdate.setSlInf(model.numbInput);
            itemUpdate.setSlFtq(model.numbInput);
            itemUpdate.setMacInf(model.Mac);
            itemUpdate.setSeriInf(model.Seri);
        }
        // Refreshes only the edited row, using the position saved when the dialog was confirmed.
        mAdapter.notifyItemChanged(tempPositionChange);

        Toast.makeText(SuppliesActivity.this, msg, Toast.LENGTH_SHORT).show();
        dismissProgress();
    }

    @Override
    public void onUploadSuppliesFailed(String msg) {
        Common.showDialog(SuppliesActivity.this, msg);

        dismissProgress();
    }

    @Override
    public void onUpdateStatusStart() {
        mProgressDialog = new ProgressDialogSafe(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_update_info));
        mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        mProgressDialog.show();
    }

    @Override
    public void onUpdateStatusSuccess(String msg) {
        Common.showDialog(SuppliesActivity.this, msg);
        // Marks the row as FTQ-checked with the same status "4" that onFtqCheckOk sent.
        itemUpdate.setStatus(String.valueOf(4));
        mAdapter.notifyItemChanged(tempPositionChange);
        dismissProgress();
    }

    @Override
    public void onUpdateStatusFailed(String msg) {
        Common.showDialog(SuppliesActivity.this, msg);
        dismissProgress();
    }

    @Override
    public void onGetUserRoleStart() {
        progressBar = new ProgressDialogSafe(this);
        progressBar.setCancelable(false);
        progressBar.setTitle("Kiểm tra quyền");
        progressBar.setMessage(UtilHelper.getStringRes(R.string.msg_check_role_user));
        progressBar.show();
    }

    @Override
    public void onGetUserRoleSuccess(PermissionRoleUser permissionRoleUser) {
        // A null role cannot drive the screen, so the user is told and the activity finishes after
        // OK.
        if (permissionRoleUser == null) {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.msg_get_user_role_fail),
                    "Ok", (dialog, which) -> finish());
            return;
        }
        this.userRole = permissionRoleUser;
        initData();

    }

    @Override
    public void onGetUserRoleError(String message) {
        // A failed role check also closes the screen after OK.
        Common.showDialog(this, message,
                "Ok", (dialog, which) -> finish());
    }

    @Override
    public void onGetUserRoleComplete() {
        // Runs after either role reply and closes only the role-check dialog.
        if (progressBar != null) {
            progressBar.dismiss();
            progressBar = null;
        }
    }

    @Override
    public void onReLogin(String msg) {
        // Closes any upload or status dialog before the re-login prompt.
        dismissProgress();
        Common.showDialogReLogin(this, msg);
    }

    public void dismissProgress() {
        // Clears the field after dismissing, so a second call does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showAlertQuestionFinish(Activity activity) {
        // OK closes the given activity with the slide-out animation; Cancel only closes the
        // dialog.
        DialogInterface.OnClickListener listenerOk = (dialog, which) -> {
            activity.finish();
            activity.overridePendingTransition(R.anim.trans_hold, R.anim.trans_right_out);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener listenerCancel = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(activity, activity.getString(R.string.msg_cancel_step), activity.getString(R.string.lbl_ok)
                , listenerOk, activity.getString(R.string.lbl_cancel), listenerCancel);
    }
}
