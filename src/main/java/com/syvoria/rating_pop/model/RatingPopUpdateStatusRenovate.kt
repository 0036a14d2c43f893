/*
 * Holds one checklist status update for Gson to map to and from JSON under the same key names;
 * numStar and numScore are optional and default to null.
 */
package com.syvoria.rating_pop.model

import com.google.gson.annotations.SerializedName

data class RatingPopUpdateStatusRenovate(
    @SerializedName("checkListId")
    var checkListId: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("type")
    var type: Int,
    @SerializedName("numStar")
    var numStar: String? = null,
    @SerializedName("numScore")
    var numScore: Int? = null,
    @SerializedName("statusType")
    var statusType: String,
)
