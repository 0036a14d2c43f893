/*
 * Wraps a payload of type T, which Gson reads from ResponseResult, responseResult or
 * response_result. isAvailable reports whether that payload is non-null.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

public class ResponseResult<T> {
    @SerializedName(value = "ResponseResult", alternate = {"responseResult", "response_result"})
    private T mResponseData;

    public T getResponseData() {
        return mResponseData;
    }

    public void setResponseData(T responseData) {
        mResponseData = responseData;
    }

    public boolean isAvailable() {
        return getResponseData() != null;
    }
}
