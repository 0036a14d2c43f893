/*
 * Hosts a Google Map inside a child SupportMapFragment and lays a fixed center pointer over it for
 * placing new peripheral objects. The map loads asynchronously: onMapReady stores GMap, registers
 * camera and marker listeners and notifies the init listener, and methods that guard on a null
 * GMap do nothing before that. Objects drawn as markers are kept in listObject under a string key,
 * which onMarkerClick uses to route taps to the OnItemClick callbacks. The last polygon passed to
 * drawPolyGons is the boundary for objectIsInside, so it must be drawn before lockObject can pin a
 * new object, and unLockObject reverses the lock.
 */
package v2.rad.inf.mobimap.import_peripheral.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral.core_step.adapter.PeripheralCheckInAdapter;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapClickMarker;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapCreatingObjectListener;
import v2.rad.inf.mobimap.import_peripheral.map.callback.OnPeripheralMapInitListener;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralMapObject;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralMarker;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class PeripheralMap extends Fragment implements OnMapReadyCallback, GoogleMap
        .OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public static final double DISTANCE_CORRECT_LOCATION = 200;
    /**
     * Zoom used for the first camera move in onMapReady and for moveCameraTo.
     */
    private static final int START_CAMERA_ZOOM = 15;
    /**
     * Zoom for the current-location button; onCameraMove also reuses this value as the footer
     * line's bottom margin in pixels.
     */
    private static final int CAMERA_ZOOM = 20;
    /**
     * Host activity, cast in onAttach; used to run the margin animation on the UI thread and to
     * redraw markers in removeUploadObject.
     */
    private FragmentActivity mContext;
    OnPeripheralMapInitListener onPeripheralMapInitListener;
    OnPeripheralMapCreatingObjectListener onPeripheralMapCreatingObjectListener;
    OnPeripheralMapClickMarker onPeripheralMapClickMarker;
    PeripheralCheckInAdapter.OnItemClick onItemClick;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;

    private GoogleMap GMap;

    @BindView(R.id.frgPeripheral_fbCurrentLocationButton)
    FloatingActionButton flCurrentLocation;
    @BindView(R.id.frgPeripheralMap_ivBottomMarker)
    ImageView ivEPoleBottom;
    @BindView(R.id.icImportEPole_ivLine)
    ImageView ivEPoleFooter;
    @BindView(R.id.frgPeripheralMap_rlIcon)
    RelativeLayout rlIcon;

    private Marker creatingObjectMarker;
    private LatLng creatingObjectLocation;
    /**
     * Starts at (0,0), but onMapReady, the location button and getUserLocation overwrite it with
     * getCurrentLocation, which may be null, so readers must check for null.
     */
    private LatLng currentLocation = new LatLng(0, 0);
    /**
     * Only set when the host is a BaseActivity; getCurrentLocation dereferences it without a
     * check.
     */
    private GpsHelper gps;
    /**
     * True between the first onCameraMove and the next onCameraIdle, so the margin animation
     * starts once per camera movement rather than on every move callback.
     */
    boolean isCameraRunning = false;

    /**
     * Replaced on each drawPolyGons call; objectIsInside tests against its points, so only the
     * newest polygon counts as the boundary.
     */
    PolygonOptions polygonOptions;
    PolylineOptions polylineOptions;

    /**
     * True while a new object is pinned at the camera target; lockObject and
     * getCreatingObjectLocation read it.
     */
    boolean isLockObject;

    /**
     * Markers keyed by object name, or by location string when the name is empty; because
     * HashMap.put replaces, a later object with the same key takes over the entry while the
     * earlier marker remains on the map.
     */
    HashMap<String, PeripheralMarker<PeripheralMapObject>> listObject = new HashMap<>();

    public void setOnPeripheralMapInitListener(OnPeripheralMapInitListener onPeripheralMapInitListener) {
        this.onPeripheralMapInitListener = onPeripheralMapInitListener;
    }

    public void setOnPeripheralMapCreatingObjectListener(OnPeripheralMapCreatingObjectListener onPeripheralMapCreatingObjectListener) {
        this.onPeripheralMapCreatingObjectListener = onPeripheralMapCreatingObjectListener;
    }

    public void setOnPeripheralMapClickMarker(OnPeripheralMapClickMarker onPeripheralMapClickMarker) {
        this.onPeripheralMapClickMarker = onPeripheralMapClickMarker;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        this.mContext = (FragmentActivity) context;
        if (context instanceof BaseActivity) {
            gps = ((BaseActivity) context).getGpsHelper();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmet_peripheral_map, container, false);
        // Fills the @BindView fields and wires the location button click through
        // PeripheralMap_ViewBinding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map child fragment must be present in fragmet_peripheral_map under this id;
        // getMapAsync later calls onMapReady on this fragment.
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frgPeripheralMap_fmGoogleMap);
        fragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // GMap is null until this assignment, so guarded calls made before the map is ready are
        // silently dropped.
        GMap = googleMap;
        updateCurrentLocation(getCurrentLocation());
        // Camera and marker listeners are always registered. The camera moves to the current
        // location only when a fix exists. The init listener still fires either way.
        GMap.setOnCameraIdleListener(this);
        GMap.setOnCameraMoveListener(this);
        GMap.setOnMarkerClickListener(this);
        if (currentLocation != null) {
            GMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, START_CAMERA_ZOOM));
            GMap.setMyLocationEnabled(true);
        }
        if (onPeripheralMapInitListener != null) {
            onPeripheralMapInitListener.onMapInitSuccess();
        }
    }


    /**
     * Needs onMapReady to have run, since GMap is used without a null check; a null latLng is
     * ignored.
     */
    public void moveCameraTo(LatLng latLng) {
        if (latLng != null) {
            GMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, START_CAMERA_ZOOM));
        }
    }

    @Override
    public void onCameraMove() {
        if (!isCameraRunning) {
            isCameraRunning = true;
            // Slides the footer line's bottom margin from its current value to 20 while the camera
            // moves; onCameraIdle animates it back to 0.
            changeMarginForLineEPoleIcon(CAMERA_ZOOM);
        }
    }

    @Override
    public void onCameraIdle() {
        if (isCameraRunning) {
            changeMarginForLineEPoleIcon(0);
            isCameraRunning = false;
        }
    }

    public void setOnItemClick(PeripheralCheckInAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The lookup key is the tag's string form, and a null tag becomes "null", so a marker is
        // only found when its tag matches the key addObjectMarker stored.
        PeripheralMarker<PeripheralMapObject> mapObject = getObjectByLocation(String.valueOf(marker.getTag()));
        // Returning true on every path consumes the tap, so the map's default centering and info
        // window do not run.
        if (mapObject == null) {
            return true;
        }
        // The upload-later state takes priority over the checked-in state, and each branch calls
        // back only when onItemClick is set.
        if (mapObject.isUploadLater()) {
            if (onItemClick != null) {
                onItemClick.onUploadLaterObjectClick(mapObject.getData());
            }
        } else {
            if (mapObject.getData().isCheckedIn()) {
                if (onItemClick != null) {
                    onItemClick.onCheckedInObjectClick(mapObject.getData());
                }
            } else  {
                if (onItemClick != null) {
                    onItemClick.onItemClick(mapObject.getData());
                }
            }
        }
        return true;
    }

    @OnClick(R.id.frgPeripheral_fbCurrentLocationButton)
    public void onClickShowCurrentLocation() {
        // Refreshes the fix first; with no fix currentLocation becomes null and the camera stays
        // where it is.
        updateCurrentLocation(getCurrentLocation());
        if (currentLocation != null && GMap != null) {
            GMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, CAMERA_ZOOM));
        }
    }

    public void drawCableObject(PeripheralMapObject object) {
        if (object == null) return;
        // Adds the marker only when the location is outside the current polygon, or when no
        // polygon exists, since objectIsInside then returns false; a location inside the polygon
        // is skipped.
        if (!objectIsInside(Common.convertLatLng(object.getLocation()))) {
            addObjectMarker(object);
        }
    }

    public void drawPolyGons(ArrayList<LatLng> mPGs) {
        if (GMap == null) return;
        // A fresh options object replaces the boundary used by objectIsInside, while polygons
        // drawn earlier stay on the map until drawCablePoint clears it.
        polygonOptions = new PolygonOptions();
        polygonOptions.fillColor(UtilHelper.getColorRes(R.color.map_polygons));
        polygonOptions.strokeWidth(5);
        polygonOptions.strokeColor(UtilHelper.getColorRes(R.color.md_red_A700));
        for (LatLng latLng : mPGs) {
            polygonOptions.add(latLng);
        }
        GMap.addPolygon(polygonOptions);
    }



    public void drawPolyLines(ArrayList<LatLng> mPL) {
        if (GMap == null) return;
        polylineOptions = new PolylineOptions();
        polylineOptions.width(2);
        polylineOptions.color(UtilHelper.getColorWithAlpha(R.color.map_polygons,0.9f));
        for (LatLng latLng : mPL) {
            polylineOptions.add(latLng);
        }
        GMap.addPolyline(polylineOptions);
    }

    public void drawCablePoint(ArrayList<PeripheralMapObject> listDraw) {
        if (GMap == null) return;
        // GMap.clear() removes every marker, polygon and polyline, including the drawn boundary,
        // but polygonOptions and listObject are left as they are, so containment checks still use
        // the last polygon and keys not redrawn stay in listObject.
        GMap.clear();

        // With an empty list the map is simply left cleared.
        if (listDraw.size() == 0) {
            return;
        }

        for (PeripheralMapObject object : listDraw) {
            addObjectMarker(object);

        }
    }

    public void lockObject() {
        // Repeated calls while locked do nothing. The flag is set before reading the location
        // because getCreatingObjectLocation samples the camera target only while locked.
        if (!isLockObject) {
            isLockObject = true;
            LatLng location = getCreatingObjectLocation();
            // Example: with no polygon drawn, objectIsInside returns false, so the flag is reset
            // and the listener receives the outside-area message instead.
            if (objectIsInside(location)) {
                // Gestures are frozen so the camera target, and with it the pinned location,
                // cannot move, and the pointer overlay is swapped for a fixed marker.
                GMap.getUiSettings().setAllGesturesEnabled(false);
                hidePointer();
                showObjectCreatingMarker();
                if (onPeripheralMapCreatingObjectListener != null) {
                    onPeripheralMapCreatingObjectListener.onCreatingAtLocation(location);
                }
            } else {
                isLockObject = false;
                if (onPeripheralMapCreatingObjectListener != null) {
                    onPeripheralMapCreatingObjectListener.onCreatingObjectOutSize(UtilHelper.getStringRes(R.string.mgs_point_outsize));
                }
            }

        }
    }

    public void unLockObject() {
        // Runs whatever the lock state is and reports onCancelCreating every time; like
        // lockObject, it needs GMap to be set.
        GMap.getUiSettings().setAllGesturesEnabled(true);
        isLockObject = false;
        showPointer();
        removeObjectCreatingMarker();
        if (onPeripheralMapCreatingObjectListener != null) {
            onPeripheralMapCreatingObjectListener.onCancelCreating();
        }
    }

    public LatLng getUserLocation() {
        updateCurrentLocation(getCurrentLocation());
        return currentLocation;
    }

    /**
     * mLocation must be the listObject key, which is the name, or the location when the name is
     * empty. Local objects leave both the map and the list; others stay but lose the upload-later
     * flag and are redrawn.
     */
    public void removeUploadObject(String mLocation) {
        PeripheralMarker<PeripheralMapObject> object = listObject.get(mLocation);
        if (object == null) return;
        if (object.isObjectLocal()) {
            object.removeInMap();
            listObject.remove(mLocation);
        } else {
            object.setUploadLater(false);
            object.updateInMap(mContext, GMap);
        }
    }

    private void removeAllMarker() {
        if (listObject == null) return;
        // Each marker is taken off the map before the keys are cleared.
        for (String key : listObject.keySet()) {
            listObject.get(key).removeInMap();
        }
        listObject.clear();
    }

    private PeripheralMarker<PeripheralMapObject> getObjectByLocation(String key) {
        return listObject.get(key);
    }

    private void addObjectMarker(PeripheralMapObject mapObject) {
        PeripheralMarker<PeripheralMapObject> marker1 = new PeripheralMarker<>(mapObject);
        // Uses getActivity(), so the fragment must be attached when this runs.
        marker1.showInMap(getActivity(), GMap);
        String key;
        // The name takes precedence as the key, and a null or empty name falls back to the
        // location.
        if (!TextUtils.isEmpty(marker1.getData().getName()))
            key = marker1.getData().getName();
        else key = marker1.getData().getLocation();
        listObject.put(key, marker1);
    }

    public boolean objectIsInside(LatLng point) {
        if (polygonOptions == null || polygonOptions.getPoints() == null) {
            return false;
        }

        // With geodesic set to false, PolyUtil treats the polygon edges as rhumb lines rather than
        // great-circle segments.
        return PolyUtil.containsLocation(point, polygonOptions.getPoints(), false);
    }

    private void changeMarginForLineEPoleIcon(int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivEPoleFooter.getLayoutParams();
        // Skipping a matching margin avoids starting an animation that would not change anything.
        if (lp.bottomMargin != margin) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Animates from the current bottom margin to the target over 100 ms,
                    // re-applying the layout params on each frame so the line re-lays out.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.bottomMargin, margin);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(updatedAnimation -> {
                        lp.setMargins(0, 0, 0, (Integer) updatedAnimation.getAnimatedValue());
                        ivEPoleFooter.setLayoutParams(lp);
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    valueAnimator.start();
                }
            });

        }
    }

    private void updateCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    private LatLng getCurrentLocation() {
        // check if GPS enabled
        if (gps.canGetLocation()) {
            Location location = gps.getLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                return new LatLng(latitude, longitude);
            }
        }
        return null;
    }

    private LatLng getCreatingObjectLocation() {
        // While locked, each call samples the camera's current target; while unlocked, the stored
        // value is returned unchanged, and it stays null until the first lock.
        if (isLockObject) {
            creatingObjectLocation = GMap.getCameraPosition().target;
        }
        return creatingObjectLocation;
    }

    private void showObjectCreatingMarker() {
        if (GMap != null) {
            // Placed at the location sampled by lockObject, with a snapshot of the pointer overlay
            // as its icon.
            creatingObjectMarker = GMap.addMarker(new MarkerOptions().position(creatingObjectLocation));
            creatingObjectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createIconObject()));
            creatingObjectMarker.setTag("");
            creatingObjectMarker.setDraggable(false);
            creatingObjectMarker.hideInfoWindow();
        }
    }

    private void removeObjectCreatingMarker() {
        if (creatingObjectMarker != null) {
            // Nulling the field makes a second call a no-op.
            creatingObjectMarker.remove();
            creatingObjectMarker = null;
        }
    }

    private Bitmap createIconObject() {
        // The bitmap matches rlIcon's current size; Bitmap.createBitmap rejects a zero width or
        // height, so the overlay must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(rlIcon.getWidth(), rlIcon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlIcon.draw(canvas);
        return bitmap;
    }

    /**
     * Restores the center pointer overlay: the icon, the bottom marker and the footer line.
     */
    private void showPointer() {
        rlIcon.setVisibility(View.VISIBLE);
        ivEPoleBottom.setVisibility(View.VISIBLE);
        ivEPoleFooter.setVisibility(View.VISIBLE);
    }

    private void hidePointer() {
        rlIcon.setVisibility(View.GONE);
        ivEPoleBottom.setVisibility(View.GONE);
        ivEPoleFooter.setVisibility(View.GONE);
    }

}
