/*
 * Lets Gson read a container from any of the server's key spellings through the alternate names on
 * each field. The class has only getters, so outside code can't change a container's values after
 * it is read.
 */
package v2.rad.inf.mobimap.import_station_container.model;

import com.google.gson.annotations.SerializedName;

/**
 * A station container of GetAllContainer / GetContainerInfo: its place "(lat,lng)" on the map,
 * address, description and star rating.
 */
public class StationContainerInfo {
    /**
     * Gson accepts the main name or any alternate; if one JSON object holds several of them, the
     * last one read wins.
     */
    @SerializedName(value = "ContainerID", alternate = {"ID", "id", "Id"})
    private String id;
    @SerializedName(value = "ContainerName", alternate = {"Name", "name"})
    private String name;
    @SerializedName(value = "Latlng", alternate = {"LatLng", "latlng"})
    private String latlng;
    @SerializedName(value = "Address", alternate = {"address"})
    private String address;
    @SerializedName(value = "Description", alternate = {"description"})
    private String description;
    /**
     * A missing star count leaves 0, and since the field is a float a value like 3.5 keeps its
     * fraction.
     */
    @SerializedName(value = "StarNumber", alternate = {"starNumber", "Star"})
    private float starNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatlng() {
        return latlng;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public float getStarNumber() {
        return starNumber;
    }
}
