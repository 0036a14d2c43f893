/*
 * Lists container maintenance records saved on the device for one user and lets them be uploaded
 * later. onCreateView reads the user from the arguments and shows mContMaintenanceList through a
 * ContainerMaintenanceAdapter. Tapping a row parses the stored JSON of the local record at the
 * same position and, after a confirm dialog, hands it to mListener.onStartUploadLater.
 * checkLocalAndUpdateUI reloads the local records and drops those the server list marks active.
 * onUploadCompleted asks for a refresh and removes the uploaded row.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fpt.inf.rad.core.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.ContainerMaintenanceAdapter;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListModel;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;
import v2.rad.inf.mobimap.model.containerModel.RealmContainer;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerUploadLater extends FragmentContainerMaintainBase implements OnUploadCompletedListener {

    @BindView(R.id.linear_loading)
    LinearLayout mLinearLoading;

    @BindView(R.id.lv_cont_upload_later)
    ListView mLvContainer;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private List<ContainerMaintenanceModel> mContMaintenanceList;

    /**
     * Local records, read by the same position as the rows; the list starts empty, so taps before
     * the first load do nothing.
     */
    private List<RealmContainer> mRealmContainers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cont_upload_later, container, false);

        if(view != null) {
            ButterKnife.bind(this, view);
        }

        if(getArguments() != null) {
            mUser = (UserModel) getArguments().getParcelable("User");
        }

        mContMaintenanceList = new ArrayList<>();
        mAdapter = new ContainerMaintenanceAdapter(getActivity(), R.layout.item_list_container_maintain, mContMaintenanceList, true);
        mLvContainer.setAdapter(mAdapter);
        // The tapped position indexes both mRealmContainers and mContMaintenanceList; the tap is
        // ignored while no local records are loaded.
        mLvContainer.setOnItemClickListener((parent, view1, position, id) -> {
            if(!mRealmContainers.isEmpty()) {
                RealmContainer realmContainer = mRealmContainers.get(position);
                ContainerMaintenanceModel item = mContMaintenanceList.get(position);
                Gson gson = new GsonBuilder().create();
                // The record's stored data string is parsed as JSON into a
                // ContainerCheckListModel.
                ContainerCheckListModel container1 = gson.fromJson(realmContainer.getData(), ContainerCheckListModel.class);

                // The upload starts only on OK and gets the parsed checklist and the row's
                // checklist id; Cancel just closes the dialog.
                DialogInterface.OnClickListener okListener = (dialog, which) -> mListener.onStartUploadLater(container1, item.getCheckListID());
                DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();

                Common.showDialogTwoButton(getActivity(), getString(R.string.msg_confirm_upload, item.getMaintainCode()),
                        getString(R.string.lbl_ok), okListener, getString(R.string.lbl_cancel), cancelListener);
            }
        });
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        
    }

    @Override
    public int getType() {
        return TYPE_LATER_PAGE;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a view that was never bound. Otherwise any running refresh
        // indicator and its animation are stopped when the fragment pauses.
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onUploadCompleted(String checkListId) {
        // Nothing happens without mRequestChangeData. Otherwise a refresh with argument 0 is
        // requested and the adapter removes the uploaded checklist's row by id.
        if(mRequestChangeData != null) {
            mRequestChangeData.onRefreshList(0);
            ((ContainerMaintenanceAdapter)mAdapter).removeWithId(checkListId);
        }
    }

    @Override
    public void onUploadCancelled() {

    }

    @Override
    public void checkLocalAndUpdateUI(List<ContainerMaintenanceModel> listFromServer,
                                      boolean needUpdateServer) {

        // Reloads this user's local records. When there are any, convertListRealmToListModel
        // refills the existing mContMaintenanceList in place, so the list object given to the
        // adapter stays the same.
        mRealmContainers = RealmController.with(getActivity()).getContainers(mUser.getUsername());
        mContMaintenanceList = convertListRealmToListModel(mRealmContainers);

        // For each server item, the first local row with the same checklist id, ignoring case, is
        // deleted from the device and from the list, but only if the server's isActive is "1".
        // Example: server "ab12" with "1" and local "AB12" removes the local record; with "0" it
        // stays.
        for(ContainerMaintenanceModel item : listFromServer) {
            // With no local records there is nothing to match, so the scan ends at once.
            if(mRealmContainers.isEmpty()) {
                break;
            }

            for(int i = 0; i < mContMaintenanceList.size(); i++) {
                ContainerMaintenanceModel item2 = mContMaintenanceList.get(i);
                if(item.getCheckListID().equalsIgnoreCase(item2.getCheckListID())
                        && item.getIsActive().equals("1")) {
                    RealmController.with(getActivity()).removeContainer(
                            item.getCheckListID(), mUser.getUsername());
                    mContMaintenanceList.remove(i);
                    break;
                }
            }
        }

        // Redraws the list after the removals.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On null or empty input it returns the current list unchanged instead of clearing it.
     * Otherwise it clears the same list and refills it with one model per record, in record order.
     */
    private List<ContainerMaintenanceModel> convertListRealmToListModel(List<RealmContainer> realmContainers) {
        if(realmContainers != null && !realmContainers.isEmpty()) {
            if(mContMaintenanceList == null) {
                mContMaintenanceList = new ArrayList<>();
            } else {
                mContMaintenanceList.clear();
            }

            for(RealmContainer realmContainer : realmContainers) {
                mContMaintenanceList.add(realmContainer.getContainerMaintenanceModel());
            }
        }
        return mContMaintenanceList;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected ListView getListViewLayout() {
        return mLvContainer;
    }
}
