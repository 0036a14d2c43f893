/*
 * Shows the evaluations that are still waiting, as a vertical list with dividers, pull-to-refresh
 * and a loading view. The base fragment supplies the shared list, adapter, scroll listener and
 * next-page value. This class gives it the layout, the views and the type, and merges each fetched
 * page into the list through checkLocalAndUpdateUI.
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

public class WaitEvaluateQualityFragment extends BasePageEvaluateQualityFragment {
  @BindView(R.id.rc_list)
  RecyclerView mRcList;
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.linear_loading)
  LinearLayout mLinearLoading;

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public void checkLocalAndUpdateUI(List<EvaluateQualityPopModel> listResult, boolean isRefresh) {
    // An empty result ends paging. The next page number becomes an empty string, and a refresh
    // clears the shown list.
    if (listResult.isEmpty()) {
      mNextPageNum = "";
      if (isRefresh) {
        mList.clear();
        mAdapter.notifyDataSetChanged();
      }
      return;
    }
    // Only the last item's nextPageNum is kept, and it becomes the page to request next.
    mNextPageNum = listResult.get(listResult.size() - 1).nextPageNum;

    // On refresh the old rows are dropped before appending, so a refresh replaces the list while a
    // later page extends it.
    if (isRefresh) {
      mList.clear();
    }

    for (int i = 0; i < listResult.size(); i++) {
      EvaluateQualityPopModel model = listResult.get(i);
      // Only rows whose isActive is the string "0" are shown. For example, a page with values "0",
      // "1", "0" adds two rows, yet the next page number still comes from the third row.
      if (model.isActive.equals("0")) {
        mList.add(model);
      }
    }
    mAdapter.notifyDataSetChanged();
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
  protected int getLayoutResource() {
    return R.layout.fragment_wait_evaluate_quality;
  }

  @Override
  protected void onViewCreated(View view) {
    mRcList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    mRcList.setAdapter(mAdapter);
    // The base fragment's scroll listener is attached here, so paging only happens once this view
    // has been created.
    mRcList.addOnScrollListener(mOnScrollListener);

    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(App.getContext(),
        DividerItemDecoration.VERTICAL);
    dividerItemDecoration
        .setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
    mRcList.addItemDecoration(dividerItemDecoration);
  }
}
