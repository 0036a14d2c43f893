/*
 * Shows one maintenance checklist's objects on a map and lets the user check in to them, finish
 * the checklist, or upload or delete objects saved on the device. onAttach takes the checklist
 * model, user, disposable container and kind from the host activity, and onCreateView uses them to
 * build the map child fragment, the presenters and the check-in popup. When the map reports it is
 * ready, the presenter fetches the server objects; onGetCablesSuccessful merges them with objects
 * read from Realm and sends the merged list to both the map markers and the popup list. A check-in
 * that succeeds hands the selected object to the creating-pointer listener.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.adapter.PeripheralCheckInAdapter;
import v2.rad.inf.mobimap.import_peripheral.core_step.callback.OnPeripheralCreatingPointer;
import v2.rad.inf.mobimap.import_peripheral.core_step.local_data.RealmPeripheralHelper;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralGroupModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.import_peripheral.factory.KindOfPeripheralFactory;
import v2.rad.inf.mobimap.import_peripheral.map.PeripheralMap;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapClickMarker;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapCreatingObjectListener;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapInitListener;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralMapObject;
import v2.rad.inf.mobimap.import_peripheral.map.presenter.PeripheralHandelMapPresenter;
import v2.rad.inf.mobimap.import_peripheral.presenter.PeripheralCheckInPresenter;
import v2.rad.inf.mobimap.import_peripheral.view.PeripheralCheckInView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.view.PeripheralHandleMapView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.fragment.BasePeripheralFragmentMap;
import v2.rad.inf.mobimap.import_peripheral_maintenance.tunnel.activity.PeripheralTunnelActivity;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Acts as the view for both presenters and as the listener for the map and the popup list, so
 * every result and click ends up in one of these methods.
 */
