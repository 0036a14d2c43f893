/*
 * Wraps a raw upload response as a type string and an optional body, and decodes the body into a
 * file key, an error flag and a message. Callers set httpCode and the two message fields after
 * construction. Only messageServer feeds back into parsing, as the message used when the body is
 * null or empty.
 */
package fpt.inf.rad.core.istorage_v2.model

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.istorage.IStorageUploadResponse
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.JsonHelper

class IStorageResponse(
    var responseType: String,
    var responseBody: String?
) {
    var httpCode: Int = 0
    var messageServer = ""
    var messageException = ""

    /**
     * The comparison is case-sensitive because ignoreCase is false, so "Error" is not treated as
     * an error.
     */
    fun hasError(): Boolean = responseType.equals(ERROR_TYPE, false)

    /**
     * Recomputed on each read: first is the file key, second is true unless a key was found, and
     * third is the message. A primitive Result field takes priority over the structured shape, and
     * such a response always keeps second true.
     */
    val dataResultBody: Triple<String, Boolean, String> get() {
        var isInvalidToken = true
        var message = ""
        var fileKey = ""
        if (responseBody.isNullOrEmpty()) {
            return Triple(fileKey, true, messageServer)
        } else {
            try {
                val jsonElement = JsonParser.parseString(responseBody)
                val jsonObject = jsonElement.asJsonObject
                val jsonResult = JsonHelper.get(jsonObject, "Result", "result", "results", "Results")
                if (jsonResult != null && jsonResult.isJsonPrimitive) {
                    message = jsonResult.asString
                } else {
                    val responseData = CoreUtilHelper.getGson().fromJson<ResponseData<IStorageUploadResponse>>(
                        jsonElement, object : TypeToken<ResponseData<IStorageUploadResponse>>() {}.type
                    )
                    message = responseData.message
                    // Error codes 0 and 403 both carry the uploaded file key
                    val hasError = !(responseData.errorCode == 0 || responseData.errorCode == 403) ||
                        responseData.mResult?.fileKey == null
                    // Example: errorCode 403 with fileKey "k1" gives ("k1", false, message), while
                    // errorCode 500 gives ("", true, message).
                    if (!hasError) {
                        fileKey = responseData.mResult?.fileKey.toString()
                    }
                    isInvalidToken = hasError
                }

            } catch (e: Exception) {
                // Any parse failure, such as a body that is not a JSON object, leaves the key
                // empty and the flag true, and reports the exception text.
                message = e.message.toString()
            }
        }

        return Triple(fileKey, isInvalidToken, message)
    }

    companion object {
        const val SUCCESS_TYPE = "success"
        const val ERROR_TYPE = "error"
        const val TIMEOUT_TYPE = "timeout"
    }
}
