/*
 * Tab that lists records saved locally for later upload and sends one when it is tapped.
 * typeFilter picks the store: "tapdiem" reads RealmPeripheralControl records into mRealmObject,
 * and every other type reads RealmPeripheralDetailModel records into mRealmPeripherals. Both are
 * converted into the adapter's mList in the same order, so a row position indexes back into the
 * source list. A confirmed tap uploads the record through a presenter whose callbacks show
 * progress, delete the local copy on success and reload. A confirmed delete removes the local copy
 * and asks the host to reset; no server list is fetched here.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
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
import v2.rad.inf.mobimap.import_peripheral_controll.PeripheralControlActivity;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlCheckListModel;
import v2.rad.inf.mobimap.import_peripheral_controll.model.RealmPeripheralControl;
import v2.rad.inf.mobimap.import_peripheral_controll.presenter.PeripheralControlCheckListPresenter;
import v2.rad.inf.mobimap.import_peripheral_controll.view_callback.OnUpdatePeripheralControlCheckListView;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralFragmentControlChildUploadLater extends PeripheralChildMaintainBase implements PeripheralCheckListView, PeripheralUploadView {
    /**
     * Source records for non-"tapdiem" types, kept in the same order as mList; onRemoveClick and
     * onItemClick rely on a row position indexing this list.
     */
    List<RealmPeripheralDetailModel> mRealmPeripherals = new ArrayList<>();
    /**
     * Source records for "tapdiem", kept in line with mList the same way.
     */
    List<RealmPeripheralControl>mRealmObject = new ArrayList<>();

    /**
     * Record whose upload is running through the upload presenter; onUploadSuccess deletes it, so
     * it must be set before the presenter reports success.
     */
    private RealmPeripheralDetailModel selectedItem;
    private RealmPeripheralControl selectedObjectItem;
    /**
     * Shared by both upload paths: onStartUpload replaces it when absent or hidden, and the
     * success, error and completion callbacks dismiss it.
     */
    ProgressDialogSafe uploadProgress;
    @Override
    protected boolean isUploadLater() {
        return true;
    }

    @Override
    protected void onLoadFistData() {
        // mList is rebuilt from local storage on every call, so after a delete or upload it
        // matches the store; isLoading is cleared at the end because nothing here loads
        // asynchronously.
        mList.clear();
        if(typeFilter.equals("tapdiem")){
            mRealmObject = RealmController.with(getActivity()).getPeripheralControls(mUser.getUsername() );
            mList.addAll(convertRealmPeripheralObjectToListModelWithSize(mRealmObject));
        }else{
            mRealmPeripherals = RealmPeripheralHelper.getPeripheralObjectByPeripheralType(RealmController.with(getActivity()).getRealm(), peripheralKind, mUser.getUsername(), String.valueOf(typeFilter));
            mList.addAll( convertRealmPeripheralWithoutObjectToListModelSize(mRealmPeripherals) );
        }

        mAdapter.notifyDataChange(mList);
        isLoading = false;
    }

    /**
     * Empty because this tab fills its list from local storage, not from a first server page.
     */
    @Override
    protected void handleDataFirstTime(List<PeripheralMaintenanceModel> peripheralChecklistModels) {

    }

    @Override
    protected void onViewCreated(View view) {
        mAdapter.setOnEventItemListener(this);
        onLoadFistData();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    public void resetPage() {
        super.resetPage();
        // The base reset runs first, then the list is read again from local storage.
        onLoadFistData();
    }

    /**
     * Casts the host to PeripheralControlActivity with no type check, so this fragment must be
     * hosted by that activity.
     */
    public void resetAllData(){
        ((PeripheralControlActivity)getActivity()).resetData();
    }

    @Override
    public void onRemoveClick(PeripheralMaintenanceModel item, int position) {
        Common.showDialogTwoButtonNonCancelable(getActivity(), UtilHelper.getStringRes(R.string.mgs_are_u_sure_delete), UtilHelper.getStringRes(R.string.lbl_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(typeFilter.equals("tapdiem")){
                    try{
                        // "tapdiem" records are deleted by checklist ID and user name rather than
                        // by position; any exception is reported as a failed delete.
                        RealmController.with(getActivity()).removePeripheralControl( item.getCheckListID(), mUser.getUsername());
                        Toast.makeText(getActivity(),"Xóa thành công ",Toast.LENGTH_SHORT).show();
                        resetAllData();
                    }catch (Exception e){
                        Toast.makeText(getActivity(),"Xóa thất bại ",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Other types delete by the stored record ID found at the row position, which
                    // holds only while mRealmPeripherals and mList stay in the same order.
                    RealmPeripheralDetailModel detailModel = mRealmPeripherals.get(position);
                    if(RealmPeripheralHelper.delete(RealmController.with(getActivity()).getRealm(), mUser.getUsername(), detailModel.getId())){
                        Toast.makeText(getActivity(),"Xóa thành công ",Toast.LENGTH_SHORT).show();
                        resetAllData();
                    }else{
                        Toast.makeText(getActivity(),"Xóa thất bại ",Toast.LENGTH_SHORT).show();
                    }


                }
            }
        }, UtilHelper.getStringRes(R.string.lbl_btn_huy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void onUpdateWithStep() {

    }

    @Override
    public void onItemLongClick(PeripheralMaintenanceModel item, int position) {

    }

    @Override
    public void onItemClick(PeripheralMaintenanceModel item, int position) {
        Common.showDialogTwoButtonNonCancelable(getActivity(), UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload), UtilHelper.getStringRes(R.string.lbl_upload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An upload needs the host's storage version, so nothing happens unless the host
                // is PeripheralControlActivity.
                if(getActivity() instanceof PeripheralControlActivity){
                    PeripheralControlActivity activity  = (PeripheralControlActivity)getActivity();
                    if(activity==null)return;
                    if(typeFilter.equals("tapdiem")){
                        selectedObjectItem = mRealmObject.get(position);
                        Gson gson = new GsonBuilder().create();
                        // The stored JSON holds the saved step list, which is sent as the
                        // checklist body.
                        PeripheralControlCheckListModel backModel = gson.fromJson(selectedObjectItem.getData(), PeripheralControlCheckListModel.class);
                        if(selectedObjectItem!=null){
                            // A new presenter is made for each tap, with callbacks bound to this
                            // fragment's progress dialog and user.
                            PeripheralControlCheckListPresenter presenterCheckList = new PeripheralControlCheckListPresenter(activity.initIStorageVersion());
                            presenterCheckList.setOnUpdatePeripheralControlCheckListView(new OnUpdatePeripheralControlCheckListView() {
                                @Override
                                public void updateCheckListShowProgress(boolean isShow) {
                                    if (isShow){
                                        // Only showing is handled here; the success and error
                                        // callbacks hide the dialog.
                                        uploadProgress = new ProgressDialogSafe(getActivity());
                                        uploadProgress.setCancelable(false);
                                        uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
                                        uploadProgress.show();
                                    }
                                }

                                @Override
                                public void updateCheckListReLogin(String message) {
                                    Common.showDialogReLogin(getContext(), message);
                                }

                                @Override
                                public void updateCheckListSuccess(String data) {

                                    if(uploadProgress != null && uploadProgress.isShowing()){
                                        uploadProgress.dismiss();
                                    }
                                    try{
                                        // After a successful update the local record is removed,
                                        // the host resets its data and the server's message is
                                        // shown; if any of this throws, the exception message is
                                        // shown in a toast.
                                        RealmController.with(getActivity()).removePeripheralControl( item.getCheckListID(), mUser.getUsername());
                                        resetAllData();
                                        if (getActivity() != null) {
                                            Common.showDialog(getActivity(), data, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog1, which1) -> dialog1.dismiss());
                                        }

                                    }catch (Exception e){
                                        Toast.makeText(getContext(),"Lỗi : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void updateCheckListError(String message) {
                                    if(uploadProgress != null && uploadProgress.isShowing()){
                                        uploadProgress.dismiss();
                                    }
                                    Common.showDialog(getContext(), message);
                                }

                                @Override
                                public void updateCheckListPrepare() {

                                }
                            });
                            boolean isUpdate = false;
                            // isUpdate is true only for a record with an empty maintain code and
                            // checklist ID "0"; for example, code "" with ID "0" gives true, while
                            // code "" with ID "15" gives false.
                            if(selectedObjectItem.getPeripheralControlModel().getMaintainCode().isEmpty() && selectedObjectItem.getPeripheralControlModel().getCheckListID().equals("0") ){
                                isUpdate = true;
                            }
                            presenterCheckList.updatePeripheralCheckList(compositeDisposable, isUpdate, backModel.getStepList(), selectedObjectItem.getPeripheralControlModel(), token);
                        }
                    }else{
                        selectedItem = mRealmPeripherals.get(position);
                        // The factory picks an upload presenter for peripheralKind and this row;
                        // this fragment receives its start, completion, success and error
                        // callbacks.
                        PeripheralUploadDataPresenter uploadPresenter = KindOfPeripheralFactory.getUploadPresenter(peripheralKind, item, PeripheralFragmentControlChildUploadLater.this, activity.initIStorageVersion());
                        PeripheralMaintenanceModel peripheralMaintenanceModel = selectedItem.getPeripheralMaintenanceModel();
                        // Checklist ID "0" leads to creation instead of a maintenance upload. The
                        // kind is "2", or "4" when typeFilter is "hambe", and only the first child
                        // detail model is sent.
                        if(peripheralMaintenanceModel.getCheckListID().equals("0")){
                            String kind = "2";
                            if(typeFilter.equals("hambe")){
                                kind = "4";
                            }
                            PeripheralDetailModel peripheralDetailModel = (PeripheralDetailModel) selectedItem.getChildPeripheralDetailModel().get(0);

                            uploadPresenter.onCreatingPeripheralControl(token, peripheralDetailModel, peripheralMaintenanceModel.getTDName(), kind, getToolName());
                        }else{
                            //type : cap, hambe ==> mRealmPeripherals.get(position).getChildTypeCableOrTunnel() ==> onUploadListObjectInCheckMaintenance
                            //onUploadChecklistMaintenance: cac cai khac
                            try{
                                // Cable and tunnel types send their whole child list and stop with
                                // a message when it is null or empty; other types send the first
                                // child detail model with the row's checklist ID.
                                if(typeFilter.equalsIgnoreCase("cap") || typeFilter.equalsIgnoreCase("hambe")){
                                    List cableTunnelModels = selectedItem.getChildTypeCableOrTunnel();
                                    if(cableTunnelModels==null || cableTunnelModels.isEmpty()){
                                        Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.msg_data_not_availalibity) );
                                        return;
                                    }
                                    uploadPresenter.onUploadListObjectInCheckMaintenance(token, cableTunnelModels, getToolName());
                                }else{
                                    PeripheralDetailModel peripheralDetailModel = (PeripheralDetailModel) mRealmPeripherals.get(position).getChildPeripheralDetailModel().get(0);
                                    if(peripheralDetailModel == null)return;
                                    uploadPresenter.onUploadChecklistMaintenance(token, peripheralDetailModel, item.getCheckListID(), getToolName());
                                }
                            }catch (Exception x){
                                // Exceptions here are logged and shown to the user.
                                LogUtil.printError(x);
                                // Any exception raised while preparing the upload, for example
                                // when an empty child list is read at index 0, is logged and shown
                                // in a toast, and no upload starts.
                                Toast.makeText(getContext(),"Lỗi : "+x.getMessage(),Toast.LENGTH_SHORT).show();
                            }


                        }
                    }
                }
            }
        }, UtilHelper.getStringRes(R.string.lbl_btn_huy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    @Override
    public void getMorePeripheralCheckListSuccess(List<PeripheralMaintenanceModel> peripheralControlModels) {

    }

    /**
     * Left empty so this tab never asks the server for a list; its rows come only from
     * onLoadFistData.
     */
    @Override
    protected void getPeripheralCheckList() {
    }

    @Override
    public void getPeripheralCheckListError(String message) {
        super.getPeripheralCheckListError(message);

    }

    @Override
    public void getPeripheralCheckListStart() {

    }

    @Override
    public void getPeripheralCheckListComplete() {

    }

    @Override
    public void getPeripheralCheckListSuccess(List<PeripheralMaintenanceModel> peripheralMaintain) {

    }

    @Override
    protected void requestSearchCheckList(String keyCodeName) {

    }

    /**
     * Wraps each control record's model in a new PeripheralMaintenanceModel; a null or empty input
     * gives an empty list, never null.
     */
    public static List<PeripheralMaintenanceModel> convertRealmPeripheralObjectToListModel(List<RealmPeripheralControl>obj){
        List<PeripheralMaintenanceModel>list = new ArrayList<>();
        if(obj==null || obj.isEmpty()){
            return list;
        }
        for ( RealmPeripheralControl realm: obj ) {
            PeripheralMaintenanceModel item = new PeripheralMaintenanceModel();
            item.setDataByControlModel(realm.getPeripheralControlModel());
            list.add(item);
        }
        return list;
    }

    /**
     * Adds each record's stored maintenance model as returned by its getter, in input order; a
     * null or empty input gives an empty list.
     */
    public static List<PeripheralMaintenanceModel> convertRealmPeripheralWithoutObjectToListModel(List<RealmPeripheralDetailModel>obj){
        List<PeripheralMaintenanceModel>list = new ArrayList<>();
        if(obj==null || obj.isEmpty()){
            return list;
        }
        int realmObject = obj.size();
        for (int i = 0; i < realmObject; i++) {
            RealmPeripheralDetailModel realm = obj.get(i);
            list.add(realm.getPeripheralMaintenanceModel());
        }
        return list;
    }
    /**
     * Works like convertRealmPeripheralObjectToListModel but builds group rows for the adapter; no
     * child size is set here.
     */
    public static List<PeripheralGroupMaintenaceModel> convertRealmPeripheralObjectToListModelWithSize(List<RealmPeripheralControl>obj){
        List<PeripheralGroupMaintenaceModel>list = new ArrayList<>();
        if(obj==null || obj.isEmpty()){
            return list;
        }
        for ( RealmPeripheralControl realm: obj ) {
            PeripheralGroupMaintenaceModel item = new PeripheralGroupMaintenaceModel();
            item.setPeripheralMaintenanceModelFromControl(realm.getPeripheralControlModel());
            list.add(item);
        }
        return list;
    }
    /**
     * Builds one group row per record with its child count; for example, a record holding 3 child
     * objects yields a row with childSize 3. Input order is kept, so row positions stay matched to
     * mRealmPeripherals.
     */
    public static List<PeripheralGroupMaintenaceModel> convertRealmPeripheralWithoutObjectToListModelSize(List<RealmPeripheralDetailModel>obj){
        List<PeripheralGroupMaintenaceModel>list = new ArrayList<>();
        if(obj==null || obj.isEmpty()){
            return list;
        }
        int realmObject = obj.size();
        PeripheralGroupMaintenaceModel groupItem;
        for (int i = 0; i < realmObject; i++) {
            RealmPeripheralDetailModel realm = obj.get(i);
            groupItem = new PeripheralGroupMaintenaceModel();
            groupItem.setPeripheralMaintenanceModel(realm.getPeripheralMaintenanceModel());
            groupItem.setChildSize(realm.getChildObject().size());
            list.add(groupItem);
        }
        return list;
    }


    @Override
    public void onStartUpload() {
        // A dialog is created only when none exists or the current one is hidden, so repeated
        // start callbacks while one is showing do not stack dialogs.
        if(uploadProgress==null){
            uploadProgress = new ProgressDialogSafe(getActivity());
            uploadProgress.setCancelable(false);
            uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
            uploadProgress.show();
        }else if (!uploadProgress.isShowing()){
            uploadProgress = new ProgressDialogSafe(getActivity());
            uploadProgress.setCancelable(false);
            uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
            uploadProgress.show();
        }
    }

    @Override
    public void onUploadComplete() {
        // A null dialog is skipped; otherwise it is dismissed whether or not it is showing.
        if(uploadProgress!=null){
            uploadProgress.dismiss();
        }

    }

    @Override
    public void onUploadSuccess(String message) {
        // Deletes selectedItem, which onItemClick sets in its non-"tapdiem" branch, then shows the
        // server message and reloads the list from storage.
        RealmPeripheralHelper.delete(RealmController.with(getActivity()).getRealm(), mUser.getUsername(), selectedItem.getId());
        if (getActivity() != null) {
            Common.showDialog(getActivity(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog1, which1) -> dialog1.dismiss());
        }
        //reset page after upload done
        resetPage();
    }

    @Override
    public void onUploadError(String message) {
        // On error the local record is kept, so its row stays in the list and can be uploaded
        // again.
        Common.showDialog(getContext(), message);
    }
}
