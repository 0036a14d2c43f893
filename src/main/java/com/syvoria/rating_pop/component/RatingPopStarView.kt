/*
 * Displays a star-rating criterion from a RatingPopRatingComponentDataModel as a title, a point
 * label and a rating bar. Every constructor inflates the same layout and passes it to
 * addContentView. mappingModelToView runs the base mapping first and then fills these views. It
 * attaches no listeners, so this class writes nothing back to the model.
 */
package com.syvoria.rating_pop.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopRatingComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

class RatingPopStarView : RatingPopBaseView {

    /**
     * Inflating with a null parent leaves the root's layout params unresolved until addContentView
     * attaches the view. The same two steps repeat in each constructor.
     */
    constructor(context: Context) : super(context) {
        val contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_rating_component_view, null
            )
        addContentView(contentView)
    }

    constructor(context: Context, itemModel: RatingPopTaskItemModel) : super(
        context, itemModel
    ) {
        val contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_rating_component_view, null
            )
        addContentView(contentView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_rating_component_view, null
            )
        addContentView(contentView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_rating_component_view, null
            )
        addContentView(contentView)
    }

    override fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        super.mappingModelToView(modelData)
        // The cast comes after super.mappingModelToView, so a wrong model type only fails once the
        // base has already applied its part.
        val modelRatingData = modelData as RatingPopRatingComponentDataModel
        //set gia tri state component tren view
        findViewById<TextView>(R.id.layoutRatingPopRatingStat_txtTitle).text =
            modelData.criterionName
        // point is joined with a fixed suffix as plain text, so a point of "4" shows as "4 Điểm"
        // with no further formatting.
        findViewById<TextView>(R.id.layoutRatingPopRatingStat_txtPoint).text =
            modelRatingData.data.point + " Điểm"
        // RatingBar.rating takes a float, so the value is converted with toFloat; for example, 3
        // becomes 3.0f.
        findViewById<AppCompatRatingBar>(R.id.layoutRatingPopRatingStat_rtBarStatPop).rating =
            modelRatingData.data.rating.toFloat()

        // Called last, so passing false here applies after both the base mapping and the field
        // values above.
        showTakePhotoLayout(false, modelData)
    }
}
