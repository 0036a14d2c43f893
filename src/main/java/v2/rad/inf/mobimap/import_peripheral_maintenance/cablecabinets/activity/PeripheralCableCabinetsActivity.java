/*
 * Drives the cable-cabinet maintenance form, a paged series of step fragments. It either uploads
 * the collected result now, through the inherited uploadData, or saves it locally for later.
 * Saving for later first needs a confirmation dialog, then a nearby-location check, then data
 * validation, and only then a Realm insert keyed by peripheral kind, username and checklist.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cablecabinets.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import butterknife.OnClick;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity;
import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.fragment.cable_cabinet_step.PeripheralCableCabinetsStepFragment;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralCableCabinetsActivity extends BasePeripheralMaintenanceActivity {

    /**
     * Last page index, returned by getMaxPage and passed to directAfterUploadSuccess after a
     * successful local save.
     */
    private static final int END_PAGE = 2;
    private PeripheralCableCabinetsStepFragment peripheralCableCabinetsStep1Fragment;
    private PeripheralCableCabinetsStepFragment peripheralCableCabinetsStep2Fragment;
    private PeripheralCableCabinetsStepFragment peripheralCableCabinetsStep3Fragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_peripheral_cable_cabinet_detail;
    }

    @Override
    protected String peripheralTypeString() {
        return "tucap";
    }

    @Override
    protected int getMaxPage() {
        return END_PAGE;
    }

    @Override
    public String getToolName() {
        // The null check keeps equals from being called on a missing kind. "KSNV" gives
        // "PeripheralControlCableCabinet", and any other value or null gives
        // "PeripheralCableCabinet".
        boolean isKSNV = peripheralKind != null && peripheralKind.equals("KSNV");
        return String.format("%sCableCabinet", isKSNV ? "PeripheralControl" : "Peripheral");
    }

    @Override
    public BasePeripheralDetailStepFragment createFragmentByTag(int tag) {
        // Each fragment is created on first request and reused afterwards. Tags 1 and 2 map to the
        // second and third steps, and every other tag, such as 0, falls to the first-step
        // fragment.
        switch (tag) {
            case 1:
                if (peripheralCableCabinetsStep2Fragment == null) {
                    peripheralCableCabinetsStep2Fragment = new PeripheralCableCabinetsStepFragment();
                }
                // setDisable runs on every call, not only on creation, so a cached fragment also
                // picks up the current disable flag.
                peripheralCableCabinetsStep2Fragment.setDisable(disable);
                return peripheralCableCabinetsStep2Fragment;
            case 2:
                if (peripheralCableCabinetsStep3Fragment == null) {
                    peripheralCableCabinetsStep3Fragment = new PeripheralCableCabinetsStepFragment();
                }
                peripheralCableCabinetsStep3Fragment.setDisable(disable);
                return peripheralCableCabinetsStep3Fragment;
            default:
                if (peripheralCableCabinetsStep1Fragment == null) {
                    peripheralCableCabinetsStep1Fragment = new PeripheralCableCabinetsStepFragment();
                }
                peripheralCableCabinetsStep1Fragment.setDisable(disable);
                return peripheralCableCabinetsStep1Fragment;
        }
    }

    @OnClick(R.id.actPeripheral_btnUpdateNow)
    public void onUpdateNowClick() {
        // Uploading immediately is delegated entirely to the base activity.
        uploadData();
    }


    @OnClick(R.id.actPeripheral_btnUpdateLater)
    public void onUpdateLaterClick() {
        Common.showDialogTwoButtonNonCancelable(this, UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload_later), UtilHelper.getStringRes(R.string.lbl_upload),
                (DialogInterface dialog, int which) -> {
                    // Compares the device's current position with the checklist object's stored
                    // position; when they are not near each other, nothing is saved and a
                    // far-location dialog is shown instead.
                    if (UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()), Common.convertLatLng(maintenanceModel.getObjLatLng()))) {
                        // When invalidData reports a problem, this branch does nothing further: no
                        // save and no message from here.
                        if (!invalidData()) {
                            // Packs the collected form result (title and data) together with the
                            // checklist ID into the object stored locally for later upload.
                            PeripheralObjectDetailModel dataPush = new PeripheralObjectDetailModel();
                            dataPush.title = mResult.title;
                            dataPush.data = mResult.data;
                            dataPush.id = maintenanceModel.getCheckListID();
                            // A true result from the insert moves the flow on as if an upload had
                            // finished at the last page; false shows a data-unavailable toast and
                            // leaves the screen as it is.
                            if (RealmPeripheralHelper.insert(RealmController.with(this).getRealm(), peripheralKind, getUserModel().getUsername(), maintenanceModel, dataPush)) {
                                directAfterUploadSuccess(END_PAGE);
                            } else {
                                Toast.makeText(getApplicationContext(), UtilHelper.getStringRes(R.string.mgs_data_not_available), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        String mgs_sofar_location = UtilHelper.getStringRes(R.string.mgs_sofar_location);
                        Common.showDialog(this, mgs_sofar_location);

                    }

                }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), (DialogInterface dialog, int which) -> {
                }
        );

    }
}
