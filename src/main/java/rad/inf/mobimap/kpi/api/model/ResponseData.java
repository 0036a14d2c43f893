/*
 * Wraps a typed payload that Gson reads from "mResult", "Result" or "Results".
 */
package rad.inf.mobimap.kpi.api.model;

import com.google.gson.annotations.SerializedName;

public class ResponseData<T> extends Response {

    @SerializedName(value = "mResult", alternate = {"Result", "Results"})
    public T mResult;

}
