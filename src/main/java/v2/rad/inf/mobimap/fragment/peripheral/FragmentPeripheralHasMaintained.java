/*
 * Shows the already-maintained peripheral checklists in a RecyclerView with dividers and
 * pull-to-refresh, built on the shared maintenance base. The base inflates the layout named here
 * and calls onViewCreated, which builds the adapter and attaches the paging scroll listener. The
 * base then feeds pages of server data to checkLocalAndUpdateUI, which keeps active records and
 * removes any locally stored copy of each one from Realm.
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
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralHasMaintained extends FragmentPeripheralMaintainBase {

    @BindView(R.id.lv_peripheral_has_maintained)
    RecyclerView mLvPeripheralHasMaintained;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;


    /**
     * Created in onViewCreated and shared with the adapter; checkLocalAndUpdateUI changes it in
     * place.
     */
    private List<PeripheralMaintenanceModel> mList;

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected LinearLayout getLoadingLayout() {
        return mLinearLoading;
    }

    @Override
    protected void onViewCreated(View view) {
        mList = new ArrayList<>();
        // Passes this fragment as the item listener, together with its type code 2.
        mAdapter = new PeripheralMaintenanceAdapter(mList, this, getType());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(App.getContext(),
                DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralHasMaintained.addItemDecoration(mDividerItemDecoration);
        mLvPeripheralHasMaintained.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The base scroll listener asks for the next page once the list reaches its bottom.
        mLvPeripheralHasMaintained.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void checkLocalAndUpdateUI(List<PeripheralMaintenanceModel> data, boolean isFirst) {
        // An empty page sets the paging marker to empty and leaves the current rows in place.
        if (data.isEmpty()) {
            mNextPageNum = "";
            return;
        }
        if (isFirst) mList.clear();
        for (int i = 0; i < data.size(); i++) {
            PeripheralMaintenanceModel model = data.get(i);
            // Keeps records whose active flag is "1". If a local copy is stored under that
            // checklist ID and username, it is removed from Realm first, and the record is added
            // either way. For example, records "1" (stored), "0", "1" produce two rows and one
            // deletion.
            if (model.getIsActive().equals("1")) {
                if (Common.isPeripheralControlStoreInLocal(getActivity(), model.getCheckListID(), mUser.getUsername())) {
                    RealmController.with(getActivity()).removePeripheralControl(model.getCheckListID(), mUser.getUsername()); // remove locally stored peripheral control
                }
                mList.add(model);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_has_maintained;
    }

    @Override
    public int getType() {
        return 2;
    }
}
