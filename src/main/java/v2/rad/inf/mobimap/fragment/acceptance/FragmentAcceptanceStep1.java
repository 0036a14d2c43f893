/*
 * Drives the first acceptance step: the user picks a plan code in a searchable autocomplete, then
 * browses or searches that plan's TD entries in a paged, pull-to-refresh list, and picking an
 * entry hands it to the host activity. Text changes and list gestures call AcceptancePresenter,
 * which answers through the CallApiAcceptanceListener callbacks below. Those callbacks refill
 * listPlanCode and listTD in place, so the adapters built in onCreate show the new data. Plan-code
 * searches are skipped until a token arrives, and getTokenSuccess starts the first list load.
 * Flags such as isItemTDClick, isItemSelected, isGetListTD, mIsRestoredFromBackstack and
 * blockQuery stop text set by code, and list reloads, from starting new searches.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.AcceptanceInfrastructureActivity;
import v2.rad.inf.mobimap.listAdapter.AutoCompleteAcceptanceAdapter;
import v2.rad.inf.mobimap.listAdapter.ListTDAcceptanceAdapter;
import v2.rad.inf.mobimap.listener.CallApiAcceptanceListener;
import v2.rad.inf.mobimap.listener.OnCheckListAcceptanceActivityListener;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.CodeTDModel;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.presenter.AcceptancePresenter;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentAcceptanceStep1 extends Fragment implements View.OnTouchListener, CallApiAcceptanceListener {
    @BindView(R.id.autocomplete_plan_code)
    SearchView mACTPlanCode;

    @BindView(R.id.autocomplete_td_code)
    SearchView mACTTDCode;

    @BindView(R.id.list_td)
    RecyclerView mRCVListTD;

    @BindView(R.id.lv_list_td)
    ListView mLVListTD;

    @BindView(R.id.rf_list_td)
    SwipeRefreshLayout mRFListTD;

    private AcceptancePresenter acceptancePresenter;
    private List<PlanCode> listPlanCode;
    private List<CodeTDModel> listTD;
    private AutoCompleteAcceptanceAdapter mAdapterSearchPlanCode;
    private ListTDAcceptanceAdapter mAdapterListTD;
    private Activity mActivity;
    /**
     * Static, so one value is shared by all instances and kept when the fragment is recreated in
     * the same process; it is set on attach, from the autocomplete, from SharedPreferences or from
     * the typed plan query.
     */
    private static String planCode = "";
    /**
     * True allows scroll paging and makes page responses other than mPageNum append; refresh and
     * TD search set it false so the next result replaces the list instead.
     */
    private boolean isGetListTD = true;
    /**
     * Only read in this class, so the first page is always 1; mNextPageNum tracks the last
     * requested page and is reset to mPageNum whenever the list is replaced.
     */
    private int mPageNum = 1;
    private int mNextPageNum = 1;
    private String isNext = "1";
    private ProgressBar progressBar;
    private OnCheckListAcceptanceActivityListener acceptanceActivityListener;
    /**
     * Plan-code searches are skipped while this is null or empty; getTokenSuccess fills it.
     */
    public String tokenGetPlanCode = null;
    /**
     * True while a query change comes from a list selection rather than typing; the TD query
     * listener skips its search once and resets it.
     */
    private boolean isItemTDClick = true;
    private boolean isItemSelected = true;
    /**
     * With THRESHOLD_MILLIS, drops a second list click within 300 ms of the last accepted one.
     */
    public long lastClickMillis;
    public static final long THRESHOLD_MILLIS = 300;
    private List<AcceptanceUploadLaterRealm> mListLocalSaved;
    /**
     * Both positions start at 0 and are set to -1 by refreshFocusPosition whenever the list
     * contents are replaced.
     */
    private int positionFocus;
    /**
     * Set from outside the class; while true the plan-code listener skips searching and clearing,
     * and onResume restores the plan text. onResume clears it.
     */
    public boolean mIsRestoredFromBackstack = false;
    private boolean blockQuery = false;
    private int positionLocalUploaded;

    /**
     * Sets the shared plan, loads its TD list and stores the plan code and ID so loadPrefsPlanCode
     * can restore them on a later start.
     */
    private AdapterView.OnItemClickListener onItemAutoCompleteClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            planCode = mAdapterSearchPlanCode.getItem(pos).getPlanCode();
            loadPlanCodeAndList(planCode);
            savePrefsAcceptance(mAdapterSearchPlanCode.getItem(pos));
        }
    };

    private AdapterView.OnItemClickListener onItemLVClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: clicks at 1000 ms and 1200 ms are 200 ms apart, which is not over 300, so
            // the second is ignored.
            if ((SystemClock.elapsedRealtime() - lastClickMillis) > THRESHOLD_MILLIS) {
                lastClickMillis = SystemClock.elapsedRealtime();
                mAdapterListTD.isFocus(true);
                mAdapterListTD.setSelected(position);
                // Arms the adapter's selection callback so it acts once for this click.
                isItemTDClick = true;
                isItemSelected = true;
                mAdapterListTD.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPlanCode = new ArrayList<>();
        listTD = new ArrayList<>();

        // mActivity is already set here because onAttach runs before onCreate.
        mAdapterSearchPlanCode = new AutoCompleteAcceptanceAdapter(mActivity, R.layout.item_autocomplete_acceptance, listPlanCode);
        mAdapterListTD = new ListTDAcceptanceAdapter(mActivity, R.layout.item_listview_td_acceptance, listTD);

        acceptancePresenter = new AcceptancePresenter();
        // The result arrives asynchronously in getTokenSuccess or getTokenError.
        acceptancePresenter.generateToken();
        acceptancePresenter.setCallApiAcceptanceListener(this);
        // This local snapshot is passed to the TD adapter after each page load so saved entries
        // can be marked.
        mListLocalSaved = RealmController.with(getActivity()).getAcceptanceInfrastructureSaved();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acceptance_step_1, container, false);
        ButterKnife.bind(this, view);
        initialView();
        return view;
    }

    private void initialView() {
        mACTPlanCode.setIconifiedByDefault(false);
        mACTTDCode.setIconifiedByDefault(false);

        mLVListTD.setAdapter(mAdapterListTD);

        // The autocomplete text field inside the SearchView gets the plan-code adapter and click
        // listener.
        SearchView.SearchAutoComplete searchAutoComplete = mACTPlanCode.findViewById(R.id.search_src_text);
        searchAutoComplete.setAdapter(mAdapterSearchPlanCode);
        searchAutoComplete.setOnItemClickListener(onItemAutoCompleteClickListener);

        mACTPlanCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!mIsRestoredFromBackstack) {
                    if (!TextUtils.isEmpty(newText)) {
                        if (!TextUtils.isEmpty(tokenGetPlanCode)) {
                            acceptancePresenter.searchPlanCode(newText, Common.checkIsBearerToken(tokenGetPlanCode));
                        }
                    }
                    // Editing the plan makes the old TD query and list invalid, so both are
                    // cleared after planCode follows the typed text.
                    planCode = mACTPlanCode.getQuery().toString();
                    mACTTDCode.setQuery("", false);
                    clearListTD();
                }
                return false;
            }
        });

        mACTTDCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text set by the selection callback arrives with isItemTDClick true; that change
                // is skipped, and the flag is reset so later typing searches.
                if (!isItemTDClick) {
                    if (!mIsRestoredFromBackstack) {
                        // An empty TD query reloads the plan's first page; any other text searches
                        // inside the current plan.
                        if (newText.trim().isEmpty()) {
                            if (!TextUtils.isEmpty(planCode))
                                acceptancePresenter.getListTDByPlanCode(planCode, mPageNum);
                        } else
                            acceptancePresenter.searchTD(newText, planCode);
                        // Hide next button when changing query;
                        acceptanceActivityListener.hideNextButton();
                    }
                }
                isItemTDClick = false;
                return false;
            }
        });

        mLVListTD.setOnItemClickListener(onItemLVClickListener);

        setLVListTDFooter();

        mLVListTD.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                try {
                    // The footer is the row at index listTD.size(). Example: 20 items, the footer
                    // is visible at position 20, and item 19 carries the next-page marker "1", so
                    // page mNextPageNum + 1 is requested.
                    if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && mLVListTD.getLastVisiblePosition() == listTD.size()
                            && isGetListTD
                            && listTD.size() > 0
                            && listTD.get(mLVListTD.getLastVisiblePosition() - 1).getIsNextPage().equals(isNext)) {
                        progressBar.setVisibility(View.VISIBLE);
                        mNextPageNum++;
                        acceptancePresenter.getListTDByPlanCode(planCode, mNextPageNum);
                    }
                } catch (Exception e) {
                    Log.e("LOG_SCROLL_LIST_ERROR", e.getMessage());
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The adapter reports a selection here, and it acts only while both flags are set: action
        // "1" fetches the existing TD info, a locally saved entry is uploaded, and anything else
        // is sent to the activity as a new TD.
        mAdapterListTD.setOnItemSelectedListener(position -> {
            CodeTDModel codeTDModel = mAdapterListTD.getItem(position);
            positionFocus = position;
            if (isItemTDClick) {
                if (isItemSelected) {
                    mACTTDCode.setQuery(codeTDModel != null ? codeTDModel.getName() : "", false);
                    if (codeTDModel != null) {
                        if (codeTDModel.getAction().equals("1")) {
                            // The next button stays hidden until getInfoTdSuccess shows it.
                            acceptanceActivityListener.hideNextButton();
                            acceptancePresenter.getInfoTDByPlanCodeAndTDCode(codeTDModel.getPlans(), codeTDModel.getName());
                        } else {
                            if (codeTDModel.isSavedLocal()) {
                                acceptanceActivityListener.uploadTDModelSavedLocal(codeTDModel);
                                // Remembered so notifyItemStatusUploadSuccess can update this row
                                // after the activity finishes uploading.
                                positionLocalUploaded = position;
                            } else {
                                acceptanceActivityListener.sendCreateTDModelToActivity(codeTDModel);
                                acceptanceActivityListener.showNextButton();
                            }
                        }
                    }
                    // Consumes the selection so repeated callbacks do nothing until the next click
                    // or notifySelectedWhenResume.
                    isItemSelected = false;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeDoNotQuery skips all reloading for one resume. Otherwise a back-stack return
        // restores the plan text, and a fresh start with no plan falls back to the saved
        // preference.
        if (!blockQuery) {
            if (mIsRestoredFromBackstack) {
                loadBackStack();
            } else {
                if (planCode.isEmpty())
                    loadPrefsPlanCode();
            }
        }
        // Both flags are cleared only after loadBackStack, so the query change it causes still
        // sees the restore flag and does not search or clear the list.
        mIsRestoredFromBackstack = false;
        blockQuery = false;
    }

    private void loadBackStack() {
        mACTPlanCode.setQuery(planCode, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Footer Listview
     */
    private void setLVListTDFooter() {
        // Pulling down with an empty TD query reloads page one with paging off, so the response
        // replaces the list; otherwise the current TD search is run again.
        mRFListTD.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mACTTDCode.getQuery().toString().trim().isEmpty()) {
                    isGetListTD = false;
                    acceptancePresenter.getListTDByPlanCode(planCode, mPageNum);
                    Common.hideSoftKeyboard(mActivity);
                } else
                    acceptancePresenter.searchTD(mACTTDCode.getQuery().toString().trim(), planCode);

                // Hide next button when changing query;
                acceptanceActivityListener.hideNextButton();
            }
        });

        // Only the inflated ProgressBar is added as the footer row; it stays hidden until a next
        // page is requested.
        View progressLoadMore = LayoutInflater.from(mActivity)
                .inflate(R.layout.footer_listview_progressbar, null);
        progressBar = progressLoadMore.findViewById(R.id.progressBar);
        mLVListTD.addFooterView(progressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Save plan_code and ID to SharedPreferences
     */
    private void savePrefsAcceptance(PlanCode planCode) {
        Common.savePreference(mActivity, "PLAN_CODE", planCode.getPlanCode(), "SHARED_PREFERENCES_ACCEPTANCE");
        Common.savePreference(mActivity, "ID", planCode.getID() + "", "SHARED_PREFERENCES_ACCEPTANCE");
    }

    /**
     * Load the saved plan code from SharedPreferences
     */
    private void loadPrefsPlanCode() {
        // The TD query is cleared first so loadPlanCodeAndList loads the full first page instead
        // of searching.
        planCode = Common.loadPreference(mActivity, "PLAN_CODE", "SHARED_PREFERENCES_ACCEPTANCE");
        mACTTDCode.setQuery("", false);

        // Load the list only when a plan code was saved;
        if (!planCode.isEmpty()) {
            // Search fields lose focus so restoring the plan does not raise the keyboard.
            mACTPlanCode.setFocusable(false);
            mACTTDCode.setFocusable(false);
            loadPlanCodeAndList(planCode);
        }
    }

    /**
     * Set value PlanCode(AutoComplete) and get Result from Query autoComplete LVListTD
     */
    private void loadPlanCodeAndList(String search) {
        // Shows the plan text without submitting it, then loads page one when the TD query is
        // empty or searches it otherwise.
        mACTPlanCode.setQuery(search, false);
        Common.hideSoftKeyboard(mActivity);
        if (mACTTDCode.getQuery().toString().trim().isEmpty())
            acceptancePresenter.getListTDByPlanCode(search, mPageNum);
        else
            acceptancePresenter.searchTD(mACTTDCode.getQuery().toString().trim(), search);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AcceptanceInfrastructureActivity and implement
        // OnCheckListAcceptanceActivityListener; the casts throw ClassCastException otherwise.
        mActivity = (Activity) context;
        acceptanceActivityListener = (OnCheckListAcceptanceActivityListener) context;
        planCode = ((AcceptanceInfrastructureActivity) context).getPlanCode();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23 the Context overload does this setup; the check keeps it from running twice
        // there and lets older platforms, which call only this overload, still set it.
        if (Build.VERSION.SDK_INT < 23) {
            mActivity = activity;
            acceptanceActivityListener = (OnCheckListAcceptanceActivityListener) activity;
            planCode = ((AcceptanceInfrastructureActivity) activity).getPlanCode();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both search views are disabled for 500 ms after a touch; returning false leaves the
        // event unconsumed.
        mACTPlanCode.setEnabled(false);
        mACTPlanCode.postDelayed(() -> mACTPlanCode.setEnabled(true), 500);
        mACTTDCode.setEnabled(false);
        mACTTDCode.postDelayed(() -> mACTTDCode.setEnabled(true), 500);
        return false;
    }

    @Override
    public void searchPlanCodeSuccess(List<PlanCode> planCodeList) {
        // Results replace the suggestion list in place, which the autocomplete adapter holds.
        listPlanCode.clear();
        listPlanCode.addAll(planCodeList);
        mAdapterSearchPlanCode.notifyDataSetChanged();
    }

    @Override
    public void searchPlanCodeError(String msg) {
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_search_plan_error));
    }

    @Override
    public void getTokenSuccess(String token) {
        // The API client for plan codes needs the token before the first list load uses it.
        tokenGetPlanCode = token;
        acceptancePresenter.buildApiClientPlanCode(token);
        loadPlanCodeAndList(planCode);
    }

    @Override
    public void getTokenError(String msg) {
        showAlertGetTokenError(mActivity);
    }

    private void showAlertGetTokenError(Activity activity) {
        // OK asks for a new token, so the dialog appears again if that also fails; Cancel leaves
        // the fragment without a token.
        DialogInterface.OnClickListener listenerOk = (dialog, which) -> {
            acceptancePresenter.generateToken();
            dialog.dismiss();
        };

        DialogInterface.OnClickListener listenerCancel = (dialog, which) -> {
            dialog.dismiss();
        };

        Common.showDialogTwoButton(activity, activity.getString(R.string.msg_get_token_error), activity.getString(R.string.lbl_ok), listenerOk,
                activity.getString(R.string.lbl_cancel), listenerCancel);
    }

    @Override
    public void getListTDByPlanCodeSuccess(List<CodeTDModel> codeTDModelList, int pageNumber) {
        // Example: page 2 arriving with paging on is appended. Page 1, or any page after a refresh
        // or search turned paging off, replaces the list, resets paging to page 1 and clears the
        // remembered positions.
        if (isGetListTD && pageNumber != mPageNum) {
            listTD.addAll(codeTDModelList);
        } else {
            listTD.clear();
            listTD.addAll(codeTDModelList);
            mNextPageNum = mPageNum;
            mAdapterListTD.isFocus(false);
            refreshFocusPosition();
        }
        mAdapterListTD.setListLocalSaved(mListLocalSaved);
        mAdapterListTD.notifyDataSetChanged();
        // Paging is re-enabled after any list load, and the footer and refresh spinner are hidden.
        isGetListTD = true;
        progressBar.setVisibility(View.GONE);
        mRFListTD.setRefreshing(false);
    }

    @Override
    public void getListTDByPlanCodeError(String msg) {
        hiddenLVListTDFooter();
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_get_list_td_error));
    }

    @Override
    public void searchTDBSuccess(List<CodeTDModel> codeTDModels) {
        // Search results replace the list and turn paging off, so scrolling to the end requests no
        // more pages until the next list load.
        mAdapterListTD.isFocus(false);
        isGetListTD = false;
        listTD.clear();
        listTD.addAll(codeTDModels);
        mAdapterListTD.notifyDataSetChanged();
        mRFListTD.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        refreshFocusPosition();
    }

    @Override
    public void searchTDBError(String msg) {
        hiddenLVListTDFooter();
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_search_list_td_error));
    }

    @Override
    public void getInfoTdSuccess(AcceptanceInfrastructureModel acceptanceInfrastructureModel) {
        // The activity gets the fetched model, and the next button reappears that was hidden when
        // the selection started the fetch.
        acceptanceActivityListener.sendUpdateAcceptanceModelToActivity(acceptanceInfrastructureModel);
        acceptanceActivityListener.showNextButton();
    }

    @Override
    public void getInfoTDError(String msg) {
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_get_info_td_error));
        acceptanceActivityListener.getInfoTdError();
    }

    @Override
    public void apiErrorSessionReLogin(String msg) {
        hiddenLVListTDFooter();
        Common.showDialogReLogin(mActivity, msg);
    }

    /**
     * Error paths call this so neither the load-more footer nor the refresh spinner stays visible.
     */
    private void hiddenLVListTDFooter() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        mRFListTD.setRefreshing(false);
    }

    private void clearListTD() {
        listTD.clear();
        // Resetting mNextPageNum means paging restarts from page 1 for the next plan.
        mNextPageNum = mPageNum;
        mAdapterListTD.notifyDataSetChanged();
    }

    public void notifyItemStatusUploadSuccess(CodeTDModel codeTDModel) {
        // A -1 position means the list was replaced after the upload began, so no row is updated.
        if (positionLocalUploaded != -1)
            mAdapterListTD.updateStatusItem(positionLocalUploaded);
    }

    public void notifyItemStatusUploadSuccess(String code, String desc) {
        if (positionLocalUploaded != -1)
            mAdapterListTD.updateStatusItem(code, desc);
    }

    /**
     * Update status listview when delete item
     * */
    public void notifyItemStatusDeleteItem(String code, String desc) {
        // The adapter is asked to refresh after updating the matching row.
        mAdapterListTD.updateStatusItemDeleteLocal(code, desc);
        mAdapterListTD.notifyDataSetChanged();
    }

    public void resumeDoNotQuery() {
        // Affects only the next onResume, which clears it again.
        blockQuery = true;
    }

    /**
     * Refresh selected status when fragment onResume
     *
     * */
    public void notifySelectedWhenResume(){
        // Re-arms both flags so the adapter's next selection report acts again for the remembered
        // row.
        if (positionFocus != -1){
            isItemSelected = true;
            isItemTDClick = true;
            mAdapterListTD.refreshItemSelected(positionFocus);
        }
    }

    private void refreshFocusPosition(){
        positionFocus = -1;
        positionLocalUploaded = -1;
    }
}
