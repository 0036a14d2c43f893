/*
 * Gson model for an upload reply, taking the file key from "FileKey" or "_id".
 */
package fpt.inf.rad.core.istorage

import com.google.gson.annotations.SerializedName

class IStorageUploadResponse {
    @SerializedName(value = "FileKey", alternate = ["_id"])
    var fileKey: String? = null
}
