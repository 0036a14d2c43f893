package v2.rad.inf.mobimap.import_epole.model;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.utils.MapCommon;

/**
 * A pole as the pole lists give it (PowerPole_LoadNearBy_V3, PowerPole_LoadByBranch): id, code,
 * name, type and its place as a "lat,lng" text.
 */
public class ElectricPoleV2Model {
    private String id;
    private String code;
    private String name;
    private String type;
    private String latLng;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    /** The place as a map point (0,0 while the pole has none). */
    public LatLng getLocationByLatLng() {
        return MapCommon.ConvertStrToLatLng(latLng);
    }
}
