/*
 * Holds a list payload that Gson reads only from the JSON key "Result", next to the fields
 * inherited from Response.
 */
package rad.inf.mobimap.kpi.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDataList<T> extends Response {
    @SerializedName("Result")
    private List<T> mResult;

    public List<T> getResult() {
        return mResult;
    }

    public void setResult(List<T> Result) {
        this.mResult = Result;
    }
}
