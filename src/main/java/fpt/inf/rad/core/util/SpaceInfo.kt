/*
 * Holds an app name, a space id and a storage id, mapped to same-named JSON keys for Gson.
 */
package fpt.inf.rad.core.util

import com.google.gson.annotations.SerializedName

data class SpaceInfo(
        @SerializedName("appName")
        val appName: String?,
        @SerializedName("spaceId")
        val spaceId: String?,
        @SerializedName("storageId")
        val storageId: String?)
