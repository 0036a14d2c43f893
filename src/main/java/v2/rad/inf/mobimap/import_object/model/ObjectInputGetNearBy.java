package v2.rad.inf.mobimap.import_object.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * What a project-object search is asked for: branch, district, radius in metres and the chosen
 * location (Project_GetNearBy), or branch and district alone (Project_GetListHistory).
 */
public class ObjectInputGetNearBy {
    private String branchId;
    private String districtId;
    private String radius;
    private LatLng location;

    public ObjectInputGetNearBy(String branchId, String districtId) {
        this.branchId = branchId;
        this.districtId = districtId;
    }

    public ObjectInputGetNearBy(String branchId, String districtId, String radius, LatLng location) {
        this(branchId, districtId);
        this.radius = radius;
        this.location = location;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getRadius() {
        return radius;
    }

    public LatLng getLocation() {
        return location;
    }
}
