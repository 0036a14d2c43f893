/*
 * An edit-text component whose data holds the entered text, with an optional beforeData list of
 * earlier String values.
 */
package com.syvoria.rating_pop.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RatingPopEditTextComponentDataModel : RatingPopBaseComponentDataModel() {
    @SerializedName("before_data")
    var beforeData: MutableList<EditTextBeforeDataModel>? = null

    @SerializedName("data")
    var data: String = ""

    class EditTextBeforeDataModel : RatingPopBaseBeforeDataModel<String>()

}
