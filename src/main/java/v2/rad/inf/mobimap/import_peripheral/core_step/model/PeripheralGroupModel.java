/*
 * Turns a checklist detail answer into the map data of a cable or duct checklist. The constructor
 * parses the points and area JSON once, and getLatLngPolygons converts the stored corner strings
 * each time it is called. mapObjects is never filled in this class; callers add to the list that
 * getMapObjects hands out, since the getter returns the list itself.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.model;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralDetailObject;
import v2.rad.inf.mobimap.import_peripheral.map.model.PeripheralMapObject;
import v2.rad.inf.mobimap.utils.MapCommon;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * A cable or duct checklist on the map: its points and the corners ("lat,lng") of its area.
 */
public class PeripheralGroupModel {
    public String id;
    public String location;
    private ArrayList<PeripheralDetailObject> objects = new ArrayList<>();
    private final ArrayList<PeripheralMapObject> mapObjects = new ArrayList<>();
    private List<String> polygons = new ArrayList<>();

    public PeripheralGroupModel() {
    }

    /** Reads the points and the area from the JSON text of the server's answer. */
    public PeripheralGroupModel(PeripheralDetailModelString model) {
        id = model.id;
        location = model.location;
        // An empty or null text skips parsing and keeps the empty list made at the declaration.
        if (!TextUtils.isEmpty(model.objects)) {
            objects = UtilHelper.getGson().fromJson(model.objects, new TypeToken<ArrayList<PeripheralDetailObject>>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(model.polygons)) {
            polygons = UtilHelper.getGson().fromJson(model.polygons, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    public ArrayList<PeripheralDetailObject> getObjects() {
        return objects;
    }

    public ArrayList<PeripheralMapObject> getMapObjects() {
        return mapObjects;
    }

    public List<String> getPolygons() {
        return polygons;
    }

    public void setPolygons(List<String> polygons) {
        this.polygons = polygons;
    }

    /**
     * Builds a new list on every call, one LatLng per corner string in the same order; two corners
     * give two points, and an empty polygons list gives an empty list.
     */
    public ArrayList<LatLng> getLatLngPolygons() {
        ArrayList<LatLng> points = new ArrayList<>();
        for (String point : polygons) points.add(MapCommon.ConvertStrToLatLng(point));
        return points;
    }
}
