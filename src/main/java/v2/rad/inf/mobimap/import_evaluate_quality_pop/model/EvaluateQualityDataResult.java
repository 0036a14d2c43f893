/*
 * Holds one saved evaluation as exchanged with the server: ids, authors, dates and the total score
 * as text, plus the six-step data. Gson maps the JSON key "_id" to id.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import com.google.gson.annotations.SerializedName;

public class EvaluateQualityDataResult {

    @SerializedName("_id")
    public String id;
    public String popname;
    public String locationid;
    public String branchid;
    public String checklistid;
    public String code;
    public String createby;
    public String updateby;
    public String createdate;
    public String updatedate;
    public EvaluateQualityData data;
    public String totalScore;

}
