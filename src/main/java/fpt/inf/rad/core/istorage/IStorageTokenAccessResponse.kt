/*
 * Gson model holding the access token, read from "token" or "Token".
 */
package fpt.inf.rad.core.istorage

import com.google.gson.annotations.SerializedName

class IStorageTokenAccessResponse {
    @SerializedName(value = "token", alternate = ["Token"])
    var token: String? = null
}
