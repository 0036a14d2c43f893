/*
 * Static helpers that draw network objects, cables, device pillars and location markers on the one
 * shared map held in Constants.MAP, and convert between coordinate strings, LatLng values and
 * addresses. The drawing entry points addObjectIconOnMap, drawCableLine and DrawDevice pick an
 * icon resource from port counts or type codes, parse "(lat,lng)" strings and build an
 * '@'-separated snippet. They then hand off to addMarkerOnMap, which adds the marker, moves the
 * camera there and opens its info window. Constants.MAP must be set before any drawing helper
 * runs. Geocoder helpers turn coordinates into address text, and the rest build circle outlines,
 * view bitmaps and distance strings.
 */
package v2.rad.inf.mobimap.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.model.SearchCableModel;

public class MapCommon {

    /**
     * Builds location-provider criteria that ask for fine accuracy at high power, need no
     * altitude, bearing or speed, and allow cost; any exception is printed and the partly set
     * criteria are still returned.
     */
    public static final Criteria initGPS_Settings() {
        Criteria criteria = new Criteria();
        try {
            criteria.setPowerRequirement(Criteria.POWER_HIGH);
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return criteria;
    }

    /**
     * Jumps the camera at once rather than animating; a null position is ignored, so callers can
     * pass unparsed or missing points.
     */
    public static void animeToLocation(LatLng mlatLng) {
        if (mlatLng != null) {
            Constants.MAP.moveCamera(CameraUpdateFactory.newLatLng(mlatLng));
        }
    }


    /**
     * Icon comes from a resource id; the marker is draggable, the camera moves to it, and its info
     * window opens immediately. The snippet is the only text set on the marker, so callers pack
     * their data into it.
     */
    public static Marker addMarkerOnMap(String title, String mess, LatLng latLng, int marker,
                                        int mtier) {
        Marker m = Constants.MAP.addMarker(new MarkerOptions().position(latLng).snippet(mess)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(marker)));
        animeToLocation(latLng);
        m.showInfoWindow();

        return m;
    }

