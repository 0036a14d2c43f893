/*
 * Lets the user pick a plan code, then lists, searches and pages through the TT entries under it
 * and passes the chosen entry to the host activity. The plan code comes from the activity, else
 * from shared preferences, else from the plan-code search box, whose suggestions need a token that
 * the presenter fetches first. Both search boxes drive GetPlanCodePresenter, whose results come
 * back through the listener methods here and fill listTT, the list shared with the adapter. Flags
 * such as isGetListTT, isLoading, isNextPage, isQuery and isLoadFirstCompleted decide whether a
 * response replaces or extends the list and which text changes start requests.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_acceptance_cable.AcceptanceCableActivity;
import v2.rad.inf.mobimap.import_acceptance_cable.adapter.AcceptanceTTAdapter;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetInfoTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetTTByPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnGetTokenPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnSearchPlanCodeListener;
import v2.rad.inf.mobimap.import_acceptance_cable.listener.OnSearchTTListener;
import v2.rad.inf.mobimap.import_acceptance_cable.model.AcceptanceCableModel;
import v2.rad.inf.mobimap.import_acceptance_cable.model.CodeTTModel;
import v2.rad.inf.mobimap.import_acceptance_cable.presenter.GetPlanCodePresenter;
import v2.rad.inf.mobimap.listAdapter.AutoCompleteAcceptanceAdapter;
import v2.rad.inf.mobimap.model.acceptanceModel.PlanCode;
import v2.rad.inf.mobimap.recyclerView.recyclerViewUtils.EndlessRecyclerOnScrollListener;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceCableListFragment extends Fragment implements OnGetTokenPlanCodeListener,
        OnSearchPlanCodeListener, OnGetTTByPlanCodeListener, OnSearchTTListener, OnGetInfoTTListener,
        AcceptanceTTAdapter.OnItemSelectedClickListener {

    @BindView(R.id.autocomplete_plan_code)
    SearchView mACTPlanCode;
    @BindView(R.id.autocomplete_tt_code)
    SearchView mACTTTCode;
    @BindView(R.id.list_tt)
    RecyclerView mRCVListTT;
    @BindView(R.id.lv_list_tt)
    RecyclerView mLVListTT;
    @BindView(R.id.rf_list_tt)
    SwipeRefreshLayout mRFListTT;


    private AutoCompleteAcceptanceAdapter mAdapterSearchPlanCode;
    private AcceptanceTTAdapter mAdapterListTT;
    private AcceptanceCableActivity mActivity;
    private GetPlanCodePresenter mPresenter;
    /**
     * Backing list of the suggestion adapter; onSearchPlanCodeSuccess replaces its contents in
     * place so the adapter sees them.
     */
    private List<PlanCode> listPlanCode;
    /**
     * The same list object the TT adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<CodeTTModel> listTT;
    private EndlessRecyclerOnScrollListener onScrollListener;
    /**
     * Unset until getTokenSuccess runs; plan-code suggestions are not requested before then.
     */
    private String tokenGetPlanCode;
    private String planCode = "";

    /**
     * mPageNum is never changed in this class, so it stays 1 and marks the first page;
     * mNextPageNum is the last page asked for by load-more and falls back to mPageNum whenever the
     * list is rebuilt.
     */
    private int mPageNum = 1;
    private int mNextPageNum = 1;
    /**
     * Taken from the last item of each response; isEndPage also reports it to the scroll listener.
     */
    private boolean isNextPage;
    /**
     * True while the list shows plain pages of a plan code; false after a search or during
     * pull-to-refresh, so the next page-1 response replaces the list and load-more stays off.
     */
    private boolean isGetListTT = true;
    /**
     * Blocks a second load-more until the pending page succeeds or fails.
     */
    private boolean isLoading;
    /**
     * Kept even when the tapped row has no item, so notifyItemSelectedWhenResume can mark the same
     * row again.
     */
    private int selectedPosition = -1;
    /**
     * Cleared by onItemSelected so that writing the chosen name into the TT box does not start a
     * search; the TT listener sets it back.
     */
    private boolean isQuery = true;
    /**
     * Set once loadPrefsPlanCode has already requested the list, so the next empty TT text change
     * skips a second request and only resets the flag.
     */
    private boolean isLoadFirstCompleted;


    /**
     * Both attach callbacks take the initial plan code from the host; it stays empty when the host
     * is another activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AcceptanceCableActivity) {
            mActivity = (AcceptanceCableActivity) context;
            planCode = mActivity.getPlanCode();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AcceptanceCableActivity) {
            mActivity = (AcceptanceCableActivity) activity;
            planCode = mActivity.getPlanCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acceptance_cable_list, container, false);
        // Views must be bound before initialView, which uses all of them.
        ButterKnife.bind(this, view);
        initialView();
        return view;
    }


    private void initialView() {
        mPresenter = new GetPlanCodePresenter();
        mPresenter.setOnGetTTByPlanCodeListener(this);
        mPresenter.setOnGetInfoTTListener(this);
        // Until getTokenSuccess arrives, typing in the plan-code box clears the list but requests
        // no suggestions.
        mPresenter.generateToken(this);
        mPresenter.setOnSearchTTListener(this);
        listPlanCode = new ArrayList<>();
        listTT = new ArrayList<>();
        mAdapterListTT = new AcceptanceTTAdapter(listTT);
        mAdapterListTT.setOnItemClickListener(this);
        mAdapterSearchPlanCode = new AutoCompleteAcceptanceAdapter(mActivity, R.layout.item_autocomplete_acceptance, listPlanCode);
        mACTPlanCode.setIconifiedByDefault(false);
        mACTTTCode.setIconifiedByDefault(false);
        mLVListTT.setAdapter(mAdapterListTT);
        // Runs before the query listeners below are attached, so its own setQuery calls do not
        // reach them.
        loadSearchData();
        // The plan box's inner text field is fetched by the platform id search_src_text so the
        // suggestion adapter and click listener can be attached to it.
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.mACTPlanCode.findViewById(R.id.search_src_text);
        searchAutoComplete.setAdapter(mAdapterSearchPlanCode);
        searchAutoComplete.setOnItemClickListener(onItemAutoCompleteClickListener);

        mACTPlanCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Suggestions need both text and a token; the token is passed through
                // Common.checkIsBearerToken.
                if (!TextUtils.isEmpty(newText) && !TextUtils.isEmpty(tokenGetPlanCode)) {
                    mPresenter.searchPlanCode(newText, Common.checkIsBearerToken(tokenGetPlanCode), AcceptanceCableListFragment.this);
                }
                // Any edit makes the typed text the current plan code and empties the TT box and
                // list, so rows of the previous code are not left on screen.
                planCode = mACTPlanCode.getQuery().toString();
                mACTTTCode.setQuery("", false);
                clearListTT();
                return false;
            }
        });


        mACTTTCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Empty TT text shows the full list for the plan code, unless loadPrefsPlanCode
                // has just requested it.
                if (s.trim().isEmpty()) {
                    if (!TextUtils.isEmpty(planCode) && !isLoadFirstCompleted) {
                        mPresenter.getListTTByPlanCode(planCode, mPageNum);
                    } else {
                        isLoadFirstCompleted = false;
                    }
                } else {
                    // Non-empty text searches within the plan code, unless the text was written by
                    // onItemSelected.
                    if (isQuery) {
                        mPresenter.searchTT(s, planCode);
                    } else {
                        isQuery = true;
                    }
                }
                mActivity.showNextButton(false);
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mLVListTT.setLayoutManager(linearLayoutManager);
        // Load-more appends pages; pull-to-refresh reloads page mPageNum or reruns the current TT
        // search.
        onScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager, mRFListTT) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: after page 1 with isNextPage true, scrolling down sets mNextPageNum to
                // 2 and requests page 2; further scrolls are ignored until the success or error
                // callback clears isLoading.
                if (isGetListTT && listTT.size() > 0 && isNextPage && !isLoading) {
                    mAdapterListTT.showLoading(true);
                    mNextPageNum += 1;
                    mPresenter.getListTTByPlanCode(planCode, mNextPageNum);
                    isLoading = true;
                }
            }

            @Override
            public void onRefresh() {
                if (mACTTTCode.getQuery().toString().trim().isEmpty()) {
                    // Clearing isGetListTT makes getListTTByPlanCodeSuccess replace the list with
                    // the reloaded page instead of appending.
                    isGetListTT = false;
                    mPresenter.getListTTByPlanCode(planCode, mPageNum);
                    Common.hideSoftKeyboard(mActivity);
                } else {
                    mPresenter.searchTT(mACTTTCode.getQuery().toString().trim(), planCode);
                }
                mActivity.showNextButton(false);
            }

            @Override
            public boolean isEndPage() {
               return !isNextPage;
            }
        };
        mLVListTT.addOnScrollListener(onScrollListener);
    }



    /**
     * The activity's plan code wins; shared preferences are read only when it is empty.
     */
    private void loadSearchData() {
        if (planCode.isEmpty()) {
            loadPrefsPlanCode();
        } else {
            loadPlanCodeAndList(planCode);
        }
    }

    /**
     * Reads the key written by savePrefsAcceptance; with a stored code, both boxes are made
     * unfocusable and the list is loaded.
     */
    public void loadPrefsPlanCode() {
        planCode = UtilHelper.getSharePrefString("plan_code_tt");
        mACTTTCode.setQuery("", false);
        if (!planCode.isEmpty()) {
            mACTPlanCode.setFocusable(false);
            mACTTTCode.setFocusable(false);
            loadPlanCodeAndList(planCode);
            isLoadFirstCompleted = true;
        }
    }

    private void clearListTT(){
        listTT.clear();
        // Resetting mNextPageNum makes the next load-more ask for page mPageNum + 1 again.
        mNextPageNum = mPageNum;
        mAdapterListTT.notifyDataSetChanged();
    }

    /**
     * Writes the code into the plan box, then loads either the first full page or, if the TT box
     * has text, the search result for that text.
     */
    private void loadPlanCodeAndList(String newText){
        mACTPlanCode.setQuery(newText, false);
        Common.hideSoftKeyboard(mActivity);
        if (mACTTTCode.getQuery().toString().trim().isEmpty()) {
            mPresenter.getListTTByPlanCode(newText, mPageNum);
        } else {
            mPresenter.searchTT(mACTTTCode.getQuery().toString().trim(), newText);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Common.hideSoftKeyboard(getActivity());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picking a suggestion loads its list and saves its code and ID, so a later start without an
     * activity plan code restores it.
     */
    private AdapterView.OnItemClickListener onItemAutoCompleteClickListener =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> view, View arg1, int i, long id) {
           planCode = mAdapterSearchPlanCode.getItem(i).getPlanCode();
           loadPlanCodeAndList(planCode);
           savePrefsAcceptance(mAdapterSearchPlanCode.getItem(i));
        }
    };

    private void savePrefsAcceptance(PlanCode planCode) {
        UtilHelper.saveSharePref("plan_code_tt", planCode.getPlanCode());
        UtilHelper.saveSharePref("plan_id_tt", planCode.getID());
    }


    /**
     * OK asks the presenter for a new token; Cancel leaves the token unset, so plan-code
     * suggestions stay off.
     */
    private void showAlertGetTokenError(Activity context){
        DialogInterface.OnClickListener positiveLogoutListener = (dialog, which) -> {
            mPresenter.generateToken(this);
            dialog.dismiss();
        };
        DialogInterface.OnClickListener negativeLogoutListener = (dialog, which) -> dialog.dismiss();
        Common.showDialogTwoButton(context, context.getString(R.string.msg_get_token_error), context.getString(R.string.lbl_ok), positiveLogoutListener, context.getString(R.string.lbl_cancel), negativeLogoutListener);
    }

    @Override
    public void getTokenSuccess(String tokenPlanCode) {
        tokenGetPlanCode = tokenPlanCode;
    }

    @Override
    public void getTokenError(String msg) {
        showAlertGetTokenError(mActivity);
    }

    @Override
    public void onSearchPlanCodeSuccess(List<PlanCode> listSearchPlanCode) {
        listPlanCode.clear();
        listPlanCode.addAll(listSearchPlanCode);
        mAdapterSearchPlanCode.notifyDataSetChanged();
    }

    @Override
    public void onSearchPlanCodeError(String msg) {
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_search_plan_error));
    }

    @Override
    public void getListTTByPlanCodeSuccess(List<CodeTTModel> listItemTT, int pageNum) {
        mAdapterListTT.showLoading(false);
        // Worked example: mPageNum is 1, so a load-more response for page 2 with isGetListTT true
        // is appended, while a page-1 response, or any response after a refresh or search,
        // replaces the list and resets paging.
        if (isGetListTT && pageNum != mPageNum) {
            listTT.addAll(listItemTT);
        } else {
            listTT.clear();
            listTT.addAll(listItemTT);
            mAdapterListTT.notifyDataSetChanged();
            mNextPageNum = mPageNum;
            mAdapterListTT.cleanFocus(false);
            onScrollListener.onRefreshData();
        }
        if (!listItemTT.isEmpty()) {
            // The last item carries the more-pages marker; a null last item counts as no next
            // page, and an empty page leaves isNextPage as it was.
            isNextPage = listItemTT.get(listItemTT.size() - 1) != null && listItemTT.get(listItemTT.size() - 1).isNextPage();
            mAdapterListTT.notifyDataSetChanged();
        }
        // Setting isGetListTT re-enables load-more, and clearing isLoading releases the load-more
        // guard.
        isGetListTT = true;
        isLoading = false;
        mRFListTT.setRefreshing(false);
    }


    @Override
    public void onSearchTTSuccess(List<CodeTTModel> listItemTT) {
        // An empty search result falls back to reloading page 1 of the plan code's full list.
        if (!listItemTT.isEmpty()) {
            isNextPage = listItemTT.get(listItemTT.size() - 1) != null && listItemTT.get(listItemTT.size() - 1).isNextPage();
            listTT.clear();
            listTT.addAll(listItemTT);
            mAdapterListTT.notifyDataSetChanged();
        } else {
            refreshData();
        }
        // Load-more stays off while search results are shown.
        isGetListTT = false;
        mAdapterListTT.cleanFocus(false);
        mActivity.showNextButton(false);
        mRFListTT.setRefreshing(false);
    }

    @Override
    public void onSearchTTError(String error) {
        mRFListTT.setRefreshing(false);
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_search_list_td_error));
    }

    @Override
    public void getListTTByPlanCodeError(String msg) {
        // Only a failed load-more rolls back the page counter; a failed first load or refresh just
        // stops the spinner and shows the toast.
        if (isLoading) {
            // The failed page is asked for again on the next load-more.
            mNextPageNum -= 1;
            isLoading = false;
            mAdapterListTT.showLoading(false);
            onScrollListener.onRefreshData();
        }
        mRFListTT.setRefreshing(false);
        Common.ShowToast(mActivity, UtilHelper.getStringRes(R.string.msg_get_list_td_error));
    }

    @Override
    public void getInfoTdSuccess(AcceptanceCableModel info) {
        // mActivity is null when the host is not an AcceptanceCableActivity; server-fetched info
        // is passed with false, where onItemSelected passes true for a model built locally.
        if (mActivity != null)
            mActivity.sendAcceptanceCableInfo(info, false);
    }

    @Override
    public void getInfoTDError(String msg) {
        if (mActivity != null) {
            mActivity.showNextButton(false);
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(int position) {
        CodeTTModel code = mAdapterListTT.getItem(position);
        // Recorded before the null check, so even an empty row becomes the remembered selection.
        selectedPosition = position;
        if (code == null) return;
        // Stops the name written on the next line from starting a TT search.
        isQuery = false;
        mACTTTCode.setQuery(code.getName(), false);
        // Action "1" fetches details through the presenter, which arrive in getInfoTdSuccess; any
        // other action builds the model from the row and the plan box text at once.
        if (code.getAction().equals("1")) {
            mPresenter.getInfoTTByPlanCodeAndTTCode(code);
        } else {
            AcceptanceCableModel model = new AcceptanceCableModel();
            model.setName(code.getName());
            model.setCode(code.getCode());
            model.setPlanCode(mACTPlanCode.getQuery().toString());
            model.setCableId(code.getId());
            model.setEndAddress(code.getEndAddress());
            model.setStartAddress(code.getStartAddress());
            model.setCabType(code.getCabType());
            model.setMethod(code.getMethod());
            model.setCableTypeID(code.getCableTypeID());
            mActivity.sendAcceptanceCableInfo(model, true);
        }
    }

    /**
     * Re-marks selectedPosition in the adapter, which is -1 if no row was picked.
     */
    public void notifyItemSelectedWhenResume(){
        mAdapterListTT.notifySelectedItemChanged(selectedPosition);
    }

    /**
     * Reloads page 1 for the current plan code after hiding the next button and clearing focus;
     * onSearchTTSuccess also calls it on empty results.
     */
    public void refreshData(){
        mActivity.showNextButton(false);
        mAdapterListTT.cleanFocus(true);
        onScrollListener.onRefreshData();
        mPresenter.getListTTByPlanCode(planCode, 1);
    }
}
