/*
 * Base map fragment for peripheral maintenance. On attach it takes the user, token, storage
 * version and maintenance model from its host activity. It uploads a selected map object through a
 * presenter chosen by the peripheral kind and acts as that presenter's upload view: it shows a
 * progress dialog, reports the result in a dialog, and on success removes the object's local copy
 * and asks the subclass to refresh the map. Subclasses supply the tool name and the refresh.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.fragment;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.UserModel;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapClickMarker;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralUploadView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class BasePeripheralFragmentMap extends Fragment implements OnPeripheralMapClickMarker, PeripheralUploadView {

    protected UserModel userModel;
    protected IStorageVersion iStorageVersion;
    protected PeripheralMaintenanceModel peripheralMaintenanceModel;
    protected String token;
    private ProgressDialogSafe progress;
    protected PeripheralDetailObject peripheralDetailObject;
    protected String kindPeripheral;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userModel = UtilHelper.getUserInfo();
        // Only two hosts are handled: a tunnel activity, and otherwise a cable activity via an
        // unchecked cast, so attaching to any other activity throws ClassCastException.
        if (context instanceof PeripheralTunnelActivity) {
            PeripheralTunnelActivity activity = (PeripheralTunnelActivity) context;
            peripheralMaintenanceModel = activity.getPeripheralMaintenanceModel();
            token = activity.mTokenIstorage;
            iStorageVersion = activity.initIStorageVersion();
        } else {
            PeripheralCableActivity activity = (PeripheralCableActivity) context;
            peripheralMaintenanceModel = activity.getPeripheralMaintenanceModel();
            token = activity.mTokenIstorage;
            iStorageVersion = activity.initIStorageVersion();
        }
    }


    protected void uploadNow(PeripheralDetailObject peripheralDetailObject, PeripheralDetailModel detailModel) {
        try {
            // With no detail model, the object's own map location is copied onto the maintenance
            // model before the upload request is built.
            if (detailModel == null) {
                peripheralMaintenanceModel.setObjLatLng(peripheralDetailObject.getLocation());
            }
            // kindPeripheral selects the presenter. Any exception from choosing it or starting the
            // upload is caught and ends in a short toast, not a crash.
            KindOfPeripheralFactory.getUploadPresenter(kindPeripheral, peripheralMaintenanceModel, this, iStorageVersion)
                    .onUploadObjectInChecklistMaintenance(token, detailModel, peripheralDetailObject.getId(), getToolName());

        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Chưa hỗ trợ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onStartUpload() {
        // Skipped when detached, so progress stays null and onUploadComplete then has nothing to
        // dismiss.
        if (getActivity() != null) {
            progress = new ProgressDialogSafe(getActivity());
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
            progress.show();
        }

    }

    @Override
    public void onUploadComplete() {
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onUploadSuccess(String message) {
        Common.showDialog(getActivity(), message);
        // Reads the peripheralDetailObject field, not the argument given to uploadNow, so that
        // field must hold the uploaded object. The map is refreshed only when the local delete
        // reports true.
        if (RealmPeripheralHelper.deleteObjectInCheckListId(RealmController.with(getActivity()).getRealm(), userModel.getUsername(), peripheralMaintenanceModel.getCheckListID(),
                new PeripheralObjectDetailModel(peripheralDetailObject.getId(), peripheralDetailObject.getLocation(), peripheralDetailObject.getName()))) {
            onFresherMap();
        }
    }


    @Override
    public void onUploadError(String message) {
        Common.showDialog(getActivity(), message);
    }

    protected String formatToolName(String defaultIos) {
        // Calls equals on kindPeripheral, so it must be set first. For example, "KSNV" with
        // "Tunnel" gives "PeripheralControlTunnel", and any other kind gives "PeripheralTunnel".
        boolean isKsnv = kindPeripheral.equals("KSNV");
        return String.format("%s%s", isKsnv ? "PeripheralControl" : "Peripheral", defaultIos);
    }

    public abstract String getToolName();

    protected abstract void onFresherMap();
}
