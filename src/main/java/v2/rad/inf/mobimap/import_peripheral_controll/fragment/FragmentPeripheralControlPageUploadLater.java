/*
 * Lists the checklists this user has saved on the device for later upload, and uploads one when
 * the user confirms. The list is read from the local store in onViewCreated. Tapping a row shows a
 * confirm dialog, decodes the record's stored JSON into a checklist model and hands it to the
 * activity. A successful upload deletes the record and its row. Because its type is
 * TYPE_LATER_PAGE, it receives server results of every type. It uses them to drop saved entries
 * the server already holds as active. Pull-to-refresh is disabled and no scroll listener is
 * attached, so this page never pages.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.adapter.PeripheralControlListAdapter;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.RealmPeripheralControl;
import v2.rad.inf.mobimap.listener.Callback;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPeripheralControlPageUploadLater extends FragmentPeripheralControlPageBase
        implements PeripheralControlListAdapter.OnEventItemListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.lv_peripheral_saved_for_control)
    RecyclerView mLvPeripheralControlSaved;
    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    private List<PeripheralControlModel> mList;
    private List<RealmPeripheralControl> mRealmPeripheralControls;

    public FragmentPeripheralControlPageUploadLater() {
        // Non-null before the view exists, so onItemClick and the isEmpty check never see null.
        mRealmPeripheralControls = new ArrayList<>();
    }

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
        // Stored records for the current user; row positions in mList follow this order.
        mRealmPeripheralControls = RealmController.with(getActivity()).getPeripheralControls(mUser.getUsername());
        mList = convertRealmPeripheralControlToListModel(mRealmPeripheralControls);
        mAdapter = new PeripheralControlListAdapter(mList, true, this);
        mAdapter.setShowCheckIn(false);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(App.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UtilHelper.getDrawableRes(R.drawable.item_divider));
        mLvPeripheralControlSaved.addItemDecoration(dividerItemDecoration);
        mLvPeripheralControlSaved.setAdapter(mAdapter);

        // Turns off the pull gesture, so onRefresh is never started from this page.
        mSwipeRefreshLayout.setEnabled(false);
    }

    private List<PeripheralControlModel> convertRealmPeripheralControlToListModel(
            List<RealmPeripheralControl> list) {
        // For a null or empty stored list, mList is returned empty.
        if (mList == null) {
            // The same list object is cleared and refilled rather than replaced, so references to
            // mList stay valid.
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        if (list != null) {
            for (RealmPeripheralControl realmTracking : list) {
                mList.add(realmTracking.getPeripheralControlModel());
            }
        }
        return mList;
    }

    @Override
    public void checkLocalAndUpdateUI(List<PeripheralControlModel> models, boolean shouldClear) {
        // Reloads from the store on every call, so the server data is compared with current local
        // state. shouldClear is not used.
        mRealmPeripheralControls = RealmController.with(getActivity()).getPeripheralControls(mUser.getUsername());
        mList = convertRealmPeripheralControlToListModel(mRealmPeripheralControls);

        // Pairs each server model with the local item at the same position. If the checklist ids
        // match and the model is active ("1"), the local copy is removed. The loop stops once the
        // index passes the local list size.
        int index = 0;
        for (PeripheralControlModel model : models) {
            // Nothing saved locally, so there is nothing to reconcile.
            if (mRealmPeripheralControls.isEmpty()) {
                break;
            }

            if (index >= mList.size()) {
                break;
            }

            PeripheralControlModel item = mList.get(index);
            if (model.getCheckListID().equalsIgnoreCase(item.getCheckListID()) &&
                    model.getIsActive().equals("1")) {
                RealmController.with(getActivity())
                        .removePeripheralControl(model.getCheckListID(), mUser.getUsername());
                // The index is not advanced after a removal, because the next local item has
                // shifted into this slot. Example: local [A,B], server [A active "1", B active
                // "0"]. A matches at 0 and is removed. B is then compared with local B at 0, is
                // not active, and the index moves to 1.
                mList.remove(index);
            } else {
                index++;
            }
        }

        mAdapter.notifyDataChange(mList);
    }

    @Override
    public void onItemClick(PeripheralControlModel item, int position) {
        // position indexes the stored records directly, and each record's data field holds the
        // checklist as JSON.
        RealmPeripheralControl realmPeripheralControl = mRealmPeripheralControls.get(position);
        Gson gson = new GsonBuilder().create();
        PeripheralControlCheckListModel rawModel =
                gson.fromJson(realmPeripheralControl.getData(), PeripheralControlCheckListModel.class);
        DialogInterface.OnClickListener okAction = (dialog, which) -> {
            if (mOnEventUploadListener != null) {
                mOnEventUploadListener.onEventStartUpload(rawModel, item, new Callback<String, String>() {
                    @Override
                    public void onSuccess(String responseBody) {
                        // Only a successful upload removes the item. A failure is logged and the
                        // saved copy stays for another try.
                        removeWhereSuccess(item, position);
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.e("FragmentUploadLater", "Request Upload Later Fail");
                    }
                });
            }
        };

        DialogInterface.OnClickListener cancelAction = (dialog, which) -> dialog.dismiss();
        // The confirmation message is formatted with the item's maintain code.
        Common.showDialogTwoButton(getActivity(), UtilHelper.getStringRes(R.string.msg_confirm_start_upload,
                "khảo sát", item.getMaintainCode()), getString(R.string.lbl_ok), okAction,
                getString(R.string.lbl_cancel), cancelAction);
    }

    @Override
    public void onItemLongClick(PeripheralControlModel item, int position) {
    }

    /**
     * Deletes the saved record by checklist id and user, then removes just that row so the adapter
     * animates a single removal.
     */
    final void removeWhereSuccess(PeripheralControlModel item, int position) {
        RealmController.with(getActivity()).removePeripheralControl(item.getCheckListID(), mUser.getUsername());
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_peripheral_control_saved;
    }

    @Override
    public int getType() {
        // TYPE_LATER_PAGE makes isSubscriber accept results of every type for this page.
        return TYPE_LATER_PAGE;
    }
}
