/*
 * Base reply model read by Gson, which maps several key spellings onto the error code and message.
 * hasError counts a missing code as an error, and message falls back to fixed text.
 */
package fpt.inf.rad.core.api.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

open class Response() {

    @SerializedName(value = ("ErrorCode"), alternate = ["errorCode", "error_code"])
    var errorCode: Int? = null

    @SerializedName(value = "Message", alternate = ["message"])
    private val rawMessage: String = ""

    val message: String
        get() = if (!TextUtils.isEmpty(rawMessage)) {
            rawMessage
        } else {
            "Không có thông báo"
        }

    fun hasError(): Boolean = errorCode == null || errorCode != 0
}
