/*
 * Shows a pull-to-refresh list of container maintenance records that are still inactive and not
 * yet saved on the device for the current user. The base class supplies the user, the adapter, the
 * click listener and the paging marker. onCreateView wires these to the bound views, and the base
 * then passes each page of server data to checkLocalAndUpdateUI, which filters it into the list
 * the adapter shows. Tapping a row passes that record to the click listener.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.ContainerMaintenanceAdapter;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerWaitForMaintenance extends FragmentContainerMaintainBase {

    @BindView(R.id.lv_cont_wait_for_maintenance)
    ListView mLvContWaitForMaintenance;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    /**
     * Created once per view and passed to the adapter. Later updates change this same list in
     * place and then call notifyDataSetChanged.
     */
    private List<ContainerMaintenanceModel> mContMaintenanceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cont_wait_for_maintenance,
                container, false);
        ButterKnife.bind(this, view);
        // The user comes from the "User" argument. Without arguments, mUser keeps whatever value
        // the base gave it, and checkLocalAndUpdateUI reads its username.
        if (getArguments() != null) {
            mUser = getArguments().getParcelable("User");
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mContMaintenanceList = new ArrayList<>();
        mAdapter = new ContainerMaintenanceAdapter(getActivity(),
                R.layout.item_list_container_maintain, mContMaintenanceList, false);
        mLvContWaitForMaintenance.setAdapter(mAdapter);
        // Depends on the row position matching the index in mContMaintenanceList, the list given
        // to the adapter.
        mLvContWaitForMaintenance.setOnItemClickListener((parent, view1, position, id) -> {
            ContainerMaintenanceModel containerMaintenanceModel = mContMaintenanceList.get(position);
            mClickListener.onClickContainerMaintenanceItem(containerMaintenanceModel);
        });
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any refresh spinner that is still running, so it is not stuck when the fragment
        // comes back.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();
    }


    @Override
    public void checkLocalAndUpdateUI(List<ContainerMaintenanceModel> data, boolean isFirst) {
        // An empty page sets the paging marker to empty and returns early, leaving the current
        // rows as they are even when isFirst is true.
        if (data.isEmpty()) {
            mNextPageNum = "";
            return;
        }
        if (isFirst) mContMaintenanceList.clear();
        for (int i = 0; i < data.size(); i++) {
            ContainerMaintenanceModel model = data.get(i);
            // Keeps only records whose active flag is the string "0" and whose checklist ID is not
            // stored locally for this username. For example, from records flagged "0", "1", "0"
            // where the last one is stored, only the first is added.
            if (model.getIsActive().equals("0")) {
                if (!Common.isContainerStoreInLocal(getActivity(), model.getCheckListID(), mUser.getUsername())) {
                    mContMaintenanceList.add(model);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected ListView getListViewLayout() {
        return mLvContWaitForMaintenance;
    }

    /**
     * Returns the fixed type code 1 for this list.
     */
    @Override
    public int getType() {
        return 1;
    }

}
