/*
 * Extends Response with one result of type T, which Gson reads from mResult, result, Result or
 * Results.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

public class ResponseData<T> extends Response {
    @SerializedName(value = "mResult", alternate = {"result", "Result", "Results"})
    private T mResult;

    public T getResult() {
        return mResult;
    }

    public void setResult(T result) {
        mResult = result;
    }
}
