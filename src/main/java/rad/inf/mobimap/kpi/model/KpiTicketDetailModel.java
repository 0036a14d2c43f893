/*
 * Holds one ticket's full detail as Gson reads it from a detail response. Every value, dates and
 * counts included, is kept as a String. Each field defaults to an empty string, and that default
 * stays in place when its key is missing from the JSON.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

public class KpiTicketDetailModel {
    @SerializedName("assignBy")
    public String assignBy = "";

    @SerializedName("createBy")
    public String createBy = "";

    @SerializedName("createDate")
    public String createDate = "";

    @SerializedName("distance")
    public String distance = "";

    @SerializedName("execTime")
    public String execTime = "";

    @SerializedName("fromDate")
    public String fromDate = "";

    @SerializedName("group")
    public String group = "";

    /**
     * groupName and jobGroupName sit beside group and jobGroup. Only group and jobGroup, with the
     * same keys, also appear in KpiUpdateOrInsertRequestModel.
     */
    @SerializedName("groupName")
    public String groupName = "";

    @SerializedName("id")
    public String id = "";

    @SerializedName("jobGroup")
    public String jobGroup = "";

    @SerializedName("jobGroupName")
    public String jobGroupName = "";

    @SerializedName("jobID")
    public String jobID = "";

    @SerializedName("jobMode")
    public String jobMode = "";

    @SerializedName("jobName")
    public String jobName = "";

    @SerializedName("methodReceive")
    public String methodReceive = "";

    @SerializedName("note")
    public String note = "";

    @SerializedName("rating")
    public String rating = "";

    @SerializedName("status")
    public String status = "";

    @SerializedName("ticketCode")
    public String ticketCode = "";

    @SerializedName("toDate")
    public String toDate = "";

    @SerializedName("workNum")
    public String workNum = "";

    @SerializedName("workProgress")
    public String workProgress = "";

    @SerializedName("workloadNum")
    public String workloadNum = "";

}
