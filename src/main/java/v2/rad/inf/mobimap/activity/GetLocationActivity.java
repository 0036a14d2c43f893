/*
 * Map screen that lets the user choose a point and return it to the caller. onCreate reads the
 * optional title and the starting point, requests the map asynchronously and wires the confirm
 * button. setUpMap then places a draggable marker at the start point and keeps mLocation in step
 * with taps and drags. mLocation is the single value confirm sends back, and confirm does nothing
 * until it holds a point.
 */
package v2.rad.inf.mobimap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fpt.inf.rad.core.BaseActivity;
import v2.rad.inf.mobimap.R;

/**
 * Picks a location on a map for an acceptance detail. It starts at the "Location" extra
 * ("lat,lng"), a tap on the map moves the marker, and confirming finishes with result code 242 and
 * the marker's position as "lat,lng" in the "Result" extra.
 */
public class GetLocationActivity extends BaseActivity {
    /**
     * A custom result code rather than RESULT_OK, so callers must compare against this value.
     */
    public static final int RESULT_LOCATION = 242;
    private static final float DEFAULT_ZOOM = 16f;
    private Marker mMarker;
    private LatLng mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_location);
        TextView title = findViewById(R.id.tv_get_location_title);
        Button confirm = findViewById(R.id.btn_get_location_confirm);

        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null) {
            title.setText(intent.getStringExtra("title"));
        }
        mLocation = parse(intent.getStringExtra("Location"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_get_location_map);
        // The map arrives later, so setUpMap may run after the user can already press confirm.
        mapFragment.getMapAsync(this::setUpMap);

        confirm.setOnClickListener(v -> {
            if (mLocation == null) {
                return;
            }
            Intent result = new Intent();
            result.putExtra("Result", mLocation.latitude + "," + mLocation.longitude);
            setResult(RESULT_LOCATION, result);
            finish();
        });
    }

    private void setUpMap(GoogleMap googleMap) {
        // Without a start point the camera stays at its default position, and no marker is placed
        // until a tap.
        if (mLocation != null) {
            mMarker = googleMap.addMarker(new MarkerOptions().position(mLocation).draggable(true));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLocation, DEFAULT_ZOOM));
        }
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Only the final position of a drag is stored; intermediate moves are ignored.
                mLocation = marker.getPosition();
            }
        });
        googleMap.setOnMapClickListener(latLng -> {
            mLocation = latLng;
            // The first tap creates the marker when none exists; later taps move the same marker.
            if (mMarker == null) {
                mMarker = googleMap.addMarker(new MarkerOptions().position(latLng).draggable(true));
            } else {
                mMarker.setPosition(latLng);
            }
        });
    }

    /**
     * "lat,lng" to a point; null for an empty text, a bad number or the "0,0" placeholder.
     */
    private static LatLng parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Parentheses are stripped first, so "(10.5, 106.7)" gives 10.5 and 106.7; text with
            // only one part throws an index error, which is caught below.
            String[] parts = text.replace("(", "").replace(")", "").split(",");
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return lat == 0 && lng == 0 ? null : new LatLng(lat, lng);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
