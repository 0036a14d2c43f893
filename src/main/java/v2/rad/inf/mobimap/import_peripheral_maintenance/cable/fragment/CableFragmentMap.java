/*
 * Shows the cable maintenance checklist on a map. When the child map reports it is ready, the
 * handle-map presenter fetches the checklist's cable group. That result is merged with objects
 * saved in Realm for later upload, and the merged set drives the markers, the polygons and the
 * check-in list. A tap on a marker or a list row goes to the check-in presenter only when the user
 * is near the object; a successful check-in then hands the object to the
 * OnPeripheralCreatingPointer callback. Upload-later objects can be uploaded or deleted from a
 * dialog, after which the map is rebuilt from mapObjectsCache. The finish request is sent only
 * when every fetched object is checked in.
 */
package v2.rad.inf.mobimap.import_peripheral_maintenance.cable.fragment;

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
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.activity.PeripheralCableActivity;
import v2.rad.inf.mobimap.import_peripheral_maintenance.cable.view.PeripheralHandleMapView;
import v2.rad.inf.mobimap.import_peripheral_maintenance.fragment.BasePeripheralFragmentMap;
import v2.rad.inf.mobimap.realm.RealmController;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Acts as the view for both presenters and as the listener for every map and adapter callback, so
 * all results come back into this one instance and share its fields.
 */
