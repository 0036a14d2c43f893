/*
 * Extends the simple ID/Name option with district and ward IDs, which Gson fills from their keys;
 * the constructor sets only ID and Name.
 */
package v2.rad.inf.mobimap.import_object.model;

import com.google.gson.annotations.SerializedName;

public class ProjectItemModel extends ProjectObjectSimpleOptionItemModel {

    public ProjectItemModel(String ID, String Name) {
        super(ID, Name);
    }

    @SerializedName(value = "districtId")
    public String districtId;

    @SerializedName(value = "wardId")
    public String wardId;

}
