/*
 * Outer envelope whose "ResponseResult" JSON key holds the inner typed response.
 */
package rad.inf.mobimap.kpi.api.model;

import com.google.gson.annotations.SerializedName;

public class ResponseResult<T> {
    @SerializedName("ResponseResult")
    public T mResponseData;
}
