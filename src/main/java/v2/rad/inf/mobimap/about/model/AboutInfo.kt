/*
 * Gson fills this from capitalized JSON keys; every field is nullable except the SubInfo list,
 * which holds the entries under this section.
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

data class AboutInfo(@SerializedName("Id")
                     var id: Int?,
                     @SerializedName("Name")
                     var name: String?,
                     @SerializedName("Description")
                     var description: String?,
                     @SerializedName("Icon")
                     var icon: String?,
                     @SerializedName("SubInfo")
                     var aboutSubInfo: List<AboutSubInfo>)
