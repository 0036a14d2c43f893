/*
 * One user guide entry; isHeader has no SerializedName, so Gson maps it by field name.
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

data class AboutItem (
        @SerializedName("title")
        var title: String? = null ,
        @SerializedName("link")
        var link: String? = null,
        var isHeader : Boolean = false

)
