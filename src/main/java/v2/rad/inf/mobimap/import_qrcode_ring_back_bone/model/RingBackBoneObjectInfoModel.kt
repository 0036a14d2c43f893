/*
 * Holds one title and value row of object info, which Gson fills through the SerializedName keys.
 * The key field decides whether the value is a date that must be reformatted for display. Defaults
 * are empty strings and -1 for index and isShow.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model

import com.google.gson.annotations.SerializedName

import fpt.inf.rad.core.util.CoreTimeUtils

class RingBackBoneObjectInfoModel(title: String = "", value: String = "", key: String = "", index: Int = -1, isShow: Int = -1) {

    @SerializedName("title")
    var title: String = title
    @SerializedName("value")
    var value: String = value
    @SerializedName("key")
    var key: String = key
    @SerializedName("index")
    var index: Int = index
    @SerializedName("isShow")
    var isShow: Int = isShow

    // Date values are shown as dd/MM/yyyy, all others as they are
    fun handleValue(): String {
        // Only the exact, case-sensitive keys DateUse and UpdateDate are parsed, and their value
        // is expected in a pattern with milliseconds.
        return if (key == "DateUse" || key == "UpdateDate") CoreTimeUtils.changeDateFormat("yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy", value) else value
    }
}
