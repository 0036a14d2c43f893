/*
 * Shows station containers as draggable markers on a Google map and opens a detail dialog when one
 * is tapped. The map is requested in onCreate and the list load starts only in onMapReady, so
 * marker code can rely on map being set. Presenter callbacks drive the UI: onPrepareLoad and
 * onLoadComplete open and close one shared progress dialog. A list result replaces all markers and
 * fits the camera to them, and a detail result opens StationContainerDialog. markers mirrors the
 * markers currently on the map and is cleared together with it.
 */
package v2.rad.inf.mobimap.import_station_container.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fpt.inf.rad.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_station_container.model.StationContainerInfo;
import v2.rad.inf.mobimap.import_station_container.presenter.StationContainerPresenter;
import v2.rad.inf.mobimap.import_station_container.view.callback.StationContainerActivityView;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class StationContainerActivity extends BaseActivity implements StationContainerActivityView, OnMapReadyCallback, GoogleMap.OnMarkerDragListener, GoogleMap.OnMarkerClickListener
{

    private Toolbar toolbar;
    private ProgressDialog progress;
    private StationContainerPresenter mPresenter;
    private GoogleMap map;

    /**
     * Markers added by addListMarker. This list must stay in step with the map, which
     * clearEPoleMap keeps by emptying both together.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_container);
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        setupToolbar();
        mPresenter = new StationContainerPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so that no presenter callback reaches this activity after
        // destruction.
        mPresenter.clearRequests();
        super.onDestroy();
    }

    //region menu and toolbar
    private void setupToolbar()
    {
        // getStringExtra returns null when the extra is absent, and the TextView then shows empty
        // text.
        String ttl = getIntent().getStringExtra("title");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            // The built-in title is hidden because the layout's own tvTitleToolbar view shows it.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        TextView ttl_view = toolbar.findViewById(R.id.tvTitleToolbar);
        ttl_view.setText(ttl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    //region google map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setMyLocationEnabled(true);
        this.map.setOnCameraIdleListener(() -> {
        });

        this.map.setOnMarkerClickListener(this);
        this.map.setOnMarkerDragListener(this);
        // Starting the load here rather than in onCreate guarantees that map is non-null when
        // markers are added.
        mPresenter.getListContainer();
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Finds the tracked marker with the same map id and copies the drop position to it. The
        // StationContainerInfo tag is not changed, so its latlng still holds the server value.
        String id = marker.getId();
        for (Marker m: markers) {
            if(m.getId().equals(id)){
                m.setPosition(marker.getPosition());
                break;
            }
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        //Let's not get in a hurry
        if (!DoubleClickChecker.isDoubleClick())
        {
            //show container info
            Object obj = marker.getTag();
            // Only markers created by addListMarker carry a StationContainerInfo tag. Only its id
            // is sent, and the dialog shows the freshly fetched detail.
            if(obj instanceof StationContainerInfo){
                mPresenter.getDetailContainer(((StationContainerInfo)obj).getId());
            }
        }
        // Returning true consumes the click, so the map skips its default behaviour of centring on
        // the marker and opening its info window.
        return true;
    }

    private void clearEPoleMap()
    {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        // map.clear() also removes anything else drawn on the map. The markers list is emptied
        // first so that drag lookups and the emptiness check in addListMarker see no stale
        // entries.
        this.map.clear();
    }

    private void addListMarker(List<StationContainerInfo> listMarkers)
    {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (StationContainerInfo marker : listMarkers)
        {
            //parse latlng
            String[] arr_latlng = marker.getLatlng().replaceAll("[()]", "").split(",");
            if(arr_latlng.length == 2)
            {
                // Double.valueOf tolerates surrounding spaces, so "(10.77, 106.69)" also parses; a
                // non-numeric part throws NumberFormatException.
                LatLng ltlng = new LatLng(Double.valueOf(arr_latlng[0]), Double.valueOf(arr_latlng[1]));
                Marker mk = this.map.addMarker(new MarkerOptions().position(ltlng));
                mk.setDraggable(true);
                mk.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cont));
                // The tag links the marker back to its data for onMarkerClick.
                mk.setTag(marker);
                mk.setZIndex(99.0f);
                // Only parsed positions enter the bounds, so the camera fits exactly the markers
                // shown.
                builder.include(mk.getPosition());
                markers.add(mk);
            }
        }

        // build() throws IllegalStateException when no entry parsed, so the camera moves only
        // when a marker was added. The 10 is the edge padding in pixels.
        if (!markers.isEmpty()) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 10);
            this.map.moveCamera(cameraUpdate);
        }
        // Sets a top map padding equal to the marker icon's intrinsic height in pixels, on every
        // list load that adds markers.
        this.map.setPadding(0, getResources().getDrawable(R.drawable.ic_cont).getIntrinsicHeight(), 0, 0);
    }
    //endregion google map

    //region - Override
    @Override
    public void onPrepareLoad()
    {
        // One dialog is shared by list and detail loads. It is built lazily and the user cannot
        // cancel it, so it closes only through onLoadComplete; if two loads overlap, the first to
        // finish closes it.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
        }
        if (!progress.isShowing())
            progress.show();
    }

    @Override
    public void onLoadStationContainerListSuccess(List<StationContainerInfo> list)
    {
        // Clearing first leaves markers empty before addListMarker, whose camera check relies on
        // that; an empty list leaves the map blank.
        clearEPoleMap();
        if(!list.isEmpty())
        {
            addListMarker(list);
        }
    }

    @Override
    public void onLoadStationContainerListFailed(String msg)
    {
        Common.showDialog(this, msg);
    }

    @Override
    public void onLoadComplete()
    {
        if(progress != null)
        {
            progress.dismiss();
            // Setting this to null makes the next onPrepareLoad build a new dialog.
            progress = null;
        }
    }

    @Override
    public void onGetDetailStationContainerSuccess(StationContainerInfo data)
    {
        // Each successful detail fetch opens a new dialog; repeated taps are filtered only by
        // DoubleClickChecker in onMarkerClick.
        StationContainerDialog addPole = new StationContainerDialog(this, data);
        addPole.show();
    }

    @Override
    public void onGetDetailStationContainerListFailed(String msg)
    {
        Common.showDialog(this, msg);
    }
    // endregion
}
