/*
 * Request body carrying just the ticket id, serialized by Gson under "id".
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

public class KpiDeleteTicketRequest {
    @SerializedName("id")
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
