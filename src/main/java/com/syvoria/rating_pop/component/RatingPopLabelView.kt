package com.syvoria.rating_pop.component

import android.content.Context
import android.widget.TextView
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

/**
 * A criterion shown as plain text (type_view "label", and any unknown type): no photos, no note.
 */
class RatingPopLabelView(context: Context, itemModel: RatingPopTaskItemModel) : RatingPopBaseView(context, itemModel) {

    private val label = TextView(context)

    init {
        addContentView(label)
    }

    override fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        super.mappingModelToView(modelData)
        label.text = modelData.criterionName
        showTakePhotoLayout(false, modelData)
    }
}
