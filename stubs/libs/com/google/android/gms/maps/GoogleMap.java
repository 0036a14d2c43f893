/* Stand-in for the Google Maps SDK (the map renderer, which draws only through Google Play services on a device): keeps the state the app sets and delivers its callbacks. Called members only. */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapObjects;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps shapes in lists and the camera as plain state; unlike the SDK, it loads no map tiles and
 * needs no Google Play services. Camera changes happen at once, and the click, longClick,
 * clickInfoWindow and drag methods here are the only source of user input.
 */
public final class GoogleMap implements MapObjects {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface InfoWindowAdapter { View getInfoWindow(Marker marker); View getInfoContents(Marker marker); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0, 0);
    private int nextId;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClick;
    private OnPolylineClickListener polylineClick;
    private OnCameraIdleListener cameraIdle;
    private OnCameraMoveListener cameraMove;
    private OnCameraChangeListener cameraChange;
    private OnMarkerDragListener markerDrag;
    private OnMapClickListener mapClick;
    private OnMapLongClickListener mapLongClick;
    private OnInfoWindowClickListener infoWindowClick;
    private OnInfoWindowLongClickListener infoWindowLongClick;
    /**
     * Stored but never read, unlike the SDK, which asks the adapter for an info window's view.
     */
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, this);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, this);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("c" + nextId++, options, this);
        circles.add(circle);
        changed();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + nextId++, options, this);
        polygons.add(polygon);
        changed();
        return polygon;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        polygons.clear();
        changed();
    }

    public void moveCamera(CameraUpdate update) {
        // The new camera is worked out at once from the view's current pixel size; a view not yet
        // laid out has width and height 0.
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        changed();
        if (cameraMove != null) cameraMove.onCameraMove();
        if (cameraChange != null) cameraChange.onCameraChange(camera);
        // onCameraMove and onCameraChange run synchronously inside this call, while onCameraIdle
        // waits for the main looper, so a test must idle the looper to see it.
        main.post(() -> {
            if (cameraIdle != null) cameraIdle.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) main.post(callback::onFinish);
    }

    /**
     * durationMs is ignored: the camera jumps at once and onFinish is posted, whereas the SDK
     * animates over the duration and can call onCancel if interrupted.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public CameraPosition getCameraPosition() { return camera; }
    public UiSettings getUiSettings() { return uiSettings; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    /**
     * Only stores the flag; the SDK throws SecurityException here without location permission and
     * then draws the location dot.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; changed(); }
    /**
     * An empty body, unlike the SDK, where padding shifts the camera's centre and the map
     * controls.
     */
    public void setPadding(int left, int top, int right, int bottom) { }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClick = listener; }
    public void setOnPolylineClickListener(OnPolylineClickListener listener) { polylineClick = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdle = listener; }
    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMove = listener; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChange = listener; }
    public void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDrag = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClick = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClick = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClick = listener; }
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) { infoWindowLongClick = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // onMapLoaded is posted straight away, not after any tiles are rendered as in the SDK.
        if (callback != null) main.post(callback::onMapLoaded);
    }

    /**
     * The bitmap comes from draw(): a coloured background with lines and red dots, not the
     * rendered map the SDK returns.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        main.post(() -> callback.onSnapshotReady(bitmap));
    }

    // What a user does on the map (not part of the real SDK): the stand-in's input.

    /** A tap on a marker: the click listener first; unless it consumes the tap, the info window opens. */
    public void click(Marker marker) {
        if (markerClick == null || !markerClick.onMarkerClick(marker)) marker.showInfoWindow();
    }

    public void click(Polyline polyline) {
        if (polyline.isClickable() && polylineClick != null) polylineClick.onPolylineClick(polyline);
    }

    public void click(LatLng point) {
        if (mapClick != null) mapClick.onMapClick(point);
    }

    public void longClick(LatLng point) {
        if (mapLongClick != null) mapLongClick.onMapLongClick(point);
    }

    public void clickInfoWindow(Marker marker) {
        if (infoWindowClick != null) infoWindowClick.onInfoWindowClick(marker);
    }

    /** A drag of a draggable marker to a new point. */
    public void drag(Marker marker, LatLng to) {
        if (!marker.isDraggable()) return;
        if (markerDrag != null) markerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (markerDrag != null) {
            markerDrag.onMarkerDrag(marker);
            markerDrag.onMarkerDragEnd(marker);
        }
    }

    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }

    @Override
    public void remove(Object shape) {
        markers.remove(shape);
        polylines.remove(shape);
        circles.remove(shape);
        polygons.remove(shape);
        changed();
    }

    @Override
    public void changed() {
        view.invalidate();
    }

    /** Draws the shapes as plain lines and dots around the camera target. */
    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE || mapType == MAP_TYPE_HYBRID ? 0xff4e6b3a : 0xffe8e4d8);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Circle circle : circles) {
            if (!circle.isVisible() || circle.getCenter() == null) continue;
            float r = (float) (circle.getRadius() / metersPerPixel(circle.getCenter()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(sx(circle.getCenter()), sy(circle.getCenter()), r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(sx(circle.getCenter()), sy(circle.getCenter()), r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polygon polygon : polygons) {
            // Assumes getPoints returns a copy, since the first point is appended to close the
            // ring.
            List<LatLng> outline = polygon.getPoints(); // closed: its last corner joins its first
            if (!outline.isEmpty()) outline.add(outline.get(0));
            drawLine(canvas, paint, outline, polygon.getStrokeColor(), 3f);
        }
        for (Polyline line : polylines) if (line.isVisible()) drawLine(canvas, paint, line.getPoints(), line.getColor(), line.getWidth());
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            paint.setColor(Color.RED);
            canvas.drawCircle(sx(marker.getPosition()), sy(marker.getPosition()), 12f, paint);
        }
    }

    private void drawLine(Canvas canvas, Paint paint, List<LatLng> points, int color, float width) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(sx(points.get(i - 1)), sy(points.get(i - 1)), sx(points.get(i)), sy(points.get(i)), paint);
        }
    }

    private float sx(LatLng p) {
        return (float) (view.getWidth() / 2.0 + MapProjection.x(p.longitude, camera.zoom) - MapProjection.x(camera.target.longitude, camera.zoom));
    }

    private float sy(LatLng p) {
        return (float) (view.getHeight() / 2.0 + MapProjection.y(p.latitude, camera.zoom) - MapProjection.y(camera.target.latitude, camera.zoom));
    }

    private double metersPerPixel(LatLng at) {
        // 156543.03392 is the Web Mercator ground resolution in metres per pixel at zoom 0 on the
        // equator; each zoom step halves it, and cos(latitude) narrows it towards the poles.
        return 156543.03392 * Math.cos(Math.toRadians(at.latitude)) / Math.pow(2, camera.zoom);
    }
}
