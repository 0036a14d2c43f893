/*
 * Wraps the list of AboutData entries read from the JSON key "data".
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

data class AboutSupport(
    @SerializedName("data")
    var data: List<AboutData>
)