public class PeripheralTunnelFragmentMap extends BasePeripheralFragmentMap
        implements PeripheralHandleMapView,
        OnPeripheralMapInitListener,
        OnPeripheralMapCreatingObjectListener,
        OnPeripheralMapClickMarker,
        PeripheralCheckInAdapter.OnItemClick,
        PeripheralCheckInView {

    @BindView(R.id.fragmentCableHandleMap_btnFinished)
    Button btnFinish;
    @BindView(R.id.fragmentCableHandleMap_btnGetListCheckIn)
    Button btnGetListCheckIn;
    @BindView(R.id.fragmentCableHandleMap_containerBottom)
    LinearLayout llBottomMenu;
    UserModel userModel;
    PeripheralMaintenanceModel peripheralMaintenanceModel;
    PeripheralMap mMap;
    PeripheralHandelMapPresenter presenter;
    PeripheralCheckInAdapter peripheralCheckInAdapter;
    PeripheralCheckInPresenter checkInPresenter;
    OnPeripheralCreatingPointer onPeripheralCreatingPointer;
    private CompositeDisposable compositeDisposable;

    PopupWindow checkInWindow;
    RecyclerView rvCheckin;
    /**
     * Last group returned by the server. Deleting a local object redraws from it without a new
     * fetch, and the finish button checks it.
     */
    public PeripheralGroupModel mapObjectsCache = new PeripheralGroupModel();
    /**
     * Device-saved objects keyed by id, or by location when the id is empty. It is reloaded from
     * Realm when the view is created, on refresh and after a delete; while it is non-empty the
     * finish button stays hidden.
     */
    HashMap<String, PeripheralObjectDetailModel> uploadLaterObjects;
    /**
     * initMap reads this, so setTypePeripheral only takes effect if it is called before
     * onCreateView.
     */
    private int typePeripheral = 0;


    /**
     * May be left null: every call through it is guarded, so create, show-detail and
     * open-after-check-in requests are then ignored.
     */
    public void setOnPeripheralCreatingPointer(OnPeripheralCreatingPointer onPeripheralCreatingPointer) {
        this.onPeripheralCreatingPointer = onPeripheralCreatingPointer;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, these fields stay unset, yet onCreateView and getDataLocal read
        // them.
        if (context instanceof PeripheralTunnelActivity) {
            PeripheralTunnelActivity cableActivity = (PeripheralTunnelActivity) context;
            peripheralMaintenanceModel = cableActivity.getPeripheralMaintenanceModel();
            userModel = cableActivity.getUserModel();
            compositeDisposable = cableActivity.getCompositeDisposable();

            kindPeripheral = cableActivity.getPeripheralKind();
        }
    }

    @Override
    protected void onFresherMap() {
        // Realm is read again before the fetch, so the merge done when the result arrives uses the
        // current device data.
        uploadLaterObjects = getDataLocal();
        presenter.getCables(peripheralMaintenanceModel.getCheckListID(),"hambe");
    }

    @Override
    public String getToolName() {
        return formatToolName("Tunnel");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View views = inflater.inflate(R.layout.fragment_periphera_cable_map, container, false);
        // The fragment instance is kept across configuration changes, together with its cache and
        // presenters.
        setRetainInstance(true);
        ButterKnife.bind(this, views);
        // The map transaction is only committed, not run at once, so the presenter built in the
        // next call exists before the map can report it is ready.
        initMap();
        initViewComponent();
        // Loaded here so the map is non-null before the first server result, because
        // isEnableFinishPeripheral calls size() on it.
        uploadLaterObjects = getDataLocal();

        return views;
    }

    public void setTypePeripheral(int typePeripheral) {
        this.typePeripheral = typePeripheral;
    }

    void initMap() {
        mMap = new PeripheralMap();
        mMap.setMapType(this.typePeripheral);
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentCableHandleMap_frgMap, mMap).commit();
        mMap.setOnItemClick(this);
        mMap.setOnPeripheralMapInitListener(this);
        mMap.setOnPeripheralMapCreatingObjectListener(this);
        mMap.setOnPeripheralMapClickMarker(this);
    }
    public void visibleOptionSelect(boolean isVisible){
        if(isVisible){
            llBottomMenu.setVisibility(View.VISIBLE);
        }else{
            llBottomMenu.setVisibility(View.GONE);
        }
    }

    void initViewComponent() {

        // Both presenters come from the factory for the current kind and share the disposable
        // container taken from the activity.
        checkInPresenter = KindOfPeripheralFactory.getPeripheralCheckInByKind(compositeDisposable, kindPeripheral, this);
        presenter = KindOfPeripheralFactory.getHandleMapPresenter(compositeDisposable, kindPeripheral, this);

        initPopupWindow();


        // kindPeripheral must be non-null here, since equalsIgnoreCase is called on it.
        if (kindPeripheral.equalsIgnoreCase("KSNV")) {
            btnFinish.setText(UtilHelper.getStringRes(R.string.lbl_finish_maintance_ks));
        } else {
            btnFinish.setText(UtilHelper.getStringRes(R.string.lbl_finish_maintance));
        }

        // An active value of "1" removes the bottom menu (finish and check-in list buttons) from
        // the layout; any other value shows it.
        if (peripheralMaintenanceModel.getIsActive().equals("1")) {
            visibleOptionSelect(false);
        } else {
            visibleOptionSelect(true);
        }
    }

    void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popupwindow_checkins_view, null);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        checkInWindow = new PopupWindow(getActivity());
        checkInWindow.setContentView(customView);
        // The popup is two thirds of the screen width and half its height; on a 1080 by 1920
        // screen that gives 720 by 960 pixels.
        checkInWindow.setWidth((int) (width / 1.5));
        checkInWindow.setHeight((int) (height * 0.5));
        // Setting a background drawable together with outside-touchable lets a tap outside the
        // popup dismiss it.
        checkInWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkInWindow.setOutsideTouchable(true);
        checkInWindow.setFocusable(true);

        rvCheckin = customView.findViewById(R.id.popupWindow_rvContainer);
        rvCheckin.setLayoutManager(new LinearLayoutManager(getActivity()));

        peripheralCheckInAdapter = new PeripheralCheckInAdapter();
        peripheralCheckInAdapter.setOnItemClick(this);
        rvCheckin.setAdapter(peripheralCheckInAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvCheckin.getContext(),
                DividerItemDecoration.VERTICAL);
        rvCheckin.addItemDecoration(dividerItemDecoration);

    }

    @Override
    public void onGetCablesSuccessful(PeripheralGroupModel data) {

        // A null result is handled as an empty group. The map is then redrawn with local objects
        // only, and the all-checked-in test passes because there are no server objects.
        if (data == null) {
            data = new PeripheralGroupModel();
        }

        mapObjectsCache = data;
        handleShowMap(uploadLaterObjects, data);
        isEnableFinishPeripheral(mapObjectsCache);

    }


    /**
     * Builds a new group each time: local objects first, then server objects whose id is not a
     * local key. With server A and B and local keys B and C, the list is B (local), C (local), A,
     * and the server copy of B is dropped.
     */
    private void handleShowMap(HashMap<String, PeripheralObjectDetailModel> dataLocal, PeripheralGroupModel data) {
        PeripheralGroupModel tempObject = new PeripheralGroupModel();

        tempObject.setPolygons(data.getPolygons());

        if (dataLocal != null) {
            for (String key : dataLocal.keySet()) {
                PeripheralObjectDetailModel objectModel = dataLocal.get(key);

                if (objectModel != null) {
                    // Local objects always get status "1", an empty type and the upload-later
                    // flag, whatever the server has for the same id.
                    PeripheralMapObject tempLocalObject = new PeripheralMapObject();
                    tempLocalObject.setId(objectModel.id);
                    tempLocalObject.setLocation(objectModel.location);
                    tempLocalObject.setStatus("1");
                    tempLocalObject.setType("");
                    tempLocalObject.setName(objectModel.name);
                    tempLocalObject.setLocalObject(false);
                    tempLocalObject.setUploadLater(true);
                    tempLocalObject.setLocalObject(true);

                    tempObject.getObjects().add(tempLocalObject);
                    tempObject.getMapObjects().add(tempLocalObject);
                }

            }

        }

        for (PeripheralDetailObject object : data.getObjects()) {
            PeripheralMapObject tempNewObject = new PeripheralMapObject();
            tempNewObject.setCode(object.getCode());
            tempNewObject.setId(object.getId());
            tempNewObject.setLocation(object.getLocation());
            tempNewObject.setStatus(object.getStatus());
            tempNewObject.setType(object.getType());
            tempNewObject.setName(object.getName());
            tempNewObject.setLocalObject(false);
            // The server copy is flagged but not added, so only the saved local copy of that id is
            // shown.
            if (dataLocal != null && dataLocal.containsKey(object.getId())) {
                tempNewObject.setUploadLater(true);
            } else {
                tempObject.getObjects().add(tempNewObject);
                tempObject.getMapObjects().add(tempNewObject);
            }
        }

        // The camera centres on the first polygon point, when there is one.
        if (!data.getLatLngPolygons().isEmpty()) {
            mMap.moveCameraTo(data.getLatLngPolygons().get(0));
        }
        // Markers and the popup list get the same merged list, so both show the same objects;
        // polygons come straight from the server data.
        mMap.drawCablePoint(tempObject.getMapObjects());

        mMap.drawPolyGons(data.getLatLngPolygons());
        peripheralCheckInAdapter.setData(tempObject.getObjects());


    }

    /**
     * Reads the saved objects for the current user and checklist. The key is the id, or the
     * location when the id is empty. Entries with neither are skipped, and a later entry with the
     * same key replaces an earlier one.
     */
    HashMap<String, PeripheralObjectDetailModel> getDataLocal() {
        HashMap<String, PeripheralObjectDetailModel> hashMap = new HashMap<>();
        for (PeripheralObjectDetailModel eModel : RealmPeripheralHelper.getChildObjectByCheckListID(
                RealmController.with(getActivity()).getRealm(), userModel.getUsername(),
                peripheralMaintenanceModel.getCheckListID())) {
            String key;
            if (!TextUtils.isEmpty(eModel.id)) {
                key = eModel.id;
            } else {
                key = eModel.location;
            }
            if (!TextUtils.isEmpty(key)) {
                hashMap.put(key, eModel);
            }
        }
        return hashMap;
    }


    @OnClick(R.id.fragmentCableHandleMap_btnGetListCheckIn)
    public void onCheckInClick() {
        if (peripheralCheckInAdapter == null) {
            return;
        }
        // The button toggles the popup: a first click shows it at the bottom end, a second click
        // dismisses it.
        if (checkInWindow != null) {
            if (!checkInWindow.isShowing()) {
                checkInWindow.showAtLocation(btnGetListCheckIn, Gravity.BOTTOM | Gravity.END, 0, 0);
            } else {
                checkInWindow.dismiss();
            }
        }
    }

    /**
     * True for an empty object list, since the loop never runs.
     */
    private boolean isAllCheckInSuccess(PeripheralGroupModel data) {
        for (PeripheralDetailObject tempObject : data.getObjects()) {
            if (!tempObject.isCheckedIn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only acts when everything is checked in: the button is hidden while local objects wait for
     * upload and shown otherwise. In any other case its visibility is left unchanged.
     */
    private void isEnableFinishPeripheral(PeripheralGroupModel data) {
        if (isAllCheckInSuccess(data)) {
            if (uploadLaterObjects.size() > 0) {
                btnFinish.setVisibility(View.GONE);
            } else {
                btnFinish.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onMapInitSuccess() {
        // The first fetch starts here, once the map is ready; onFresherMap repeats it later.
        presenter.getCables(peripheralMaintenanceModel.getCheckListID(),"hambe");
    }

    @Override
    public void onCreatingAtLocation(LatLng location) {
        onCreateObject(location);
    }

    @Override
    public void onCreatingObjectOutSize(String msg) {
        Common.showDialog(getContext(), msg);
    }

    /**
     * The map only reports a location; the creating-pointer listener creates the object.
     */
    private void onCreateObject(LatLng latLng) {
        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestCreatingPointerByLocation(latLng);
        }
    }

    private void showDetailObject(PeripheralDetailObject peripheralDetailObject) {

        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestCreatingPointerByObject(peripheralDetailObject);
        }
    }

    @Override
    public void onMarkerClick(final PeripheralDetailObject object) {
        // Check-in is only requested near the object. The object is kept so
        // getPeripheralCheckInSuccess can open it once the presenter answers.
        if (UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation()
                , Common.convertLatLng(object.getLocation()))) {
            peripheralDetailObject = object;
            checkInPresenter.requestObjectCheckIn(peripheralDetailObject.getId(), mMap.getUserLocation());
        } else {
            Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_sofar_location));
        }

    }

    @Override
    public void onRequestShowDetail(PeripheralDetailObject object, boolean isCorrectLocation) {
        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestShowDetailPointer(object, isCorrectLocation);
        }
    }

    @Override
    public void onRequestUploadNow(PeripheralDetailObject object, PeripheralDetailModel detailModel) {
        uploadNow(object, detailModel);
    }

    @Override
    public void onRequestDeleteNow(PeripheralDetailObject object) {
        // The key is derived the same way as in getDataLocal, so the lookup finds the entry the
        // map was built from.
        String pid;
        if (!TextUtils.isEmpty(object.getId())) {
            pid = object.getId();
        } else {
            pid = object.getLocation();
        }

        PeripheralObjectDetailModel tempObject = uploadLaterObjects.get(pid);

        // The object must be in the local map and the Realm delete must return true; otherwise
        // nothing changes on screen.
        if (tempObject != null && RealmPeripheralHelper.deleteObjectInCheckListId(
                RealmController.with(getActivity()).getRealm(), userModel.getUsername(),
                peripheralMaintenanceModel.getCheckListID(), tempObject)) {
            Toast.makeText(getContext(), "Xóa thành công  ", Toast.LENGTH_SHORT).show();
            mMap.removeUploadObject(pid);
            uploadLaterObjects = getDataLocal();
            // The redraw uses the cached server group, so a server object with the same id appears
            // again as a normal marker.
            handleShowMap(uploadLaterObjects, mapObjectsCache);
        }


    }


    /**
     * Taps in the popup list follow the same proximity rule as marker taps.
     */
    @Override
    public void onItemClick(PeripheralDetailObject object) {
        if (UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation()
                , Common.convertLatLng(object.getLocation()))) {
            peripheralDetailObject = object;
            checkInPresenter.requestObjectCheckIn(peripheralDetailObject.getId(), mMap.getUserLocation());
        } else {
            Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_sofar_location));
        }
    }

    @Override
    public void onCheckedInObjectClick(final PeripheralDetailObject object) {
        // Away from the object, the detail opens only after the user confirms, and it is marked as
        // seen from the wrong location; cancel does nothing.
        if (!UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation()
                , Common.convertLatLng(object.getLocation()))) {
            Common.showDialogTwoButtonNonCancelable(getContext(), UtilHelper.getStringRes(R.string.mgs_incorrect_location_open_detail), UtilHelper.getStringRes(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onRequestShowDetail(object, false);
                }
            }, UtilHelper.getStringRes(R.string.lbl_btn_huy), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        } else {
            onRequestShowDetail(object, true);
        }


    }

    @Override
    public void onUploadLaterObjectClick(PeripheralDetailObject object) {
        peripheralDetailObject = object;
        // Looked up with the same id-or-location key; it is null when the object has no saved
        // entry.
        final PeripheralDetailModel detailModel = uploadLaterObjects.get(
                !TextUtils.isEmpty(object.getId()) ? object.getId() : object.getLocation());

        Common.showDialogTwoButton(getContext(),
                UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload),
                UtilHelper.getStringRes(R.string.lbl_upload),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRequestUploadNow(object, detailModel);
                    }
                }, UtilHelper.getStringRes(R.string.lbl_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRequestDeleteNow(object);
                    }
                });
    }


    @Override
    public void getPeripheralCheckInStart() {

    }

    @Override
    public void getPeripheralCheckInSuccess() {
        // Cleared after use so a later success without a new selection opens nothing.
        if (peripheralDetailObject != null) {
            showDetailObject(peripheralDetailObject);
            peripheralDetailObject = null;
        }

    }

    @Override
    public void getPeripheralCheckInError(String mgs) {
        // A failed check-in closes the whole activity once the dialog is confirmed, if the
        // fragment is still attached.
        Common.showDialog(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void getPeripheralCheckInComplete() {

    }

    @OnClick(R.id.fragmentCableHandleMap_btnFinished)
    public void onRequestFinishPeripheral() {
        // Nothing is sent unless every cached server object is checked in.
        if (isAllCheckInSuccess(mapObjectsCache)) {
            presenter.requestFinished(peripheralMaintenanceModel.getCheckListID(), "3");
        }
    }


    @Override
    public void onFinishedPeripheralSuccessful(String mes) {
        // After a successful finish, confirming the dialog closes the activity.
        Common.showDialog(getContext(), mes, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onFinishedPeripheralFailure(String mes) {
        Common.showDialog(getActivity(), mes);
    }

    @Override
    public void onUpdateWithStep() {

    }

    @Override
    public void onFinishedPeripheralComplete() {

    }

    @Override
    public void onCancelCreating() {

    }

    @Override
    public void onGetCableOnComplete() {

    }

    /**
     * A failed fetch leaves the previous map, cache and list as they were.
     */
    @Override
    public void onGetCablesOnFailed(String mgs) {
    }
}
