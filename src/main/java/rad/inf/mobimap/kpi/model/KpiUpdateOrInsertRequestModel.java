/*
 * Carries the ticket fields sent when a ticket is created or updated, serialized by Gson under the
 * annotated keys. KpiDetailViewTicketActivityPresenter passes it to the repository's createTicket
 * and updateTicketInfo.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

public class KpiUpdateOrInsertRequestModel {

    /**
     * No field has an initializer, so any field left unset stays null. With default Gson settings,
     * null fields are left out of the JSON rather than sent as null.
     */
    @SerializedName("assignBy")
    public String assignBy;

    @SerializedName("distance")
    public String distance;

    @SerializedName("execTime")
    public String execTime;

    @SerializedName("fromDate")
    public String fromDate;

    @SerializedName("group")
    public String group;

    @SerializedName("id")
    public String id;

    @SerializedName("jobGroup")
    public String jobGroup;

    @SerializedName("jobID")
    public String jobID;

    @SerializedName("jobMode")
    public String jobMode;

    @SerializedName("methodReceive")
    public String methodReceive;

    @SerializedName("note")
    public String note;

    @SerializedName("status")
    public String status;

    @SerializedName("toDate")
    public String toDate;

    @SerializedName("workNum")
    public String workNum;

    @SerializedName("workProgress")
    public String workProgress;

    @SerializedName("workloadNum")
    public String workloadNum;
}
