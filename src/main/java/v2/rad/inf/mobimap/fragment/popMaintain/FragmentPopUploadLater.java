/*
 * List page of checklists saved on the device and waiting to be uploaded. checkLocalAndUpdateUI
 * reloads the user's RealmPop rows, turns them into list models, and deletes local rows whose
 * checklist the server reports as active. Tapping a row asks for confirmation, then startUpload
 * parses the stored JSON into a checklist model, takes its step list and runs an UploadAsyncTask
 * with this fragment as listener. The callbacks clear mActivity.isUpload, refresh the list when an
 * upload completes, and offer retry or forced update when image uploads fail, with the retry count
 * kept in countRetry.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.asynctask.UploadAsyncTask;
import v2.rad.inf.mobimap.listAdapter.POPMaintainHomeListViewAdapter;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.CheckListPopTuDauNhayModel;
import v2.rad.inf.mobimap.model.popModel.ChecklistPop;
import v2.rad.inf.mobimap.model.popModel.ChecklistPopFactory;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.RealmPop;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentPopUploadLater extends FragmentPopMaintainBase implements UploadAsyncTask.OnUploadAsyncTaskListener {
    private List<POPMaintainModel> mList;
    /**
     * Read with the same index as mList in the item click handler, so row i of the adapter is
     * taken to be the RealmPop at position i.
     */
    private List<RealmPop> mRealmPops = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts at 1 and goes back to 1 after a completed upload or when the user cancels. Each plain
     * retry raises it by one.
     */
    private int countRetry = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_upload_later, container, false);
        mList = new ArrayList<>();
        ListView lvPopWaitForMaintenance = view.findViewById(R.id.lv_pop_upload_later);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setEnabled(false);
        mAdapter = new POPMaintainHomeListViewAdapter(getActivity(), R.layout.item_list_pop_maintain, mList, getType());
        lvPopWaitForMaintenance.setAdapter(mAdapter);
        lvPopWaitForMaintenance.setOnItemClickListener((adapterView, view1, i, l) -> {
            // Taps do nothing until checkLocalAndUpdateUI has loaded local rows into mRealmPops.
            if (!mRealmPops.isEmpty()) {
                RealmPop realmPop = mRealmPops.get(i);
                POPMaintainModel maintainModel = mList.get(i);
                DialogInterface.OnClickListener btnOkListener = (dialogInterface, i1) -> {
                    startUpload(realmPop);
                };
                DialogInterface.OnClickListener btnCancelListener = (dialogInterface, i1) -> {
                    dialogInterface.dismiss();
                };
                Common.showDialogTwoButton(getActivity(),
                        getString(R.string.msg_confirm_upload, maintainModel.getMaintainCode()),
                        getString(R.string.lbl_ok), btnOkListener,
                        getString(R.string.lbl_cancel), btnCancelListener);
            }
        });
        return view;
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
    public void onUploadStart() {

    }

    @Override
    public void onUploadImageFailed(String checkList, List<String> failedList, List<PopBase> popBaseList) {
        // Retry prompts are shown while the count is 1, 2 or 3. For example, the first failure
        // shows a retry with count 1 and raises it to 2, and the third raises it to 4. A fourth
        // failure then gets the two-button dialog: cancel, or force an update despite the failed
        // images.
        if (countRetry <= 3) {
            Common.showDialog(getActivity(), "Xảy ra lỗi upload ảnh vui lòng thử lại", UtilHelper.getStringRes(R.string.lbl_retry), (dialog, which) -> {
                countRetry++;
                startUploadAgain(popBaseList, checkList, false);
            });
        } else {
            Common.showDialogTwoButton(getActivity(), "Xảy ra lỗi upload ảnh vui lòng thử lại hoặc vẫn cập nhật thông tin", UtilHelper.getStringRes(R.string.btn_tool_cancel),
                (dialog, which) -> {
                    mActivity.isUpload = false;
                    // Only the cancel branch resets the counter here. A forced update keeps it at
                    // 4 until onUploadCompleted resets it.
                    countRetry = 1;
                }, UtilHelper.getStringRes(R.string.lbl_force_update), (dialog, which) -> {
                    startUploadAgain(popBaseList, checkList, true);
                });
        }
    }

    @Override
    public void onUploadCompleted(String checkList) {
        mActivity.isUpload = false;
        // Both the list refresh and removing the row from the adapter depend on mRequestChangeData
        // being set, while the upload flag and retry count are reset either way.
        if (mRequestChangeData != null) {
            mRequestChangeData.onRefreshList(0);
            mAdapter.removeWithId(checkList);
        }
        countRetry = 1;
    }

    @Override
    public void onUploadCancelled() {
        mActivity.isUpload = false;
    }

    @Override
    public int getType() {
        return TYPE_LATER_PAGE;
    }

    @Override
    public void checkLocalAndUpdateUI(List<POPMaintainModel> serverPops, boolean isLoadMore) {
        // Assigning inside the call keeps mRealmPops as the raw rows and mList as their models.
        // convertRealmPopsToListModel refills the existing mList instance, so the adapter built
        // over that list in onCreateView sees the new rows.
        mList = convertRealmPopsToListModel(mRealmPops = RealmController.with(getActivity()).getPops(mUser.getUsername()));
        // Drop local pops that the server already reports as uploaded
        for (POPMaintainModel serverPop : serverPops) {
            // Each server pop is searched for across all local rows.
            if (mRealmPops.isEmpty()) {
                break;
            }
            String serverCheckListId = serverPop.getCheckListID();
            for (int j = 0; j < mList.size(); j++) {
                POPMaintainModel realmMaintainModel = mList.get(j);
                String realmCheckListId = realmMaintainModel.getCheckListID();
                // A local row is removed only when the checklist IDs match, ignoring case, and the
                // server marks it active with "1". The inner break removes at most one local row
                // for each server pop.
                if (serverCheckListId.equalsIgnoreCase(realmCheckListId) && serverPop.getIsActive().equals("1")) {
                    RealmController.with(getActivity()).removePop(serverPop.getCheckListID(), mUser.getUsername());
                    mList.remove(j);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    private void startUpload(RealmPop realmPop) {
        try {
            // This prompts to fetch a new token and returns, so the steps below do not run.
            if (TextUtils.isEmpty(mToken)) {
                Common.showDialog(mActivity, UtilHelper.getStringRes(R.string.msg_retry_get_token_istorage), "Ok", (dialog, which) -> {
                    mActivity.retryGetIStorageToken();
                });
                return;
            }
            String jsonPop = realmPop.getData();
            // A blank stored payload, including one made only of spaces, shows a dialog instead of
            // reaching the JSON parser.
            if (TextUtils.isEmpty(jsonPop.trim())) {
                Common.showDialog(getActivity(), "Dữ liệu checklist POP trong local không có.", getString(R.string.lbl_ok), null);
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonPop);
            List<PopBase> popBaseList = new ArrayList<>();
            ChecklistPopFactory checklistPopFactory = new ChecklistPopFactory();
            // The stored pop type selects the checklist model that the factory builds from the
            // JSON. A null result means the type was not recognized and the upload is stopped.
            ChecklistPop checklistPop = checklistPopFactory.getChecklistPop(realmPop.getTypePop(), jsonObject);
            if (checklistPop == null) {
                Common.showDialog(getActivity(), "Lỗi dữ liệu checklist POP không có.", getString(R.string.lbl_ok), null);
                return;
            }
            checklistPop.init();
            // Each supported model is cast in turn to read its step list. For any other
            // ChecklistPop subtype, popBaseList stays the empty list created above.
            if (checklistPop instanceof CheckListPopRoomModel) {
                CheckListPopRoomModel checkListPopRoomModel = (CheckListPopRoomModel) checklistPop;
                popBaseList = checkListPopRoomModel.getStepList();
            } else if (checklistPop instanceof CheckListPopOutDoorModel) {
                CheckListPopOutDoorModel checkListPopOutDoorModel = (CheckListPopOutDoorModel) checklistPop;
                popBaseList = checkListPopOutDoorModel.getStepList();
            } else if (checklistPop instanceof CheckListPopBuildingModel) {
                CheckListPopBuildingModel checkListPopBuildingModel = (CheckListPopBuildingModel) checklistPop;
                popBaseList = checkListPopBuildingModel.getStepList();
            } else if (checklistPop instanceof CheckListPopTuDauNhayModel) {
                CheckListPopTuDauNhayModel checkListPopTuDauNhayModel = (CheckListPopTuDauNhayModel) checklistPop;
                popBaseList = checkListPopTuDauNhayModel.getStepList();
            }
            if (Common.isNetworkAvailable(getActivity())) {
                // The flag is set only once the network check passes. The listener callbacks clear
                // it after completion, after cancellation, and when the user cancels after
                // repeated image failures.
                mActivity.isUpload = true;
                String checkListId = realmPop.getCheckListID();
                UploadAsyncTask uploadAsyncTask = UploadAsyncTask.getInstance(getActivity(), popBaseList, checkListId, this);
                uploadAsyncTask.setToken(mToken);
                uploadAsyncTask.execute();
            } else {
                Common.showDialog(getActivity(), getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Common.showDialog(getActivity(), "Đã xảy ra lỗi trong quá trình đọc dữ liệu", getString(R.string.lbl_ok), null);
        }
    }

    private List<POPMaintainModel> convertRealmPopsToListModel(List<RealmPop> pops) {
        // For a null or empty input, mList is returned unchanged rather than cleared. Otherwise it
        // is cleared, or created if null, and filled with one model per pop in the same order.
        if (pops != null && !pops.isEmpty()) {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            for (RealmPop pop : pops) {
                mList.add(pop.getPOPMaintainModel());
            }
        }
        return mList;
    }

    /**
     * Called from the image-failure dialogs with the same step list and checklist ID. It skips the
     * token and network checks that startUpload does, and a forced update is set only when the
     * user chose it.
     */
    private void startUploadAgain(List<PopBase> popBaseList, String checkListId, boolean isForceUpdate) {
        UploadAsyncTask uploadAsyncTask = UploadAsyncTask.getInstance(getActivity(), popBaseList, checkListId, this);
        uploadAsyncTask.setToken(mToken);
        if (isForceUpdate) {
            uploadAsyncTask.setForceUpdate();
        }
        uploadAsyncTask.execute();
    }
}
