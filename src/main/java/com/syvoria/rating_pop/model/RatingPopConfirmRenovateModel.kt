/*
 * Carries the fields of a confirm-renovate payload under camelCase JSON keys. Every value is
 * required, and numScore is an integer while numStar is a string.
 */
package com.syvoria.rating_pop.model

import com.google.gson.annotations.SerializedName

data class RatingPopConfirmRenovateModel(
    @SerializedName("checkListId")
    var checkListId: String,
    @SerializedName("isConfirm")
    var isConfirm: String,
    @SerializedName("note")
    var note: String,
    @SerializedName("numScore")
    var numScore: Int,
    @SerializedName("numStar")
    var numStar: String,
    @SerializedName("statusType")
    var statusType: String
)
