/*
 * Generic ID/Name option item read by Gson. The alternate keys let several response shapes fill
 * the same two fields, such as a lowercase id, or a BranchName, title or wards key for Name.
 */
package v2.rad.inf.mobimap.import_object.model;

import com.google.gson.annotations.SerializedName;

public class ProjectObjectSimpleOptionItemModel {
    @SerializedName(value = "ID", alternate = "id")
    public String ID;

    @SerializedName(value = "Name", alternate = {"name", "BranchName", "title","wards"})
    public String Name;

    public ProjectObjectSimpleOptionItemModel(String ID, String name) {
        this.ID = ID;
        this.Name = name;
    }

    /**
     * Returns an empty string instead of null, so callers can compare IDs without a null check;
     * getName has no such fallback.
     */
    public String getID() {
        return ID != null ? ID : "";
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
