/*
 * Inflates the fragment_han_noi_advanced layout, binds its search views, lists, refresh layout and
 * title with ButterKnife, and hands each view to BaseHanNoiPageFragment through overridden
 * getters. The fields are filled only by the bind call in onCreateView, so the getters and
 * showTitle return null before that call has run. It differs from HanNoiDeploymentFragment in its
 * layout, in binding no notify text view, and in getTypePage returning 2 instead of 1.
 */
package v2.rad.inf.mobimap.import_supplies.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;

public class HanNoiAdvancedFragment extends BaseHanNoiPageFragment {
    @BindView(R.id.autocomplete_plan_code)
    SearchView mACTPlanCode;
    @BindView(R.id.lv_list_vat_tu_thiet_bi)
    RecyclerView mRcVatTuThietBi;
    @BindView(R.id.autocomplete_name_hn)
    SearchView mSearchNameHn;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_hn_name)
    ListView mLvHanName;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_han_noi_advanced, container, false);
        // Binding must follow inflation because it looks up every @BindView ID inside v, so a
        // layout lacking one of these IDs fails here rather than later.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void showTitle(String str) {
        // Null or empty text hides the title with GONE so it takes no space; any other text makes
        // it visible again, so a title hidden by an earlier call reappears.
        if (TextUtils.isEmpty(str)) mTxtTitle.setVisibility(View.GONE);
        else {
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitle.setText(str);
        }
    }

    @Override
    protected SearchView getSearchPlanCodeView() {
        return mACTPlanCode;
    }

    @Override
    protected RecyclerView getListVatTuThietBi() {
        return mRcVatTuThietBi;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshView() {
        return refreshLayout;
    }

    @Override
    protected SearchView getSearchViewNameHn() {
        return mSearchNameHn;
    }

    @Override
    protected ListView getListViewHanNoiName() {
        return mLvHanName;
    }

    @Override
    protected int getTypePage() {
        // Fixed value reported to the base class for this page; the deployment fragment reports 1.
        return 2;
    }
}
