/*
 * Hosts a Google map inside a fragment. When the child map fragment delivers its map, the class
 * registers itself for camera move, camera idle and marker click events and passes them on to
 * optional listeners set by the host. A single flag folds each camera gesture into one
 * onCameraMoving and one onCameraStop call, which carries the centre target, while a short
 * animation lifts the pole line image during movement. A pole icon overlay can be shown, and drawn
 * to a bitmap to pin a marker at a chosen spot. Several map helpers do nothing while the map is
 * still null.
 */
package v2.rad.inf.mobimap.googlemap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fpt.inf.rad.core.custom.ChangeMapTypeView;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.util.List;

import v2.rad.inf.mobimap.R;

public class GeneralGoogleMap extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    @BindView(R.id.frgGeneralMap_ivBottomMarker)
    ImageView ivBottom;
    @BindView(R.id.frgGeneralMap_rlIcon)
    RelativeLayout rlIcon;
    @BindView(R.id.icImportEPole_ivLine)
    ImageView ivFooter;
    @BindView(R.id.frgGeneralMap_btnChangeMapStyle)
    ChangeMapTypeView frgGeneralMap_btnChangeMapStyle;
    @BindView(R.id.frgGeneralMap_mainContent)
    RelativeLayout frgGeneralMap_mainContent;
    @BindView(R.id.frgGeneralMap_btnShowCurrentLocation)
    FloatingActionButton frgGeneralMap_btnShowCurrentLocation;

    /**
     * Set by showMarkerSelectEPole. Only the latest marker is kept, so removeMarkerSelectedEPole
     * removes that one alone.
     */
    Marker importNewEPole;

    /**
     * Optional listener for camera start and stop. Each use checks it for null.
     */
    private OnStoppedMovingListener stoppedMovingCallback;

    public void setStoppedMovingCallback(OnStoppedMovingListener stoppedMovingCallback) {
        this.stoppedMovingCallback = stoppedMovingCallback;
    }

    /**
     * Shared GPS helper, used by both showCurrentLocation and getCurrentLocation.
     */
    private GpsHelper gps = GpsHelper.getInstance();

    /**
     * Last known position. It starts at (0, 0). showCurrentLocation sets it, falling back to (0,
     * 0) when there is no fix. getCurrentLocation also sets it and can leave it null.
     */
    private LatLng currentLocation = new LatLng(0, 0);

    /**
     * Null until onMapReady assigns it.
     */
    GoogleMap map;

    /**
     * True from the first onCameraMove of a gesture until the next onCameraIdle. This turns many
     * move callbacks into one onCameraMoving and one onCameraStop.
     */
    private boolean isCameraRunning = false;


    public GeneralGoogleMap() {
        /**
         * Required empty public constructor
         */
    }


    public interface OnMapInitSuccess {
        void onMapInitSuccess();
    }

    private OnMapInitSuccess onMapInitSuccess;

    public void setOnMapInitSuccess(OnMapInitSuccess onMapInitSuccess) {
        this.onMapInitSuccess = onMapInitSuccess;
    }

    public interface OnStoppedMovingListener {
        void onCameraMoving();

        void onCameraStop(LatLng latLngScreenCenter);
    }

    /**
     * Receives the clicked marker's tag and position. Markers pinned by showMarkerSelectEPole
     * carry an empty string tag.
     */
    public interface OnMarkerClick {
        void OnMarkerClick(Object tag, LatLng markerPosition);
    }

    OnMarkerClick onMarkerClick;

    public void setOnMarkerClick(OnMarkerClick onMarkerClick) {
        this.onMarkerClick = onMarkerClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_general_map, container, false);
        // Fills the annotated fields and click handlers from the inflated layout. Those fields
        // stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map sits in a child fragment declared in the layout, so it is found through the
        // child fragment manager once the view exists. getMapAsync later calls onMapReady on the
        // main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frgGeneralMap_fmGoogleMap);
        mapFragment.getMapAsync(GeneralGoogleMap.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            map = googleMap;
            // Turns on the map's own location dot. The built-in location button is switched off
            // because the layout has its own button.
            enableCurrentLocation(true);
            frgGeneralMap_btnChangeMapStyle.setRootAttachView(frgGeneralMap_mainContent);
            frgGeneralMap_btnChangeMapStyle.setGoogleMap(map);
            map.setOnCameraIdleListener(this);
            map.setOnMarkerClickListener(this);
            map.setOnCameraMoveListener(this);

            // The host callback runs after the map and listeners are wired, so the host can add
            // markers there. The camera animation to the device position starts after it returns.
            if (onMapInitSuccess != null) onMapInitSuccess.onMapInitSuccess();

            showCurrentLocation();
        }
    }

    /**
     * Animates the pole line image's bottom margin from its current value to margin over 100 ms,
     * writing the layout params on each frame. For example, 0 to 20 passes through the integers in
     * between. If the margin already matches, nothing runs, so repeated calls with the same value
     * do no work.
     */
    private void changeMarginForLineEPoleIcon(int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivFooter.getLayoutParams();
        if (lp.bottomMargin != margin) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator marginAnimator = ValueAnimator.ofInt(lp.bottomMargin, margin);
                    marginAnimator.setDuration(100);
                    marginAnimator.addUpdateListener(valueAnimator -> {
                        lp.setMargins(0, 0, 0, (Integer) valueAnimator.getAnimatedValue());
                        ivFooter.setLayoutParams(lp);
                    });
                    marginAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    marginAnimator.start();
                }
            });
        }
    }


    @Override
    public void onCameraMove() {
        // Only the first move after an idle acts: it raises the margin to 20 and tells the
        // listener once.
        if (!isCameraRunning) {
            isCameraRunning = true;
            changeMarginForLineEPoleIcon(20);
            if (stoppedMovingCallback != null) stoppedMovingCallback.onCameraMoving();
        }
    }

    @Override
    public void onCameraIdle() {
        // Idle reports only after a recorded move. It lowers the margin back to 0 and passes the
        // camera target, the centre of the map view.
        if (isCameraRunning) {
            changeMarginForLineEPoleIcon(0);
            isCameraRunning = false;
            if (stoppedMovingCallback != null)
                stoppedMovingCallback.onCameraStop(map.getCameraPosition().target);
        }
    }

    @OnClick(R.id.frgGeneralMap_btnShowCurrentLocation)
    public void onShowCurrentLocation() {
        showCurrentLocation();
    }

    @OnClick(R.id.frgGeneralMap_btnChangeMapStyle)
    public void onChangeStyleMap() {
        frgGeneralMap_btnChangeMapStyle.showOptionMapType();
    }

    /**
     * Shows the pole overlay and removes any earlier pinned pole marker. It then reports the
     * current centre at once, so the host gets a position without waiting for a camera move.
     */
    public void enableIconEPole() {
        rlIcon.setVisibility(View.VISIBLE);
        ivBottom.setVisibility(View.VISIBLE);
        removeMarkerSelectedEPole();

        if (stoppedMovingCallback != null)
            stoppedMovingCallback.onCameraStop(map.getCameraPosition().target);
    }

    public void disableIconEPole() {
        rlIcon.setVisibility(View.GONE);
        ivBottom.setVisibility(View.GONE);
    }

    /**
     * Returns the GPS fix as a LatLng. It returns null when GPS is unavailable or has no location,
     * with no (0, 0) fallback unlike showCurrentLocation.
     */
    private LatLng currentLocation() {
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

    /**
     * Draws the overlay view, as it now appears, into an ARGB bitmap of the same size.
     * Bitmap.createBitmap throws if the view has zero width or height, for example before layout.
     */
    private Bitmap getIconCurrentEPole() {
        Bitmap bm2 = Bitmap.createBitmap(rlIcon.getWidth(), rlIcon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm2);
        rlIcon.draw(c);

        return bm2;
    }

    /**
     * Pins a marker at latLng whose icon is a snapshot of the overlay, so the pin matches the
     * floating icon. Nothing is added unless both latLng and the map are non-null.
     */
    public void showMarkerSelectEPole(LatLng latLng) {
        if (latLng != null && map != null) {
            importNewEPole = map.addMarker(new MarkerOptions()
                    .position(latLng));
            importNewEPole.setIcon(BitmapDescriptorFactory.fromBitmap(getIconCurrentEPole()));
            importNewEPole.setTag("");
            importNewEPole.setDraggable(false);
            importNewEPole.hideInfoWindow();
        }
    }

    private void removeMarkerSelectedEPole() {
        if (importNewEPole != null) {
            importNewEPole.remove();
        }
    }

    /**
     * Ham xu ly de di den loc trong tam/hien thi trong tam ban do
     **/
    public void showCurrentLocation() {
        if (map == null) return;
        if (gps.canGetLocation()) {
            LatLng latLngCurrentLocation;
            Location location;
            location = gps.getLocation();
            // With GPS on but no fix, the camera zooms out fully (zoom 0) around (0, 0) and a
            // toast appears. With a fix it zooms to level 16 on the device position.
            if (location == null) {
                latLngCurrentLocation = new LatLng(0, 0);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngCurrentLocation, 0));
                Toast.makeText(getContext(), "Không thể lấy được vị trí hiện tại", Toast.LENGTH_LONG).show();
            } else {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                latLngCurrentLocation = new LatLng(latitude, longitude);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngCurrentLocation, 16));
            }
            // Both branches store the position, so a failed fix leaves (0, 0) here.
            currentLocation = latLngCurrentLocation;
        } else {
            // GPS is not ready, so the stored location stays unchanged.
            Toast.makeText(getContext(), "Đang kiểm tra GPS!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the options in list order. The markers are not kept, so cleanAll is the only way here
     * to remove them.
     */
    public void drawListMarker(List<MarkerOptions> listMarkers) {
        for (MarkerOptions markerOption : listMarkers) {
            map.addMarker(markerOption);
        }
    }

    /**
     * Returns null before the map is ready.
     */
    public Marker addMarker(MarkerOptions markerOption) {
        if (map != null) {
            return map.addMarker(markerOption);
        }
        return null;
    }

    /**
     * Moves the camera instantly, without animation. The call is ignored before the map is ready.
     */
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (map != null) {
            map.moveCamera(cameraUpdate);
        }
    }

    public void showChangeMapStyle() {
        if (frgGeneralMap_btnChangeMapStyle != null) {
            frgGeneralMap_btnChangeMapStyle.showOptionMapType();
        }
    }

    public void enableButtonShowCurrentLocation(boolean isEnable) {
        if (isEnable) {
            frgGeneralMap_btnShowCurrentLocation.setVisibility(View.VISIBLE);
        } else
            frgGeneralMap_btnShowCurrentLocation.setVisibility(View.GONE);
    }

    public void enableButtonChangeStyleMap(boolean isEnable) {
        if (isEnable) {
            frgGeneralMap_btnChangeMapStyle.setVisibility(View.VISIBLE);
        } else
            frgGeneralMap_btnChangeMapStyle.setVisibility(View.GONE);
    }

    /**
     * The suppression is there because setMyLocationEnabled needs location permission. Without it
     * the map throws SecurityException, so the caller must hold it.
     */
    @SuppressLint("MissingPermission")
    public void enableCurrentLocation(boolean isEnable) {
        if (map != null) {
            map.setMyLocationEnabled(isEnable);
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Reads GPS again on each call and overwrites the stored value, which may become null.
     */
    public LatLng getCurrentLocation() {
        currentLocation = currentLocation();
        return currentLocation;
    }

    /**
     * Returning false keeps the map's default click behaviour, which centres on the marker and
     * opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (onMarkerClick != null) onMarkerClick.OnMarkerClick(marker.getTag(), marker.getPosition());
        return false;
    }

    /**
     * Removes all markers and other shapes from the map, including the pinned pole marker.
     */
    public void cleanAll() {
        if (map != null) {
            map.clear();
        }
    }
}
