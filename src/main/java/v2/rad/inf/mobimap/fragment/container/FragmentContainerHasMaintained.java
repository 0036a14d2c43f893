/*
 * Shows the container checklists whose active flag is "1" in a pull-to-refresh ListView, with
 * paging and loading handled by the base class. Each page of server data reaches
 * checkLocalAndUpdateUI. For every active record, a copy stored in Realm for the current user is
 * removed before the record is added to the list the adapter reads. onCreateView must run before
 * any data arrives, because it creates that list and the adapter. Tapping a row passes its model
 * to the click listener the base class took from the host activity.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.ContainerMaintenanceAdapter;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerHasMaintained extends FragmentContainerMaintainBase {

    @BindView(R.id.lv_cont_has_maintained)
    ListView mLvContHasMaintained;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    private List<ContainerMaintenanceModel> mContMaintenanceList;

    private Unbinder mUnbinder;

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void checkLocalAndUpdateUI(List<ContainerMaintenanceModel> data, boolean isClearData) {
        // An empty page sets mNextPageNum to "", so isEndPage reports the end and scrolling stops
        // asking for more pages.
        if (data.isEmpty()) {
            mNextPageNum = "";
            return;
        }

        ContainerMaintenanceModel maintenanceModel;
        // Refresh and first load pass true to replace the contents; load-more passes false to
        // append to them.
        if (isClearData) mContMaintenanceList.clear();
        for (int i = 0; i < data.size(); i++) {
            maintenanceModel = data.get(i);
            // Records with any other flag are dropped; the flag is dereferenced, so a null value
            // throws here.
            if (maintenanceModel.getIsActive().equals("1")) {
                // A maintained container no longer needs its locally stored draft
                if (Common.isContainerStoreInLocal(getActivity(), maintenanceModel.getCheckListID(), mUser.getUsername())) {
                    RealmController.with(getActivity()).removeContainer(maintenanceModel.getCheckListID(), mUser.getUsername());
                }
                mContMaintenanceList.add(maintenanceModel);
            }
        }
        // The adapter was built on this same list object, so notifying it is enough to redraw the
        // rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected ListView getListViewLayout() {
        return mLvContHasMaintained;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_cont_has_maintained, container, false);

        // Binding fills the three @BindView fields, and every following line uses them.
        if (mView != null) mUnbinder = ButterKnife.bind(this, mView);
        // The base onViewCreated registers this fragment as the refresh listener again; both calls
        // set the same listener.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mContMaintenanceList = new ArrayList<>();
        // The adapter is given the very list that checkLocalAndUpdateUI clears and fills.
        mAdapter = new ContainerMaintenanceAdapter(getActivity(), R.layout.item_list_container_maintain, mContMaintenanceList, false);
        mLvContHasMaintained.setAdapter(mAdapter);
        mLvContHasMaintained.setOnItemClickListener((adapterView, view, i, l) -> {
            // The row position indexes the backing list directly to find the tapped record.
            ContainerMaintenanceModel containerModel = mContMaintenanceList.get(i);
            mClickListener.onClickContainerMaintenanceItem(containerModel);
        });
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running refresh spinner so it is not still spinning when the fragment comes
        // back.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mUnbinder after unbinding prevents a second unbind, which throws
        // IllegalStateException in the binding class.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getType() {
        // Type 2 is the value isSubscriber matches against and the one sent with onRefreshList and
        // onLoadMore.
        return 2;
    }
}
