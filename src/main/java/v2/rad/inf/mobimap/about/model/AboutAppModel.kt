/*
 * Gson fills an optional Support object and the Info list from their JSON keys.
 */
package v2.rad.inf.mobimap.about.model

import com.google.gson.annotations.SerializedName

data class AboutAppModel(@SerializedName("Support")
                          var aboutSupport: AboutSupport? , @SerializedName("Info")
                          var aboutInfo: List<AboutInfo>)
