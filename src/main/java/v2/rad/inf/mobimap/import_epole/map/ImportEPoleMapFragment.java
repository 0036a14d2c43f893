/*
 * Shows electric poles as markers on a Google Map and lets the user pick one selected pole, one
 * front pole and a set of across-street poles, by tapping or by dragging markers, and reports each
 * choice through the listener fields. Data enters through drawListElectricsOnMap, which builds
 * listEPoleMapMarker keyed by pole id and adds one map marker per entry into listGMapMarker. Each
 * marker's tag holds that same id, so the click and drag handlers can look the pole up again. Most
 * state changes go through updateEPoleToMaps, which stores the pole model and then moves and
 * re-icons its existing marker. A fixed center icon overlay marks the camera target;
 * lockSelectEPole freezes that target as a static marker and unlockSelectEPole brings the overlay
 * back.
 */
package v2.rad.inf.mobimap.import_epole.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import fpt.inf.rad.core.custom.HighlightTextView;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallBackState;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackEPoleMove;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackLockMarker;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackSelected;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapCallbackShowDetailListener;
import v2.rad.inf.mobimap.import_epole.map.callback.EPoleMapInitListener;
import v2.rad.inf.mobimap.import_epole.map.callback.OnMapCameraIdleListener;
import v2.rad.inf.mobimap.import_epole.map.model.EPoleMapMarker;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;
import v2.rad.inf.mobimap.import_epole.view.activity.BaseElectricPoleActivity;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Handles marker clicks, camera move and idle, and marker drags itself; setupMapWhenReady
 * registers this instance for all of them once the map exists.
 */
public class ImportEPoleMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerDragListener {

    /**
     * Center icon overlay. Its drawn pixels become the bitmap of the locked selection marker, so
     * it must have a non-zero size when lockSelectEPole runs, because Bitmap.createBitmap rejects
     * a zero width or height.
     */
    @BindView(R.id.frgImportEPoleMap_rlIcon)
    RelativeLayout rlEPoleIcon;

    @BindView(R.id.frgImportEPoleMap_ivBottomMarker)
    ImageView ivEPoleBottom;

    /**
     * Line image whose bottom margin animates to 20 while the camera moves and back to 0 when the
     * camera goes idle.
     */
    @BindView(R.id.icImportEPole_ivLine)
    ImageView ivEPoleFooter;


