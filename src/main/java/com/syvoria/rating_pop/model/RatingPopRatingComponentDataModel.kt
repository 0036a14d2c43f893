/*
 * Holds a rating component read by Gson: a list of min/max ranges that each give a star value,
 * plus point and rating text. Empty strings are read back as defaults, so callers never see "".
 */
package com.syvoria.rating_pop.model

import com.google.gson.annotations.SerializedName

class RatingPopRatingComponentDataModel : RatingPopBaseComponentDataModel() {

    /**
     * Gson skips transient fields, so this is never filled from or written to JSON.
     */
    @Transient
    var data: RatingDataModel = RatingDataModel()

    @SerializedName("ladder_star")
    var ladderStar: List<LadderStarItemModel> = ArrayList()

    /**
     * The first range whose inclusive bounds hold total wins. For example, with the ladder 0-10 →
     * "1" and 11-20 → "2", a total of 15 gives "2", and a total of 25 matches nothing and falls
     * back to the last star, "2". An empty ladder gives "0.0".
     */
    fun getRatingStarNum(total: Int): String {
        ladderStar.forEach {
            if (total >= it.min.toInt() && total <= it.max.toInt()) {
                return it.star
            }
        }
        return if (ladderStar.isNotEmpty()) ladderStar[ladderStar.lastIndex].star else "0.0"
    }

    class RatingDataModel {
        @SerializedName("point")
        var point: String = ""
            get() { return if (field.isEmpty()) "0" else field }

        @SerializedName("rating")
        var rating: String = ""
            get() { return if (field.isEmpty()) "0.0" else field }
    }

    class LadderStarItemModel {
        @SerializedName("max")
        val max: String = ""
            get() { return if (field.isEmpty()) "0" else field }

        @SerializedName("min")
        val min: String = ""
            get() { return if (field.isEmpty()) "0" else field }

        @SerializedName("star")
        val star: String = ""
            get() { return if (field.isEmpty()) "0" else field }
    }
}
