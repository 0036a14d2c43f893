/*
 * Adds a generic result field, read from any of four key spellings, to the code and message.
 */
package fpt.inf.rad.core.api.model

import com.google.gson.annotations.SerializedName

open class ResponseData<T> : Response() {
    @SerializedName(value = "Result", alternate = ["result", "results", "Results"])
    var mResult: T? = null
}
