/*
 * Shows the cable checklist for one point, either a new point at a map location or an existing map
 * object. It first resolves the street address of the point, and only when that lookup answers
 * with return type 3 does it ask the presenter for the checklist. When the checklist arrives,
 * empty address and coordinate items are prefilled. The steps are served by up to three lazily
 * created step fragments. "Update now" uploads through the base class, and "update later" stores
 * the checklist in Realm after a proximity check and validation. Close reopens the cable map
 * screen.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import io.realm.Realm;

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
import v2.rad.inf.mobimap.import_peripheral.fragment.cable_step.PeripheralCableFragmentStep;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralCableDetailActivity extends BasePeripheralMaintenanceActivity {
    @BindView(R.id.actPeripheral_btnUpdateNow)
    Button btnUpdateNow;
    @BindView(R.id.actPeripheral_btnUpdateLater)
    Button btnUpdateLater;

    /**
     * Each fragment is created on first request and then reused. Tag 1 maps to the second
     * fragment, tag 2 to the third, and any other tag to the first.
     */
    private PeripheralCableFragmentStep peripheralCableFragmentStep1, peripheralCableFragmentStep2, peripheralCableFragmentStep3;
    /**
     * Stays true while the address lookup is pending, and getCheckListDetail does nothing during
     * that time. Only the return-type-3 branch clears it.
     */
    private boolean isRequestAddress = false;

    /**
     * Filled by the address lookup before the checklist is requested, so
     * loadDetailChecklistSuccessful can read it.
     */
    public MapAddressInfo mapAddressInfo;

    /**
     * "0" for a new point. It is replaced by the object's id when an existing object is opened,
     * and it is sent as the checklist id.
     */
    private String id = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the screen is opened for an object, this extra is absent and location is null until
        // the object's location replaces it below.
        location = getIntent().getExtras().getString("location");
        if (detailObject != null) {
            location = detailObject.getLocation();
            id = detailObject.getId();
        }
        // Set before the lookup starts, so any getCheckListDetail call before the answer arrives
        // is ignored.
        isRequestAddress = true;

        // The checklist is loaded only once the address lookup has answered.
        GetMapAddress.getAddressByLatlng(Common.convertLatLng(location), new GetMapAddress.OnGetGoogleMapAddressListener() {
            @Override
            public void onGetGoogleMapAddress(MapAddressInfo mapAddressInfo, int returnType, GetAddressException error) {
                // Any return type other than 3 leaves isRequestAddress true, so the checklist is
                // never requested from this path.
                switch (returnType) {
                    case 3:
                        isRequestAddress = false;
                        PeripheralCableDetailActivity.this.mapAddressInfo = mapAddressInfo;
                        getCheckListDetail();
                        break;
                }
            }
        });
    }

    @Override
    public void loadDetailChecklistSuccessful(PeripheralDetailModel result) {
        super.loadDetailChecklistSuccessful(result);

        // Prefill the empty address (31) and coordinates (32) items.
        for (PeripheralDetailStepModel stepModel : result.data) {
            for (PeripheralMaintenanceUiItemModel model : stepModel.data1) {
                // Only items with an empty note are filled, so saved values are kept. Item 31 also
                // needs a non-empty location before it takes the resolved address.
                if (model.getId().equals("31") && model.getNote().isEmpty()) {
                    if (!TextUtils.isEmpty(location)) {
                        model.setNote(mapAddressInfo.toAddressString());
                    }
                } else if (model.getId().equals("32") && model.getNote().isEmpty()) {
                    model.setNote(location);
                }
            }
        }
    }

    @Override
    public String getToolName() {
        return formatToolName("Cable");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_peripheral_cable_detail;
    }

    @Override
    protected String peripheralTypeString() {
        return "cap";
    }

    @Override
    public void getCheckListDetail() {
        // Uses the object id, or "0" for a new point, together with the type string "cap".
        if (!isRequestAddress)
            mPresenter.getDetailCheckInList(id, peripheralTypeString());
    }

    @Override
    protected BasePeripheralDetailStepFragment createFragmentByTag(int tag) {
        // For example, tag 1 returns the second fragment. Tag 5 falls to the default branch, which
        // resets indexPage to 0 and returns the first fragment. setDisable is applied only when a
        // fragment is created, so later changes to disable do not reach existing fragments.
        switch (tag) {
            case 1:
                if (peripheralCableFragmentStep2 == null) {
                    peripheralCableFragmentStep2 = new PeripheralCableFragmentStep();
                    peripheralCableFragmentStep2.setDisable(disable);
                }
                return peripheralCableFragmentStep2;

            case 2:
                if (peripheralCableFragmentStep3 == null) {
                    peripheralCableFragmentStep3 = new PeripheralCableFragmentStep();
                    peripheralCableFragmentStep3.setDisable(disable);
                }
                return peripheralCableFragmentStep3;

            default:
                indexPage = 0;
                if (peripheralCableFragmentStep1 == null) {
                    peripheralCableFragmentStep1 = new PeripheralCableFragmentStep();
                    peripheralCableFragmentStep1.setDisable(disable);
                }
                return peripheralCableFragmentStep1;
        }
    }

    @OnClick(R.id.actPeripheral_btnUpdateNow)
    public void onUpdateNowClick() {
        uploadData();
    }

    @OnClick(R.id.actPeripheral_btnUpdateLater)
    public void onUpdateLaterClick() {
        String message = UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload_later);
        // The dialog cannot be dismissed by tapping outside it, and its cancel button does
        // nothing.
        Common.showDialogTwoButtonNonCancelable(this,
                message,
                UtilHelper.getStringRes(R.string.lbl_upload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LatLng currentLocation = Common.convertLatLng(getCurrentLocation());
                        LatLng viewLocation = Common.convertLatLng(location);

                        // Saving stops with a message unless the device's current position is near
                        // the point's location.
                        if (!UtilHelper.isCorrectNearbyLocation(currentLocation, viewLocation)) {
                            Common.showDialog(PeripheralCableDetailActivity.this, UtilHelper.getStringRes(R.string.mgs_sofar_location));
                            return;
                        }

                        // Nothing is saved when invalidData reports a problem.
                        if (invalidData()) return;
                        PeripheralObjectDetailModel bean = new PeripheralObjectDetailModel();
                        // An existing object keeps its id and name. A new point gets a
                        // millisecond-timestamp id, a name beginning "UploadSau_" followed by a
                        // timestamp, and isNewCreate set.
                        if (detailObject != null) {
                            bean.id = detailObject.getId();
                            bean.name = detailObject.getName();
                        } else {
                            bean.id = String.valueOf(System.currentTimeMillis());
                            bean.name = "UploadSau_" + System.currentTimeMillis();
                            bean.isNewCreate = true;
                        }

                        bean.title = mResult.title;
                        bean.data = mResult.data;
                        bean.location = location;

                        Realm realm = RealmController.with(PeripheralCableDetailActivity.this).getRealm();

                        // The record is stored under the peripheral kind and the current username.
                        // The screen closes only when the insert succeeds, and otherwise a toast
                        // asks the user to retry.
                        boolean result = RealmPeripheralHelper.insertWithChildObject(realm, peripheralKind, getUserModel().getUsername(), maintenanceModel, bean);
                        if (result) {
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Failed. try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                UtilHelper.getStringRes(R.string.lbl_cancel_vn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

    }

    public void openMapDetail() {
        // No "peripheralKind" extra is sent, so the reopened map screen reads null and takes its
        // non-KSNV branches.
        Intent intent = new Intent(PeripheralCableDetailActivity.this, PeripheralCableActivity.class);
        intent.putExtra("data", maintenanceModel);
        startActivity(intent);
    }

    @Override
    @OnClick(R.id.btn_close)
    public void onCloseClick() {
        openMapDetail();
    }
}
