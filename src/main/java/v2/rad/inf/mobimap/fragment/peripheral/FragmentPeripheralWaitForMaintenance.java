/*
 * Shows checklists from server result pages that are still inactive and not yet saved locally,
 * adding each page to one list. onViewCreated starts with an empty list, wires it to the adapter
 * and attaches the base class's scroll listener. checkLocalAndUpdateUI then adds rows as pages
 * arrive, clearing the list first when asked.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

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
import v2.rad.inf.mobimap.listAdapter.PeripheralMaintenanceAdapter;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralWaitForMaintenance extends FragmentPeripheralMaintainBase {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_peripheral_wait_for_maintenance)
    RecyclerView mLvPeripheralWaitForMaintenance;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    private List<PeripheralMaintenanceModel> mList;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_wait_for_maintenance;
    }

    @Override
    protected LinearLayout getLoadingLayout() {
        return mLinearLoading;
    }

    @Override
    public void onViewCreated(View v) {
        // The list starts empty and is filled only by checkLocalAndUpdateUI.
        mList = new ArrayList<>();
        mAdapter = new PeripheralMaintenanceAdapter(mList, this, getType());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralWaitForMaintenance.addItemDecoration(itemDecorator);
        mLvPeripheralWaitForMaintenance.setAdapter(mAdapter);
        // Unlike the upload-later page, this one attaches the base class's scroll listener.
        mLvPeripheralWaitForMaintenance.addOnScrollListener(mOnScrollListener);
    }


    @Override
    public void checkLocalAndUpdateUI(List<PeripheralMaintenanceModel> result, boolean isClearList) {
        // An empty page clears mNextPageNum and returns early. Existing rows are cleared first
        // when isClearList is true.
        if (isClearList) mList.clear();

        if (result.isEmpty()) {
            mNextPageNum = "";
            // The adapter is refreshed even on an empty page, so rows cleared above also disappear
            // from view.
            mAdapter.notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < result.size(); i++) {
            PeripheralMaintenanceModel item = result.get(i);
            // Only isActive "0" items pass, and those already saved locally for this user are
            // skipped; for a page with A ("0", not saved), B ("1") and C ("0", saved), only A is
            // added.
            if (item.getIsActive().equals("0") && !Common.isPeripheralStoreInLocal(getActivity(), item.getCheckListID(), mUser.getUsername())) {
                mList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
