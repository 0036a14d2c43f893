package fpt.inf.rad.core.util

import com.google.gson.annotations.SerializedName

/**
 * One titled entry of a log report's content.
 */
data class ContentItem(
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: String?
)
