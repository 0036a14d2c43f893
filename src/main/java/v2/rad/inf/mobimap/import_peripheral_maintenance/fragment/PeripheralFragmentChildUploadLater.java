/*
 * Lists maintenance records saved on the device for later upload, read from Realm for the current
 * user, and lets the user upload or delete each one after a confirmation dialog. The "tapdiem"
 * filter works on RealmPeripheral rows and uploads through PeripheralCheckListPresenter using the
 * step list stored as JSON. Other filters work on RealmPeripheralDetailModel rows and upload
 * through a presenter from KindOfPeripheralFactory, which reports back through this class's
 * PeripheralUploadView callbacks. An adapter position indexes both mList and the matching Realm
 * list, so the two must stay in the same order. After a delete or a successful upload,
 * resetAllData asks PeripheralMaintainActivity to reload.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.PeripheralMaintainActivity;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_peripheral.PeripheralGroupMaintenaceModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.fragment.PeripheralChildMaintainBase;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralUploadDataPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckListView;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralUploadView;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralCheckListModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.model.peripheralModel.RealmPeripheral;
import v2.rad.inf.mobimap.presenter.PeripheralCheckListPresenter;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;
import v2.rad.inf.mobimap.view.IUpdatePeripheralCheckListView;

public class PeripheralFragmentChildUploadLater extends PeripheralChildMaintainBase implements PeripheralCheckListView, PeripheralUploadView {

    /**
     * Progress dialog shared by both upload paths: created when an upload starts and dismissed on
     * completion, success or error.
     */
    ProgressDialogSafe uploadProgress;

    /**
     * Raw rows behind the adapter for non-"tapdiem" filters, in the same order as mList, so an
     * adapter position can be used directly as an index.
     */
    List<RealmPeripheralDetailModel> mRealmPeripherals = new ArrayList<>();
    /**
     * Raw rows behind the adapter for the "tapdiem" filter, in the same order as mList.
     */
    List<RealmPeripheral> mRealmObject = new ArrayList<>();
    /**
     * Row picked in onItemClick for a non-"tapdiem" upload; onUploadSuccess reads it to delete
     * that row, so it must be set before the presenter reports success.
     */
    private RealmPeripheralDetailModel selectedItem;
    /**
     * Row picked in onItemClick for a "tapdiem" upload.
     */
    private RealmPeripheral selectedObjectItem;

    @Override
    protected void onLoadFistData() {
        // Clears the adapter first so stale rows are not shown while Realm is read.
        mList.clear();
        mAdapter.notifyDataChange(mList);
        // "tapdiem" reads whole check-list rows by username; any other filter reads detail rows by
        // peripheral kind, username and filter type.
        if (typeFilter.equals("tapdiem")) {
            mRealmObject = RealmController.with(getActivity()).getPeripherals(mUser.getUsername());
            mList.addAll(convertRealmPeripheralObjectToListModelWithSize(mRealmObject));
        } else {
            mRealmPeripherals = RealmPeripheralHelper.getPeripheralObjectByPeripheralType(RealmController.with(getActivity()).getRealm(), peripheralKind, mUser.getUsername(), String.valueOf(typeFilter));
            // Each group carries its record's child count for display.
            mList.addAll(convertRealmPeripheralWithoutObjectToListModelSize(mRealmPeripherals));
        }
        mAdapter.notifyDataChange(mList);
        // Data comes only from Realm, so loading ends here with no paging step.
        isLoading = false;
    }

    /**
     * Records come from local storage, not from a server response, so nothing is handled here.
     */
    @Override
    protected void handleDataFirstTime(List<PeripheralMaintenanceModel> responses) {

    }

    @Override
    protected boolean isUploadLater() {
        // Tells the base class that this tab holds records saved for later upload.
        return true;
    }

    @Override
    protected void onViewCreated(View view) {
        mAdapter.setOnEventItemListener(this);
        // Loads local data as soon as the view exists, with no server request.
        onLoadFistData();
    }

    @Override
    protected void requestSearchCheckList(String keyword) {

    }

    @Override
    protected void loadMore() {

    }

    @Override
    public void onRemoveClick(PeripheralMaintenanceModel item, int position) {
        // Deletes only the local copy after the user confirms; the cancel button does nothing.
        Common.showDialogTwoButtonNonCancelable(getActivity(), UtilHelper.getStringRes(R.string.mgs_are_u_sure_delete),
                UtilHelper.getStringRes(R.string.lbl_delete), (dialog, which) -> {

                    if (typeFilter.equals("tapdiem")) {
                        try {
                            // "tapdiem" rows are removed by check-list ID and username, and any
                            // exception shows the failure toast instead of crashing.
                            RealmController.with(getActivity()).removePeripheral(item.getCheckListID(), mUser.getUsername());
                            Toast.makeText(getActivity(), "Xóa thành công ", Toast.LENGTH_SHORT).show();
                            resetAllData();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Xóa thất bại ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Other rows are removed by their Realm record id, taken from the same
                        // position in mRealmPeripherals; delete returns false on failure.
                        RealmPeripheralDetailModel peripheralDetail = mRealmPeripherals.get(position);
                        if (RealmPeripheralHelper.delete(RealmController.with(getActivity()).getRealm(), mUser.getUsername(), peripheralDetail.getId())) {
                            Toast.makeText(getActivity(), "Xóa thành công ", Toast.LENGTH_SHORT).show();
                            resetAllData();
                        } else {
                            Toast.makeText(getActivity(), "Xóa thất bại ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, UtilHelper.getStringRes(R.string.lbl_btn_huy), (dialog, which) -> {

                });
    }

    @Override
    protected void getPeripheralCheckList() {

    }

    @Override
    public void resetPage() {
        super.resetPage();
        onLoadFistData();
    }

    @Override
    public void onItemClick(PeripheralMaintenanceModel item, int position) {
        // Uploads the tapped record after confirmation; the cancel button does nothing.
        Common.showDialogTwoButtonNonCancelable(getActivity(), UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload),
                UtilHelper.getStringRes(R.string.lbl_upload),
                (dialog, which) -> {
                    // Runs only when hosted by PeripheralMaintainActivity, since both paths need
                    // its storage version; otherwise confirming does nothing.
                    if (getActivity() instanceof PeripheralMaintainActivity) {
                        PeripheralMaintainActivity context = ((PeripheralMaintainActivity) getActivity());


                        if (typeFilter.equals("tapdiem")) {
                            selectedObjectItem = mRealmObject.get(position);
                            // The stored data is JSON of a PeripheralCheckListModel, and only its
                            // step list is sent.
                            PeripheralCheckListModel checkListModel = new GsonBuilder().create().fromJson(selectedObjectItem.getData(), PeripheralCheckListModel.class);
                            if (selectedObjectItem != null) {


                                PeripheralCheckListPresenter presenter = new PeripheralCheckListPresenter(context.initIStorageVersion());
                                presenter.setUpdatePeripheralCheckListView(new IUpdatePeripheralCheckListView() {
                                    @Override
                                    public void updatePeripheralCheckListPrepare() {

                                    }

                                    @Override
                                    public void updatePeripheralCheckListShowProgress(boolean showProgress) {
                                        // Only a true value opens the dialog; closing it is left
                                        // to the success and error callbacks.
                                        if (showProgress) {
                                            // A new dialog is created for each upload and replaces
                                            // the shared field.
                                            uploadProgress = new ProgressDialogSafe(getActivity());
                                            uploadProgress.setCancelable(false);
                                            uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
                                            uploadProgress.show();
                                        }
                                    }

                                    @Override
                                    public void updatePeripheralCheckListReLogin(String message) {

                                    }

                                    @Override
                                    public void updatePeripheralCheckListSuccess(String message) {
                                        if (uploadProgress != null && uploadProgress.isShowing()) {
                                            uploadProgress.dismiss();
                                        }
                                        try {
                                            // The local copy is removed only after the server
                                            // reports success, so a failed upload keeps the record
                                            // for another try.
                                            RealmController.with(getActivity()).removePeripheral(item.getCheckListID(), mUser.getUsername());
                                            resetAllData();
                                            if (getActivity() != null) {
                                                Common.showDialog(getActivity(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog1, which1) -> {
                                                    dialog1.dismiss();
                                                });
                                            }
                                        } catch (Exception e) {
                                            // Shows the exception message if removal or the reload
                                            // fails.
                                            Toast.makeText(getContext(), "Lỗi : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void updatePeripheralCheckListError(String message) {
                                        if (uploadProgress != null && uploadProgress.isShowing()) {
                                            uploadProgress.dismiss();
                                        }
                                        // The record stays in Realm so it can be uploaded again.
                                        Common.showDialog(getContext(), message);

                                    }

                                    @Override
                                    public void onReLogin(String message) {
                                        Common.showDialogReLogin(getContext(), message);
                                    }
                                });
                                // Sends the saved steps under the check-list ID with the session
                                // token; compositeDisposable holds the request subscription.
                                presenter.updatePeripheralCheckList(compositeDisposable, checkListModel.getStepList(), item.getCheckListID(), token);
                            }
                        } else {
                            // Get presenter
                            PeripheralUploadDataPresenter presenter = KindOfPeripheralFactory.getUploadPresenter(peripheralKind, item,
                                    PeripheralFragmentChildUploadLater.this, CoreUtilHelper.getIStorageVersionByContext(PeripheralFragmentChildUploadLater.this.getActivity()));
                            // Stored before the upload starts so onUploadSuccess deletes this row.
                            selectedItem = mRealmPeripherals.get(position);
                            try {

                                // Cable and "hambe" records upload their whole child list in one
                                // call; every other kind uploads a single detail model.
                                if (typeFilter.equalsIgnoreCase("cap") ||
                                        typeFilter.equalsIgnoreCase("hambe")) {
                                    List childTypeCableOrTunnel = selectedItem.getChildTypeCableOrTunnel();
                                    // A null or empty child list uploads nothing and shows a "not
                                    // available" dialog.
                                    if (childTypeCableOrTunnel != null && !childTypeCableOrTunnel.isEmpty()) {
                                        presenter.onUploadListObjectInCheckMaintenance(token, childTypeCableOrTunnel, getToolName());

                                    } else {
                                        Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.msg_data_not_availalibity));

                                    }

                                } else {
                                    // Only the first child detail is uploaded. If the child list
                                    // is empty, get(0) throws, and the catch below logs it and
                                    // shows a "not available" dialog.
                                    PeripheralDetailModel objectItem = (PeripheralDetailModel) mRealmPeripherals.get(position).getChildPeripheralDetailModel().get(0);
                                    if (objectItem != null) {
                                        presenter.onUploadChecklistMaintenance(token, objectItem, item.getCheckListID(), getToolName());
                                    }

                                }

                            } catch (Exception ex) {
                                // Any failure while preparing the upload is logged and shown as
                                // "not available" rather than crashing.
                                LogUtil.printError(ex);
                                Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.msg_data_not_availalibity));
                            }
                        }

                    }
                }, UtilHelper.getStringRes(R.string.lbl_btn_huy),
                (dialog, which) -> {

                });
    }

    @Override
    public void onItemLongClick(PeripheralMaintenanceModel item, int position) {

    }

    @Override
    public void onUpdateWithStep() {

    }

    @Override
    public void getPeripheralCheckListError(String message) {
        super.getPeripheralCheckListError(message);
    }

    /**
     * Asks the host activity to reload its tabs; the host must be PeripheralMaintainActivity, or
     * the cast throws.
     */
    public void resetAllData() {
        ((PeripheralMaintainActivity) getActivity()).resetData();
    }

    /**
     * Maps each check-list row to its maintenance model in order; a null or empty input gives an
     * empty list. Also used by the wait-for-maintenance tab.
     */
    public static List<PeripheralMaintenanceModel> convertRealmPeripheralObjectToListModel(List<RealmPeripheral> realmPeripherals) {
        List<PeripheralMaintenanceModel> result = new ArrayList<>();
        if (realmPeripherals != null && !realmPeripherals.isEmpty()) {
            for (RealmPeripheral realmPeripheral : realmPeripherals) {
                result.add(realmPeripheral.getPeripheralMaintenanceModel());
            }
        }
        return result;
    }

    /**
     * Same mapping for detail rows; a null or empty input gives an empty list.
     */
    public static List<PeripheralMaintenanceModel> convertRealmPeripheralWithoutObjectToListModel(List<RealmPeripheralDetailModel> realmPeripherals) {
        List<PeripheralMaintenanceModel> result = new ArrayList<>();
        if (realmPeripherals != null && !realmPeripherals.isEmpty()) {
            int childSize = realmPeripherals.size();
            for (RealmPeripheralDetailModel realmPeripheral : realmPeripherals) {
                result.add(realmPeripheral.getPeripheralMaintenanceModel());
            }
        }
        return result;
    }

    /**
     * Wraps each check-list row in a group with no child size set, keeping input order.
     */
    public static List<PeripheralGroupMaintenaceModel> convertRealmPeripheralObjectToListModelWithSize(List<RealmPeripheral> realmPeripherals) {
        List<PeripheralGroupMaintenaceModel> result = new ArrayList<>();
        if (realmPeripherals != null && !realmPeripherals.isEmpty()) {
            for (RealmPeripheral realmPeripheral : realmPeripherals) {
                PeripheralMaintenanceModel model = realmPeripheral.getPeripheralMaintenanceModel();
                PeripheralGroupMaintenaceModel group = new PeripheralGroupMaintenaceModel();
                group.setPeripheralMaintenanceModel(model);
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Wraps each detail row in a group whose child size is the row's child-object count, e.g. a
     * row holding 3 child objects is shown with size 3.
     */
    public static List<PeripheralGroupMaintenaceModel> convertRealmPeripheralWithoutObjectToListModelSize(List<RealmPeripheralDetailModel> realmPeripherals) {
        List<PeripheralGroupMaintenaceModel> result = new ArrayList<>();
        if (realmPeripherals != null && !realmPeripherals.isEmpty()) {
            int childSize = realmPeripherals.size();
            for (RealmPeripheralDetailModel realmPeripheral : realmPeripherals) {
                PeripheralGroupMaintenaceModel model = new PeripheralGroupMaintenaceModel();
                model.setPeripheralMaintenanceModel(realmPeripheral.getPeripheralMaintenanceModel());
                model.setChildSize(realmPeripheral.getChildObject().size());
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Wraps check-list rows as detail models with fixed type values and the raw JSON data as their
     * child. The input list must not be null, because it is iterated directly.
     */
    public List<RealmPeripheralDetailModel> convertRealmToRealmModel(List<RealmPeripheral> realmPeripherals) {
        List<RealmPeripheralDetailModel> list = new ArrayList<>();
        RealmPeripheralDetailModel peripheralDetailModel = null;
        for (RealmPeripheral realmPeripheral : realmPeripherals) {
            peripheralDetailModel = new RealmPeripheralDetailModel();
            peripheralDetailModel.setTypePeripheral("BTNV");
            peripheralDetailModel.setType("tapdiem");
            peripheralDetailModel.setCheckListID(realmPeripheral.getCheckListID());
            peripheralDetailModel.setPeripheralMaintenanceModel(realmPeripheral.getPeripheralMaintenanceModel());
            peripheralDetailModel.setChild(realmPeripheral.getData());
            list.add(peripheralDetailModel);
        }
        return list;
    }

    @Override
    public void getPeripheralCheckListComplete() {

    }

    @Override
    public void getPeripheralCheckListSuccess(List<PeripheralMaintenanceModel> response) {

    }

    @Override
    public void getMorePeripheralCheckListSuccess(List<PeripheralMaintenanceModel> response) {

    }

    @Override
    public void getPeripheralCheckListStart() {

    }

    @Override
    public void onStartUpload() {
        // Called by the upload presenter; each call creates a new non-cancelable dialog.
        uploadProgress = new ProgressDialogSafe(getActivity());
        uploadProgress.setCancelable(false);
        uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        uploadProgress.show();
    }

    @Override
    public void onUploadComplete() {
        // Guards against completion arriving without a prior start.
        if (uploadProgress != null) {
            uploadProgress.dismiss();
        }
    }

    @Override
    public void onUploadSuccess(String message) {
        // Deletes the record chosen in onItemClick, then reloads through resetAllData. The dialog
        // and the reload run only while attached to an activity.
        RealmPeripheralHelper.delete(RealmController.with(getActivity()).getRealm(), mUser.getUsername(), selectedItem.getId());
        if (getActivity() != null) {
            Common.showDialog(getActivity(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog1, which1) -> {
                dialog1.dismiss();
            });
            resetAllData();
        }
    }

    @Override
    public void onUploadError(String message) {
        // The record is kept locally, so the user can retry later.
        Common.showDialog(getContext(), message);
    }
}