public class CableFragmentMap extends BasePeripheralFragmentMap implements PeripheralHandleMapView, OnPeripheralMapInitListener
        , OnPeripheralMapCreatingObjectListener, OnPeripheralMapClickMarker, PeripheralCheckInAdapter.OnItemClick, PeripheralCheckInView {


    @BindView(R.id.fragmentCableHandleMap_containerBottom)
    LinearLayout llBottomMenu;

    @BindView(R.id.fragmentCableHandleMap_btnFinished)
    Button btnFinish;

    @BindView(R.id.fragmentCableHandleMap_btnCreatePoint)
    Button btnCreatePoint;

    @BindView(R.id.fragmentCableHandleMap_btnGetListCheckIn)
    Button btnGetListCheckIn;

    /**
     * Built inside the check-in popup by initPopupWindow, not by view binding.
     */
    RecyclerView rvCheckin;

    PeripheralHandelMapPresenter presenter;

    PeripheralMap mMap;

    PeripheralCheckInAdapter peripheralCheckInAdapter;

    PopupWindow checkInWindow;

    /**
     * Local objects keyed by id, or by location when the id is empty. It is reloaded from Realm in
     * onCreateView, onFresherMap and after a delete.
     */
    HashMap<String, PeripheralObjectDetailModel> uploadLaterObjects;

    /**
     * May stay null; every forward through it checks for null first, so without it clicks that
     * would open or create a point do nothing.
     */
    OnPeripheralCreatingPointer onPeripheralCreatingPointer;

    PeripheralCheckInPresenter checkInPresenter;

    private CompositeDisposable compositeDisposable;

    /**
     * Read only once, in initViewComponent, so the setter has to run before the view is created to
     * change the create button.
     */
    Boolean enableCreateLocation = false;

    /**
     * Passed to the map only in initMap, so it must be set before onCreateView.
     */
    private int typePeripheral = 0;

    public void setTypePeripheral(int typePeripheral) {
        this.typePeripheral = typePeripheral;
    }

    public void setOnPeripheralCreatingPointer(OnPeripheralCreatingPointer onPeripheralCreatingPointer) {
        this.onPeripheralCreatingPointer = onPeripheralCreatingPointer;
    }

    public void setEnableBottomMenu(Boolean enable) {

    }

    /**
     * Needs the view to be bound first, because llBottomMenu is assigned by ButterKnife.bind.
     */
    public void visibleOptionSelect(boolean visible) {
        if (visible) {
            llBottomMenu.setVisibility(View.VISIBLE);
        } else {
            llBottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Cache data peripheral object
     */
    public PeripheralGroupModel mapObjectsCache = new PeripheralGroupModel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // kindPeripheral and the disposable are only taken from a PeripheralCableActivity host;
        // with any other host both keep their earlier values when the presenters are built.
        if (context instanceof PeripheralCableActivity) {
            PeripheralCableActivity activity = (PeripheralCableActivity) context;
            kindPeripheral = activity.getPeripheralKind();
            this.compositeDisposable = activity.getCompositeDisposable();
        }
    }

    @Override
    protected void onFresherMap() {
        // Local objects are reloaded before the fetch, so the onGetCablesSuccessful that follows
        // merges the current Realm state.
        this.uploadLaterObjects = getDataLocal();
        this.presenter.getCables(peripheralMaintenanceModel.getCheckListID(), "cap");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here and replaces whatever view the base class built.
        View view = inflater.inflate(R.layout.fragment_periphera_cable_map, container, false);
        // The fragment instance, and with it the caches and presenters in these fields, survives
        // configuration changes.
        setRetainInstance(true);
        // Binding must come before initViewComponent, which touches btnCreatePoint and
        // llBottomMenu.
        ButterKnife.bind(CableFragmentMap.this, view);
        initMap();
        // The presenters are created here, before the map can report ready, because a fragment
        // transaction commit runs asynchronously.
        initViewComponent();
        uploadLaterObjects = getDataLocal();
        return view;
    }

    @Override
    public String getToolName() {
        return super.formatToolName("Cable");
    }

    void initMap() {
        mMap = new PeripheralMap();
        mMap.setMapType(this.typePeripheral);
        // Listeners are attached right after the asynchronous commit, so they are in place before
        // the child map attaches and calls back.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentCableHandleMap_frgMap, mMap).commit();
        mMap.setOnPeripheralMapInitListener(this);
        mMap.setOnItemClick(this);
        mMap.setOnPeripheralMapCreatingObjectListener(this);
        mMap.setOnPeripheralMapClickMarker(this);
    }

    void initViewComponent() {
        checkInPresenter = KindOfPeripheralFactory.getPeripheralCheckInByKind(compositeDisposable, this.kindPeripheral, this);
        presenter = KindOfPeripheralFactory.getHandleMapPresenter(compositeDisposable, this.kindPeripheral, this);
        initPopupWindow();

        if (enableCreateLocation) {
            btnCreatePoint.setVisibility(View.VISIBLE);
        } else {
            btnCreatePoint.setVisibility(View.GONE);
        }

        // An active checklist ("1") hides the whole bottom menu with its buttons; any other value
        // shows it.
        if (peripheralMaintenanceModel.getIsActive().equals("1")) {
            visibleOptionSelect(false);
        } else {
            visibleOptionSelect(true);
        }
    }

    void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popupwindow_checkins_view, null);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The popup takes two-thirds of the screen width and half its height; for example,
        // 1080x1920 pixels gives a 720x960 popup.
        int height = metrics.heightPixels;
        int wight = metrics.widthPixels;
        checkInWindow = new PopupWindow(getActivity());
        checkInWindow.setContentView(popupView);
        checkInWindow.setWidth((int) (wight / 1.5));
        checkInWindow.setHeight((int) (height * 0.5));
        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup close it.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        checkInWindow.setBackgroundDrawable(colorDrawable);
        checkInWindow.setOutsideTouchable(true);
        checkInWindow.setFocusable(true);

        rvCheckin = popupView.findViewById(R.id.popupWindow_rvContainer);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvCheckin.setLayoutManager(layoutManager);
        // The adapter is created here, so onCheckInClick does nothing until initPopupWindow has
        // run.
        peripheralCheckInAdapter = new PeripheralCheckInAdapter();
        peripheralCheckInAdapter.setOnItemClick(this);
        rvCheckin.setAdapter(peripheralCheckInAdapter);
        rvCheckin.addItemDecoration(new DividerItemDecoration(rvCheckin.getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Loads this user's child objects for the checklist from Realm and keys each by its id, or by
     * its location when the id is empty. An object whose id and location are both empty is
     * dropped. When two objects share a key, the later one overwrites the earlier.
     */
    HashMap<String, PeripheralObjectDetailModel> getDataLocal() {
        HashMap<String, PeripheralObjectDetailModel> map = new HashMap<>();
        for (PeripheralObjectDetailModel model : RealmPeripheralHelper.getChildObjectByCheckListID(RealmController.with(getActivity()).getRealm(),
                userModel.getUsername(), peripheralMaintenanceModel.getCheckListID())) {
            String key = "";
            if (!TextUtils.isEmpty(model.id)) {
                key = model.id;
            } else {
                key = model.location;
            }
            if (!TextUtils.isEmpty(key)) {
                map.put(key, model);
            }
        }
        return map;
    }

    @OnClick(R.id.fragmentCableHandleMap_btnCreatePoint)
    public void onCreatePointClick() {
        // A point can only be created at the user's own location when it lies inside the survey
        // area; otherwise a dialog is shown.
        if (mMap.objectIsInside(mMap.getUserLocation())) {
            onCreateObject(mMap.getUserLocation());
        } else {
            Common.showDialog(getActivity(), "Bạn đang ở ngoài vùng khảo sát");
        }
    }

    @Override
    public void onGetCableOnComplete() {

    }

    @Override
    public void onUpdateWithStep() {

    }

    @Override
    public void onGetCablesSuccessful(PeripheralGroupModel model) {
        // A null result becomes an empty group, so the loops in handleShowMap and
        // isAllCheckInSuccess run without objects.
        if (model == null) {
            model = new PeripheralGroupModel();
        }
        // Cached so that a delete can rebuild the map and the finish check can run without
        // fetching again.
        this.mapObjectsCache = model;
        handleShowMap(uploadLaterObjects, model);
        isEnableFinishPeripheral(model);
    }

    /**
     * Returns true for an empty group, because no object fails the check.
     */
    private boolean isAllCheckInSuccess(PeripheralGroupModel model) {
        for (PeripheralDetailObject detailObject: model.getObjects()) {
            if (!detailObject.isCheckedIn()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes visibility only when every object is checked in: the button is hidden while any
     * upload-later object remains and shown when none do. If any object is not checked in,
     * visibility is left as it is.
     */
    private void isEnableFinishPeripheral(PeripheralGroupModel model) {
        if (isAllCheckInSuccess(model)) {
            if (uploadLaterObjects.size() > 0) {
                btnFinish.setVisibility(View.GONE);
            } else {
                btnFinish.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a fresh display group holding local upload-later objects first, marked as local with
     * status "1", then the server objects. A server object whose id is also a local key is left
     * out, so the local copy is the one shown. For example, server ids A and B plus a local B give
     * local B followed by server A. Local objects appear in HashMap iteration order.
     */
    private void handleShowMap(HashMap<String, PeripheralObjectDetailModel> uploadLater, PeripheralGroupModel model) {
        PeripheralGroupModel groupModel = new PeripheralGroupModel();
        groupModel.setPolygons(model.getPolygons());
        if (uploadLater != null) {
            for (String key : uploadLater.keySet()) {
                PeripheralObjectDetailModel peripheralMapObject = uploadLater.get(key);
                if (peripheralMapObject != null) {
                    PeripheralMapObject detailObject = new PeripheralMapObject();
                    detailObject.setId(peripheralMapObject.id);
                    detailObject.setLocation(peripheralMapObject.location);
                    detailObject.setStatus("1");
                    detailObject.setType("");
                    detailObject.setName(peripheralMapObject.name);
                    detailObject.setLocalObject(false);
                    detailObject.setUploadLater(true);
                    detailObject.setLocalObject(true);
                    groupModel.getObjects().add(detailObject);
                    groupModel.getMapObjects().add(detailObject);
                }
            }
        }
        for (PeripheralDetailObject detailObject : model.getObjects()) {
            PeripheralMapObject peripheralMapObject = new PeripheralMapObject();
            peripheralMapObject.setCode(detailObject.getCode());
            peripheralMapObject.setName(detailObject.getName());
            peripheralMapObject.setId(detailObject.getId());
            peripheralMapObject.setLocation(detailObject.getLocation());
            peripheralMapObject.setStatus(detailObject.getStatus());
            peripheralMapObject.setType(detailObject.getType());
            peripheralMapObject.setLocalObject(false);

            // Only id keys can match here; a local object keyed by its location never hides a
            // server object.
            if (uploadLater != null && (uploadLater.containsKey(detailObject.getId()))) {
                peripheralMapObject.setUploadLater(true);
            } else {
                groupModel.getObjects().add(peripheralMapObject);
                groupModel.getMapObjects().add(peripheralMapObject);
            }
        }

        // The camera is centred on the first polygon, when the group has one.
        if (!model.getLatLngPolygons().isEmpty()) {
            mMap.moveCameraTo(model.getLatLngPolygons().get(0));
        }
        // Markers and list rows come from the merged group, while the polygons come straight from
        // the fetched model.
        mMap.drawCablePoint(groupModel.getMapObjects());
        mMap.drawPolyGons(model.getLatLngPolygons());
        peripheralCheckInAdapter.setData(groupModel.getObjects());
    }

    @OnClick(R.id.fragmentCableHandleMap_btnGetListCheckIn)
    public void onCheckInClick() {
        if (peripheralCheckInAdapter == null) return;
        // Toggles the popup: it opens anchored bottom-end of the screen or closes if already
        // showing.
        if (checkInWindow != null) {
            if (!checkInWindow.isShowing()) {
                checkInWindow.showAtLocation(btnGetListCheckIn, Gravity.END | Gravity.BOTTOM, 0, 0);
            } else {
                checkInWindow.dismiss();
            }
        }
    }

    @Override
    public void onGetCablesOnFailed(String message) {
        // A failed cable fetch ends the activity once the user confirms the dialog.
        Common.showDialog(getActivity(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
            if (getActivity() != null) getActivity().finish();
        });
    }

    @Override
    public void onMapInitSuccess() {
        // The first fetch waits for the map to be ready, so markers are drawn onto an initialized
        // map.
        presenter.getCables(peripheralMaintenanceModel.getCheckListID(), "cap");
    }

    @Override
    public void onCreatingAtLocation(LatLng location) {
        onCreateObject(location);
    }

    @Override
    public void onCreatingObjectOutSize(String message) {
        Common.showDialog(getContext(), message);
    }

    private void onCreateObject(LatLng location) {
        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestCreatingPointerByLocation(location);
        }
    }

    private void showDetailObject(PeripheralDetailObject peripheralDetailObject) {
        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestCreatingPointerByObject(peripheralDetailObject);
        }
    }

    @Override
    public void onMarkerClick(PeripheralDetailObject peripheralMapObject) {
        // The object is kept in peripheralDetailObject so that getPeripheralCheckInSuccess can
        // open it after the check-in request completes.
        if (UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation(), Common.convertLatLng(peripheralMapObject.getLocation()))) {
            this.peripheralDetailObject = peripheralMapObject;
            this.checkInPresenter.requestObjectCheckIn(peripheralDetailObject.getId(), mMap.getUserLocation());
        } else {
            Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_sofar_location));
        }
    }

    @Override
    public void onRequestShowDetail(PeripheralDetailObject peripheralDetailObject, boolean isCheckCorrectLocation) {
        if (onPeripheralCreatingPointer != null) {
            onPeripheralCreatingPointer.onRequestShowDetailPointer(peripheralDetailObject, isCheckCorrectLocation);
        }
    }

    @Override
    public void onRequestUploadNow(PeripheralDetailObject peripheralDetailObject, PeripheralDetailModel detailModel) {
        uploadNow(peripheralDetailObject, detailModel);
    }

    @Override
    public void onRequestDeleteNow(PeripheralDetailObject peripheralDetailObject) {
        // Uses the same id-or-location key as getDataLocal, so the lookup finds the stored entry.
        String key = "";
        if (!TextUtils.isEmpty(peripheralDetailObject.getId())) {
            key = peripheralDetailObject.getId();
        } else {
            key = peripheralDetailObject.getLocation();
        }
        PeripheralObjectDetailModel detailModel = uploadLaterObjects.get(key);
        if (detailModel != null) {
            // The object is deleted only when it is present in the local map; otherwise nothing
            // happens.
            boolean isSuccess = RealmPeripheralHelper.deleteObjectInCheckListId(RealmController.with(getActivity()).getRealm(),
                    userModel.getUsername(), peripheralMaintenanceModel.getCheckListID(), detailModel);
            if (isSuccess) {
                Toast.makeText(getContext(), "Xóa thành công ", Toast.LENGTH_SHORT).show();
                // After a successful delete, the marker is removed, the local map is reloaded and
                // the display is rebuilt from the cached server group without a new fetch. The
                // finish button is then evaluated again.
                mMap.removeUploadObject(key);
                uploadLaterObjects = getDataLocal();
                handleShowMap(uploadLaterObjects, mapObjectsCache);
                isEnableFinishPeripheral(mapObjectsCache);
            }
        }
    }

    @Override
    public void onItemClick(PeripheralDetailObject peripheralDetailObject) {
        // Same nearby check and stored object as onMarkerClick, reached from a row of the check-in
        // list.
        if (UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation(), Common.convertLatLng(peripheralDetailObject.getLocation()))) {
            this.peripheralDetailObject = peripheralDetailObject;
            this.checkInPresenter.requestObjectCheckIn(peripheralDetailObject.getId(), mMap.getUserLocation());
        } else {
            Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_sofar_location));
        }
    }

    @Override
    public void onCheckedInObjectClick(PeripheralDetailObject peripheralMapObject) {
        // When the user is too far away, a confirm dialog still allows opening the details,
        // passing false for the location check; cancel does nothing.
        if (!UtilHelper.isCorrectNearbyLocation(mMap.getUserLocation(), Common.convertLatLng(peripheralMapObject.getLocation()))) {
            Common.showDialogTwoButtonNonCancelable(getContext(), UtilHelper.getStringRes(R.string.mgs_incorrect_location_open_detail), UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
                onRequestShowDetail(peripheralMapObject, false);
            }, UtilHelper.getStringRes(R.string.lbl_btn_huy), (dialog, which) -> {

            });
        } else {
            onRequestShowDetail(peripheralMapObject, true);
        }

    }

    @Override
    public void onUploadLaterObjectClick(PeripheralDetailObject peripheralMapObject) {
        this.peripheralDetailObject = peripheralMapObject;
        // Local objects without an id are stored under their location
        String key = "";
        if (!TextUtils.isEmpty(this.peripheralDetailObject.getId())) {
            key = this.peripheralDetailObject.getId();
        } else {
            key = this.peripheralDetailObject.getLocation();
        }
        // A missing entry shows a data-not-available toast instead of the dialog.
        PeripheralDetailModel model = uploadLaterObjects.get(key);
        if (model != null) {
            // The dialog's positive button uploads through the base class's uploadNow, and its
            // second button deletes the local copy.
            Common.showDialogTwoButton(getContext(), UtilHelper.getStringRes(R.string.mgs_are_u_sure_upload), UtilHelper.getStringRes(R.string.lbl_upload), (dialog, which) -> {
                onRequestUploadNow(peripheralMapObject, model);
            }, UtilHelper.getStringRes(R.string.lbl_delete), (dialog, which) -> {
                onRequestDeleteNow(peripheralMapObject);
            });
        } else {
            Toast.makeText(getActivity(), UtilHelper.getStringRes(R.string.mgs_data_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelCreating() {

    }

    public void setEnableCreateLocation(Boolean enableCreateLocation) {
        this.enableCreateLocation = enableCreateLocation;
    }

    @Override
    public void getPeripheralCheckInStart() {

    }

    @Override
    public void getPeripheralCheckInSuccess() {
        // Opens the object saved by the last marker or row click, then clears it so a later
        // success without a new click opens nothing.
        if (peripheralDetailObject != null) {
            showDetailObject(peripheralDetailObject);
            peripheralDetailObject = null;
        }
    }

    @Override
    public void getPeripheralCheckInError(String message) {
        // Like a failed cable fetch, a check-in error ends the activity once confirmed.
        Common.showDialog(getActivity(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
            if (getActivity() != null) getActivity().finish();
        });
    }

    @Override
    public void getPeripheralCheckInComplete() {

    }

    @OnClick(R.id.fragmentCableHandleMap_btnFinished)
    public void onRequestFinishPeripheral() {
        // The guard uses the cached server group; "3" is passed to the presenter unchanged.
        if (isAllCheckInSuccess(mapObjectsCache)) {
            presenter.requestFinished(peripheralMaintenanceModel.getCheckListID(), "3");
        }
    }

    @Override
    public void onFinishedPeripheralSuccessful(String message) {
        Common.showDialog(getContext(), message, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A finished checklist closes the activity once the user confirms; a failure only
                // shows its message and keeps the screen open.
                if (getActivity() != null) getActivity().finish();
            }
        });
    }

    @Override
    public void onFinishedPeripheralComplete() {

    }

    @Override
    public void onFinishedPeripheralFailure(String message) {
        Common.showDialog(getActivity(), message);
    }
}
