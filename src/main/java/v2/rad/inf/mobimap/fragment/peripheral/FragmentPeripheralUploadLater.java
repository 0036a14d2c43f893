/*
 * Lists the current user's peripheral maintenance checklists that were saved in the local Realm
 * store for later upload, and uploads one when the user confirms. onViewCreated reads the stored
 * rows, turns each into a PeripheralMaintenanceModel and gives that list to the adapter.
 * onItemClick parses the row's stored JSON into a PeripheralCheckListModel and, after OK is
 * pressed, passes it to the base class's upload listener. A successful upload deletes the row from
 * Realm and from the list, and checkLocalAndUpdateUI deletes rows that a server result marks
 * active.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.PeripheralMaintenanceAdapter;
import v2.rad.inf.mobimap.listener.Callback;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralUploadLater extends FragmentPeripheralMaintainBase {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_peripheral_upload_later)
    RecyclerView mLvPeripheralControlSaved;
    /**
     * Raw Realm rows for the user, index-matched with mList; onItemClick looks a row up by adapter
     * position, so both lists must keep the same order.
     */
    private List<RealmPeripheral> mRealmPeripherals = new ArrayList<>();
    /**
     * Models shown by the adapter, built from mRealmPeripherals and shrunk in place as rows are
     * removed.
     */
    private List<PeripheralMaintenanceModel> mList;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    @Override
    public int getType() {
        return TYPE_LATER_PAGE;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_upload_later;
    }

    @Override
    protected LinearLayout getLoadingLayout() {
        return mLinearLoading;
    }

    @Override
    protected void onViewCreated(View v) {
        mRealmPeripherals = RealmController.with(getActivity()).getPeripherals(mUser.getUsername());
        mList = convertRealmPeripheralToListModel(mRealmPeripherals);
        mAdapter = new PeripheralMaintenanceAdapter(mList, this, getType());
        mAdapter.setShowCheckIn(false);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralControlSaved.addItemDecoration(itemDecorator);
        mLvPeripheralControlSaved.setAdapter(mAdapter);
        // Pull-to-refresh is turned off here, since this list is read only from local storage.
        mSwipeRefreshLayout.setEnabled(false);
    }

    /**
     * Clears and refills the existing mList object from the given rows, keeping their order. With
     * null or empty input nothing is touched and the current mList, possibly null, is returned.
     */
    private List<PeripheralMaintenanceModel> convertRealmPeripheralToListModel(List<RealmPeripheral> mRealmPeripherals) {
        if (mRealmPeripherals != null && !mRealmPeripherals.isEmpty()) {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            for (RealmPeripheral realmPeripheral : mRealmPeripherals) {
                mList.add(realmPeripheral.getPeripheralMaintenanceModel());
            }
        }
        return mList;
    }

    @Override
    public void onItemClick(PeripheralMaintenanceModel item, final int position) {
        // The adapter position indexes the Realm list directly, relying on its index match with
        // mList.
        final RealmPeripheral realmPeripheral = mRealmPeripherals.get(position);
        // The row keeps the whole checklist as a JSON string, which Gson turns back into the model
        // that is uploaded.
        final PeripheralCheckListModel checkListModel = new GsonBuilder().create().fromJson(realmPeripheral.getData(), PeripheralCheckListModel.class);

        // Upload the saved checklist when the user confirms.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            // With no upload listener attached, pressing OK does nothing and the row stays.
            if (mOnEventUploadListener != null) {
                mOnEventUploadListener.onEventStartUpload(checkListModel, item, new Callback<String, String>() {
                    @Override
                    public void onSuccess(String result) {
                        removeWhereSuccess(item, position);
                    }

                    @Override
                    public void onFailed(String err) {
                        // On failure only a log line is written; the row stays in Realm and in the
                        // list, so it can be tried again.
                        Log.e("FragmentUploadLater", "Request Upload Later Fail");
                    }
                });
            }
        };
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.dismiss();
        };
        // The confirmation text embeds the item's maintain code as the string resource's format
        // argument.
        Common.showDialogTwoButton(getActivity(), getString(R.string.msg_confirm_upload, item.getMaintainCode()), getString(R.string.lbl_ok), positiveListener, getString(R.string.lbl_cancel), negativeListener);
    }

    /**
     * Long clicks do nothing on this page.
     */
    @Override
    public void onItemLongClick(PeripheralMaintenanceModel item, int mode) {

    }

    /**
     * This method called when request upload later command go a success response.
     * and need remove some data in local db and update view
     * @param item PeripheralMaintenanceModel
     * @param position int position in adapter list
     */
    final void removeWhereSuccess(PeripheralMaintenanceModel item, int position) {
        // Realm is updated before the list, deleting by checklist ID and username; the adapter
        // then hears of one removed position.
        RealmController.with(getActivity()).removePeripheral(item.getCheckListID(), mUser.getUsername());
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void checkLocalAndUpdateUI(List<PeripheralMaintenanceModel> result, boolean isClearList) {
        // Compare server results with the local table and remove local entries that the server reports as active.
        mRealmPeripherals = RealmController.with(getActivity()).getPeripherals(mUser.getUsername());
        mList = convertRealmPeripheralToListModel(mRealmPeripherals);
        // Each server item is compared with every local row by checklist ID. A matching ID with
        // isActive "1" is deleted from Realm and from mList.
        for (PeripheralMaintenanceModel itemPeripheral : result) {
            // With no saved rows there is nothing to match, so the scan of server results stops at
            // once.
            if (mRealmPeripherals.isEmpty()) break;
            for (int index = 0; index < mList.size(); index++) {
                PeripheralMaintenanceModel peripheralLocal = mList.get(index);
                // IDs match without regard to case, so server "AB12" matches local "ab12"; the
                // inner loop stops at the first match whether or not the row is removed.
                if (itemPeripheral.getCheckListID().equalsIgnoreCase(peripheralLocal.getCheckListID())) {
                    if (itemPeripheral.getIsActive().equals("1")) {
                        RealmController.with(getActivity()).removePeripheral(itemPeripheral.getCheckListID(), mUser.getUsername());
                        mList.remove(index);
                    }
                    break;
                }
            }
        }
        // Re-read after the deletions so mRealmPeripherals no longer holds rows already dropped
        // from mList.
        mRealmPeripherals = RealmController.with(getActivity()).getPeripherals(mUser.getUsername());
        mAdapter.notifyDataChange(mList);
    }
}
