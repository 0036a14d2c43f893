/*
 * Shows the peripheral-control checklists that are still waiting in a RecyclerView, and hands its
 * swipe-to-refresh and loading panel to the base class through the getters. onViewCreated sets up
 * mList, the adapter, a divider and the inherited scroll listener. After that,
 * checkLocalAndUpdateUI receives each fetched page and either rebuilds mList or adds to it. A
 * model is shown only if its active flag is "0" and no copy of its checklist is stored locally for
 * the current user.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.adapter.PeripheralControlListAdapter;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralControlPageWait extends FragmentPeripheralControlPageBase {

    @BindView(R.id.lv_peripheral_wait_for_control)RecyclerView mLvPeripheralControlWait;
    @BindView(R.id.swipe_refresh_layout)SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.linear_loading)LinearLayout mLinearLoading;

    /**
     * Rows shown by mAdapter. The list is created in onViewCreated, so checkLocalAndUpdateUI must
     * not run before that.
     */
    private List<PeripheralControlModel> mList;

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected LinearLayout getLoadingLayout() {
        return mLinearLoading;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_control_wait;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void checkLocalAndUpdateUI(List<PeripheralControlModel> list, boolean isNewList) {
        // An empty page clears the next-page marker. On a new list it also clears the shown rows,
        // so a refresh that brings back nothing leaves an empty screen.
        if (list.isEmpty()) {
            mNextPageNum = "";
            if (isNewList) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }
        // A new list replaces the rows; otherwise the page is appended after the rows already
        // shown.
        if (isNewList) {
            mList.clear();
        }
        // Example: a page of three models with flags "0", "1", "0", where the third is already
        // stored locally, adds only the first. A non-empty page that filters down to nothing keeps
        // mNextPageNum as it was.
        for (int i = 0; i < list.size(); i++) {
            PeripheralControlModel model = list.get(i);
            if (model.getIsActive().equals("0")) {
                boolean isHasDataBaseStore = Common.isPeripheralControlStoreInLocal(getActivity(), model.getCheckListID(), mUser.getUsername());
                if (!isHasDataBaseStore) {
                    // hasn't DB store
                    mList.add(model);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View rootView) {
        mList = new ArrayList<>();
        mAdapter = new PeripheralControlListAdapter(mList, false, FragmentPeripheralControlPageWait.this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralControlWait.addItemDecoration(itemDecoration);
        mLvPeripheralControlWait.setAdapter(mAdapter);
        mLvPeripheralControlWait.addOnScrollListener(mOnScrollListener);
    }
}
