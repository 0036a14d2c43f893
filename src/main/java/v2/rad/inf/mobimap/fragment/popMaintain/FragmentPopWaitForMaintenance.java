/*
 * List page of checklists waiting for maintenance, filled one server page at a time through the
 * base class's checkLocalAndUpdateUI hook. It keeps only server rows whose isActive is "0" and
 * that are not already saved locally for the current user. Tapping a row opens it through
 * PopMaintainUtils, and the base class's scrollListener is attached to the list.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.POPMaintainHomeListViewAdapter;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class FragmentPopWaitForMaintenance extends FragmentPopMaintainBase {
    ListView mLvPopWaitForMaintenance;

    private List<POPMaintainModel> mList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_wait_for_maintenance, container, false);
        mLvPopWaitForMaintenance = view.findViewById(R.id.lv_pop_wait_for_maintenance);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mList = new ArrayList<>();
        mAdapter = new POPMaintainHomeListViewAdapter(getActivity(), R.layout.item_list_pop_maintain, mList, getType());
        mLvPopWaitForMaintenance.setAdapter(mAdapter);
        // The click position indexes mList directly, which is the same list instance the adapter
        // was built over.
        mLvPopWaitForMaintenance.setOnItemClickListener((adapterView, view1, i, l) -> {
            POPMaintainModel popMaintainModel = mList.get(i);
            PopMaintainUtils.openPopWaitForMaintenance(getActivity(), popMaintainModel);
        });
        mLvPopWaitForMaintenance.setOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void checkLocalAndUpdateUI(List<POPMaintainModel> serverPops, boolean isLoadMore) {
        // An empty server page sets mNextPageNum to an empty string and leaves the current rows
        // and the adapter untouched.
        if (serverPops.isEmpty()) {
            mNextPageNum = "";
            return;
        }
        // When isLoadMore is true the current rows are cleared before this page is added;
        // otherwise the page is appended to the rows already shown.
        if (isLoadMore) {
            mList.clear();
        }
        // Keep only pops not yet uploaded and not stored locally
        for (int i = 0; i < serverPops.size(); i++) {
            POPMaintainModel item = serverPops.get(i);
            // Rows marked "1" are excluded, as are rows that Common.isPopStoreInLocal reports as
            // stored for this user. Those local rows are the ones the upload-later page lists.
            if (item.getIsActive().equals("0") && !Common.isPopStoreInLocal(getActivity(), item.getCheckListID(), mUser.getUsername())) {
                mList.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }
}
