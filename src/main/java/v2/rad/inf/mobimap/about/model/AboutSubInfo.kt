/*
 * Holds one about-screen entry that Gson fills from the annotated JSON keys, plus an isHeader flag
 * that is set locally.
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except description has a default, so code that builds an entry by hand must pass
 * description.
 */
data class AboutSubInfo(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("IpPhone")
    var ipPhone: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("Icon")
    var icon: String = "",
    @SerializedName("Description")
    var description: String?,
    var isHeader: Boolean = false
)
