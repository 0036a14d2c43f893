/*
 * Shows a paged list of HanNoiModel records for one plan code, with an autocomplete search for the
 * plan code and a suggestion search by name, while subclasses supply the views, the title display
 * and the page type. onViewCreated first asks HanNoiPresenter for a token, and only
 * getTokenSuccess restores the plan code and loads the first page. After that, scrolling loads
 * further pages and presenter callbacks fill mList in place. Adapter clicks open
 * HanNoiSubmitDialog or a delete prompt and send requests through the presenter. The success
 * callbacks then update the row remembered in itemUpdate and changeAtPosition. Boolean flags
 * shared across the listeners stop the fragment's own setQuery calls from starting unwanted
 * searches.
 */
package v2.rad.inf.mobimap.import_supplies.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_supplies.activity.HanNoiActivity;
import v2.rad.inf.mobimap.import_supplies.adapter.HanNoiAdapter;
import v2.rad.inf.mobimap.import_supplies.callback.OnConfirmStatusHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnDeleteHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnGetAddressHanNoiListener;
import v2.rad.inf.mobimap.import_supplies.callback.OnUploadConfirmInfoListener;
import v2.rad.inf.mobimap.import_supplies.dialog.HanNoiSubmitDialog;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiModel;
import v2.rad.inf.mobimap.import_supplies.model.HanNoiName;
import v2.rad.inf.mobimap.import_supplies.model.UpdateInfoHanNoiModel;
import v2.rad.inf.mobimap.import_supplies.presenter.BasePresenter;
import v2.rad.inf.mobimap.import_supplies.presenter.HanNoiPresenter;
import v2.rad.inf.mobimap.listAdapter.AutoCompleteAcceptanceAdapter;
import v2.rad.inf.mobimap.listAdapter.AutoCompleteSimpleAdapter;
import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.recyclerView.recyclerViewUtils.EndlessRecyclerOnScrollListener;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class BaseHanNoiPageFragment extends Fragment
        implements HanNoiAdapter.OnItemClickListener, BasePresenter.OnGetTokenPlanCodeListener, BasePresenter.OnSearchPlanCodeListener,
        OnGetAddressHanNoiListener, OnConfirmStatusHanNoiListener, BasePresenter.OnSearchHanNoiNameListener,
        OnUploadConfirmInfoListener, OnDeleteHanNoiListener {
    /**
     * Compared with getTypePage(). On this page type an emptied name query reloads the full list,
     * and a name result replaces the list only if that name is already listed.
     */
    private static final int DEPLOYMENT_PAGE = 1;
    protected HanNoiAdapter mAdapter;
    protected List<HanNoiModel> mList;
    protected AutoCompleteAcceptanceAdapter mAdapterSearchPlanCode;
    protected List<PlanCode> listPlanCode;
    protected EndlessRecyclerOnScrollListener onScrollListener;
    protected HanNoiPresenter mPresenter;
    protected String tokenGetPlanCode;
    /**
     * Starts empty so that getTokenSuccess can fall back to the saved preference, but onAttach
     * overwrites it with the activity's plan code. Every plan-code query change also overwrites
     * it, so it holds whatever text was last typed.
     */
    protected String planCode = "";
    protected HanNoiActivity activity;
    /**
     * Runs when a plan-code suggestion is picked. It loads that plan code's first page and clears
     * the name query.
     */
    protected AdapterView.OnItemClickListener onItemAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Common.hideSoftKeyboard(getActivity());
            // When the adapter returns null for the position, the previous planCode is kept and
            // reloaded.
            if (mAdapterSearchPlanCode.getItem(position) != null) {
                planCode = Objects.requireNonNull(mAdapterSearchPlanCode.getItem(position)).getPlanCode();
            }
            getSearchPlanCodeView().setQuery(planCode, false);
            getSearchPlanCodeView().clearFocus();
            loadListHanNoiAddressByPlanCode(planCode, true);
            // Saved under the same key that getTokenSuccess reads when planCode is empty, so the
            // last picked plan code comes back on the next open.
            Common.savePreferences(activity, "PLAN_CODE_HAN_NOI", planCode);
        }
    };
    /**
     * mPageNum never changes in this class and is the page every fresh load requests. mNextPageNum
     * counts pages requested by onLoadMore, is reset to mPageNum on a fresh load and is stepped
     * back on a failed load-more.
     */
    private int mPageNum = 1;
    private int mNextPageNum = 1;
    private ProgressDialogSafe dialogSafe;
    /**
     * Taken from the isNextPage flag of the last listed item after each successful page. While
     * false, the scroll listener treats the list as ended.
     */
    private boolean isNextPage = true;
    private int accountType;
    private List<HanNoiName> mListHanNoiAddress;
    private PermissionRoleUser userRole;
    private AutoCompleteSimpleAdapter<HanNoiName> mAdapterSearchHanNoi;
    private String mHanNoiName;
    /**
     * Set to false just before the fragment writes a picked name into the query, so that change
     * event sends no new suggestion search. The listener then sets it back to true.
     */
    private boolean isSearchHnName = true;

    /**
     * True from a load-more request until its success or error callback, which blocks overlapping
     * page requests.
     */
    private boolean isLoading;
    /**
     * False after a fresh load and true after any name query change. Clearing the name query on
     * the deployment page reloads the list only when this is true.
     */
    private boolean isSearchPlanCodeHnEmpty;
    /**
     * True while a single record found by name is shown, so that scrolling does not append pages
     * to it.
     */
    private boolean isFindOne;
    /**
     * False after the token restore, so that the first plan-code query change sends no autosearch.
     * Every change sets it back to true.
     */
    private boolean isSearchPlanCode;

    /**
     * Set when a name suggestion is picked, so suggestion results arriving later are dropped
     * instead of reopening the list.
     */
    private boolean isIgnoreData = false;
    private String valueItemChange;
    private HanNoiModel itemUpdate;
    /**
     * itemUpdate and changeAtPosition are captured when a dialog confirms. The upload and status
     * callbacks read them afterwards to patch the same list element and refresh its row.
     */
    private int changeAtPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host must be a HanNoiActivity or the cast throws. Both onAttach overloads do the same
        // work because older platforms call only the Activity version.
        activity = (HanNoiActivity) context;
        planCode = activity.getPlanCode();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HanNoiActivity) activity;
        this.planCode = this.activity.getPlanCode();
    }

    public void setRoleUser(PermissionRoleUser userRole) {
        this.userRole = userRole;
    }

    /**
     * setRoleUser must be called before this runs, or the adapter is built with "INF" as the
     * author. mList and listPlanCode are handed to adapters here, so later code changes them in
     * place and never replaces them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        mAdapter = new HanNoiAdapter(mList, this, userRole != null ? userRole.getUserAuthor() : "INF");
        listPlanCode = new ArrayList<>();
        mPresenter = new HanNoiPresenter(this);
        mAdapterSearchPlanCode = new AutoCompleteAcceptanceAdapter(getActivity(), R.layout.item_autocomplete_acceptance, listPlanCode);
    }

    protected abstract SearchView getSearchPlanCodeView();

    protected abstract SearchView getSearchViewNameHn();

    protected abstract ListView getListViewHanNoiName();

    protected abstract RecyclerView getListVatTuThietBi();

    protected abstract SwipeRefreshLayout getSwipeRefreshView();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All data loading waits for this token; getTokenSuccess or getTokenError follows.
        mPresenter.generateToken(this);
        SearchView.SearchAutoComplete searchAutoComplete = getSearchPlanCodeView().findViewById(R.id.search_src_text);
        searchAutoComplete.setAdapter(mAdapterSearchPlanCode);
        searchAutoComplete.setOnItemClickListener(onItemAutoCompleteClickListener);
        getSearchPlanCodeView().setIconifiedByDefault(false);
        getSearchPlanCodeView().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        getSearchPlanCodeView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                planCode = newText;
                // Autosearch needs a non-empty query, a token and isSearchPlanCode true. Each
                // search also empties the record list and resets the page counter.
                if (isSearchPlanCode && !TextUtils.isEmpty(newText) && !TextUtils.isEmpty(tokenGetPlanCode)) {// gọi search plan code (autosearch)
                    clearListTT();
                    mPresenter.searchPlanCode(newText, Common.checkIsBearerToken(tokenGetPlanCode), BaseHanNoiPageFragment.this);
                }
                isSearchPlanCode = true;
                return false;
            }
        });
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        getListVatTuThietBi().setLayoutManager(linearLayoutManager);
        getListVatTuThietBi().setAdapter(mAdapter);
        onScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, getSwipeRefreshView()) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with records listed, more pages flagged and no load running,
                // mNextPageNum goes from 1 to 2 and page 2 is requested. No other request can
                // start until a callback clears isLoading.
                if (mList.size() > 0 && isNextPage && !isLoading && !isFindOne) {
                    mAdapter.showLoading(true);
                    ++mNextPageNum;
                    mPresenter.getListWeldingsByPlanCode(planCode, mNextPageNum);
                    isLoading = true;
                }
            }

            @Override
            public boolean isEndPage() {
                return !isNextPage;
            }

            @Override
            public void onRefresh() {
                // Same steps as refeshData: swiping down leaves single-record mode and reloads the
                // first page.
                isFindOne = false;
                isSearchPlanCodeHnEmpty = false;
                loadListHanNoiAddressByPlanCode(planCode, true);
                Common.hideSoftKeyboard(activity);
            }
        };
        getListVatTuThietBi().addOnScrollListener(onScrollListener);

        // chuc nang tim hang noi
        getSearchViewNameHn().setIconifiedByDefault(false);
        mListHanNoiAddress = new ArrayList<>();
        mAdapterSearchHanNoi = new AutoCompleteSimpleAdapter<>(getActivity(), mListHanNoiAddress);
        getListViewHanNoiName().setAdapter(mAdapterSearchHanNoi);
        getListViewHanNoiName().setOnItemClickListener(onItemClickListenerHanNoiName);
        getSearchViewNameHn().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        getSearchViewNameHn().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mHanNoiName = newText;
                if (TextUtils.isEmpty(newText)) {
                    getListViewHanNoiName().setVisibility(View.GONE);
                }
                // After any earlier name change, emptying the name query on the deployment page
                // reloads the current plan code's first page and keeps the name box as it is.
                // Other page types send the empty text as a suggestion search instead.
                if (isSearchPlanCodeHnEmpty && TextUtils.isEmpty(mHanNoiName) && getTypePage() == DEPLOYMENT_PAGE) {
                    isFindOne = false;
                    loadListHanNoiAddressByPlanCode(planCode, false);
                } else {
                    // Suggestion search is skipped once, right after a pick, because the pick
                    // writes the chosen name into this query.
                    if (isSearchHnName) {
                        isIgnoreData = false;
                        mPresenter.searchHanNoiName(mHanNoiName, BaseHanNoiPageFragment.this);
                    }
                    isSearchHnName = true;
                }
                isSearchPlanCodeHnEmpty = true;
                return false;
            }
        });
        ImageView imageView = getSearchViewNameHn().findViewById(R.id.search_close_btn);
        // The close button only empties the query, so the usual text-change handling above decides
        // what happens next.
        imageView.setOnClickListener(view1 -> getSearchViewNameHn().setQuery("", false));

        getSearchViewNameHn().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                getListViewHanNoiName().setVisibility(View.GONE);
            }
        });
        imageView = getSearchPlanCodeView().findViewById(R.id.search_close_btn);
        // The record list and title are cleared first, and the query is emptied afterwards. The
        // empty text then fails the autosearch check, so no search is sent.
        imageView.setOnClickListener(view1 -> {
            clearListHN();
            getSearchPlanCodeView().setQuery("", false);
        });
    }

    private void clearListHN() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        showTitle(null);
    }

    private void showAlertGetTokenError() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            mPresenter.generateToken(BaseHanNoiPageFragment.this);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener onClickListener1 = (dialog, which) -> dialog.dismiss();
        if (getActivity() != null) {
            Common.showDialogTwoButton(getActivity(), getActivity().getString(R.string.msg_get_token_error),
                    getActivity().getString(R.string.lbl_ok), onClickListener, getActivity().getString(R.string.lbl_cancel), onClickListener1);
        }
    }

    private void refeshData() {
        isFindOne = false;
        isSearchPlanCodeHnEmpty = false;
        loadListHanNoiAddressByPlanCode(planCode, true);
        Common.hideSoftKeyboard(activity);
    }

    /**
     * An empty plan code sends no request and only stops the refresh spinner. Otherwise the
     * plan-code field loses focusability and page mPageNum is requested, which
     * onGetHNByPlanCodeSuccess treats as a list replacement.
     */
    protected void loadListHanNoiAddressByPlanCode(String mPlanCode, boolean isClearHanNoiName) {
        if (!TextUtils.isEmpty(mPlanCode)) {
            getSearchPlanCodeView().setFocusable(false);
            if (isClearHanNoiName) {
                getSearchViewNameHn().setQuery("", false);
            }
            mPresenter.getListWeldingsByPlanCode(mPlanCode, mPageNum);
        } else {
            getSwipeRefreshView().setRefreshing(false);
        }
    }

    // item chuc nang tim kiem ten ha noi
    protected AdapterView.OnItemClickListener onItemClickListenerHanNoiName = (parent, view, position, id) -> {
        Common.hideSoftKeyboard(getActivity());
        mHanNoiName = mAdapterSearchHanNoi.getItem(position).getName();
        isSearchHnName = false;
        isIgnoreData = true;
        isFindOne = true;
        getSearchViewNameHn().setQuery(mHanNoiName, false);
        getSearchViewNameHn().clearFocus();
        getSearchViewNameHn().setFocusable(false);
        getListViewHanNoiName().setVisibility(View.GONE);
        getInfoHanNoi(mHanNoiName);
    };

    private void getInfoHanNoi(String hanNoiName) {
        getSearchViewNameHn().setFocusable(false);
        // Looks up one record by name within the current planCode. The result arrives in
        // onGetHNByNameSuccess.
        mPresenter.getWeldingInfoByHanNoiName(hanNoiName, planCode);
    }

    @Override
    public void onFtqEditClick(int position, HanNoiModel hanNoiModel) {
        // Dialog mode 1 edits the value. The FTQ path sets accountType 2, which decides what
        // onUploadConfirmInfoSuccess writes into the item.
        HanNoiSubmitDialog hanNoiSubmitDialog = new HanNoiSubmitDialog(getActivity(), hanNoiModel, 1,
                value -> {
                    itemUpdate = hanNoiModel;
                    changeAtPosition = position;
                    accountType = 2;
                    uploadInfoEdit(hanNoiModel, value);
                });
        hanNoiSubmitDialog.setUserRole(activity.getUserRole().getUserAuthor());
        hanNoiSubmitDialog.show();
    }

    @Override
    public void onInfEditClick(int position, HanNoiModel hanNoiModel) {
        HanNoiSubmitDialog hanNoiSubmitDialog = new HanNoiSubmitDialog(getActivity(), hanNoiModel, 1,
                value -> {
                    itemUpdate = hanNoiModel;
                    changeAtPosition = position;
                    // The INF path sets accountType 1, so a successful upload sets status 1 and
                    // both numbers.
                    accountType = 1;
                    uploadInfoEdit(hanNoiModel, value);
                });
        hanNoiSubmitDialog.setUserRole(activity.getUserRole().getUserAuthor());
        hanNoiSubmitDialog.show();
    }

    @Override
    public void onFtqCheckOk(int position, HanNoiModel hanNoiModel) {
        // update status
        HanNoiSubmitDialog hanNoiSubmitDialog = new HanNoiSubmitDialog(getActivity(), hanNoiModel, 2,
                value -> {
                    itemUpdate = hanNoiModel;
                    accountType = 2;
                    changeAtPosition = position;
                    String weldingId = hanNoiModel.getId();
                    if (TextUtils.isEmpty(weldingId)) {
                        Toast.makeText(getActivity(), UtilHelper.getStringRes(R.string.mgs_han_noi_update_not_yet), Toast.LENGTH_SHORT).show();
                    } else {
                        // Inside the lambda, this is the fragment, which receives the status
                        // callbacks. Status 4 is sent here and written into itemUpdate on success.
                        mPresenter.updateStatus(weldingId, String.valueOf(4), this);
                    }
                });
        hanNoiSubmitDialog.setUserRole(activity.getUserRole().getUserAuthor());
        hanNoiSubmitDialog.setEditValue(false);
        hanNoiSubmitDialog.show();
    }

    @Override
    public void onInfDeleteClick(int position, HanNoiModel hanNoiModel) {
        // Cancel is the first button and OK the second. OK deletes by the current planCode and the
        // record name, and a successful delete reloads the first page.
        Common.showDialogTwoButton(activity, UtilHelper.getStringRes(R.string.mgs_delete_han_noi_item),
                UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialog, which) -> dialog.dismiss(),
                UtilHelper.getStringRes(R.string.lbl_ok_1),
                (dialog, which) -> mPresenter.deleteHanNoi(planCode, hanNoiModel.getName(), BaseHanNoiPageFragment.this));
    }

    protected abstract int getTypePage();

    @Override
    public void getTokenSuccess(String token) {
        // Kept in raw form and passed through checkIsBearerToken for every plan-code autosearch.
        tokenGetPlanCode = token;
        if (planCode.isEmpty()) {
            planCode = Common.loadSavedPreferences(activity, "PLAN_CODE_HAN_NOI");
        }
        // isSearchPlanCode is still false at this point, so if this setQuery fires a query change,
        // it sends no plan-code search.
        getSearchPlanCodeView().setQuery(planCode, false);
        getSearchPlanCodeView().clearFocus();
        loadListHanNoiAddressByPlanCode(planCode, true);
        // Reset after the load so that the next plan-code query change skips autosearch and the
        // next emptied name query does not trigger a reload.
        isSearchPlanCode = false;
        isSearchPlanCodeHnEmpty = false;
    }

    @Override
    public void getTokenError(String msg) {
        showAlertGetTokenError();
    }

    @Override
    public void onSearchPlanCodeSuccess(List<PlanCode> planCodes) {
        // Replaced in place because the autocomplete adapter holds this same list.
        listPlanCode.clear();
        listPlanCode.addAll(planCodes);
        mAdapterSearchPlanCode.notifyDataSetChanged();
    }

    @Override
    public void onSearchPlanCodeError(String msg) {
        if (getActivity() != null) {
            Common.ShowToast(getActivity(), UtilHelper.getStringRes(R.string.msg_search_plan_error));
        }
    }

    @Override
    public void onGetHNByPlanCodeStart() {

    }

    @Override
    public void onGetHNByPlanCodeSuccess(List<HanNoiModel> hanNoiModels, boolean isClearList) {
        // An empty first page clears the whole list and the title. An empty further page keeps the
        // list and marks that no further pages exist.
        if (hanNoiModels.isEmpty()) {
            mAdapter.showLoading(false);
            isLoading = false;
            if (isClearList) {
                clearListHN();
            } else {
                isNextPage = false;
            }
        } else {
            // A fresh load replaces the list and resets mNextPageNum. It also tells the scroll
            // listener its data was refreshed.
            if (isClearList) {
                mList.clear();
                mList.addAll(hanNoiModels);
                mNextPageNum = mPageNum;
                onScrollListener.onRefreshData();
            } else {
                mAdapter.showLoading(false);
                isLoading = false;
                mList.addAll(hanNoiModels);
            }
            // The title always comes from the first item of the page just received, whether it
            // replaced the list or was appended.
            showTitle(hanNoiModels.get(0).getTitle());
            // Example: if the last listed item reports isNextPage true, isEndPage returns false
            // and scrolling may request the next page. A null last item also ends paging.
            boolean isNext = !mList.isEmpty() && mList.get(mList.size() - 1) != null && mList.get(mList.size() - 1).isNextPage();
            isNextPage = isNext;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetHNByPlanCodeError(String msg) {
        // Only a failed load-more rolls back the counter. For example, 3 goes back to 2 after page
        // 3 fails, so the next scroll asks for page 3 again. Fresh-load failures only show the
        // message.
        if (isLoading) {
            mAdapter.showLoading(false);
            isLoading = false;
            --mNextPageNum;
            onScrollListener.onRefreshData();
        }
        Common.showDialog(activity, msg);
    }

    @Override
    public void onGetHNByPlanCodeComplete() {
        getSwipeRefreshView().setRefreshing(false);
    }

    @Override
    public void onGetHNByNameStart() {

    }

    @Override
    public void onGetHNByNameSuccess(List<HanNoiModel> hanNoiModels) {
        // Only the first returned record is used in every branch below.
        if (hanNoiModels == null || hanNoiModels.isEmpty()) {
            Toast.makeText(activity, UtilHelper.getStringRes(R.string.msg_no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        // With nothing listed yet, the found record is dropped silently.
        if (mList.isEmpty()) {
            return;
        }
        boolean isExistName = false;
        // Deployment page: the list shrinks to the found record only if its name is already
        // listed, compared without case. Otherwise a not-found toast is shown.
        if (getTypePage() == DEPLOYMENT_PAGE) {
            for (HanNoiModel item : mList) {
                if (item.getName().equalsIgnoreCase(hanNoiModels.get(0).getName())) {
                    mList.clear();
                    mList.add(hanNoiModels.get(0));
                    mAdapter.notifyDataSetChanged();
                    isExistName = true;
                    break;
                }
            }
            if (!isExistName) {
                Toast.makeText(activity, "Không tìm thấy.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other page types: a record whose name is not listed is added at the top and scrolled
            // into view. A listed name replaces the whole list with the found record.
            String name = hanNoiModels.get(0).getName();
            isExistName = false;
            for (HanNoiModel item : mList) {
                if ((item.getName() != null) && (item.getName().equalsIgnoreCase(name))) {
                    isExistName = true;
                    break;
                }
            }
            if (!isExistName) {
                mList.add(0, hanNoiModels.get(0));
                mAdapter.notifyItemInserted(0);
                if (getListVatTuThietBi().getLayoutManager() != null) {
                    getListVatTuThietBi().getLayoutManager().scrollToPosition(0);
                }
            } else {
                mList.clear();
                mList.add(hanNoiModels.get(0));
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetHNByNameError(String msg) {
        Common.showDialog(activity, msg);
    }

    @Override
    public void onGetHNByNameComplete() {
        getSwipeRefreshView().setRefreshing(false);
    }

    @Override
    public void onPrepare() {
        // A non-cancelable progress dialog. onConfirmStatusComplete dismisses it and also nulls
        // it, but only while it is showing.
        dialogSafe = new ProgressDialogSafe(activity);
        dialogSafe.setCancelable(false);
        dialogSafe.setTitle(UtilHelper.getStringRes(R.string.lbl_update_info));
        dialogSafe.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        dialogSafe.show();
    }

    @Override
    public void onConfirmStatusSuccess(String message) {
        Common.showDialog(activity, message);
        // itemUpdate is the same object held in mList, so changing it and notifying
        // changeAtPosition redraws that row with status 4.
        itemUpdate.setStatus(String.valueOf(4));
        mAdapter.notifyItemChanged(changeAtPosition);
    }

    @Override
    public void onConfirmStatusFailed(String msg) {
        Common.showDialog(activity, msg);
    }

    @Override
    public void onConfirmStatusComplete() {
        if (dialogSafe != null && dialogSafe.isShowing()) {
            dialogSafe.dismiss();
            dialogSafe = null;
        }
    }

    /**
     * The request is built from the current planCode, the record's note and name, and the new
     * number. valueItemChange keeps the number for the success callback.
     */
    public void uploadInfoEdit(HanNoiModel hanNoiModel, String valueChange) {
        UpdateInfoHanNoiModel hanNoiModelTemp = new UpdateInfoHanNoiModel();
        hanNoiModelTemp.setPlanCode(planCode);
        hanNoiModelTemp.setNote(hanNoiModel.getNote());
        hanNoiModelTemp.setNumbWelding(valueChange);
        hanNoiModelTemp.setWeldingName(hanNoiModel.getName());
        valueItemChange = valueChange;
        mPresenter.uploadInfoNghiemThuTuyenTruc(hanNoiModelTemp, this);
    }

    @Override
    public void onStartUploadConfirmInfo() {
        // Replaces any earlier dialogSafe reference. onUploadConfirmInfoComplete dismisses and
        // nulls it whether or not it is showing.
        dialogSafe = new ProgressDialogSafe(activity);
        dialogSafe.setCancelable(false);
        dialogSafe.setTitle(UtilHelper.getStringRes(R.string.lbd_waiting_upload));
        dialogSafe.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        dialogSafe.show();
    }

    @Override
    public void onUploadConfirmInfoComplete() {
        if (dialogSafe != null) {
            dialogSafe.dismiss();
            dialogSafe = null;
        }
    }

    @Override
    public void onUploadConfirmInfoSuccess(String message) {
        // accountType 1 (INF edit) sets status 1 and both FTQ and INF numbers. Anything else, FTQ
        // edit included, sets status 3 and only the FTQ number.
        if (accountType == 1) {
            itemUpdate.setStatus(String.valueOf(1));
            itemUpdate.setFtqNumbWelding(valueItemChange);
            itemUpdate.setInfNumbWelding(valueItemChange);
        } else {
            itemUpdate.setStatus(String.valueOf(3));
            itemUpdate.setFtqNumbWelding(valueItemChange);
        }
        mAdapter.notifyItemChanged(changeAtPosition);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadConfirmInfoError(String msg) {
        Common.showDialog(activity, msg);
    }

    @Override
    public void onReLogin(String msg) {
        Common.showDialogReLogin(activity, msg);
    }

    @Override
    public void onSearchHanNoiNameSuccess(List<HanNoiName> hanNoiNames) {
        // Results are dropped if the name query was emptied or a suggestion was picked while the
        // request was pending.
        if (!TextUtils.isEmpty(mHanNoiName) && !isIgnoreData) {
            mListHanNoiAddress.clear();
            mListHanNoiAddress.addAll(hanNoiNames);
            mAdapterSearchHanNoi.notifyDataSetChanged();
            getListViewHanNoiName().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchHanNoiNameError(String msg) {
        // A failed suggestion search only hides the suggestion list and shows no message.
        getListViewHanNoiName().setVisibility(View.GONE);
    }

    @Override
    public void onDeleteHNSuccess(String message) {
        Common.showDialog(activity, message);
        // After a delete, single-record mode ends and the current plan code's first page is
        // reloaded.
        refeshData();
    }

    @Override
    public void onDeleteHNFailed(String msg) {
        Common.showDialog(activity, msg);
    }

    @Override
    public void onDeleteHNComplete() {
        // Unlike the other completion callbacks, this one keeps the dialogSafe reference after
        // dismissing.
        if (dialogSafe != null && dialogSafe.isShowing()) {
            dialogSafe.dismiss();
        }
    }

    protected abstract void showTitle(String title);

    /**
     * Unlike clearListHN, this also resets the page counter and leaves the title unchanged. It
     * runs before each plan-code autosearch.
     */
    private void clearListTT() {
        mList.clear();
        mNextPageNum = mPageNum;
        mAdapter.notifyDataSetChanged();
    }
}
