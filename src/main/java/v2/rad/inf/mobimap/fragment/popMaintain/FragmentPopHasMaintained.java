/*
 * Lists POP checklists of type 2 in a ListView, with pull-to-refresh and load-more provided by the
 * base class. Pages of results arrive through checkLocalAndUpdateUI. That method keeps only active
 * entries, deletes the matching locally stored copy for the current user, and then replaces or
 * appends the rows. Tapping a row opens that entry through PopMaintainUtils.openPopHasCompleted.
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
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.PopMaintainUtils;

public class FragmentPopHasMaintained extends FragmentPopMaintainBase {
    private List<POPMaintainModel> mList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mLvPopHasMaintained;

    /**
     * Left empty; the base onViewCreated has already set the refresh listener before calling this.
     */
    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_has_maintained, container, false);
        mLvPopHasMaintained = (ListView) view.findViewById(R.id.lv_pop_has_maintained);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        mList = new ArrayList<>();
        // The adapter receives mList itself; this fragment later changes mList in place and calls
        // notifyDataSetChanged.
        mAdapter = new POPMaintainHomeListViewAdapter(getActivity(), R.layout.item_list_pop_maintain, mList,getType());
        mLvPopHasMaintained.setAdapter(mAdapter);
        mLvPopHasMaintained.setOnItemClickListener((adapterView, view1, i, l) -> {
            POPMaintainModel model = mList.get(i);
            PopMaintainUtils.openPopHasCompleted(getActivity(), model);
        });
        // The base class's listener requests the next page when the list is scrolled to its end.
        mLvPopHasMaintained.setOnScrollListener(scrollListener);
        return view;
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
    public void checkLocalAndUpdateUI(List<POPMaintainModel> list, boolean isRefresh) {
        // An empty page clears mNextPageNum, which makes isEndPage true and stops further
        // load-more; the rows already shown are kept.
        if (list.isEmpty()) {
            mNextPageNum = "";
        } else {
            // A refresh replaces the rows, while a load-more appends to them.
            if (isRefresh) {
                mList.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                POPMaintainModel model = list.get(i);
                // Only entries whose active flag equals "1" are shown; all other entries in the
                // page are dropped.
                if (model.getIsActive().equals("1")) {

                    // Xoá pop ở local nếu có dữ liệu trên server
                    if (Common.isPopStoreInLocal(getActivity(), model.getCheckListID(), mUser.getUsername())) {
                        // mUser must have been set from the User argument, since its username is
                        // part of the lookup key.
                        RealmController.with(getActivity()).removePop(model.getCheckListID(), mUser.getUsername());
                    }

                    mList.add(model);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public int getType() {
        // Sent to the activity with refresh and load-more requests, and compared with the type of
        // incoming results.
        return 2;
    }

}
