/*
 * Holds one record that Gson fills from the JSON keys "ID", "Name", "workNumTitle" and
 * "workloadNumTitle". There are no setters, so after construction or parsing its fields are only
 * read through the getters.
 */
package rad.inf.mobimap.kpi.api.model;

import com.google.gson.annotations.SerializedName;

public class EmailModel {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("workNumTitle")
    private String workNumTitle;
    @SerializedName("workloadNumTitle")
    private String workloadNumTitle;

    public EmailModel(String id, String name, String workNumTitle, String workloadNumTitle) {
        this.id = id;
        this.name = name;
        this.workNumTitle = workNumTitle;
        this.workloadNumTitle = workloadNumTitle;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getWorkNumTitle() {
        return workNumTitle;
    }

    public String getWorkloadNumTitle() {
        return workloadNumTitle;
    }
}
