/*
 * Shows a tunnel's attributes, fetched through TunnelPresenter, in a RecyclerView, with buttons to
 * close or to start a new peripheral record. onCreate binds views with ButterKnife, attaches
 * TunnelDetailAdapter, and asks the presenter for details by objName and objCabType using
 * compositeDisposable. The view callbacks share uploadProgress: onGetDetail shows it, and
 * onGetSuccessful and onGetError hide it. On success the TunnelObject is turned into eight
 * title/value rows and passed to the adapter. onStop clears compositeDisposable. The
 * add-peripheral button dismisses the dialog and opens PeripheralTunnelDetailActivity with a
 * prefilled PeripheralMaintenanceModel.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fpt.inf.rad.core.util.CoreTimeUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelDetailActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ViewObjectTunnerDialog extends AlertDialog implements TunnelDetailView {

    /**
     * Package-private so that ViewObjectTunnerDialog_ViewBinding can assign it when
     * ButterKnife.bind runs.
     */
    @BindView(R.id.dlgTunnelInfo_rvListDetail)
    RecyclerView recyclerView;

    /**
     * objName and objCabType are the request keys; location is only forwarded to the peripheral
     * form.
     */
    String objName, objCabType, location;
    TunnelDetailAdapter tunnelDetailAdapter;
    /**
     * Not assigned before onCreate, so the adapter is built with its value at that moment;
     * onGetSuccessful later replaces it and passes the new list to setData.
     */
    ArrayList<DataObject> dataObjects;
    /**
     * Created again on each onGetDetail call and dismissed by whichever result callback runs.
     */
    ProgressDialogSafe uploadProgress;

    TunnelPresenter tunnelPresenter;
    CompositeDisposable compositeDisposable;


    public ViewObjectTunnerDialog(Context context, String objName, String objCabType, String location) {
        super(context);

        this.objName = objName;
        this.objCabType = objCabType;
        this.location = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tunnel_info);
        // Must follow setContentView, since the binding looks up its views in the dialog window's
        // decor view.
        ButterKnife.bind(this);

        //init list
        tunnelDetailAdapter = new TunnelDetailAdapter(dataObjects);
        recyclerView.setAdapter(tunnelDetailAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //get api
        compositeDisposable = new CompositeDisposable();
        tunnelPresenter = new TunnelPresenterImpl(this);
        // The same compositeDisposable is handed to the presenter, so clearing it in onStop
        // affects whatever the presenter put in it.
        tunnelPresenter.getDetailTunnel(compositeDisposable, objName, objCabType);
    }

    @OnClick(R.id.dlgTunnelInfo_tvClose)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an onStop that runs before onCreate has created the disposable.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    @OnClick(R.id.dlgTunnelInfo_addPeripheral)
    public void onCreateTunnelPeripheral() {
        // The dialog is dismissed first; getContext still gives the dialog's context afterwards
        // for building and starting the Intent.
        dismiss();
        PeripheralMaintenanceModel objPeripheral = new PeripheralMaintenanceModel();
        objPeripheral.setTDName(objName);
        // Only the tunnel name, location and current time come from this dialog; every other field
        // gets a fixed value.
        objPeripheral.setMaintainCode("");
        objPeripheral.setObjLatLng(location);
        objPeripheral.setTitle(UtilHelper.getStringRes(R.string.lbl_peripheral));
        objPeripheral.setCheckListType(UtilHelper.getStringRes(R.string.lbl_unexpected));
        objPeripheral.setTimeLine(CoreTimeUtils.getStringCurrentTime());
        objPeripheral.setIsActive("0");
        objPeripheral.setCheckListID("0");
        objPeripheral.setType("hambe");
        Intent intent = new Intent(getContext(), PeripheralTunnelDetailActivity.class);
        intent.putExtra("location", location);
        // The true flag and the model under "data" are what the detail activity receives; the
        // model must be Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("PERIPHERAL_CONTROL_CREATE", true);
        intent.putExtra("data", objPeripheral);
        getContext().startActivity(intent);
    }

    @Override
    public void onGetDetail() {
        uploadProgress = new ProgressDialogSafe(getContext());
        // Not cancelable, so the user cannot dismiss the wait message while the request runs.
        uploadProgress.setCancelable(false);
        uploadProgress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_update_info));
        uploadProgress.show();
    }

    @Override
    public void onGetSuccessful(TunnelObject tunnelObject) {
        // The null and isShowing checks let a result arrive before onGetDetail, or after the
        // progress dialog is gone, without throwing.
        if (uploadProgress != null && uploadProgress.isShowing())
            uploadProgress.dismiss();

        // Each success replaces the whole list with a new eight-row list.
        dataObjects = tunnelObject.data();
        tunnelDetailAdapter.setData(dataObjects);
    }

    @Override
    public void onGetError(String message) {
        if (uploadProgress != null && uploadProgress.isShowing())
            uploadProgress.dismiss();

        Common.showDialog(getContext(), message);
    }

    /**
     * Getters return an empty string for null fields, except getId and getPlans, which return the
     * raw value.
     */
    public class TunnelObject {

        String address;

        String id;

        String material;

        String name;

        String owner;

        String plans;

        String shape;

        String size;

        String status;

        public String getAddress() {
            return address != null ? address : "";
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaterial() {
            return material != null ? material : "";
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getName() {
            return name != null ? name : "";
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwner() {
            return owner != null ? owner : "";
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getPlans() {
            return plans;
        }

        public void setPlans(String plans) {
            this.plans = plans;
        }

        public String getShape() {
            return shape != null ? shape : "";
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public String getSize() {
            return size != null ? size : "";
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStatus() {
            return status != null ? status : "";
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Builds eight rows in a fixed order with hard-coded labels. Example: name "A" and a null
         * shape give a name row with value "A" and a shape row with value "". The plans row can
         * hold null because getPlans has no default.
         */
        public ArrayList<DataObject> data() {
            ArrayList<DataObject> objects = new ArrayList<>();
            objects.add(new DataObject("Tên", getName()));
            objects.add(new DataObject("Mã kế hoạch", getPlans()));
            objects.add(new DataObject("Hình dạng", getShape()));
            objects.add(new DataObject("Chất liệu", getMaterial()));
            objects.add(new DataObject("Kích thước ", getSize()));
            objects.add(new DataObject("Tình trạng", getStatus()));
            objects.add(new DataObject("Đơn vị quản lý", getOwner()));
            objects.add(new DataObject("Địa chỉ", getAddress()));
            return objects;
        }
    }

    /**
     * A label/value pair for one row; the fields are package-private and set only by the
     * constructor.
     */
    public class DataObject {
        String title, value;

        public DataObject(String title, String value) {
            this.title = title;
            this.value = value;
        }
    }
}