    /**
     * Same flow as addMarkerOnMap, but takes a ready Bitmap so callers can supply a resized or
     * rendered icon.
     */
    public static Marker addMarkerOnMapWithBitmap(String title, String mess, LatLng latLng, Bitmap marker,
                                                  int mtier) {
        Marker m = Constants.MAP.addMarker(new MarkerOptions().position(latLng).snippet(mess)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(marker)));
        animeToLocation(latLng);
        m.showInfoWindow();
        return m;
    }

    /**
     * Chooses an ADSL icon by the share of free ports. The share uses integer division, e.g. 3
     * free of 16 gives 300/16 = 18, which is below 25 and above 0, so td_adls_25 results.
     */
    public static int getTD_ADSL_Drawable(int portTotal, int portFree) {
        // Returning early here keeps the integer division below from dividing by zero.
        if (portTotal == 0) {
            return R.mipmap.td_adls;
        }

        double phantram = 0 + (portFree * 100 / portTotal);

        // Exactly one free port wins over the percentage test, e.g. 1 of 8 gives td_adls_1
        // although 12 percent would also match the 25 band.
        if (portFree == 1 && portTotal > 1) {
            return R.mipmap.td_adls_1;
        }

        // Zero free ports gives 0 and td_adls_0; a negative free count gives a negative share that
        // matches neither branch and falls through to td_adls.
        if (phantram < 25 && portTotal != 0) {
            if (phantram > 0) {
                return R.mipmap.td_adls_25;
            } else if (phantram == 0) {
                return R.mipmap.td_adls_0;
            }
        }
        return R.mipmap.td_adls;

    }

    /**
     * Chooses a PON icon from the splitter flag and port counts. The share stays 0 unless portFree
     * is positive, in which case portTotal must be nonzero or the integer division throws
     * ArithmeticException.
     */
    public static int get_Pon_Drawable(int isSplitter, int portTotal, int portFree) {

        double phantram = 0;

        if (portFree > 0) {
            phantram = (portFree * 100) / (portTotal + 0);
        }

        // Splitter branch: one free port with any positive total gives the _1 icon. A share
        // between 0 and 25, e.g. 2 of 16 gives 200/16 = 12, selects ftth_new_isspliter_0, a share
        // of exactly 0 selects ftth_new_isspliter_25, and 25 or more selects _75.
        if (isSplitter == 1) {
            if (portFree == 1 && portTotal > 0) {
                return R.drawable.ftth_new_isspliter_1;
            } else if (phantram < 25 && portTotal != 0) {
                if (phantram > 0) {
                    return R.drawable.ftth_new_isspliter_0;
                } else if (phantram == 0) {
                    return R.drawable.ftth_new_isspliter_25;
                } else {
                    return R.drawable.ftth_new_isspliter;
                }
            } else {
                return R.drawable.ftth_new_isspliter_75;
            }
        } else {
            // Non-splitter branch maps the same way but needs a total above one for the _1 icon.
            // With portTotal 0 and portFree 0 the share is 0 yet the portTotal test fails, so
            // ftth_new_75 results.
            if (portFree == 1 && portTotal > 1) {
                return R.drawable.ftth_new_1;
            } else if (phantram < 25 && portTotal != 0) {
                if (phantram > 0) {
                    return R.drawable.ftth_new_0;
                } else if (phantram == 0) {
                    return R.drawable.ftth_new_25;
                } else {
                    return R.drawable.ftth_new;
                }
            } else {
                return R.drawable.ftth_new_75;
            }
        }
    }

    /**
     * FTTH variant of the port-share icon choice, using floating-point division, e.g. 3 free of 16
     * gives 18.75 and td_ftth_25.
     */
    public static int getTD_FTTH_Drawable(int portTotal, int portFree) {
        // With portTotal 0 this gives NaN or Infinity instead of throwing; neither passes the
        // below-25 test, so td_ftth is returned.
        double phantram = (double) (portFree * 100) / portTotal;

        if (portFree == 1 && portTotal > 1) {
            return R.mipmap.td_ftth_1;
        }

        if (phantram < 25 && portTotal != 0) {
            if (phantram > 0) {
                return R.mipmap.td_ftth_25;
            } else if (phantram == 0) {
                return R.mipmap.td_ftth_0;
            }
        }
        return R.mipmap.td_ftth;
    }

    /**
     * Adds a red location marker plus a translucent accuracy circle whose radius in meters is the
     * accuracy value, then moves the camera there. Any failure, including a null location, is
     * caught and logged, so nothing past the failing call is drawn.
     */
    public static void addMylocationIconOnMap(LatLng location, String address, String tick,
                                              int accuracy) {
        try {
            getGPSCoordinates(location);
            Constants.MAP.addMarker(new MarkerOptions().position(location)
                    .title(address)
                    .snippet(tick)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.cuslocation_red))
                    .draggable(true));
            // The 361-point ring from metersToCirclePoints is drawn as a polygon; alpha 60 of 255
            // keeps the fill see-through over the map.
            Constants.MAP
                    .addPolygon(CommonDraw.drawCircle(metersToCirclePoints(accuracy, location))
                            .fillColor(Color.argb(60, 77, 188, 233))
                            .strokeColor(Color.argb(95, 0, 140, 158))
                            .strokeWidth(2));
            animeToLocation(location);
        } catch (Exception e) {
            Log.e("LOG_ADD_MYLOCATE_ON_MAP", e.getMessage());
        }
    }

    /**
     * Draws a cable as an information marker at the given point plus a polyline through every
     * point, in the given order, color and width.
     */
    public static void addCablineIconOnMap(LatLng location, String address, String desc,
                                           ArrayList<LatLng> arrLatLngs, int color, int width) {

        Constants.MAP.addMarker(new MarkerOptions().position(location).snippet(desc).icon(BitmapDescriptorFactory.fromResource(R.mipmap.information)));

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(arrLatLngs);
        polylineOptions.width(width).color(color);
        Constants.MAP.addPolyline(polylineOptions);
    }

    /**
     * Circle radius is in meters; a null minrange fails when it is unboxed to double.
     */
    public static void addCircleOnMap(LatLng center, Double minrange) {

        Constants.MAP.addCircle(new CircleOptions().center(center).radius(minrange).strokeColor(Color.BLUE).fillColor(Color.YELLOW));
    }

    /**
     * Draws one network object: a null model does nothing, and an empty or non-numeric id shows a
     * no-data alert instead. Otherwise cab type and type code pick the icon and a marker is placed
     * at the object's coordinates.
     */
    public static void addObjectIconOnMap(ObjectCoordinatesInfoModel objectCoordinatesInfoModel,
                                          Context mActivity, boolean animate, int minrange) {

        if (objectCoordinatesInfoModel != null) {
            if (!TextUtils.isEmpty(objectCoordinatesInfoModel.getId()) &&
                    Common.isNumeric(objectCoordinatesInfoModel.getId())) {
                int type = 0;

                // An unparsable type code leaves type at 0, which falls to the close-ODF icon in
                // cab types 0 and 1.
                try {
                    type = Integer.parseInt(objectCoordinatesInfoModel.getType());
                } catch (Exception ex) {
                }
                // Cab type 0 uses the ADSL icon set, 1 the FTTH set, 2 the PON icons, and 4 a
                // tunnel icon; any other value keeps the default close-ODF icon.
                int id = objectCoordinatesInfoModel.getCabType();
                LatLng latLng =
                        ConvertStrToLatLng(objectCoordinatesInfoModel.getLatLng().replace("(", "")
                                .replace(")", ""));
                int iCustLocationIcon = R.mipmap.tc_adsl;
                int iCustLocationRedIcon = R.drawable.ic_object_red;
                int iCloseOdfIcon = R.mipmap.td_adls;
                int iIcon = iCloseOdfIcon;

                switch (id) {
                    case 0:
                        if (type == 1) {
                            iIcon = iCustLocationRedIcon;
                        } else if (type == 2) {
                            iIcon = iCustLocationIcon;
                        } else if (type == 3) {
                            iIcon = getTD_ADSL_Drawable(objectCoordinatesInfoModel.getPortTotal(),
                                    objectCoordinatesInfoModel.getPortFree());
                        } else {
                            iIcon = iCloseOdfIcon;
                        }

                        break;

                    case 1:
                        if (type == 1) {
                            iIcon = iCustLocationRedIcon;
                        } else if (type == 2) {
                            iIcon = iCustLocationIcon;
                        } else if (type == 3) {
                            iIcon =
                                    getTD_FTTH_Drawable(objectCoordinatesInfoModel.getPortTotal(),
                                            objectCoordinatesInfoModel.getPortFree());
                        } else {
                            iIcon = iCloseOdfIcon;
                        }
                        break;

                    case 2:
                        iIcon =
                                get_Pon_Drawable(objectCoordinatesInfoModel.getSplitter(),
                                        objectCoordinatesInfoModel.getPortTotal(),
                                        objectCoordinatesInfoModel.getPortFree());
                        break;

                    case 4:
                        iIcon = R.drawable.ic_tunnel;
                        break;

                    default:
                        break;
                }

                // The snippet has the form Object@name@cabType@type@lat,lng. Its coordinates go
                // through Common.convertLatLng with parentheses added, while the marker position
                // above comes from ConvertStrToLatLng with them stripped.
                try {
                    String s =
                            "(" + objectCoordinatesInfoModel.getLatLng() + ")";
                    LatLng locationCode =
                            Common.convertLatLng(s);
                    String snipet =
                            "Object@" + objectCoordinatesInfoModel.getName() + "@" +
                                    objectCoordinatesInfoModel.getCabType() + "@" +
                                    objectCoordinatesInfoModel.getType() + "@" +
                                    locationCode.latitude + "," +
                                    locationCode.longitude;
                    // cab type 4 is a tunnel, drawn with a resized bitmap
                    if (id != 4) {
                        addMarkerOnMap(objectCoordinatesInfoModel.getName(), snipet, latLng,
                                iIcon, minrange);
                    }
                    else {
                        // The drawable must be a BitmapDrawable; any other kind throws
                        // ClassCastException, which the catch below prints, and then no marker is
                        // added.
                        Drawable imageDraw = mActivity.getResources().getDrawable(iIcon);
                        Bitmap bitmap = ((BitmapDrawable) imageDraw).getBitmap();

                        // Tunnel icons are scaled to a fixed 140 by 70 pixels, without filtering,
                        // before being used as the marker bitmap.
                        int width = 140;
                        int height = 70;
                        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, width, height, false);

                        addMarkerOnMapWithBitmap(objectCoordinatesInfoModel.getName(), snipet, latLng,
                                bitmapResized, minrange);
                    }
                    if (!animate) {
                        animeToLocation(latLng);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Common.alertDialog(mActivity.getResources().getString(R.string.msg_no_data),
                        mActivity);
            }
        }
    }


    /**
     * Maps a cable end type code to its icon: 1, 2 and 3 have their own icons, and any other code
     * keeps mangxong.
     */
    public static int DrawCableType(int type) {
        int icon = R.mipmap.mangxong;
        switch (type) {
            case 1:
                icon = R.drawable.ic_object_red;
                break;
            case 2:
                icon = R.mipmap.tc_adsl;
                break;
            case 3:
                icon = R.mipmap.td_adls;
                break;
            default:
                break;
        }
        return icon;

    }

    /**
     * Maps a device type code 1 to 5 to a colored pillar icon; any other code keeps
     * pillar_reserve_yellow.
     */
    public static int DrawDeviceType(int type) {
        int icon = R.mipmap.pillar_reserve_yellow;
        switch (type) {
            case 1:
                icon = R.mipmap.pillar_green;
                break;
            case 2:
                icon = R.mipmap.pillar_red;
                break;
            case 3:
                icon = R.mipmap.pillar_yellow;
                break;
            case 4:
                icon = R.mipmap.pillar_reserve_green;
                break;
            case 5:
                icon = R.mipmap.pillar_reserve_red;
                break;
            default:
                break;
        }
        return icon;


    }

    /**
     * Draws one cable from its ';'-separated point string: head and tail markers where present,
     * then the line and its info marker. A head or tail type that is not an integer throws
     * NumberFormatException out of this method.
     */
    public static void drawCableLine(SearchCableModel searchCableModel, int type,
                                     int isWarranty, int isDestroy,
                                     String currentLatlngMarker) {
        String arrayGps[] = searchCableModel.getCableLatLng().split(";");

        // point where the cable's info marker is placed
        LatLng currentGPSPoint = null;
        // With three or more points the info marker sits on the middle array entry, e.g. 5 points
        // use index 2. Two points use their geographic midpoint, and a single point leaves it
        // null.
        if (arrayGps.length > 2) {
            currentGPSPoint = Common.convertLatLng(arrayGps[arrayGps.length / 2]);
        }
        else if (arrayGps.length == 2) {
            LatLng latLng1 = Common.convertLatLng(arrayGps[0]);
            LatLng latLng2 = Common.convertLatLng(arrayGps[1]);

            currentGPSPoint = CommonDraw.getMidGeoPoint(latLng1, latLng2);
        }

        // The head marker is skipped when its coordinates come back as "-1" from
        // Common.checkIsEmpty, or when they equal currentLatlngMarker exactly as strings.
        if (!Common.checkIsEmpty(searchCableModel.getHeadLatLng())
                .equals("-1") && !searchCableModel.getHeadLatLng().equals(currentLatlngMarker)) {
            int iIcon = DrawCableType(Integer.parseInt(searchCableModel.getHeadType()));

            addMarkerOnMap(searchCableModel.getHeadPoint(),
                    "Object-Truc@" + searchCableModel.getHeadID(),
                    Common.convertLatLng(searchCableModel.getHeadLatLng()),
                    iIcon,
                    0);
        }

        // The tail marker only has the "-1" check; there is no match against currentLatlngMarker
        // here.
        if (!Common.checkIsEmpty(searchCableModel.getTailLatLng())
                .equals("-1")) {
            int iIcon = DrawCableType(Integer.parseInt(searchCableModel.getTailType()));

            addMarkerOnMap(searchCableModel.getTailPoint(),
                    "Object-Truc@" + searchCableModel.getTailID(),
                    Common.convertLatLng(searchCableModel.getTailLatLng()),
                    iIcon,
                    0);
        }

        String _s = searchCableModel.getName();
        String s_desc = "Ring-Truc@" + searchCableModel.getCableID() + "@" +
                searchCableModel.getCabType();
        // Stroke color is stored without '#', so e.g. "FF0000" becomes "#FF0000", which
        // Color.parseColor reads as opaque red.
        int color = Color.parseColor("#" + searchCableModel.getStrokeColor());
        int iWidth = searchCableModel.getStrokeWeight();
        ArrayList<LatLng> polygons = new ArrayList<LatLng>();
        // Every point string becomes a line vertex in stored order, so the polyline follows the
        // cable's recorded path.
        for (String point : arrayGps) {
            polygons.add(Common.convertLatLng(point));
        }
        addCablineIconOnMap(currentGPSPoint, _s, s_desc, polygons, color,
                iWidth);

    }

    /**
     * Adds a pillar marker for a device whose coordinates are present; the type must parse as an
     * integer or NumberFormatException is thrown.
     */
    public static void DrawDevice(ObjectCoordinatesInfoModel objectCoordinatesInfoModel) {
        int iIcon;
        if (Common.checkIsEmpty(objectCoordinatesInfoModel.getLatLng()) != "-1") {
            iIcon = DrawDeviceType(Integer.parseInt(objectCoordinatesInfoModel.getType()));
            addMarkerOnMap(objectCoordinatesInfoModel.getName(),
                    "Device-Truc@" + objectCoordinatesInfoModel.getName() + "@" +
                            objectCoordinatesInfoModel.getType() + "@",
                    Common.convertLatLng(objectCoordinatesInfoModel.getLatLng()),
                    iIcon, 0);
        }
    }



    /**
     * Parses "lat,lng" with optional parentheses and spaces, e.g. "(10.5, 106.7)" becomes
     * LatLng(10.5, 106.7). A string without a comma throws ArrayIndexOutOfBoundsException, and
     * non-numeric parts throw NumberFormatException.
     */
    public static LatLng ConvertStrToLatLng(String latLng) {
        if (!TextUtils.isEmpty(latLng)) {
            latLng = latLng.replace("(", "").replace(")", "");
            String[] latlng_String = latLng.split(",");
            Double lat = Double.parseDouble(latlng_String[0].trim());
            Double lng = Double.parseDouble(latlng_String[1].trim());
            return new LatLng(lat, lng);
        } else {
            // A null or empty string yields the point (0,0) rather than null.
            return new LatLng(0, 0);
        }
    }

    /**
     * Inverse of ConvertStrToLatLng: formats as "(lat,lng)" with no space after the comma.
     */
    public static String getGPSCoordinates(double latitude, double longitude) {
        return "(" + String.valueOf(latitude) + "," + String.valueOf(longitude) + ")";
    }

    public static String getGPSCoordinates(LatLng location) {
        return "(" + String.valueOf(location.latitude) + "," + String.valueOf(location.longitude)
                + ")";
    }

    /**
     * Returns a closed ring of points at a given distance in meters around center, built from the
     * spherical destination-point formula at each whole-degree bearing.
     */
    public static ArrayList<LatLng> metersToCirclePoints(float radiusInMeters, LatLng center) { //radiusInMeters: a radius of your circle
        ArrayList<LatLng> listGeopoints = new ArrayList<LatLng>();
        // angular radius of the circle on a sphere of radius 6378.8 km
        double angularRadius = radiusInMeters / 6.3788E06F;
        double latRadian = center.latitude * (Math.PI / 180);
        double lngRadian = center.longitude * (Math.PI / 180);
        // Bearings 0 through 360 inclusive give 361 points, so the last point repeats the first
        // and the outline closes.
        for (int i = 0; i < 361; i++) {
            double bearing = i * (Math.PI / 180);
            double latitude1 = Math.asin(Math.sin(latRadian) * Math.cos(angularRadius)
                    + Math.cos(latRadian) * Math.sin(angularRadius) * Math.cos(bearing));
            // Adding pi, taking the remainder by 2 pi and subtracting pi wraps the longitude back
            // toward the minus pi to pi range near the antimeridian.
            double longitude1 = (lngRadian
                    - Math.atan2(Math.sin(bearing) * Math.sin(angularRadius) * Math.cos(latRadian),
                    Math.cos(angularRadius) - Math.sin(latRadian) * Math.sin(latitude1))
                    + Math.PI) % (2 * Math.PI) - Math.PI;

            LatLng latLng1 = new LatLng(latitude1 * (180 / Math.PI), longitude1 * (180 / Math.PI));
            listGeopoints.add(latLng1);
        }
        return listGeopoints;
    }

    /**
     * Turns "(lat,lng);(lat,lng)" into a list of points in order; all parentheses are stripped
     * first, then each ';' piece is parsed.
     */
    public static ArrayList<LatLng> convertToLst_GeoPoint(String gps) {
        ArrayList<LatLng> listGeoPoint = new ArrayList<LatLng>();
        gps = gps.replace("(", "").replace(")", "");
        // Trailing empty pieces are dropped by split, but an empty input gives one empty piece,
        // which becomes (0,0).
        String[] str_GPS = gps.split(";");
        for (int i = 0; i < str_GPS.length; i++) {
            LatLng geoPoint = ConvertStrToLatLng(str_GPS[i]);
            listGeoPoint.add(geoPoint);
        }
        return listGeoPoint;
    }

    /**
     * Renders a view into a bitmap, e.g. to use as a marker icon. The context must be an Activity
     * because the screen size comes from its window manager.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is measured and laid out against the full screen size, and the bitmap takes its
        // measured size; a measured width or height of 0 makes createBitmap throw.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap
                .createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Takes a distance in meters and picks a unit: below 1 it shows millimeters, above 1000
     * kilometers. For example 0.25 gives "250.000mm", 1500 gives "1.500km", and exactly 1000 stays
     * "1000.000m".
     */
    public static String formatNumber(double distance) {
        String unit = "m";
        if (distance < 1) {
            distance *= 1000;
            unit = "mm";
        } else if (distance > 1000) {
            distance /= 1000;
            unit = "km";
        }

        // Three decimals, using the default locale's number format.
        return String.format("%4.3f%s", distance, unit);
    }

    /**
     * Returns the first address line for the point, or "" on IOException. An empty result list or
     * a null latLng is not caught and throws.
     */
    public static String getAddressFromLatLng(LatLng latLng) {
        Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());
        String address = "";

        try {
            address = geocoder
                    .getFromLocation(latLng.latitude, latLng.longitude, 1).get(0)
                    .getAddressLine(0);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Same lookup as the LatLng overload, but any failure, including no results, returns "".
     */
    public static String getAddressFromLatLng(double lat, double lng) {
        Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());

        try {
            return geocoder
                    .getFromLocation(lat, lng, 1).get(0)
                    .getAddressLine(0);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills province, district, village and street from up to five geocoder results. Each field
     * takes the first non-empty value that is not "Unnamed Road", so later results only fill gaps.
     */
    @Deprecated
    public static MapAddressInfo getAddressInfo(double lat, double lng) {
        MapAddressInfo info = new MapAddressInfo();

        try {
            Geocoder geocoder = new Geocoder(App.getContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 5);

            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                String province = address.getAdminArea();
                String district = address.getSubAdminArea();
                String village = address.getFeatureName();
                String street = address.getThoroughfare();

                if (TextUtils.isEmpty(info.getProvince()) && !TextUtils.isEmpty(province)
                        && !province.equalsIgnoreCase("Unnamed Road")) {
                    info.setProvince(province);
                }

                if (TextUtils.isEmpty(info.getDistrict()) && !TextUtils.isEmpty(district)
                        && !district.equalsIgnoreCase("Unnamed Road")) {
                    info.setDistrict(district);
                }

                if (TextUtils.isEmpty(info.getVillage()) && !TextUtils.isEmpty(village)
                        && !village.equalsIgnoreCase("Unnamed Road")) {
                    info.setVillage(village);
                }

                if (TextUtils.isEmpty(info.getStreet()) && !TextUtils.isEmpty(street)
                        && !street.equalsIgnoreCase("Unnamed Road")) {
                    info.setStreet(street);
                }
            }
        } catch (Exception ex) {
            // On failure the fields filled so far are kept and returned.
            LogUtil.printError(ex);
        }

        return info;
    }

    /**
     * True only when both points are non-null and their great-circle distance in meters is within
     * range, boundary included.
     */
    public static boolean isAvailableDistance(LatLng point1, LatLng point2, double range) {
        if (point1 != null && point2 != null) {
            double distance = SphericalUtil.computeDistanceBetween(point1, point2);

            if (distance <= range) {
                return true;
            }
        }

        return false;
    }
}
