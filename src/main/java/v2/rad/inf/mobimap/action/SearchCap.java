/*
 * Searches cable lines by name or around a location and draws what comes back on the shared map in
 * Constants.MAP. The constructor takes the location out of cabId and starts the search at once. A
 * type ending in "object" goes through SearchCableInfo, and a type ending in "radius" with a
 * location goes through GetCablineSurveyByRadius. Each cable that comes back is drawn by
 * drawCableLine, which adds head and tail markers and the line icon, then reports an "@"-separated
 * snippet to the CapComplete listener. mCabName and mCabType are kept so that a snippet can still
 * be built when no cable is found.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.SearchCableModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.CommonDraw;
import v2.rad.inf.mobimap.utils.MapCommon;

import static v2.rad.inf.mobimap.utils.Common.convertLatLng;
import static v2.rad.inf.mobimap.utils.Constants.MAP;

public class SearchCap {
    private String mCabName;
    private String mCabType;
    private Context mContext;
    private CapComplete listener;

    public interface CapComplete {
        /**
         * actionID is a snippet such as "Cabline@id@type@name" or "Location@lat,lng" that
         * describes what was drawn last.
         */
        public void onCapComplete(String actionID);
    }
    public SearchCap(Context context, String cabName, String type, String cabType, String cabId, CapComplete listener) {
        this.mContext = context;
        // cabId must hold a ':'. The part after it is the search location; an empty part is passed
        // on as an empty location.
        String[] value = cabId.split(":", -1);
        this.listener = listener;
        mCabName = cabName;
        mCabType = cabType;
        // value[1] is read outside searchCap's try block. A cabId without ':' makes this line
        // throw ArrayIndexOutOfBoundsException to the caller instead of producing a toast.
        searchCap(cabName, type, cabType, value[1]);
    }
    private void searchCap(String cabName, String type, String cabType, String location)
    {
        try {
            // The map is cleared before the input is checked, so even a blank search leaves an
            // empty map.
            MAP.clear();
            if (cabName.trim().length() > 0) {
                // strip characters the service does not accept
                String searchName = cabName.replace("/","@");
                searchName = searchName.replace("+","");
                searchName = searchName.replace("#","");
                searchName = searchName.replace("!","");
                searchName = searchName.replace("$","");
                searchName = searchName.replace("*","");
                // The replacements run in order, so "/" is already "@" before "=>" becomes "@@".
                // For example, "A/B+1=>C" becomes "A@B1@@C".
                searchName = searchName.replace("=>","@@");

                // The test uses endsWith rather than equals, so any type ending in "object" takes
                // this path, and the location is ignored here.
                if (type.endsWith("object")) {
                    MAP.clear();
                    // Creating SearchCableInfo sends the request. The callback below runs later,
                    // after searchCap has already returned.
                    new SearchCableInfo(mContext, new String[]{searchName, cabType}, new SearchCableInfo.OnSearchCableInfoComplete() {
                        @Override
                        public void onSearchCableInfoComplete(SearchCableModel model) {
                            // The map is cleared again in the callback, which removes anything
                            // drawn while the reply was pending.
                            MAP.clear();
                            drawCableLine(model);
                        }
                    });
                }
                else {
                    // An empty location, or a type ending in neither suffix, requests nothing. In
                    // that case the listener is never called and the map stays cleared.
                    if (!TextUtils.isEmpty(location)) {
                        if (type.endsWith("radius"))
                        {
                            new GetCablineSurveyByRadius(mContext, new String[]{searchName, location, cabType}, listResults -> {
                                if (listResults.size() <= 0) {
                                    Common.ShowToast(mContext, "Không có dữ liệu");
                                    // The location is wrapped in parentheses before convertLatLng,
                                    // the same form used for every location conversion in this
                                    // file.
                                    LatLng defaultLatlng = convertLatLng("("+location+")");
                                    String snippet = "Location@" + defaultLatlng.latitude+","+defaultLatlng.longitude;
                                    // With no results, only a marker at the search point is
                                    // placed, and the listener is not called in this branch.
                                    MAP.addMarker(new MarkerOptions()
                                            .position(defaultLatlng)
                                            .title("Vị trí đang tìm")
                                            .snippet(snippet)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red))
                                            .draggable(true));
                                } else {
                                    for (int i = 0; i < listResults.size(); i++) {
                                        // drawCableLine calls the listener for each cable. With
                                        // three results the listener hears three cable snippets
                                        // and then the location snippet below.
                                        drawCableLine(listResults.get(i));
                                    }
                                    // the search text holds the radius in meters here
                                    MAP.addPolygon(CommonDraw.drawCircle(MapCommon.metersToCirclePoints(Integer.parseInt(cabName), convertLatLng("("+location+")")))
                                            .fillColor(Color.argb(60, 77, 188, 233))
                                            .strokeColor(Color.argb(95, 0, 140, 158))
                                            .strokeWidth(2).zIndex(0));

                                    LatLng defaultLatlng = convertLatLng("("+location+")");
                                    String snippet = "Location@" + defaultLatlng.latitude+","+defaultLatlng.longitude;
                                    MAP.addMarker(new MarkerOptions()
                                            .position(defaultLatlng)
                                            .title("Vị trí đang tìm")
                                            .snippet(snippet)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red))
                                            .draggable(true));
                                    // The last listener call for a radius search always carries
                                    // the search-point snippet.
                                    listener.onCapComplete(snippet);
                                }
                            });

                        }
                    }
                }

            }
            else
            {
                Common.ShowToast(mContext,"Chưa điền thông tin tìm kiếm");
            }
        }
        catch (Exception e)
        {
            // Only exceptions thrown while starting a search land here. Errors inside the
            // callbacks do not reach this catch.
            Common.ShowToast(mContext,"Đã xảy ra lỗi trong quá trình thực hiện");
        }
    }
    /**
     * Draws one cable and reports its snippet. A null model reports
     * "Cabline@0@<cabType>@<cabName>", built from the values saved in the constructor.
     */
    private void drawCableLine(SearchCableModel model) {
        String emptySnippet = "Cabline@0@" + mCabType + "@" + mCabName;
        if(model!=null) {
            // CableLatLng holds the line's points separated by ";".
            String[] cabline = model.getCableLatLng().split(";");

            String title;
            LatLng strLatLng;
            String snipet;
            int color;
            LatLng centerLatlng = null;
            // A head marker is added only when Common.checkIsEmpty does not return "-1" for the
            // head position. The tail marker below follows the same rule.
            if (!Common.checkIsEmpty(model.getHeadLatLng()).equals("-1")) {
                strLatLng = Common.convertLatLng(model.getHeadLatLng());
                // The marker snippet has the form "Object@point@cabType@headType@lat,lng", and
                // DrawCableType picks the icon from the cable type and the head type.
                snipet = "Object@" + model.getHeadPoint()+"@" + model.getCabType() +"@" +model.getHeadType() + "@"+strLatLng.latitude+","+ strLatLng.longitude;
                int resourceId = DrawCableType(model.getCabType(), model.getHeadType());
                MapCommon.addMarkerOnMap(model.getName(), snipet, strLatLng, resourceId, 0);
            }
            if (!Common.checkIsEmpty(model.getTailLatLng()).equals("-1")) {
                strLatLng = Common.convertLatLng(model.getTailLatLng());
                snipet = "Object@"+model.getTailPoint()+"@" + model.getCabType()+"@" + model.getTailType()+ "@"+strLatLng.latitude+","+ strLatLng.longitude;
                int resourceId = DrawCableType(model.getCabType(), model.getTailType());
                MapCommon.addMarkerOnMap(model.getName(), snipet, strLatLng, resourceId, 0);
            }
            ArrayList<LatLng> lstLineCoordinates = new ArrayList<>();
            if (!TextUtils.isEmpty(model.getCableLatLng())) {
                // The centre is the middle point when there are more than two points: 5 points
                // give index 2, and 4 points also give index 2. Two points give their computed
                // midpoint, and one point gives that point.
                if (cabline.length > 2) {
                    centerLatlng = Common.convertLatLng(cabline[cabline.length / 2]);
                } else if (cabline.length == 2) {
                    centerLatlng = CommonDraw.getMidGeoPoint(Common.convertLatLng(cabline[0]), Common.convertLatLng(cabline[1]));
                } else if (cabline.length == 1) {
                    centerLatlng = Common.convertLatLng(cabline[0]);
                }
                // Every point becomes a vertex of the polyline, kept in the order the service sent
                // them.
                for (String str : cabline) {
                    LatLng posCable = Common.convertLatLng(str);
                    lstLineCoordinates.add(posCable);
                }
            }
            snipet = "Cabline@" + model.getCableID() + "@" + model.getCabType() + "@" + model.getName();
            title = model.getName();
            // StrokeColor comes without the '#', so "FF0000" becomes "#FF0000". Color.parseColor
            // throws IllegalArgumentException on text it cannot read.
            color = Color.parseColor("#" + model.getStrokeColor());
            int weight = model.getStrokeWeight();
            if (!lstLineCoordinates.isEmpty()) {
                MapCommon.addCablineIconOnMap(centerLatlng, title, snipet, lstLineCoordinates, color, weight);
            }
            // centerLatlng is still null here when CableLatLng was empty.
            MapCommon.animeToLocation(centerLatlng);
            // The listener gets "Cabline@id@type@name" for this cable.
            listener.onCapComplete(snipet);
        }
        else
        {
            listener.onCapComplete(emptySnippet);
        }

    }
    /**
     * Maps a cable type and a head or tail type text to a marker icon resource. Every case assigns
     * a value, so the starting tc_adsl is always overwritten.
     */
    private int DrawCableType(int cabType, String CabState) {
        int drawable = R.mipmap.tc_adsl;

        switch (cabType) {
            case 0:
                // For cable types 0 and 1, the states "1", "2" and "3" pick their own icons. Any
                // other text falls back to mangxong, and types 0 and 1 differ only in the icon for
                // state "3".
                if(CabState.equalsIgnoreCase("1"))
                    drawable = R.drawable.ic_object_red;
                else if(CabState.equalsIgnoreCase("2"))
                    drawable = R.mipmap.tc_adsl;
                else if(CabState.equalsIgnoreCase("3"))
                    drawable = R.mipmap.td_adls;
                else
                    drawable = R.mipmap.mangxong;
                break;
            case 1:
                if(CabState.equalsIgnoreCase("1"))
                    drawable = R.drawable.ic_object_red;
                else if(CabState.equalsIgnoreCase("2"))
                    drawable = R.mipmap.tc_adsl;
                else if(CabState.equalsIgnoreCase("3"))
                    drawable = R.mipmap.td_ftth;
                else
                    drawable = R.mipmap.mangxong;
                break;
            case 2:
                drawable= R.drawable.ftth_new;
                break;
            case 4:
                // This String switch matches case-sensitively, unlike the equalsIgnoreCase checks
                // used for types 0 and 1.
                switch (CabState)
                {
                    case "tganivo":
                        drawable = R.mipmap.underground_tgavino;
                        break;
                    case "tbellows":
                        drawable = R.mipmap.underground_tbellows;
                        break;
                    case "tpipeplug":
                        drawable = R.mipmap.underground_tpipeplug;
                        break;
                    default:
                        drawable = R.mipmap.mangxong;
                        break;
                }
                break;
            default:
                drawable = R.mipmap.mangxong;
                break;
        }

        return drawable;
    }
}
