/*
 * Describes one checklist step: its ids, its title, and subData groups that each pair a sub title
 * with detail components. The checklist detail model walks these groups step by step.
 */
package com.syvoria.rating_pop.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RatingPopChecklistStepModel {
    @SerializedName("id")
    var stepId: String = ""

    @SerializedName("type_job")
    var typeJob: String = ""

    @SerializedName("type_pop")
    var typePop: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("sub_data")
    var subData: MutableList<StepSubDataModel<RatingPopBaseComponentDataModel>> = mutableListOf()

    /**
     * The type parameter lets the extension data hold a narrower detail type than the steps use.
     */
    class StepSubDataModel<T : RatingPopBaseComponentDataModel> {
        @SerializedName("detail")
        var detail: MutableList<T> = mutableListOf()

        @SerializedName("sub_title")
        var subTitle: String = ""
    }
}
