/*
 * Shows one object, either a pop or a container, on a Google map and can draw driving routes to it
 * from the device. onCreate reads the intent extras, requests the map asynchronously and builds
 * the origin and destination places. When the map is ready, setUpMap stores it in the static
 * Constants.MAP, which the marker methods then draw on. The direction button sends a request whose
 * results arrive through the DirectionFinderListener callbacks. Routes are tracked in lists so
 * they can be removed, and isDirection makes back return to the plain marker view instead of
 * closing.
 */
package v2.rad.inf.mobimap.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import fpt.inf.rad.core.BaseActivity;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.DirectionFinder;
import v2.rad.inf.mobimap.listener.DirectionFinderListener;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.model.Place;
import v2.rad.inf.mobimap.model.Route;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.ImageUtils;
import v2.rad.inf.mobimap.utils.MapCommon;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ShowCurrentLocation extends BaseActivity implements View.OnClickListener, DirectionFinderListener {

    GoogleMap mGoogleMap;
    boolean mAutoLocation = true;
    private GpsHelper mGps;
    /**
     * Raw destination coordinates from the objLatLng extra. When it is empty, no object marker is
     * drawn and the destination falls back to the origin.
     */
    private String mLatLong;
    private String mName, mType, mId;
    private LinearLayout mLinearDirection, mLinearStartDirection;
    private TextView tvOriginAddress, tvDestinationAddress, tvDistance, tvDuration;
    private Place originPlace;
    private Place destinationPlace;
    /**
     * Becomes true only after a successful route result, and decides what back does.
     */
    private boolean isDirection = false;
    /**
     * These two lists are replaced on each successful result. Their map items are removed when a
     * new request starts and when back leaves direction mode.
     */
    private List<Polyline> polylinePaths = new ArrayList<>();
    private List<Marker> originMarkers = new ArrayList<>();
    private boolean mIsContainer = false;
    private String mContainerName;

    private String mCabType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set before super.onCreate and setContentView.
        if (this.getWindow() != null)
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_current_location);
        initView();
        Intent intent = getIntent();
        // Without extras, all string fields stay null and mIsContainer stays false.
        if (intent.getExtras() != null) {
            mLatLong = intent.getExtras().getString("objLatLng");
            mCabType = intent.getExtras().getString("cabType");
            mName = intent.getExtras().getString("popName");
            mType = intent.getExtras().getString("objType");
            mId = intent.getExtras().getString("objId");
            mIsContainer = intent.getExtras().getBoolean("IsContainer");
            mContainerName = intent.getExtras().getString("ContainerName");
        }
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment));
        // Runs later, on map readiness. mIsContainer picks which single marker is drawn.
        mapFragment.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            setUpMap();
            if (mIsContainer) {
                addContainerMarker();
            } else {
                addPopMarker();
            }
        });
        if (mGps != null)
            mGps = null;
        // The device location is read once here and is not refreshed afterwards.
        mGps = GpsHelper.getInstance();
        LatLng latlng;
        if (mGps.canGetLocation()) {
            double latitude = mGps.getLatitude();
            double longitude = mGps.getLongitude();
            latlng = new LatLng(latitude, longitude);
        } else {
            // The fixed Constants.LOCATION is used as the origin when the helper cannot get a
            // location.
            latlng = Constants.LOCATION;
        }
        originPlace = new Place("Your location", latlng);
        LatLng latLongDestination;
        String name;
        // With no coordinates, a dialog is shown and the destination equals the origin. A later
        // route request would then go from the origin to itself.
        if (TextUtils.isEmpty(mLatLong)) {
            Common.showDialog(this, UtilHelper.getStringRes(R.string.mgs_location_not_available));
            latLongDestination = latlng;
        } else {
            latLongDestination = MapCommon.ConvertStrToLatLng(mLatLong);
        }
        if (mIsContainer) {
            name = mContainerName;
        } else {
            name = mName;
        }
        destinationPlace = new Place(name, latLongDestination);
        // The route panel stays hidden until a route arrives. The start panel is revealed when the
        // marker camera animation finishes.
        mLinearDirection.setVisibility(View.GONE);
    }

    private void initView() {
        mLinearDirection = findViewById(R.id.linearDirection);
        mLinearStartDirection = findViewById(R.id.linearStartDirection);
        tvOriginAddress = findViewById(R.id.tvOriginAddress);
        tvDestinationAddress = findViewById(R.id.tvDestinationAddress);
        tvDistance = findViewById(R.id.tvDistance);
        tvDuration = findViewById(R.id.tvDuration);
        Button btnDirection = findViewById(R.id.btnDirection);
        ImageView btnPrev = findViewById(R.id.btnPrev);
        btnDirection.setOnClickListener(this);
        btnPrev.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnDirection) {
            startDirection(originPlace, destinationPlace);
        } else if (viewId == R.id.btnPrev) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        // In direction mode, the first back restores the panels, removes the route items and
        // redraws the object marker. A second back closes the activity.
        if (isDirection) {
            isDirection = false;
            mLinearStartDirection.setVisibility(View.VISIBLE);
            mLinearDirection.setVisibility(View.GONE);

            if (originMarkers != null) {
                for (Marker marker : originMarkers) {
                    marker.remove();
                }
            }
            if (polylinePaths != null) {
                for (Polyline polyline : polylinePaths) {
                    polyline.remove();
                }
            }
            // clear also removes the object marker, which is why it is redrawn right after.
            mGoogleMap.clear();
            if (mIsContainer) {
                addContainerMarker();
            } else {
                addPopMarker();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDirectionFinderStart() {
        // Route items from a previous result are removed before a new request. The lists
        // themselves are only replaced on success.
        if (originMarkers != null) {
            for (Marker marker : originMarkers) {
                marker.remove();
            }
        }

        if (polylinePaths != null) {
            for (Polyline polyline : polylinePaths) {
                polyline.remove();
            }
        }
    }

    @Override
    public void onDirectionFinderSuccess(List<Route> routes) {
        isDirection = true;
        mLinearStartDirection.setVisibility(View.GONE);
        mLinearDirection.setVisibility(View.VISIBLE);

        polylinePaths = new ArrayList<>();
        originMarkers = new ArrayList<>();

        // The camera is moved for each route to fit its start and end with 100 px padding. With
        // several routes, the last route's bounds, duration and distance are what remain.
        for (Route route : routes) {
            final LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
            latLngBuilder.include(route.startLocation);
            latLngBuilder.include(route.endLocation);
            final int routePadding = 100;
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), routePadding));
            tvDuration.setText(route.duration.text);
            tvDistance.setText(route.distance.text);
            tvDistance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_car, 0, 0, 0);
            // Each route adds an origin marker at its start, titled with the start address.
            originMarkers.add(mGoogleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmapFromVectorDrawable(this, R.drawable.ic_origin_location)))
                    .title(route.startAddress).position(route.startLocation)));

            PolylineOptions polylineOptions = new PolylineOptions().
                    geodesic(true).
                    color(Color.BLUE).
                    width(15);

            // Points are added in route order to build the blue geodesic line, 15 px wide.
            for (int i = 0; i < route.points.size(); i++)
                polylineOptions.add(route.points.get(i));

            polylinePaths.add(mGoogleMap.addPolyline(polylineOptions));
        }
    }

    @Override
    public void onDirectionFinderError() {
        // The failure dialog's OK button only dismisses it, and the map is left as it was.
        Common.showDialog(this, "Lấy dữ liệu chỉ đường thất bại!!!", getString(R.string.lbl_ok), (dialog, which) -> dialog.dismiss());
    }

    private void setUpMap() {
        // The my-location layer needs fine or coarse location permission. Without either, the
        // remaining map setup is skipped.
        Constants.MAP = mGoogleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        Constants.MAP = mGoogleMap;
        if (mAutoLocation) {
            mAutoLocation = false;
        }
    }

    private void addPopMarker() {
        if (TextUtils.isEmpty(mLatLong)) return;
        ObjectCoordinatesInfoModel item = new ObjectCoordinatesInfoModel();
        // Integer.parseInt throws NumberFormatException when the cabType extra is missing or not
        // numeric, for example null or "A".
        item.setCabType(Integer.parseInt(mCabType));
        item.setLatLng(mLatLong);
        item.setName(mName);
        item.setType(mType);
        item.setId(mId);
        // The port counts are fixed at 0.
        item.setPortFree(0);
        item.setPortTotal(0);
        MapCommon.addObjectIconOnMap(item, this, false, 0);

        // Parentheses are stripped before conversion, so "(10.5,106.7)" becomes "10.5,106.7".
        LatLng latLng = MapCommon.ConvertStrToLatLng(item.getLatLng().replace("(", "").replace(")", ""));

        // Zooms to level 15 on the object. The start-direction panel appears only if the animation
        // finishes, and a cancelled animation leaves it unchanged.
        Constants.MAP.animateCamera(CameraUpdateFactory.newLatLngZoom
                (latLng, 15.0F), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mLinearStartDirection.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void addContainerMarker() {
        if (TextUtils.isEmpty(mLatLong)) return;
        LatLng latLng = MapCommon.ConvertStrToLatLng(mLatLong.replace("(", "").replace(")", ""));
        MarkerOptions marker;
        // A draggable marker titled "Container", with the container name as its snippet.
        marker = new MarkerOptions().position(latLng).title("Container").snippet(mContainerName)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cont))
                .draggable(true);
        // This uses Constants.MAP, which setUpMap assigns before its permission check, so the
        // marker is drawn even without location permission.
        Constants.MAP.addMarker(marker);
        Constants.MAP.animateCamera(CameraUpdateFactory.newLatLngZoom
                (latLng, 15.0F), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mLinearStartDirection.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void startDirection(Place originPlace, Place destinationPlace) {
        // Without a network, an alert is shown and no request is sent.
        if (!Common.isNetworkAvailable(this)) {
            Common.alertDialog(getResources().getString(R.string.msg_check_internet), this);
            return;
        }
        String origin;
        String destination;
        LatLng originLatLng = originPlace.getLatLng();
        // Coordinates are joined as "lat,lng" using Java's double formatting, for example 10.77
        // and 106.7 give "10.77,106.7". A null LatLng becomes "0.0,0.0".
        if (originLatLng != null) {
            origin = originPlace.getLatLng().latitude + "," + originPlace.getLatLng().longitude;
        } else {
            origin = "0.0,0.0";
        }
        tvOriginAddress.setText(originPlace.getNamePlace());

        LatLng destimationLatLng = destinationPlace.getLatLng();
        if (destimationLatLng != null) {
            destination = destinationPlace.getLatLng().latitude + "," + destinationPlace.getLatLng().longitude;
        } else {
            destination = "0.0,0.0";
        }
        tvDestinationAddress.setText(destinationPlace.getNamePlace());

        // The encoding exception from building the request is only printed here, and the screen
        // stays as it was.
        try {
            new DirectionFinder(this, origin, destination).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
