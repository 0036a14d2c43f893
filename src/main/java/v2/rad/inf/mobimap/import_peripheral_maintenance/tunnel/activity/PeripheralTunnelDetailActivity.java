/*
 * Shows and saves a tunnel maintenance checklist. On creation it resolves the object's coordinates
 * to an address, and it asks the presenter for the checklist only once that lookup reports status
 * 3, so the address is available for prefilling notes when the checklist arrives. Three cached
 * step fragments back the pages. The bottom buttons either upload at once or, after a confirmation
 * dialog, a proximity check and validation, store the checklist in Realm for a later upload.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetMapAddress;
import v2.rad.inf.mobimap.exception.GetAddressException;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity;
import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailStepModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralMaintenanceUiItemModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.fragment.tunnel_step.PeripheralTunnelFragmentStep;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralTunnelDetailActivity extends BasePeripheralMaintenanceActivity {

    /**
     * Bound by the view-binding class when the activity's views are attached, and set back to null
     * on unbind.
     */
    @BindView(R.id.actPeripheral_containerBottom) LinearLayout llBottomContainer;
    @BindView(R.id.actPeripheral_btnUpdateNow) Button btnUpdateNow;
    @BindView(R.id.actPeripheral_btnUpdateLater) Button btnUpdateLater;

    /**
     * Created lazily by createFragmentByTag and reused afterwards, one per page.
     */
    private PeripheralTunnelFragmentStep peripheralTunnelFragmentStep1, peripheralTunnelFragmentStep2, peripheralTunnelFragmentStep3;
    /**
     * Stays "0" for a new object; replaced by the existing object's id when detailObject is set,
     * and passed to the presenter as the checklist id.
     */
    private String id = "0";

    /**
     * Holds the geocoded address once the lookup reports status 3; stays null until then, and the
     * prefill skips the address note while it is null.
     */
    public MapAddressInfo mapAddressInfo;

    /**
     * Blocks getCheckListDetail while the address lookup is in flight, so the checklist is not
     * requested before the address is known.
     */
    private boolean isRequestAddress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent's "location" extra is the starting point; it is replaced just below when an
        // existing object is being edited.
        location = getIntent().getExtras().getString("location");

        if (detailObject != null) {
            location = detailObject.getLocation();
            id = detailObject.getId();
        }

        // Set before the lookup starts so any getCheckListDetail call made meanwhile does nothing;
        // if the callback never reports status 3, the flag stays true and no checklist is
        // requested.
        isRequestAddress = true;
        GetMapAddress.getAddressByLatlng(Common.convertLatLng(location), new GetMapAddress.OnGetGoogleMapAddressListener() {
            @Override
            public void onGetGoogleMapAddress(MapAddressInfo mapAddress, int status, GetAddressException error) {
                // Status 3: address lookup finished, checklist can be loaded now
                if (status == 3) {
                    // Cleared before getCheckListDetail, which would otherwise return without
                    // calling the presenter.
                    isRequestAddress = false;
                    mapAddressInfo = mapAddress;
                    getCheckListDetail();
                }
            }
        });

    }

    @Override
    public void loadDetailChecklistSuccessful(PeripheralDetailModel result) {
        // Fills in blank notes before the base class displays the result, so notes that already
        // hold text are left as they are.
        for (PeripheralDetailStepModel element : result.data) {
            List<PeripheralMaintenanceUiItemModel> lst = element.data1;
            for (PeripheralMaintenanceUiItemModel model : lst){
                // An item with id "43" and an empty note gets the formatted address; if the
                // address lookup produced nothing, the note stays empty.
                if (model.getId().equals("43") && model.getNote().isEmpty()) {
                    if (mapAddressInfo != null) {
                        model.setNote(mapAddressInfo.toAddressString());
                    }
                } else if (model.getId().equals("44") && model.getNote().isEmpty()) {
                    // An item with id "44" and an empty note gets the raw location string as it
                    // came from the intent or detailObject.
                    model.setNote(this.location);
                }
            }
        }

        super.loadDetailChecklistSuccessful(result);
    }

    @Override
    public String getToolName() {
        return formatToolName("Tunnel");
    }

    @Override
    protected int getMaxPage() {
        return END_PAGE;
    }


    @Override
    protected String peripheralTypeString() {
        return "hambe";
    }

    @Override
    public void getCheckListDetail() {
        if (!isRequestAddress) {
            // The checklist type string from peripheralTypeString is sent with the id, so the
            // presenter loads this activity's checklist kind.
            mPresenter.getDetailCheckInList(this.id, peripheralTypeString());
        }
    }

    @Override
    public BasePeripheralDetailStepFragment createFragmentByTag(int position) {
        // Positions 1 and 2 map to the second and third pages; any other position, including 0 or
        // an out-of-range value, falls to the first page.
        switch (position) {
            case 1:
                if (peripheralTunnelFragmentStep2 == null) {
                    peripheralTunnelFragmentStep2 = new PeripheralTunnelFragmentStep();
                    // The disable flag is applied only when a fragment is first created; a cached
                    // fragment keeps the value it had then.
                    peripheralTunnelFragmentStep2.setDisable(disable);
                }
                return peripheralTunnelFragmentStep2;
            case 2:
                if (peripheralTunnelFragmentStep3 == null) {
                    peripheralTunnelFragmentStep3 = new PeripheralTunnelFragmentStep();
                    peripheralTunnelFragmentStep3.setDisable(disable);
                }
                return peripheralTunnelFragmentStep3;
            default:
                // Reset so that any unexpected position is treated as the first page.
                indexPage = 0;
                if (peripheralTunnelFragmentStep1 == null) {
                    peripheralTunnelFragmentStep1 = new PeripheralTunnelFragmentStep();
                    peripheralTunnelFragmentStep1.setDisable(disable);
                }
                return peripheralTunnelFragmentStep1;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_peripheral_tunnel_detail;
    }

    @OnClick(R.id.actPeripheral_btnUpdateNow)
    public void onUpdateNowClick() {
        uploadData();
    }

    @OnClick(R.id.actPeripheral_btnUpdateLater)
    public void onUpdateLaterClick() {
        Common.showDialogTwoButtonNonCancelable(this,
                UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload_later),
                UtilHelper.getStringRes(R.string.lbl_upload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Refuses to save when the device's current position is not close enough
                        // to the object's location, and shows a message instead.
                        if (!UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()), Common.convertLatLng(location))) {
                            Common.showDialog(PeripheralTunnelDetailActivity.this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                            return;
                        }

                        if (invalidData()) {
                            return;
                        }

                        // Builds the record stored locally: an existing object keeps its id and
                        // name, while a new one gets an id taken from the current time in
                        // milliseconds.
                        final PeripheralObjectDetailModel peripheralObjectDetailModel = new PeripheralObjectDetailModel();
                        if (detailObject != null) {
                            peripheralObjectDetailModel.id = detailObject.getId();
                            peripheralObjectDetailModel.name = detailObject.getName();
                        } else {
                            peripheralObjectDetailModel.id = String.valueOf(System.currentTimeMillis());
                            peripheralObjectDetailModel.name = "UploadSau_" + System.currentTimeMillis();
                        }
                        // Checklist title and step data come from the result the base class
                        // loaded, so they reflect the user's edits in the step fragments.
                        peripheralObjectDetailModel.title = mResult.title;
                        peripheralObjectDetailModel.data = mResult.data;
                        //LOCATION
                        peripheralObjectDetailModel.location = location;
                        peripheralObjectDetailModel.isNewCreate = isCreatePeripheralControl;
                        // A newly created object is stored with insert, while an existing one goes
                        // through insertWithChildObject; both close the screen on success and show
                        // a toast on failure.
                        if (isCreatePeripheralControl) {
                            boolean isInsertSuccessful = RealmPeripheralHelper.insert(
                                    RealmController.with(PeripheralTunnelDetailActivity.this).getRealm(),
                                    peripheralKind,
                                    getUserModel().getUsername(),
                                    maintenanceModel,
                                    peripheralObjectDetailModel);
                            if (isInsertSuccessful) {
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Failed. try again", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            boolean isInsertSuccessful = RealmPeripheralHelper.insertWithChildObject(
                                    RealmController.with(PeripheralTunnelDetailActivity.this).getRealm(),
                                    peripheralKind,
                                    getUserModel().getUsername(),
                                    maintenanceModel,
                                    peripheralObjectDetailModel);
                            if (isInsertSuccessful) {
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Failed. try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                UtilHelper.getStringRes(R.string.lbl_cancel_vn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    public void openMapDetail() {
        // Opens the tunnel map screen and passes the maintenance model under the "data" key.
        Intent intent = new Intent(this, PeripheralTunnelActivity.class);
        intent.putExtra("data", maintenanceModel);
        startActivity(intent);
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onCloseClick() {
        openMapDetail();
    }
}
