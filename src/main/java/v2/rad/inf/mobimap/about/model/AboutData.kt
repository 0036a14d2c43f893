/*
 * A titled group of AboutItem entries, which Gson reads from title and item.
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

data class AboutData (
        @SerializedName("title")
        var title: String? ,
        @SerializedName("item")
        var aboutItem: List<AboutItem>
)
