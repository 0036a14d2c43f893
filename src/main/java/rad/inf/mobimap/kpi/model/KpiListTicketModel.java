/*
 * Gson-mapped ticket row whose fields all default to an empty string, so a key missing from the
 * reply reads back as "" rather than null. Being Serializable lets the whole row travel in an
 * Intent extra.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the ticket lists, passed on to the detail and review screens as the "data" extra.
 */
public class KpiListTicketModel implements Serializable {
    /**
     * The only public field; every other one is reached through its getter.
     */
    @SerializedName("id")
    public String id = "";

    @SerializedName("ticketCode")
    private String ticketCode = "";

    @SerializedName("ticketName")
    private String ticketName = "";

    @SerializedName("jobName")
    private String jobName = "";

    @SerializedName("email")
    private String email = "";

    @SerializedName("status")
    private String status = "";

    @SerializedName("statusText")
    private String statusText = "";

    /**
     * Dates are kept as the server's text; nothing here parses them.
     */
    @SerializedName("fromDate")
    private String fromDate = "";

    @SerializedName("toDate")
    private String toDate = "";

    public String getId() {
        return id;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }
}
