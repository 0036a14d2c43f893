/*
 * Holds the id, rating reason and rating status that Gson reads from a reviewed-ticket response.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

public class KpiDetailReviewedModel {
    @SerializedName("id")
    public Integer id;

    @SerializedName("ratingReason")
    public String ratingReason;

    @SerializedName("ratingStatus")
    public String ratingStatus;
}
