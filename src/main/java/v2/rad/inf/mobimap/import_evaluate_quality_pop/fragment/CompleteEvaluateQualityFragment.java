/*
 * Shows one tab of evaluation records as a paged, pull-to-refresh list inside the shared page
 * fragment base. The adapter, backing list, scroll listener and next-page cursor come from the
 * superclass. This class wires its bound views into them and decides how each loaded page is
 * merged into the list. Only rows marked active are kept. The cursor for the next request is read
 * from the last row of the page.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityPopModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class CompleteEvaluateQualityFragment extends BasePageEvaluateQualityFragment {

    @BindView(R.id.rc_list)
    RecyclerView mRcList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_complete_evaluate_quality;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected View getLoadingLayout() {
        return mLinearLoading;
    }

    @Override
    protected void onViewCreated(View view) {
        // Runs after the bound views are set, so the inherited adapter and scroll listener attach
        // to the real list. The scroll listener is what lets the base request further pages.
        mRcList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRcList.setAdapter(mAdapter);
        mRcList.addOnScrollListener(mOnScrollListener);

        // The divider is drawn from a custom drawable, not the platform default line, and is
        // placed between vertical rows.
        DividerItemDecoration itemDecor = new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mRcList.addItemDecoration(itemDecor);
    }

    /**
     * Applies one loaded page. An empty page clears the next-page cursor, and on a reload also the
     * shown rows.
     */
    @Override
    public void checkLocalAndUpdateUI(List<EvaluateQualityPopModel> list, boolean isReloadData) {
        if (list.isEmpty()) {
            mNextPageNum = "";
            if (isReloadData) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // The cursor is taken from the last row before the active filter runs, so an inactive
            // last row still advances paging.
            mNextPageNum = list.get(list.size() - 1).nextPageNum;
            if (isReloadData) {
                mList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                EvaluateQualityPopModel model = list.get(i);
                // Only rows whose isActive is exactly "1" are shown. For example, a page of 10
                // rows with 3 inactive adds 7, but paging still moves on from row 10.
                if (model.isActive.equals("1")) {
                    mList.add(model);
                }
            }
            // The list is refreshed even if every row was filtered out, so rows cleared by a
            // reload disappear from the screen.
            mAdapter.notifyDataSetChanged();
        }
    }
}
