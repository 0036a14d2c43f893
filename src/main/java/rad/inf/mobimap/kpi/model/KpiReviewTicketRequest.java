package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

/**
 * A supervisor's verdict on a ticket: status "5" (OK) or "4" (not OK) with a note.
 */
public class KpiReviewTicketRequest {
    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("note")
    private String note;

    public KpiReviewTicketRequest(String id, String status, String note) {
        this.id = id;
        this.status = status;
        this.note = note;
    }
}
