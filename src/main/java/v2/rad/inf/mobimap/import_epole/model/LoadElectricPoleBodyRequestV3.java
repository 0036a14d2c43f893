/*
 * Holds region, district, two nearby districts, a position and a radius, which Gson maps to the
 * JSON keys locationId, districtId, districtIdNear1, districtIdNear2, latlng and radius.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoadElectricPoleBodyRequestV3 {

    @SerializedName("locationId")
    public String regionId;

    @SerializedName("districtId")
    public String districtId;

    @SerializedName("districtIdNear1")
    public String districtNear1Id;

    @SerializedName("districtIdNear2")
    public String districtNear2Id;

    @SerializedName("latlng")
    public String location;

    @SerializedName("radius")
    public String distance;

    /**
     * Only regionId and districtId must be set; the nearby districts, location and distance are
     * not checked. Null, "" and "-1" all count as unset.
     */
    public boolean availableData() {

        return isOptionAvailable(regionId) &&
                isOptionAvailable(districtId);
    }

    public boolean isOptionAvailable(String value) {
        return !TextUtils.isEmpty(value) &&
                !value.equalsIgnoreCase("-1");
    }
}
