/*
 * Full-screen dialog that lets the user search codes of one column type within a region and hands
 * the picked item back to its parent pole fragment. The type, title and regionId values travel in
 * the arguments Bundle, and onCreate reads them back before building the presenter and list
 * adapter. Each change to the query goes to the presenter. The presenter answers through the
 * onSearch callbacks, which toggle the loading and not-found layers and update the adapter. The
 * presenter is cancelled on detach.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.exception.MyException;
import v2.rad.inf.mobimap.import_epole.presenter.EpoleSearchCodeColumnTypePresenter;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleSearchCodeColumnTypeFragmentView;
import v2.rad.inf.mobimap.import_epole.view.fragment.BaseElectricPoleFragment;
import v2.rad.inf.mobimap.listAdapter.RecycleViewSimpleAdapter;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;

public class EpoleSearchCodeColumnTypeFragment extends DialogFragment implements EpoleSearchCodeColumnTypeFragmentView {
    public static final String TAG = "EpoleSearchCodeColumnTypeFragment";

    @BindView(R.id.btn_back)
    ImageView mBack;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    @BindView(R.id.recyclerViewEPoleSearchCode)
    RecyclerView mRecyclerViewEPoleSearchCode;
    @BindView(R.id.searchViewEPoleSearchCode)
    SearchView mSearchViewEPoleSearchCode;
    @BindView(R.id.layoutEPoleSearchLoading)
    FrameLayout mLayoutSearchLoading;
    @BindView(R.id.layoutEPoleSearchNotFound)
    FrameLayout mSearchNotFound;

    private RecycleViewSimpleAdapter<SimpleItemModel> mAdapter;
    private EpoleSearchCodeColumnTypePresenter mPresenter;
    private String type;
    private String regionId;
    private String title;


    /**
     * The fields are set directly and also stored in arguments, because a fragment recreated by
     * the system gets only its arguments back, which onCreate reloads.
     */
    public static EpoleSearchCodeColumnTypeFragment newInstance(String type, String title, String regionId) {
        EpoleSearchCodeColumnTypeFragment fragment = new EpoleSearchCodeColumnTypeFragment();
        fragment.type = type;
        fragment.regionId = regionId;
        fragment.title = title;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("regionId", regionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.DialogFragmentFullScreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            title = args.getString("title");
            regionId = args.getString("regionId");
        }
        mPresenter = new EpoleSearchCodeColumnTypePresenter(this);
        mAdapter = new RecycleViewSimpleAdapter<>();
        mAdapter.setOnSimpleItemClickListener(new RecycleViewSimpleAdapter.OnSimpleItemClickListener() {
            @Override
            public <T extends SimpleItemModel> void onSimpleItemClick(T item) {
                // A selection is forwarded only when the dialog is nested in a
                // BaseElectricPoleFragment; otherwise the click does nothing and the dialog stays
                // open.
                if (getParentFragment() instanceof BaseElectricPoleFragment) {
                    ((BaseElectricPoleFragment) getParentFragment())
                            .onSelectedCodeColumnType(item, type);
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                    // host has already saved its state.
                    dismissAllowingStateLoss();
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_epole_search_code_column_type, container, false);
        ButterKnife.bind(this, view);
        // ADJUST_PAN shifts the window so the focused search field stays above the soft keyboard,
        // rather than resizing the layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitle.setText(title);

        // The same title serves as toolbar text and as the search hint.
        mSearchViewEPoleSearchCode.setQueryHint(title);

        mRecyclerViewEPoleSearchCode.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerViewEPoleSearchCode.setAdapter(mAdapter);

        mSearchViewEPoleSearchCode.setIconifiedByDefault(false);

        // Runs an initial search with an empty query for the current type and region, before the
        // text listener below is attached.
        mPresenter.onNextSearch("", type, regionId);

        mSearchViewEPoleSearchCode.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, since
                // searching already runs on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String userInput) {
                mPresenter.onNextSearch(userInput, type, regionId);
                return false;
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onSearchStart() {
        showLoading(true, false);
    }

    @Override
    public void onSearchComplete() {
        // The not-found layer shows only when loading ends and the adapter holds no items.
        showLoading(false, mAdapter.isEmpty());
    }

    @Override
    public void onSearchSuccess(List<SimpleItemModel> dataSearchList, String query) {
        // Results are applied only while the search box holds text. With an empty box, as after
        // the initial empty-query search, the list is left as it is.
        String curQuery = mSearchViewEPoleSearchCode.getQuery().toString();
        if (!TextUtils.isEmpty(curQuery)) {
            mAdapter.notifyDataChange(dataSearchList);
        }
    }

    @Override
    public void onSearchCancel() {

    }

    @Override
    public void onSearchError(MyException exception) {
        // The toast needs an attached context, and it is skipped whenever
        // DoubleClickChecker.isDoubleClick(10000) returns true.
        if (getContext() != null && !DoubleClickChecker.isDoubleClick(10000)) {
            Toast.makeText(getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLostSession(MyException exception) {
        Common.showDialogReLogin(getActivity(), exception.getMessage());
    }

    @Override
    public void onSearchQueryEmpty() {
        mAdapter.clearData();
    }

    /**
     * The two flags drive separate layers. onSearchStart shows loading and hides not-found, and
     * onSearchComplete hides loading and shows not-found only for an empty list.
     */
    private void showLoading(boolean show, boolean isLoadingNotFound) {
        mLayoutSearchLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        mSearchNotFound.setVisibility(isLoadingNotFound ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDetach() {
        // Cancels the presenter's pending work before the fragment leaves its host.
        mPresenter.cancel();
        super.onDetach();
    }

    /**
     * Matches type against Mangxong ignoring case, so MANGXONG gives true.
     */
    public boolean isMangXongType() {
        return type.equalsIgnoreCase("Mangxong");
    }
}
