/*
 * Holds one log report whose fields Gson maps from JSON keys; every field, and each content item,
 * may be null.
 */
package fpt.inf.rad.core.util

import com.google.gson.annotations.SerializedName

/**
 * Only the header field's key differs in case, "Header"; the rest match their property names.
 */
data class ReportLogsModel(
    @SerializedName("Header")
    val header: String?,
    @SerializedName("subHeader")
    val subHeader: String?,
    @SerializedName("content")
    val content: List<ContentItem?>?,
    @SerializedName("curl")
    val curl: String?,
    @SerializedName("spaceInfo")
    val spaceInfo: SpaceInfo?
)
