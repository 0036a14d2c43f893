/*
 * Searches network objects by name or within a radius of a location, draws them on the shared map
 * and reports a snippet string to an ObjectComplete listener. Every search starts by emptying the
 * shared cluster manager and the map. A name search goes through GetObjectByName and draws one
 * object icon. A radius search goes through GetObjectSurveyByRadius and puts the results into a
 * new ClusterManager. That manager is stored in Constants.CLUSTERMANAGER and hooked to camera idle
 * events, next to a marker and a 200 m circle at the search point. DrawIconObject picks each
 * clustered item's icon.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.MyItem;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.CommonDraw;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.MapCommon;

import static v2.rad.inf.mobimap.utils.Common.convertLatLng;
import static v2.rad.inf.mobimap.utils.Constants.CLUSTERMANAGER;
import static v2.rad.inf.mobimap.utils.Constants.MAP;

public class SearchObject {
    private Context mContext;
    private ObjectComplete listener;
    public interface ObjectComplete {
        public void onObjectComplete(String actionID);
    }
    public SearchObject(Context context, String objectName, String type, String cabType, String cabId, ObjectComplete listener) {
        this.mContext = context;
        // cabId must hold a ':'; an empty part after it is passed on as an empty location.
        String[] value = cabId.split(":", -1);
        this.listener = listener;
        // value[1] is read outside any try block, so a cabId without ':' throws to the caller.
        searchObject(objectName, type, cabType, value[1]);
    }
    private void searchObject(String objectName, String type, String cabType, String location)
    {
        // The previous radius search's clustered items are emptied along with the map's shapes and
        // markers.
        if(CLUSTERMANAGER!=null)CLUSTERMANAGER.clearItems();
        MAP.clear();
        // Only a name search rejects a blank name, and the test uses equals, not endsWith as in
        // SearchCap. A blank radius search still goes ahead.
        if(objectName.trim().length()<=0 && type.equals("object"))
            Common.ShowToast(mContext,"Chưa điền thông tin tìm kiếm");
        else {
            // strip or encode characters the service does not accept
            String searchName = objectName.replace("+", "");
            searchName = searchName.replace("#", "");
            searchName = searchName.replace("!", "");
            searchName = searchName.replace("$", "");
            searchName = searchName.replace("*", "");
            // "=" and ">" are percent-encoded rather than removed, so "a=>b" becomes "a%3D%3Eb".
            searchName = searchName.replace("=", "%3D");
            searchName = searchName.replace(">", "%3E");

            //search by object
            if (type.equals("object")) {
                MAP.clear();
                // "/" becomes "-" only when the request is built, so "T/01" is sent as "T-01".
                new GetObjectByName(mContext, new String[]{searchName.replace("/", "-"), cabType, type}, model -> {

                    // This default snippet, "Object@<objectName>@<cabType>@1@0,0", is reported
                    // when the service returns no model.
                    String snippetObjectt="Object@"+objectName+"@"+cabType+"@1@0,0";
                    if (model != null ) {
                        // The icon is drawn only when the model has an id and its position is not
                        // the text "null". Otherwise a toast appears, but the snippet is still
                        // built and reported below.
                        if (model.getId() != null && !model.getLatLng().equals("null")) {
                            MAP.clear();
                            MapCommon.addObjectIconOnMap(model, mContext, false, 0);
                        }
                        else
                        {
                            Common.ShowToast(mContext,"Không có dữ liệu");
                        }

                        LatLng latlng = Common.convertLatLng("(" + model.getLatLng() + ")");
                        snippetObjectt = "Object@" + model.getName()+ "@"+model.getCabType()+ "@"+model.getType()+ "@" + latlng.latitude+","+latlng.longitude;

                        // A name search calls the listener exactly once, whether or not a model
                        // came back.
                        listener.onObjectComplete(snippetObjectt);
                    }
                    else {
                        listener.onObjectComplete(snippetObjectt);
                    }

                });
            }
            // search by location
            else {
                // Only the exact type "radius" with a location is searched. Anything else shows
                // the location toast and does not call the listener.
                if (!TextUtils.isEmpty(location) && type.equals("radius")) {
                    new GetObjectSurveyByRadius(mContext, new String[]{searchName.replace("/", "-"), location, cabType}, listResults -> {
                        MAP.clear();
                        String strLocation;
                        if (listResults.size() <= 0) {
                            Common.ShowToast(mContext, "Không có dữ liệu");
                            LatLng defaultLatlng = convertLatLng("("+location+")");
                            String snippet = "Location@" + defaultLatlng.latitude+","+defaultLatlng.longitude;
                            MAP.addMarker(new MarkerOptions()
                                    .position(defaultLatlng)
                                    .title("Vị trí đang tìm")
                                    .snippet(snippet)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red))
                                    .draggable(true));
                            strLocation = snippet;
                        } else {
                            // Each radius search makes a new ClusterManager and replaces the
                            // stored one. Registering it as the camera idle listener lets it
                            // re-cluster whenever the camera stops.
                            ClusterManager<MyItem> clusterManager = new ClusterManager<>(mContext, MAP);
                            clusterManager.setRenderer(new MyItem.Renderer(mContext, MAP, clusterManager));
                            Constants.CLUSTERMANAGER = clusterManager;
                            MAP.setOnCameraIdleListener(Constants.CLUSTERMANAGER);

                            for (int j = 0; j < listResults.size(); j++) {
                                ObjectCoordinatesInfoModel model = listResults.get(j);
                                LatLng latlng = Common.convertLatLng("(" + listResults.get(j).getLatLng() + ")");
                                String snipet = "Object@" + model.getName()+ "@"+model.getCabType()+ "@"+model.getType()+ "@" + latlng.latitude+","+latlng.longitude;
                                // Each item carries the same "Object@name@cabType@type@lat,lng"
                                // snippet as a name search, together with the icon that
                                // DrawIconObject chose.
                                MyItem item = new MyItem(latlng, snipet, DrawIconObject(model),true);
                                clusterManager.addItem(item);
                            }
                            // The camera centres on the search point at zoom 15 before the marker
                            // and the circle are added.
                            MAP.moveCamera(CameraUpdateFactory.newLatLngZoom(convertLatLng("("+location+")"), 15f));
                            LatLng defaultLatlng = convertLatLng("("+location+")");
                            String snippet = "Location@" + defaultLatlng.latitude+","+defaultLatlng.longitude;
                            MAP.addMarker(new MarkerOptions()
                                    .position(defaultLatlng)
                                    .title("Vị trí đang tìm")
                                    .snippet(snippet)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cuslocation_red))
                                    .draggable(true));
                            strLocation = snippet;
                            // The radius is fixed at 200 metres here, while SearchCap reads it
                            // from the search text.
                            MAP.addPolygon(CommonDraw.drawCircle(MapCommon.metersToCirclePoints(200f, convertLatLng("("+location+")")))
                                    .fillColor(Color.argb(60, 77, 188, 233))
                                    .strokeColor(Color.argb(95, 0, 140, 158))
                                    .strokeWidth(2).zIndex(0));
                        }
                        // The listener gets the "Location@lat,lng" snippet whether or not any
                        // objects were found.
                        listener.onObjectComplete(strLocation);
                    });
                } else {
                    Common.ShowToast(mContext,mContext.getResources().getString(R.string.msg_unable_get_location));
                }
            }
        }
    }
    /**
     * Picks an icon from the cab type and the numeric object type, using port counts and the
     * splitter value for some icons. Every branch assigns a value. A type that is not a number
     * throws NumberFormatException inside the radius callback.
     */
    private int DrawIconObject(ObjectCoordinatesInfoModel model) {
        int drawable = R.mipmap.tc_adsl;
        int ponType = Integer.parseInt(model.getType());
        int cabType = model.getCabType();
        switch (cabType) {
            case 0:
                // For cab types 0 and 1, type 2 gets tc_adsl and type 3 gets an icon chosen from
                // total and free ports. Any other type gets the red object icon.
                if(ponType==2)
                    drawable = R.mipmap.tc_adsl;
                else if(ponType==3)
                    drawable = MapCommon.getTD_ADSL_Drawable(model.getPortTotal(), model.getPortFree());
                else
                    drawable = R.drawable.ic_object_red;
                break;
            case 1:
                if(ponType==2)
                    drawable = R.mipmap.tc_adsl;
                else if(ponType==3)
                    drawable = MapCommon.getTD_FTTH_Drawable(model.getPortTotal(), model.getPortFree());
                else
                    drawable = R.drawable.ic_object_red;
                break;
            case 2:
                drawable = MapCommon.get_Pon_Drawable(model.getSplitter(), model.getPortTotal(), model.getPortFree());
                break;
            default:
                drawable = R.drawable.ic_object_red;
                break;
        }
        return drawable;
    }
}
