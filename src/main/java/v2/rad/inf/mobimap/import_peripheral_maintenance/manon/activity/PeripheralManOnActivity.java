/*
 * Runs the two-step maintenance form for a manchon peripheral on top of the shared maintenance
 * activity. createFragmentByTag lazily builds one step fragment per page and reuses it on later
 * calls. "Update now" hands off to the inherited uploadData. "Update later" asks for confirmation,
 * then checks the device is near the object and the form is valid. It then stores the record
 * locally through RealmPeripheralHelper and continues with directAfterUploadSuccess(2).
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.manon.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.BasePeripheralMaintenanceActivity;
import v2.rad.inf.mobimap.import_peripheral.core_step.fragment.BasePeripheralDetailStepFragment;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.fragment.manchon_step.PeripheralManchonFragmentStep;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralManOnActivity extends BasePeripheralMaintenanceActivity {

    /**
     * Cached fragment for every page other than END_PAGE; created on first request and returned
     * unchanged afterwards.
     */
    private PeripheralManchonFragmentStep peripheralManchonFragmentStep1;
    /**
     * Cached fragment for END_PAGE, built the same way as the first one.
     */
    private PeripheralManchonFragmentStep peripheralManchonFragmentStep2;
    /**
     * Page index of the second step; getMaxPage returns it, and createFragmentByTag sends every
     * other page value to the first step.
     */
    private static final int END_PAGE = 1;

    @BindView(R.id.actPeripheral_containerBottom)
    LinearLayout llBottomContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public BasePeripheralDetailStepFragment createFragmentByTag(int page) {

        // Any page other than 1 (for example 0, or an out-of-range 3) gets the first fragment and
        // also resets the inherited indexPage to 0.
        if (page != END_PAGE) {
            indexPage = 0;
            // disable is copied only when the fragment is created, so a later change to disable
            // does not reach a cached fragment.
            if (peripheralManchonFragmentStep1 == null) {
                peripheralManchonFragmentStep1 = new PeripheralManchonFragmentStep();
                peripheralManchonFragmentStep1.setDisable(disable);
            }
            return peripheralManchonFragmentStep1;
        } else {
            // END_PAGE does not touch indexPage, unlike the other branch.
            if (peripheralManchonFragmentStep2 == null) {
                peripheralManchonFragmentStep2 = new PeripheralManchonFragmentStep();
                peripheralManchonFragmentStep2.setDisable(disable);
            }
            return peripheralManchonFragmentStep2;
        }
    }

    /**
     * All upload-now work, including any checks, is left to the inherited uploadData.
     */
    @OnClick(R.id.actPeripheral_btnUpdateNow)
    public void onUpdateNowClick() {
        uploadData();
    }

    @OnClick(R.id.actPeripheral_btnUpdateLater)
    public void onUpdateLaterClick() {
        // The dialog cannot be dismissed by tapping outside; only the upload button does work, and
        // the cancel listener is empty.
        Common.showDialogTwoButtonNonCancelable(this, UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload_later),
                UtilHelper.getStringRes(R.string.lbl_upload), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The location check runs first, so an invalid form is never reported
                        // while the user is too far away; in that case only the far-location
                        // message is shown.
                        if (UtilHelper.isCorrectNearbyLocation(Common.convertLatLng(getCurrentLocation()), Common.convertLatLng(maintenanceModel.getObjLatLng()))) {
                            // When invalidData returns true, the click ends here without saving
                            // anything.
                            if (!invalidData()) {
                                // Builds the local record from the inherited mResult title and
                                // data, plus the object's location and its maintenance code as the
                                // id.
                                PeripheralObjectDetailModel objModel = new PeripheralObjectDetailModel();
                                objModel.title = mResult.title;
                                objModel.data = mResult.data;
                                objModel.location = maintenanceModel.getObjLatLng();
                                objModel.id = maintenanceModel.getMaintainCode();

                                // insert reports success as a boolean. True moves on with
                                // directAfterUploadSuccess(2); false only shows a toast, so the
                                // user can tap again.
                                if (RealmPeripheralHelper.insert(RealmController.with(PeripheralManOnActivity.this).getRealm(), peripheralKind, getUserModel().getUsername(), maintenanceModel, objModel)) {
                                    directAfterUploadSuccess(2);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Failed. try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Common.showDialog(PeripheralManOnActivity.this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                        }
                    }
                }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    public String getToolName() {
        String extra;
        // The null check makes a missing kind fall to the plain name, for example null gives
        // "PeripheralManchon" and "KSNV" gives "PeripheralControlManchon".
        boolean isControl = peripheralKind != null && peripheralKind.equals("KSNV");
        extra = isControl ? "PeripheralControl" : "Peripheral";
        return extra + "Manchon";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_peripheral_manchon_detail;
    }

    @Override
    protected int getMaxPage() {
        // Returns the last page index, not a page count.
        return END_PAGE;
    }

    @Override
    protected String peripheralTypeString() {
        // Type key the base activity uses for this peripheral.
        return "manchon";
    }
}
