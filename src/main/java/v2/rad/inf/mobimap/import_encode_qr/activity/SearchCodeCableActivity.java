/*
 * Search screen for picking cable or object QR records. Radio groups choose the search type and,
 * for infrastructure and object searches, a cable technology code. Each radio change and every
 * query edit writes into one shared request object and sends it to the presenter. The presenter's
 * callbacks drive the loading panel, the not-found panel and the result list. Tapping Done returns
 * the gathered selections to the caller as extras; pressing back returns a cancelled result.
 */
package v2.rad.inf.mobimap.import_encode_qr.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseCrashlyticsActivity;
import fpt.inf.rad.core.qr_code.model.SearchResultModel;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_encode_qr.SearchCodeCableActivityView;
import v2.rad.inf.mobimap.import_encode_qr.adapter.SearchCableResultAdapter;
import v2.rad.inf.mobimap.import_encode_qr.presenter.SearchCodeCablePresenter;
import v2.rad.inf.mobimap.model.Response;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class SearchCodeCableActivity extends BaseCrashlyticsActivity implements SearchCableResultAdapter.OnItemSelectedListener, SearchCodeCableActivityView {
    /**
     * Search type values written into the request. The first two contain cap, which Done uses to
     * label the selection as cable.
     */
    public static final String TYPE_CABLE_INFRASTRUCTURE = "caphatang";
    public static final String TYPE_CABLE_UNDERGROUND = "capngam";
    public static final String TYPE_CABLE_OBJECT = "doituong";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_back_home)
    ImageView mImgBackHome;
    @BindView(R.id.txt_done)
    TextView mTxtDone;
    @BindView(R.id.search_bar)
    SearchView mSearchBar;
    @BindView(R.id.list_search_result)
    RecyclerView mListSearchResult;
    @BindView(R.id.progress_searching)
    ProgressBar mProgressSearching;
    @BindView(R.id.layout_search_loading)
    FrameLayout mLayoutSearchLoading;
    @BindView(R.id.search_not_found)
    FrameLayout mSearchNotFound;
    @BindView(R.id.group_type_cable)
    RadioGroup mGroupTypeCable;
    @BindView(R.id.group_cable_filter)
    RadioGroup mGroupCableFilter;

    private int mCabType = 0;
    /**
     * Set by the error and success callbacks and read only by onSearchComplete to decide whether
     * to show the not-found panel. A success with an empty query leaves it unchanged.
     */
    private boolean isNotFound;

    private List<SearchResultModel> mList;
    /**
     * Items the user has ticked. They are kept across searches and returned on Done.
     */
    private ArrayList<SearchResultModel> mSelectedList;

    private SearchCableResultAdapter mAdapter;

    private SearchCodeCablePresenter mSearchCodeCablePresenter;
    /**
     * The single request reused for every search. Listeners change its type, cabType and query in
     * place before each presenter call.
     */
    private SearchCodeCablePresenter.RequestSearch mRequestSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_code_cable);
        ButterKnife.bind(this);
        inIt();
        listener();
    }

    /**
     * Order matters: the request and the presenter must exist before setCable, which writes to the
     * request and fires the first search with the initially checked filter. cabType starts at 1
     * and setCable may overwrite it.
     */
    private void inIt() {
        customSearchView(mSearchBar);
        mList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        mAdapter = new SearchCableResultAdapter(mList, this);
        mListSearchResult.setAdapter(mAdapter);
        mSearchCodeCablePresenter = new SearchCodeCablePresenter(this);
        mRequestSearch = new SearchCodeCablePresenter.RequestSearch();
        mRequestSearch.cabType = 1;
        setCable(mGroupCableFilter.getCheckedRadioButtonId());
    }

    private void listener() {
        mImgBackHome.setOnClickListener(v -> onBackPressed());
        mTxtDone.setOnClickListener(v -> {
            Bundle result = new Bundle();
            if (!mSelectedList.isEmpty()) {
                // Both cable search types contain cap, so only the object type yields object. The
                // raw search type and cabType are sent alongside it.
                String type = mRequestSearch.type.contains("cap") ? "cable" : "object";
                result.putParcelableArrayList("key_data_selected_qr", mSelectedList);
                result.putString("key_type_selected_qr", type);
                result.putString("key_search_type__qr", mRequestSearch.type);
                result.putInt("key_cable_type_selected_qr", mRequestSearch.cabType);
                Intent intent = new Intent();
                intent.putExtras(result);
                setResult(RESULT_OK, intent);
                finish();
            } else
                Toast.makeText(this, UtilHelper.getStringRes(R.string.msg_no_selected_item)
                        , Toast.LENGTH_SHORT).show();
        });
        // Both submitting and every text change start a search with the current request. Submit
        // returns true to mark the event handled; a text change returns false.
        mSearchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mRequestSearch.query = query;
                mSearchCodeCablePresenter.onNextSearch(mRequestSearch);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mRequestSearch.query = newText;
                mSearchCodeCablePresenter.onNextSearch(mRequestSearch);
                return false;
            }
        });

        // Reads the group's checked id rather than checkedId; setCable then restyles the buttons
        // and searches.
        mGroupCableFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setCable(group.getCheckedRadioButtonId());

            }
        });

        mGroupTypeCable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setCableType(group.getCheckedRadioButtonId());
            }
        });
    }

    /**
     * Keeps the field expanded with no magnifier icon: zero-size layout params plus GONE remove
     * the icon's space. clearFocus drops the focus the field gains from expanding.
     */
    private void customSearchView(SearchView mSearchView) {
        mSearchView.setQueryHint("Tìm kiếm");
        mSearchView.onActionViewExpanded();
        mSearchView.setIconified(true);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.clearFocus();
        EditText editText = (EditText) mSearchView.findViewById(R.id.search_src_text);
        editText.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
        editText.setHintTextColor(UtilHelper.getColorRes(R.color.md_black_1000_50));
        ImageView close_btn = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
        close_btn.setImageResource(R.drawable.ic_clean);
        ImageView img_search = mSearchView.findViewById(R.id.search_mag_icon);
        img_search.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        img_search.setVisibility(View.GONE);
    }

    /**
     * The loading and not-found panels are toggled independently, so both can be hidden at once.
     */
    private void showLoading(boolean isLoading, boolean isNotFound) {
        mLayoutSearchLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mSearchNotFound.setVisibility(isNotFound ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter passes the item with its new status: true appends it, and false removes the
     * first equal entry.
     */
    @Override
    public void onSelected(SearchResultModel data) {
        if (!data.status)
            mSelectedList.remove(data);
        else
            mSelectedList.add(data);
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onSearchStart() {
        // An empty query shows no spinner, in line with onSearchSuccess, which clears the list
        // when the query is empty.
        if (!TextUtils.isEmpty(mSearchBar.getQuery()))
            showLoading(true, false);
        else
            showLoading(false, false);
    }

    @Override
    public void onSearchCancel() {

    }

    /**
     * Marks the search as not found so onSearchComplete shows the panel. A lost-session code also
     * prompts a re-login; other errors add nothing more here.
     */
    @Override
    public void onSearchError(MyException exception) {
        isNotFound = true;
        if (exception.getErrorCode() == Response.ERROR_CODE_LOST_SESSION)
            Common.showDialogReLogin(this, exception.getMessage());
    }

    @Override
    public void onSearchSuccess(List<SearchResultModel> data, SearchCodeCablePresenter.RequestSearch requestSearch) {
        // Three cases, checked in order. No data clears the list and marks not found. An empty
        // search box clears the list but keeps the flag. Otherwise results are shown only if they
        // answer the current query and type. Example: the user types ab and then abc; a late
        // response for ab fails isMyRequest and is dropped.
        if (data.isEmpty()) {
            mAdapter.clear();
            isNotFound = true;
        } else if (TextUtils.isEmpty(mSearchBar.getQuery())) {
            mAdapter.clear();
        } else if (isMyRequest(requestSearch)) {
            isNotFound = false;
            mAdapter.notifyDataSetChange(data);
        }
    }

    /**
     * Compares query and type ignoring case. cabType is not compared, so a response for another
     * technology with the same query and type is still accepted.
     */
    private boolean isMyRequest(SearchCodeCablePresenter.RequestSearch requestSearch) {
        return requestSearch.query.equalsIgnoreCase(mSearchBar.getQuery().toString())
                && requestSearch.type.equalsIgnoreCase(mRequestSearch.type);
    }

    @Override
    public void onSearchComplete() {
        showLoading(false, isNotFound);
    }

    @Override
    public void onSearchQueryEmpty() {
        if (mAdapter != null)
            mAdapter.clear();
    }

    //region Radio change listener
    public void setCable(int id) {
        // Expects id to be one of this group's buttons, because setStyleChecked uses the returned
        // view's id.
        RadioButton rad = (RadioButton) mGroupCableFilter.findViewById(id);
        setStyleChecked(rad);
        switch (id) {
            case R.id.radio_cable_infrastructure:
                mRequestSearch.type = TYPE_CABLE_INFRASTRUCTURE;
                // The group is made visible before setCableType, because setCableType does nothing
                // while the group is GONE. In this branch setCableType also requests a search, so
                // onNextSearch is reached twice.
                mGroupTypeCable.setVisibility(View.VISIBLE);
                setCableType(mGroupTypeCable.getCheckedRadioButtonId());
                break;
            case R.id.radio_cable_underground:
                mRequestSearch.type = TYPE_CABLE_UNDERGROUND;
                // Underground fixes cabType at 4 and hides the technology group, so the following
                // setCableType call returns without changing anything.
                mRequestSearch.cabType = 4;
                mGroupTypeCable.setVisibility(View.GONE);
                setCableType(mGroupTypeCable.getCheckedRadioButtonId());
                break;
            case R.id.radio_object:
                mRequestSearch.type = TYPE_CABLE_OBJECT;
                mGroupTypeCable.setVisibility(View.VISIBLE);
                setCableType(mGroupTypeCable.getCheckedRadioButtonId());
                break;
        }
        // Copies the query from the search box before searching, because a filter change can
        // happen without a text edit.
        mRequestSearch.query = mSearchBar.getQuery().toString();
        mSearchCodeCablePresenter.onNextSearch(mRequestSearch);
    }

    /**
     * Every child is cast to RadioButton, so the group must hold only radio buttons. The checked
     * button turns blue and bold; the others turn black and normal.
     */
    private void setStyleChecked(RadioButton checked) {
        for (int i = 0; i < mGroupCableFilter.getChildCount(); i++) {
            RadioButton b = (RadioButton) mGroupCableFilter.getChildAt(i);
            if (b.getId() == checked.getId()) {
                b.setTextColor(UtilHelper.getColorRes(R.color.md_light_blue_500_75));
                b.setTypeface(b.getTypeface(), Typeface.BOLD);
                b.invalidate();
            } else {
                b.setTextColor(UtilHelper.getColorRes(R.color.md_black_1000));
                b.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
                b.invalidate();
            }
        }
    }

    /**
     * Maps FTTH to 1, PON to 2 and ADSL to 0. An unknown id keeps the previous cabType but still
     * searches. Nothing happens while the group is hidden, which keeps underground at 4.
     */
    public void setCableType(int id) {
        if (mGroupTypeCable.getVisibility() != View.GONE) {
            switch (id) {
                case R.id.radio_ftth:
                    mRequestSearch.cabType = 1;
                    break;
                case R.id.radio_pon:
                    mRequestSearch.cabType = 2;
                    break;
                case R.id.radio_adsl:
                    mRequestSearch.cabType = 0;
                    break;
            }
            mRequestSearch.query = mSearchBar.getQuery().toString();
            mSearchCodeCablePresenter.onNextSearch(mRequestSearch);
        }
    }
    //endregion
}
