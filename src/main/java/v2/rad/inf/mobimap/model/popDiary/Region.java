package v2.rad.inf.mobimap.model.popDiary;

import com.google.gson.annotations.SerializedName;

public class Region {

    /**
     * "ID" and "Name" are the JSON keys Gson maps onto these fields, so renaming the fields does
     * not change the wire format.
     */
    @SerializedName("ID")
    private String mRegionId;
    @SerializedName("Name")
    private String mRegionName;

    public Region(String regionId, String regionName) {
        this.mRegionId = regionId;
        this.mRegionName = regionName;
    }

    public String getRegionId() {
        return mRegionId;
    }

    public void setRegionId(String regionId) {
        this.mRegionId = regionId;
    }

    public String getRegionName() {
        return mRegionName;
    }

    public void setRegionName(String regionName) {
        this.mRegionName = regionName;
    }
}
