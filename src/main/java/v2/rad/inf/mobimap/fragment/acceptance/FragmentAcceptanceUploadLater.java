/*
 * Lists acceptance records saved in Realm for later upload, and lets the user upload, cancel or
 * delete each one from a three-button dialog. The host activity is kept in onAttach as an optional
 * listener for local deletions and successful uploads. The token read in onCreate is set on each
 * upload task. This fragment is passed to UploadAcceptanceAsyncTask as its completion listener.
 * onUploadCompleted parses the returned id as a Realm record id, reports the record to the
 * activity, removes it and refreshes the adapter. The empty-state text is toggled from the
 * adapter's item count.
 */
package v2.rad.inf.mobimap.fragment.acceptance;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.listAdapter.AcceptanceUploadLaterAdapter;
import v2.rad.inf.mobimap.listener.OnUploadCompletedListener;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceInfrastructureModel;
import v2.rad.inf.mobimap.model.acceptanceModel.AcceptanceUploadLaterRealm;
import v2.rad.inf.mobimap.model.acceptanceModel.uploadAcceptanceAsyncTask.UploadAcceptanceAsyncTask;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class FragmentAcceptanceUploadLater extends Fragment implements AcceptanceUploadLaterAdapter.OnItemClickListener, OnUploadCompletedListener {

    @BindView(R.id.list_upload_later)
    RecyclerView mListUploadLater;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    private AcceptanceUploadLaterAdapter mAdapter;
    private List<AcceptanceUploadLaterRealm> list;
    private String mToken;

    private OnDeletedLocalItemListener mOnDeletedLocalItemListener;
    private OnUploadLocalSuccessListener mOnUploadLocalSuccessListener;

    private AcceptanceInfrastructureModel mAcceptanceInfrastructureModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each listener is kept only when the activity implements it; otherwise it stays null and
        // the matching callback is skipped.
        if (activity instanceof OnDeletedLocalItemListener) {
            mOnDeletedLocalItemListener = (OnDeletedLocalItemListener) activity;
        }
        if (activity instanceof OnUploadLocalSuccessListener) {
            mOnUploadLocalSuccessListener = (OnUploadLocalSuccessListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mToken stays null, and that null is still passed to each upload task
        // through setToken.
        if (getArguments() != null) {
            mToken = getArguments().getString("istorage_token");
            mToken = Common.checkIsBearerToken(mToken);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_acceptance_upload_later, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires getAcceptanceInfrastructureSaved to return a RealmResults, or a
        // ClassCastException is thrown. Realm results are live, so later removals show up once
        // notifyDataSetChanged is called.
        list = RealmController.with(getActivity()).getAcceptanceInfrastructureSaved();
        mAdapter = new AcceptanceUploadLaterAdapter((RealmResults<AcceptanceUploadLaterRealm>) list, this);
        mListUploadLater.setAdapter(mAdapter);

        // This must run after mAdapter is assigned, because checkListEmpty reads its item count.
        checkListEmpty();
    }

    /**
     * Shows the empty text when the adapter has zero items, and otherwise sets it to GONE so it
     * takes no layout space.
     */
    private void checkListEmpty() {
        if (mAdapter.getItemCount() == 0) {
            mTxtEmpty.setVisibility(View.VISIBLE);
        } else {
            mTxtEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter built over this same list, so it indexes the record
        // that was tapped.
        AcceptanceUploadLaterRealm realm = list.get(position);
        if (realm != null) {
            Common.showDialogThreeButton(getActivity(),
                    UtilHelper.getStringRes(R.string.msg_confirm_upload_acceptance, realm.getTdName()),
                    UtilHelper.getStringRes(R.string.lbl_update_normal),
                    (dialog, which) -> {
                        // The record's images are wrapped in one PopBase whose other two fields
                        // are empty strings. The record id is passed as a string, so id 42 becomes
                        // "42".
                        List<PopBase> popBaseList = new ArrayList<>();
                        mAcceptanceInfrastructureModel = realm.getAcceptanceInfrastructureModel();
                        popBaseList.add(new PopBase("", "", realm.getImages()));
                        startUpload(mAcceptanceInfrastructureModel, popBaseList, realm.getId() + "");
                    },
                    UtilHelper.getStringRes(R.string.lbl_cancel_vn),
                    (dialog, which) -> {
                        dialog.dismiss();
                    },
                    UtilHelper.getStringRes(R.string.lbl_delete_normal),
                    (dialog, which) -> {
                        // isValid() skips records already removed from Realm. The activity is
                        // notified before removal because a deleted Realm object's fields can no
                        // longer be read.
                        if (realm != null && realm.isValid()) {
                            Toast.makeText(getActivity(), "Đã xóa mã tập điểm " + realm.getTdName(), Toast.LENGTH_SHORT).show();
                            if (mOnDeletedLocalItemListener != null) {
                                mOnDeletedLocalItemListener.onDeletedLocalItem(realm.getPlanCode(), realm.getTdName());
                            }
                            RealmController.with(getActivity()).removeAcceptanceInfrastructure(realm.getId());
                            dialog.dismiss();
                        }
                        // The list and empty text refresh even when the record was no longer
                        // valid.
                        mAdapter.notifyDataSetChanged();
                        checkListEmpty();
                    }
            );
        }
    }

    /**
     * With no network, no task is created and only an OK dialog is shown. The third argument is
     * forwarded to the task as userName.
     */
    public void startUpload(AcceptanceInfrastructureModel acceptanceInfrastructureModel, List<PopBase> listPopImages, String userName) {
        if (Common.isNetworkAvailable(getActivity())) {
            UploadAcceptanceAsyncTask upload = new UploadAcceptanceAsyncTask(getActivity(), listPopImages, userName, this, acceptanceInfrastructureModel);
            upload.setToken(mToken);
            upload.execute();
        } else {
            Common.showDialog(getActivity(), getString(R.string.msg_check_internet), getString(R.string.lbl_ok), null);
        }
    }

    @Override
    public void onUploadCompleted(String id) {
        RealmController realmController = RealmController.with(getActivity());
        // Long.parseLong throws NumberFormatException for a non-numeric id, so the id must be a
        // record id in string form, like the one built in onItemClick.
        AcceptanceUploadLaterRealm tempRealm = realmController.getAcceptanceInfrastructureById(Long.parseLong(id));
        // If no record matches, for example because it was deleted while the upload ran, a message
        // dialog is shown and nothing is removed.
        if (tempRealm != null) {
            if (mOnUploadLocalSuccessListener != null) {
                mOnUploadLocalSuccessListener.onUploadLocalSuccess(tempRealm.getPlanCode(), tempRealm.getTdName());
            }
            realmController.removeAcceptanceInfrastructure(Long.parseLong(id));
            // Unlike the delete path, this does not re-check the empty text; refreshData does
            // that.
            mAdapter.notifyDataSetChanged();
        } else {
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity));
        }
    }

    /**
     * Cancellation does nothing, so the record stays in Realm and in the list.
     */
    @Override
    public void onUploadCancelled() {

    }

    /**
     * This only re-checks the empty-state text against the adapter's current count and does not
     * reload the list.
     */
    public void refreshData() {
        checkListEmpty();
    }

    /**
     * The host activity implements this to learn the plan code and tdName of a record deleted
     * locally.
     */
    public interface OnDeletedLocalItemListener {
        void onDeletedLocalItem(String planCode, String tdName);
    }

    public interface OnUploadLocalSuccessListener {
        void onUploadLocalSuccess(String planCode, String tdName);
    }
}
