/*
 * An option with id and name from its base type, plus a parent id, parent name and description.
 * Gson fills parentId from the key parentId, locationId or districtId, and parentName from
 * parentName, locationName or districtName.
 */
package v2.rad.inf.mobimap.import_epole.model;

import com.google.gson.annotations.SerializedName;

import v2.rad.inf.mobimap.model.SimpleItemModel;

public class GeneralOptionModelV3 extends SimpleItemModel {

    @SerializedName(value = "parentId", alternate = {"locationId", "districtId"})
    private String parentId;

    @SerializedName(value = "parentName", alternate = {"locationName", "districtName"})
    private String parentName;

    @SerializedName("description")
    private String description;

    public GeneralOptionModelV3(String id, String name) {
        super(id, name);
    }
}
