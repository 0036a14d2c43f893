/*
 * Shows checklists already on the server for type 2, one page at a time, with pull-to-refresh and
 * load-more. It starts empty, and the base's refresh and load-more callbacks fill it through
 * checkLocalAndUpdateUI. Only items with active flag "1" are kept. Any local saved copy of a kept
 * item is deleted from the store, so the saved-for-later page stops listing it.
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
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralControlPageUploaded extends FragmentPeripheralControlPageBase
        implements PeripheralControlListAdapter.OnEventItemListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_peripheral_already_for_control)
    RecyclerView mLvPeripheralControlAlready;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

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
    protected void onViewCreated(View view) {
        mList = new ArrayList<>();
        mAdapter = new PeripheralControlListAdapter(mList, false, this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralControlAlready.addItemDecoration(dividerItemDecoration);
        mLvPeripheralControlAlready.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Attaches the base listener that requests the next page when the list reaches its bottom.
        mLvPeripheralControlAlready.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void checkLocalAndUpdateUI(List<PeripheralControlModel> models, boolean shouldClear) {
        // An empty batch clears the marker so isEndPage stops further load-more. The list is only
        // cleared when the batch comes from a refresh.
        if (models.isEmpty()) {
            mNextPageNum = "";
            if (shouldClear) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            return;
        }

        if (shouldClear) {
            mList.clear();
        }
        for (int i = 0; i < models.size(); i++) {
            PeripheralControlModel model = models.get(i);
            // Items not marked "1" are skipped. A batch of only inactive items leaves the marker
            // as set by the base and adds nothing.
            if (model.getIsActive().equals("1")) {
                boolean isStoreInLocal =
                        Common.isPeripheralControlStoreInLocal(getActivity(), model.getCheckListID(),
                                mUser.getUsername());
                if (isStoreInLocal) {
                    RealmController.with(getActivity())
                            .removePeripheralControl(model.getCheckListID(), mUser.getUsername());
                }
                mList.add(model);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_control_already;
    }

    @Override
    public int getType() {
        // This type is sent with requests, and results tagged with another type are ignored.
        return 2;
    }
}
