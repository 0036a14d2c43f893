/*
 * Outer envelope that reads its payload from a ResponseResult or responseResult key.
 */
package fpt.inf.rad.core.api.model

import com.google.gson.annotations.SerializedName

class ResponseResult<T> {
    @SerializedName(value = "ResponseResult", alternate = ["responseResult"])
    var mResponseData: T? = null
}
