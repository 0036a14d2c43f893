/*
 * Inflates the fragment_hn_deployment layout, binds its views with ButterKnife in onCreateView,
 * and exposes them to BaseHanNoiPageFragment through overridden getters, reporting page type 1.
 * Because the fields are filled only by that bind call, the getters and showTitle depend on
 * onCreateView having run first. Besides the views the advanced screen binds, it also binds
 * mTxtTitleNotify from txt_title_notify.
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

public class HanNoiDeploymentFragment extends BaseHanNoiPageFragment {
    @BindView(R.id.autocomplete_plan_code)
    SearchView mACTPlanCode;
    @BindView(R.id.autocomplete_name_hn)
    SearchView mSearchNameHn;
    @BindView(R.id.lv_list_vat_tu_thiet_bi)
    RecyclerView mRcVatTuThietBi;
    @BindView(R.id.txt_title_notify)
    TextView mTxtTitleNotify;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_hn_name)
    ListView mLvHanName;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hn_deployment, container, false);
        // Bind only after inflate returns; each ID in the @BindView fields must exist in
        // fragment_hn_deployment or binding fails with an exception.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void showTitle(String str) {
        // Null or empty text collapses the title with GONE; non-empty text both sets the text and
        // restores VISIBLE, so a title hidden earlier reappears.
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
        // Value the base class receives for this page; HanNoiAdvancedFragment returns 2 here.
        return 1;
    }
}
