/*
 * Extends Response with a List of T, which Gson reads from mResult, result, Result or Results; if
 * none of those keys is present, the list stays null.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDataList<T> extends Response {
    @SerializedName(value = "mResult", alternate = {"result", "Result", "Results"})
    private List<T> mResult;

    public List<T> getResult() {
        return mResult;
    }

    public void setResult(List<T> result) {
        mResult = result;
    }
}