    /**
     * Positions during a drag are not tracked; only drag start and drag end change state.
     */
    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * With HISTORY_MAP, addMarker makes pole markers draggable, and the first marker click locks
     * the center selection.
     */
    @IntDef({
            IMPORT_MAP,
            HISTORY_MAP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_MAP {
    }

    /**
     * Values for typeEPoleClick, which picks the branch onMarkerClick takes.
     */
    @IntDef({
            CHANGE_E_POLE_STATE,
            SHOW_DETAIL_E_POLE_STATE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SELECT_EPOLE {
    }

    /**
     * Values for typeStateEPole; FRONT_E_POLE and ACROSS_STREET_E_POLE are also the flags passed
     * to addEPoleType and removeEPoleType and to ePoleMapCallbackSelected. Value 3 matches no case
     * in handleChangeEPoleState or setStateSelectEPole, so in that state clicks change nothing and
     * the title sent is empty.
     */
    @IntDef({
            FRONT_E_POLE,
            ACROSS_STREET_E_POLE,
            DEFAULT_E_POLE,
            DONT_ACTION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE_SELECT_EPOLE {
    }

    /**
     * TYPE MAP
     */
    public static final int IMPORT_MAP = 1;
    public static final int HISTORY_MAP = 2;

    /**
     * FRONT_E_POLE has the same value, 1, as CHANGE_E_POLE_STATE.
     */
    public static final int FRONT_E_POLE = 1;
    public static final int ACROSS_STREET_E_POLE = 2;
    public static final int DEFAULT_E_POLE = 3;
    public static final int DONT_ACTION = 3;

    public static final int CHANGE_E_POLE_STATE = 1;
    public static final int SHOW_DETAIL_E_POLE_STATE = 2;

    private GoogleMap mMap;
    private FragmentActivity mContext;
    private GpsHelper gps;

    /**
     * Zoom used by onCameraMove(LatLng) and showCurrentLocation; changing it affects only later
     * animations.
     */
    private float cameraZoom = 23.0f;
    /**
     * isCameraRunning lets the margin animation start once per camera gesture rather than on every
     * move callback. isMovingEPole is raised at drag start and lowered only when a drag end is
     * accepted.
     */
    private boolean isCameraRunning = false, isMovingEPole = false;
    /**
     * Camera target captured by showCurrentLocation, lockSelectEPole or getSelectedEPoleLocation.
     */
    private LatLng selectedEPoleLocation;

    /**
     * Starts at CHANGE_E_POLE_STATE, which equals FRONT_E_POLE (1), so until setStateSelectEPole
     * is called, change-mode clicks act as front-pole selection.
     */
    private int typeStateEPole = CHANGE_E_POLE_STATE;
    private int typeEPoleClick = CHANGE_E_POLE_STATE;
    /**
     * The one pole currently in SHOW_DETAIL_E_POLE_STATE type, or null.
     */
    EPoleMapMarker currentEPoleSelected;
    EPoleMapMarker currentFrontEPoleSelected;
    /**
     * Across-street poles keyed by id. It can be null; it is created lazily and set to null again
     * by cleanGMap and drawListElectricsOnMap.
     */
    HashMap<String, EPoleMapMarker> listAcrossStreetMapMarker;

    /**
     * All poles keyed by id; the map markers in listGMapMarker use the same keys.
     */
    HashMap<String, EPoleMapMarker> listEPoleMapMarker = new HashMap<>();
    HashMap<String, Marker> listGMapMarker;
    private OnMapCameraIdleListener mCameraIdleListener;

    /**
     * Lock flag set by lockSelectEPole and cleared by unlockSelectEPole; while set, HISTORY_MAP
     * clicks do not lock again.
     */
    private boolean isSelectedEPole = false;
    private int typeMap = IMPORT_MAP;
    /**
     * Baseline that offsetChangeLocation measures from.
     */
    private LatLng oldSelectedEPoleLocation;
    /**
     * Static marker placed at the locked camera target; it is not draggable.
     */
    Marker importNewEPole;

    /**
     * Listener
     */
    EPoleMapCallBackState mapCallBackState;
    EPoleMapCallbackShowDetailListener detailListener;
    EPoleMapCallbackEPoleMove callbackEPoleMove;
    EPoleMapInitListener ePoleInitListener;
    EPoleMapCallbackSelected ePoleMapCallbackSelected;
    EPoleMapCallbackLockMarker lockMarkerListener;

    public void setLockMarkerListener(EPoleMapCallbackLockMarker lockMarkerListener) {
        this.lockMarkerListener = lockMarkerListener;
    }

    public void setDetailListener(EPoleMapCallbackShowDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setCallbackEPoleMove(EPoleMapCallbackEPoleMove callbackEPoleMove) {
        this.callbackEPoleMove = callbackEPoleMove;
    }

    public void setMapCallBackState(EPoleMapCallBackState mapCallBackState) {
        this.mapCallBackState = mapCallBackState;
    }

    /**
     * Only SHOW_DETAIL_E_POLE_STATE sends a title to mapCallBackState; switching back to change
     * mode sends none.
     */
    public void setEPoleTypeClick(int typeClick) {
        this.typeEPoleClick = typeClick;
        if (typeClick == SHOW_DETAIL_E_POLE_STATE && mapCallBackState != null)
            mapCallBackState.onMapChangeState(getString(R.string.mgs_history_import_epole));
    }

    public void setEPoleMapCallbackSelected(EPoleMapCallbackSelected ePoleMapCallbackSelected) {
        this.ePoleMapCallbackSelected = ePoleMapCallbackSelected;
    }

    public void setePoleInitListener(EPoleMapInitListener ePoleInitListener) {
        this.ePoleInitListener = ePoleInitListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity. gps is filled
        // only when the host is a BaseElectricPoleActivity, and getCurrentLocation uses it.
        mContext = (FragmentActivity) context;
        if (context instanceof BaseElectricPoleActivity)
            gps = ((BaseElectricPoleActivity) context).getGpsHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_epole_google_map, container, false);
        // Binds the three overlay views to the inflated layout so the icon and margin code can use
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frgImportEPoleMap_fmGoogleMap);
        // The child map fragment calls onMapReady later; until then mMap is null, and drawing or
        // locking adds no markers.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Listeners are registered before showCurrentLocation animates the camera, so that first
        // animation already triggers onCameraMove and onCameraIdle.
        this.mMap = googleMap;
        //google map setup
        setupMapWhenReady();
        //move camera to current location
        showCurrentLocation();
        if (ePoleInitListener != null)
            ePoleInitListener.onEPoleMapInitSuccessful();
    }


    @Override
    public void onCameraMove() {
        // Later move callbacks in the same gesture skip the animation until onCameraIdle resets
        // the flag.
        if (!isCameraRunning) {
            isCameraRunning = true;
            changeMarginForLineEPoleIcon(20);
        }
    }

    @Override
    public void onCameraIdle() {
        if (isCameraRunning) {
            changeMarginForLineEPoleIcon(0);
            isCameraRunning = false;
        }
        // Forwarded on every idle, even when no onCameraMove came first.
        if (mCameraIdleListener != null)
            mCameraIdleListener.onMapCameraIdle();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // Markers untracked by this fragment give a null pole; isMovingEPole is still raised for
        // them.
        String electricPoleId = getTagFromMarker(marker);
        EPoleMapMarker electricPoleMarker = getEPoleMarker(electricPoleId);
        isMovingEPole = true;
        if (electricPoleMarker == null)
            return;
        //keep the original position so it can be restored
        if (oldLagIng == null && currentEPoleSelected != null)
            oldLagIng = currentEPoleSelected.getValues().getLocationByLatLng();
        if (oldLagIng == null || currentEPoleSelected == null) {
            oldLagIng = electricPoleMarker.getValues().getLocationByLatLng();
            return;
        }
        // Dragging a different pole while one is selected also keeps that pole's start position,
        // so a declined switch can snap it back.
        if (!currentEPoleSelected.getId().equals(electricPoleMarker.getId()))
            oldSecondLagIng = electricPoleMarker.getValues().getLocationByLatLng();
    }

    /**
     * Three outcomes: with no selection, the dragged pole takes the drop position and becomes
     * selected. Dragging the selected pole just moves it. Dragging another pole asks for
     * confirmation before switching.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        String electricPoleId = getTagFromMarker(marker);
        EPoleMapMarker electricPoleMarker = getEPoleMarker(electricPoleId);
        //Case 1: chua co epole dc chon
        if (currentEPoleSelected == null) {
            if (electricPoleMarker != null && callbackEPoleMove != null) {
                // The drop position is written into the model first; updateEPoleToMaps then moves
                // the map marker from that model.
                electricPoleMarker.getValues().setLatLng(Common.convertLatlngToString(marker.getPosition()));
                addNewSelectedEPole(electricPoleMarker);
                isMovingEPole = false;
                callbackEPoleMove.onEPoleMovingEnd(electricPoleMarker.getValues());
            }
        }
        //Case2: Da co epole dc chon va epole keo vao se  trung ten
        else {
            // Compares by id; this branch reads electricPoleMarker without a null check, so the
            // dragged marker must belong to a tracked pole.
            if (currentEPoleSelected.getId().equals(electricPoleMarker.getId())) {
                currentEPoleSelected.getValues().setLatLng(Common.convertLatlngToString(marker.getPosition()));
                updateEPoleToMaps(currentEPoleSelected);
                isMovingEPole = false;
                callbackEPoleMove.onEPoleMovingEnd(electricPoleMarker.getValues());
            }
            //Case3: Da co epole dc chon va epole keo vao se khac ten
            else
                Common.showDialogTwoButtonNonCancelable(mContext, getString(R.string.mgs_comfirm_choise_another_epole,
                        currentEPoleSelected.getName(), electricPoleMarker.getName()),
                        getString(R.string.mess_accept), (dialog, position) -> {
                            // On accept, the work runs 100 ms later on the current thread's
                            // looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The previously selected pole goes back to its stored origin.
                                    // The dragged pole's origin then becomes the new restore
                                    // point, so a later switch can put it back in turn.
                                    if (isMovingEPole) {
                                        currentEPoleSelected.getValues().setLatLng(Common.convertLatlngToString(oldLagIng));
                                        updateEPoleToMaps(currentEPoleSelected);
                                        oldLagIng = oldSecondLagIng;
                                        oldSecondLagIng = null;
                                    }
                                    electricPoleMarker.getValues().setLatLng(Common.convertLatlngToString(marker.getPosition()));
                                    // changeSelectedEPole redraws every marker and empties the
                                    // front and across-street selections.
                                    changeSelectedEPole(electricPoleMarker);
                                    isMovingEPole = false;
                                    callbackEPoleMove.onEPoleMovingEnd(electricPoleMarker.getValues());
                                }
                            }, 100);
                        }, getString(R.string.mess_deny), (dialog, position) -> {
                    // On decline the model was never changed, so only the marker needs moving:
                    // back to the dragged pole's own origin if one was stored, otherwise to
                    // oldLagIng.
                    if (oldSecondLagIng == null)
                        marker.setPosition(oldLagIng);
                    else {
                        marker.setPosition(oldSecondLagIng);
                        oldSecondLagIng = null;
                    }
                });
        }
    }

    /**
     * oldLagIng is the original location of the selected pole, used to put it back when the
     * selection moves elsewhere. oldSecondLagIng is the origin of a different pole dragged during
     * a switch.
     */
    LatLng oldLagIng, oldSecondLagIng;

    /**
     * Always returns false, so the map's default marker-click behavior (centering the camera and
     * opening the info window) still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String electricPoleId = getTagFromMarker(marker);
        EPoleMapMarker electricPoleMarker = getEPoleMarker(electricPoleId);
        if (electricPoleMarker == null)
            return false;
        //khoa marker
        if (!isSelectedEPole && typeMap == HISTORY_MAP) {
            lockSelectEPole();
            if (lockMarkerListener != null)
                lockMarkerListener.onMarkerLocked(true);
        }
        switch (typeEPoleClick) {
            case CHANGE_E_POLE_STATE:
                // Tapping the pole already shown in detail does nothing in change mode; the check
                // compares object identity.
                if (isSelectedEPole(electricPoleMarker))
                    break;
                handleChangeEPoleState(electricPoleMarker);
                break;
            case SHOW_DETAIL_E_POLE_STATE:
                handleChangeEPoleSelectUpdate(electricPoleMarker);
                break;
        }
        return false;
    }

    /**
     * A null front pole means the next pick adds a front pole rather than swapping one.
     */
    private boolean isFirstTimeSelect(EPoleMapMarker frontEPole) {
        return frontEPole == null;
    }

    private void setupMapWhenReady() {
        if (mMap != null) {
            mMap.getUiSettings().setMapToolbarEnabled(false);
            // Requires location permission to be granted already, otherwise the map API throws
            // SecurityException.
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            //set event
            mMap.setOnMarkerClickListener(this);
            mMap.setOnCameraMoveListener(this);
            mMap.setOnCameraIdleListener(this);
            mMap.setOnMarkerDragListener(this);
        }
    }

    /**
     * Separate overload, not the listener callback: animates to the given point at cameraZoom and
     * needs mMap to be set.
     */
    public void onCameraMove(LatLng latLng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraZoom));
    }

    /**
     * Needs ePoleMapCallbackSelected to be set, since both branches call it without a null check.
     */
    private void handleChangeEPoleState(EPoleMapMarker electricPoleMarker) {
        switch (this.typeStateEPole) {
            case FRONT_E_POLE:
                // Tapping the current front pole clears it at once; tapping another asks first,
                // then adds it as the first front pole or swaps it in.
                if (checkIsSelectedFrontEPole(electricPoleMarker)) {
                    removeFrontEPoleSelected();
                    ePoleMapCallbackSelected.onEPoleDeleted(FRONT_E_POLE, electricPoleMarker.getValues());
                } else {
                    // The pole name replaces the %1$s placeholder of the message and is
                    // highlighted in red.
                    Spanned spanText = HighlightTextView
                            .create()
                            .setHighlightColor(R.color.md_red_800)
                            .getHighlightText(UtilHelper.getStringRes(R.string.mgs_comfirm_choise_epole_before), "\\%1\\$s", electricPoleMarker.getName());
                    Common.showDialogTwoButtonNonCancelable(mContext,
                            spanText, getString(R.string.mess_accept), (dialog, position) -> {
                                if (isFirstTimeSelect(currentFrontEPoleSelected)) {
                                    addFirstFrontEPoleSelected(electricPoleMarker);
                                } else {
                                    changeFrontEPoleSelected(electricPoleMarker);
                                }
                                ePoleMapCallbackSelected.onEPoleSelected(FRONT_E_POLE, electricPoleMarker.getValues());
                            }, getString(R.string.mess_deny), (dialog, position) -> {
                            });
                }
                break;
            case ACROSS_STREET_E_POLE:
                // An empty set is replaced by a fresh map, which also covers the null case.
                if (isEmptyAcrossStreetEPole())
                    listAcrossStreetMapMarker = new HashMap<>();

                if (checkIsAAcrossStreetEPole(electricPoleMarker)) {
                    removeAAcrossStreetEPole(electricPoleMarker);
                    ePoleMapCallbackSelected.onEPoleDeleted(ACROSS_STREET_E_POLE, electricPoleMarker.getValues());
                } else {
                    // Caps the set at 10: with 10 entries the check fails and only the maximum
                    // message, formatted with 10, is shown.
                    if (listAcrossStreetMapMarker.size() < 10) {
                        Spanned spanText = HighlightTextView
                                .create()
                                .setHighlightColor(R.color.md_red_800)
                                .getHighlightText(UtilHelper.getStringRes(R.string.mgs_comfirm_choise_epole_across_street), "\\%1\\$s", electricPoleMarker.getName());
                        Common.showDialogTwoButtonNonCancelable(mContext,
                                spanText, getString(R.string.mess_accept), (dialog, position) -> {
                                    addNewAcrossStreetEPole(electricPoleMarker);
                                    ePoleMapCallbackSelected.onEPoleSelected(ACROSS_STREET_E_POLE, electricPoleMarker.getValues());
                                }, getString(R.string.mess_deny), (dialog, position) -> {
                                });
                    } else
                        Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_across_street_max,
                                10));
                }
                break;
        }
    }


    /**
     * The three overlay views are always shown or hidden together.
     */
    private void enableIconEPole() {
        rlEPoleIcon.setVisibility(View.VISIBLE);
        ivEPoleBottom.setVisibility(View.VISIBLE);
        ivEPoleFooter.setVisibility(View.VISIBLE);
    }

    private void disableIconEPole() {
        rlEPoleIcon.setVisibility(View.GONE);
        ivEPoleBottom.setVisibility(View.GONE);
        ivEPoleFooter.setVisibility(View.GONE);
    }

    /**
     * Get location current from GPS
     */
    private LatLng getCurrentLocation() {
        if (gps.canGetLocation()) {
            Location geoPoint = gps.getLocation();
            if (geoPoint != null) {
                double latitude = geoPoint.getLatitude();
                double longitude = geoPoint.getLongitude();
                return new LatLng(latitude, longitude);
            }
        }
        return null;
    }

    /**
     * auto change margin for line epole icon
     *
     * @param margin: Input Margin
     */
    private void changeMarginForLineEPoleIcon(int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivEPoleFooter.getLayoutParams();
        // Skips when the margin already matches. Example: a gesture starts with margin 0, so it
        // animates 0 to 20 over 100 ms, and idle animates 20 back to 0.
        if (lp.bottomMargin != margin) {
            //animate the bottom margin
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.bottomMargin, margin);
                    valueAnimator.setDuration(100);
                    valueAnimator.addUpdateListener(valueAnimator1 -> {
                        int animatedValue = (int) valueAnimator1.getAnimatedValue();
                        // The same LayoutParams object is changed and set again on each frame so
                        // the view lays itself out again.
                        lp.setMargins(0, 0, 0, animatedValue);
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

    private void showMarkerSelectEPole() {
        if (mMap != null) {
            // Uses a snapshot of the overlay as its icon; lockSelectEPole takes it before hiding
            // the overlay.
            importNewEPole = mMap.addMarker(new MarkerOptions()
                    .position(selectedEPoleLocation));
            importNewEPole.setIcon(BitmapDescriptorFactory.fromBitmap(getIconCurrentEPole()));
            importNewEPole.setTag("");
            importNewEPole.setDraggable(false);
            importNewEPole.hideInfoWindow();
        }
    }

    private void removeMarkerSelectedEPole() {
        if (importNewEPole != null)
            importNewEPole.remove();
    }


    private Bitmap getIconCurrentEPole() {
        // Renders the overlay at its current size into an ARGB_8888 bitmap, which keeps the
        // transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(rlEPoleIcon.getWidth(), rlEPoleIcon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlEPoleIcon.draw(canvas);
        return bitmap;
    }

    /**
     * set current location for e pole selected
     */
    private void updateSelectedEPoleLocation() {
        // Only captures the camera target while locked; refreshSelectedEPoleLocation captures it
        // unconditionally.
        if (isSelectedEPole)
            selectedEPoleLocation = mMap.getCameraPosition().target;
    }

    private void refreshSelectedEPoleLocation() {
        selectedEPoleLocation = mMap.getCameraPosition().target;
    }

    private EPoleMapMarker getEPoleMarker(String poleId) {
        // Null when the id is unknown or no pole map exists.
        return listEPoleMapMarker != null ? listEPoleMapMarker.get(poleId) : null;
    }

    /**
     * Linear scan by code. If codes repeat, the first match in HashMap order wins. Every pole
     * needs a non-null code, or the comparison throws.
     */
    private EPoleMapMarker getEPoleMarkerByCode(String poleCode) {
        if (listEPoleMapMarker == null)
            return null;
        for (String key : listEPoleMapMarker.keySet()) {
            EPoleMapMarker electricPoleMarker = listEPoleMapMarker.get(key);
            if (electricPoleMarker.getValues().getCode().equals(poleCode))
                return electricPoleMarker;
        }
        return null;
    }

    /**
     * Needs listGMapMarker, which is created by drawEPolesOnMap.
     */
    private Marker getGMarker(String poleID) {
        return listGMapMarker.get(poleID);
    }

    /**
     * put replaces any entry with the same id, so the passed object becomes the one tracked.
     */
    private void updateEPolesByEPoleMarker(EPoleMapMarker... ePoleMarker) {
        for (EPoleMapMarker electricPoleMarker : ePoleMarker) {
            if (ePoleMarker != null)
                listEPoleMapMarker.put(electricPoleMarker.getId(), electricPoleMarker);
        }
    }

    /**
     * Only poles present in listEPoleMapMarker are redrawn; the icon is rebuilt from the model, so
     * type flags show immediately. Each such pole needs a marker in listGMapMarker.
     */
    private void updateGMapByEPoleMarker(EPoleMapMarker... ePoleMapMarkers) {
        for (EPoleMapMarker ePoleMap : ePoleMapMarkers) {
            EPoleMapMarker ePole = getEPoleMarker(ePoleMap.getId());
            if (ePole != null) {
                Marker gMarker = getGMarker(ePoleMap.getId());
                gMarker.setPosition(ePole.getValues().getLocationByLatLng());
                gMarker.setIcon(BitmapDescriptorFactory.fromBitmap(ePole.getBitmapMarkerIcon(mContext)));
            }
        }
    }

    /**
     * Compares by object identity, unlike checkIsSelectedEPole, which compares ids.
     */
    private boolean isSelectedEPole(EPoleMapMarker ePoleMapMarker) {
        if (currentEPoleSelected == null)
            return false;
        return currentEPoleSelected == ePoleMapMarker;
    }

    /**
     * A null marker or tag gives an empty string instead of null.
     */
    private String getTagFromMarker(Marker marker) {
        if (marker == null || marker.getTag() == null)
            return "";
        return marker.getTag().toString();
    }

    private void refreshEPoleSelected(EPoleMapMarker electricPoleSelected) {
        this.currentEPoleSelected = electricPoleSelected;
    }

    private void refreshFrontEPoleSelected(EPoleMapMarker frontEPole) {
        this.currentFrontEPoleSelected = frontEPole;
    }

    private boolean isFirstSelectEPole() {
        return currentEPoleSelected == null;
    }

    private boolean checkIsSelectedEPole(EPoleMapMarker electricPoleMarker) {
        if (currentEPoleSelected == null)
            return false;
        if (currentEPoleSelected.getId().equals(electricPoleMarker.getId()))
            return true;
        return false;
    }

    /**
     * Programmatic front-pole pick: no dialog, no callback; unknown codes and the pole already in
     * front are ignored.
     */
    public void setFrontEPole(String ePoleCode) {
        EPoleMapMarker electricPoleMarker = getEPoleMarkerByCode(ePoleCode);
        if (electricPoleMarker == null)
            return;

        if (!checkIsSelectedFrontEPole(electricPoleMarker)) {
            if (isFirstTimeSelect(currentFrontEPoleSelected)) {
                addFirstFrontEPoleSelected(electricPoleMarker);

            } else {
                changeFrontEPoleSelected(electricPoleMarker);
            }
        }
    }


    private void addFirstFrontEPoleSelected(EPoleMapMarker frontEPole) {
        // setType(SHOW_DETAIL_E_POLE_STATE) marks the selected pole and setType(CHANGE_E_POLE_STATE)
        // clears it. addEPoleType/removeEPoleType tag the front pole with FRONT_E_POLE and
        // across-street poles with ACROSS_STREET_E_POLE.
        frontEPole.setType(CHANGE_E_POLE_STATE);
        frontEPole.addEPoleType(FRONT_E_POLE);
        updateEPoleToMaps(frontEPole);
        refreshFrontEPoleSelected(frontEPole);
    }

    /**
     * Needs an existing front pole; old and new poles are redrawn in one call.
     */
    private void changeFrontEPoleSelected(EPoleMapMarker frontEPole) {
        frontEPole.setType(CHANGE_E_POLE_STATE);
        frontEPole.addEPoleType(FRONT_E_POLE);
        currentFrontEPoleSelected.removeEPoleType(FRONT_E_POLE);
        updateEPoleToMaps(frontEPole, currentFrontEPoleSelected);
        refreshFrontEPoleSelected(frontEPole);
    }

    private void removeFrontEPoleSelected() {
        if (currentFrontEPoleSelected == null)
            return;
        currentFrontEPoleSelected.removeEPoleType(FRONT_E_POLE);
        updateEPoleToMaps(currentFrontEPoleSelected);
        // Flags are removed and the marker redrawn before the reference is dropped, so the old
        // icon does not linger.
        currentFrontEPoleSelected = null;
    }

    private boolean checkIsSelectedFrontEPole(EPoleMapMarker electricPoleMarker) {
        if (currentFrontEPoleSelected == null)
            return false;
        if (currentFrontEPoleSelected.getId().equals(electricPoleMarker.getId()))
            return true;
        return false;
    }

    /**
     * An empty list returns early and keeps the current set. Otherwise the old set is cleared,
     * then each known code is flagged, redrawn and added; unknown codes are skipped. The 10-pole
     * cap of the click path is not applied here.
     */
    public void setListAcrossStreetEPole(List<String> epoleCodes) {
        if (epoleCodes.size() <= 0)
            return;
        removeAllAcrossStreetEPole();
        if (listAcrossStreetMapMarker == null) {
            listAcrossStreetMapMarker = new HashMap<>();
        }
        Iterator<String> ite = new ArrayList<>(epoleCodes).iterator();
        while (ite.hasNext()) {
            String epoleCode = ite.next();
            EPoleMapMarker eMarker = getEPoleMarkerByCode(epoleCode);
            if (eMarker != null) {
                eMarker.addEPoleType(ACROSS_STREET_E_POLE);
                updateEPoleToMaps(eMarker);
                listAcrossStreetMapMarker.put(eMarker.getId(), eMarker);
            }
        }
    }

    public void setListAcrossStreetEPole(ArrayList<ElectricPoleV2Model> listEPole) {
        if (listEPole.size() <= 0)
            return;
        // Builds new EPoleMapMarker objects from the models. They are neither drawn nor flagged,
        // but membership checks go by id, so they still match tapped poles.
        listAcrossStreetMapMarker = getHashEPoleMapFromArray(listEPole);
    }

    public ArrayList<ElectricPoleV2Model> getCrossEPoleList() {
        return null;
    }

    /**
     * Marks the pole as selected, redraws it, then stores it as currentEPoleSelected.
     */
    private void addNewSelectedEPole(EPoleMapMarker electricPoleMarker) {
        electricPoleMarker.setType(SHOW_DETAIL_E_POLE_STATE);
        updateEPoleToMaps(electricPoleMarker);
        refreshEPoleSelected(electricPoleMarker);
    }

    /**
     * Needs a current selection. Both poles swap types and are stored, then the front and
     * across-street selections are emptied and every marker is removed and added again from
     * listEPoleMapMarker.
     */
    public void changeSelectedEPole(EPoleMapMarker electricPoleMarker) {
        currentEPoleSelected.setType(CHANGE_E_POLE_STATE);
        electricPoleMarker.setType(SHOW_DETAIL_E_POLE_STATE);
        updateEPolesByEPoleMarker(electricPoleMarker, currentEPoleSelected);
        refreshEPoleSelected(electricPoleMarker);
        cleanEPolesMarker();
        drawEPolesOnMap();
    }

    private void addNewAcrossStreetEPole(EPoleMapMarker electricPoleMarker) {
        electricPoleMarker.addEPoleType(ACROSS_STREET_E_POLE);
        updateEPoleToMaps(electricPoleMarker);
        listAcrossStreetMapMarker.put(electricPoleMarker.getId(), electricPoleMarker);
    }

    private void removeAAcrossStreetEPole(EPoleMapMarker electricPoleMarker) {
        electricPoleMarker.removeEPoleType(ACROSS_STREET_E_POLE);
        updateEPoleToMaps(electricPoleMarker);
        listAcrossStreetMapMarker.remove(electricPoleMarker.getId());
    }

    /**
     * Removes by code without a dialog or callback; unknown codes are ignored.
     */
    public void removeAEPoleAcrossStreet(String epoleCode) {
        EPoleMapMarker electricPoleMarker = getEPoleMarkerByCode(epoleCode);
        if (electricPoleMarker == null)
            return;
        removeAAcrossStreetEPole(electricPoleMarker);
    }

    private boolean isEmptyAcrossStreetEPole() {
        return listAcrossStreetMapMarker == null || listAcrossStreetMapMarker.size() <= 0;
    }

    private boolean checkIsAAcrossStreetEPole(EPoleMapMarker electricPoleMarker) {
        if (listAcrossStreetMapMarker == null)
            return false;

        return listAcrossStreetMapMarker.containsKey(electricPoleMarker.getId());
    }

    /**
     * The model is stored before the marker update, because the marker reads its position and icon
     * from the stored entry.
     */
    private void updateEPoleToMaps(EPoleMapMarker... ePoleMapMarker) {
        updateEPolesByEPoleMarker(ePoleMapMarker);
        updateGMapByEPoleMarker(ePoleMapMarker);
    }

    private void handleChangeEPoleSelectUpdate(EPoleMapMarker eMarker) {
        // The first tap selects directly and reports the id. A tap on another pole asks first. A
        // tap on the selected pole reports onClickItSelf.
        if (isFirstSelectEPole()) {
            addNewSelectedEPole(eMarker);
            if (detailListener != null)
                detailListener.onEPoleClick(eMarker.getId());
        } else {
            if (!checkIsSelectedEPole(eMarker)) {
                Common.showDialogTwoButtonNonCancelable(mContext, getString(R.string.mgs_comfirm_choise_another_epole,
                        currentEPoleSelected.getName(), eMarker.getName()),
                        getString(R.string.mess_accept), (dialog, position) -> {
                            // If a drag left a restore point, the old selection goes back to it,
                            // and the new pole's current location becomes the next restore point.
                            if (oldLagIng != null) {
                                currentEPoleSelected.getValues().setLatLng(Common.convertLatlngToString(oldLagIng));
                                updateEPoleToMaps(currentEPoleSelected);
                                oldSecondLagIng = null;
                                oldLagIng = eMarker.getValues().getLocationByLatLng();
                            }
                            changeSelectedEPole(eMarker);
                            if (detailListener != null)
                                detailListener.onEPoleClick(eMarker.getId());
                        }, getString(R.string.mess_deny), (dialog, position) -> {
                        });
            } else {
                if (detailListener != null)
                    detailListener.onClickItSelf();
            }
        }
    }

    /**
     * Each member loses its flag and is redrawn before the set is emptied; a null set is left as
     * it is.
     */
    public void removeAllAcrossStreetEPole()

    {
        if (listAcrossStreetMapMarker == null)
            return;
        if (listAcrossStreetMapMarker.size() > 0) {
            for (String mapMarkerId : listAcrossStreetMapMarker.keySet()) {
                EPoleMapMarker electricPoleMarker = listAcrossStreetMapMarker.get(mapMarkerId);
                electricPoleMarker.removeEPoleType(ACROSS_STREET_E_POLE);
                updateEPoleToMaps(electricPoleMarker);
            }
            listAcrossStreetMapMarker.clear();
        }
    }

    /**
     * No-op without a selection.
     */
    private void cleanSelectedEPole() {
        if (currentEPoleSelected == null)
            return;
        // Drops the selected pole back to CHANGE_E_POLE_STATE and redraws it before forgetting it
        // and its drag restore points.
        currentEPoleSelected.setType(CHANGE_E_POLE_STATE);
        updateEPoleToMaps(currentEPoleSelected);
        currentEPoleSelected = null;
        oldLagIng = null;
        oldSecondLagIng = null;
    }


    private void cleanEPolesMarker() {
        removeFrontEPoleSelected();
        removeAllAcrossStreetEPole();
    }

    /**
     * Resets all selections but keeps every pole and marker on the map.
     */
    public void cleanAllMap() {
        cleanSelectedEPole();
        cleanEPolesMarker();
    }

    /**
     * Removes all map markers and forgets all poles; selection fields are left untouched.
     */
    public void clear() {
        clearGMarker();
        clearEPoleMarker();
    }

    private void clearGMarker() {
        if (listGMapMarker == null)
            return;
        Iterator<String> it = this.listGMapMarker.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            listGMapMarker.get(key).remove();
        }
        this.listGMapMarker.clear();
    }

    private void clearEPoleMarker() {
        listEPoleMapMarker.clear();
    }

    /**
     * cleanGMap also nulls the front pole and the across-street set. Without a map, old markers
     * are still removed and none are added.
     */
    private void drawEPolesOnMap() {
        if (listEPoleMapMarker == null)
            return;
        cleanGMap();
        if (mMap != null) {
            if (listGMapMarker != null)
                listGMapMarker.clear();
            else
                listGMapMarker = new HashMap<>();

            for (String key : listEPoleMapMarker.keySet()) {
                EPoleMapMarker electricPoleMarker = listEPoleMapMarker.get(key);

                if (electricPoleMarker != null) {
                    Marker gMarker = addMarker(electricPoleMarker);
                    listGMapMarker.put(electricPoleMarker.getId(), gMarker);
                }
            }
        }
    }

    /**
     * Removes each map marker from the map before replacing the id map with an empty one.
     */
    private void cleanGMap() {
        currentFrontEPoleSelected = null;
        listAcrossStreetMapMarker = null;

        if (listGMapMarker == null)
            return;
        Iterator<String> it = this.listGMapMarker.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            listGMapMarker.get(key).remove();
        }
        this.listGMapMarker = new HashMap<>();
    }

    /**
     * Resets every selection and restore point. A null list empties the pole map but leaves
     * existing markers; otherwise poles are rebuilt and redrawn.
     */
    public void drawListElectricsOnMap(ArrayList<ElectricPoleV2Model> listElectricPoles) {
        currentFrontEPoleSelected = null;
        listAcrossStreetMapMarker = null;
        oldLagIng = null;
        oldSecondLagIng = null;
        currentEPoleSelected = null;
        if (listElectricPoles == null) {
            this.listEPoleMapMarker = new HashMap<>();
        } else {
            listEPoleMapMarker = getHashEPoleMapFromArray(listElectricPoles);
            drawEPolesOnMap();
        }
    }

    private HashMap<String, EPoleMapMarker> getHashEPoleMapFromArray(ArrayList<ElectricPoleV2Model> listElectricPoles) {
        HashMap<String, EPoleMapMarker> listEPoleReturn = new HashMap<>();
        for (ElectricPoleV2Model value : listElectricPoles) {
            // A repeated id keeps the later model, because put overwrites.
            listEPoleReturn.put(value.getId(), new EPoleMapMarker(value));
        }
        return listEPoleReturn;
    }

    private Marker addMarker(EPoleMapMarker electricPoleMarker) {
        if (mMap != null) {
            Marker gMarker = mMap.addMarker(electricPoleMarker.getMarkerOptions(mContext));
            gMarker.hideInfoWindow();
            // The tag carries the pole id, which click and drag handlers read back through
            // getTagFromMarker.
            gMarker.setTag(electricPoleMarker.getId());
            if (typeMap == HISTORY_MAP)
                gMarker.setDraggable(true);
            return gMarker;
        }
        return null;
    }

    /**
     * Set zoom for google map camera
     */
    public void setCameraZoom(float zoom) {
        this.cameraZoom = zoom;
    }

    /**
     * change current location google map
     */
    public void showCurrentLocation() {
        LatLng currentLoaction = getCurrentLocation();
        if (currentLoaction != null) {
            if (mMap != null) {
                // Before animating, the current camera target is stored as both the selected and
                // baseline location, so offsetChangeLocation returns 0 until one of them changes.
                oldSelectedEPoleLocation = selectedEPoleLocation = mMap.getCameraPosition().target;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLoaction, cameraZoom));
            }
        } else {
            // Without a fix, a non-cancelable dialog shows for 1 s and is then replaced by a retry
            // toast.
            ProgressDialogSafe dialog = new ProgressDialogSafe(getActivity());
            dialog.setTitle(UtilHelper.getStringRes(R.string.title_settings_gps));
            dialog.setCancelable(false);
            dialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(getContext(), UtilHelper.getStringRes(R.string.mgs_try_agian), Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        }
    }

    public double offsetChangeLocation() {
        // Great-circle distance in meters between the baseline and the selected location; both
        // must be non-null, which showCurrentLocation or unlockSelectEPole ensures.
        return SphericalUtil.computeDistanceBetween(oldSelectedEPoleLocation, selectedEPoleLocation);
    }

    public void enableCenterEPoleIcon(boolean isEnable) {
        if (isEnable)
            enableIconEPole();
        else
            disableIconEPole();
    }

    /**
     * Lock the e-pole selection at the current camera target
     */
    public void lockSelectEPole() {
        // The flag must be set first, since updateSelectedEPoleLocation only captures the target
        // while locked; the marker is built before the overlay is hidden so its snapshot is taken
        // while the overlay is visible.
        isSelectedEPole = true;
        updateSelectedEPoleLocation();
        showMarkerSelectEPole();
        disableIconEPole();

    }

    public void unlockSelectEPole() {
        isSelectedEPole = false;
        // The baseline moves to the last locked position, so the next offsetChangeLocation
        // measures from there.
        oldSelectedEPoleLocation = selectedEPoleLocation;
        removeMarkerSelectedEPole();
        enableIconEPole();

    }

    public void setTypeMap(@TYPE_MAP int typeMap) {
        this.typeMap = typeMap;
    }

    public int getMapType() {
        return this.typeMap;
    }

    public void setStateSelectEPole(@TYPE_SELECT_EPOLE int stateEPole) {
        this.typeStateEPole = stateEPole;
        // Values without a case send an empty title.
        String title = "";
        switch (typeStateEPole) {
            case FRONT_E_POLE:
                title = getString(R.string.mgs_select_nearest_epole);
                break;
            case ACROSS_STREET_E_POLE:
                title = getString(R.string.mgs_select_across_street);
                break;
        }
        if (mapCallBackState != null)
            mapCallBackState.onMapChangeState(title);
    }

    public LatLng getSelectedEPoleLocation() {
        // Reads the camera target now, whether locked or not, and overwrites the stored value;
        // getCurrentSelectedEPoleLocation returns the stored value without reading.
        refreshSelectedEPoleLocation();
        return selectedEPoleLocation;
    }

    public LatLng getCurrentSelectedEPoleLocation() {
        return selectedEPoleLocation;
    }

    public ElectricPoleV2Model getNearestEPole() {
        // Needs a front pole; with none it throws NullPointerException.
        return currentFrontEPoleSelected.getValues();
    }

    @Override
    public void onDestroy() {
        // Drops the activity reference; dialogs and animations started from this fragment use
        // mContext.
        mContext = null;
        super.onDestroy();
    }

    public void setOnMapCameraIdleListener(OnMapCameraIdleListener mCameraIdleListener) {
        this.mCameraIdleListener = mCameraIdleListener;
    }

    public GoogleMap getGoogleMap() {
        return mMap;
    }
}
