/*
 * Shows one single-choice rating criterion. It has a title, an optional description and a vertical
 * list of options run by RatingPopSelectOptionAdapter, plus the image and note areas it inherits
 * from RatingPopBaseView. Each constructor inflates the same layout, attaches the option list to
 * the adapter and hands the layout to the base through addContentView. After that,
 * mappingModelToView must be called with a RatingPopSelectComponentDataModel. It fills the views
 * and wires listeners that write the chosen option and photo paths straight back into that same
 * model instance, which hasItemTrue later reads. A change of option re-runs the image and note
 * visibility rules and reports to listenerFocus.
 */
package com.syvoria.rating_pop.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.OnImageActionListener
import com.syvoria.rating_pop.adapter.select.OnRatingPopSelectOptionListener
import com.syvoria.rating_pop.adapter.select.RatingPopSelectOptionAdapter
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSelectComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import fpt.inf.rad.core.custom.view.ExpandableTextView

class RatingPopSelectView : RatingPopBaseView {

    private val contentView: View
    /**
     * Created on first use with an empty model. The real model only arrives through onDataChange
     * in mappingModelToView. It is public, so callers can reach the adapter directly.
     */
    val optionsAdapter: RatingPopSelectOptionAdapter by lazy {
        RatingPopSelectOptionAdapter(RatingPopSelectComponentDataModel())
    }

    /**
     * All four constructors repeat the same steps. Inflating with a null parent means the root's
     * layout parameters are not resolved against a parent, and addContentView then places the
     * result inside the base layout. isDisable is read after the base constructor has finished, so
     * the adapter's enable state matches whatever the base set up.
     */
    constructor(context: Context) : super(context) {
        contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_select_component_view, null
            )
        contentView.findViewById<RecyclerView>(R.id.layoutRatingPopSelect_rcvOptions).apply {
            adapter = optionsAdapter
            layoutManager = LinearLayoutManager(this@RatingPopSelectView.context, LinearLayoutManager.VERTICAL, false)
        }
        addContentView(contentView)
        optionsAdapter.setEnableItem(!isDisable)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_select_component_view, null
            )
        contentView.findViewById<RecyclerView>(R.id.layoutRatingPopSelect_rcvOptions).apply {
            adapter = optionsAdapter
            layoutManager = LinearLayoutManager(this@RatingPopSelectView.context, LinearLayoutManager.VERTICAL, false)
        }
        addContentView(contentView)
        optionsAdapter.setEnableItem(!isDisable)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_select_component_view, null
            )
        contentView.findViewById<RecyclerView>(R.id.layoutRatingPopSelect_rcvOptions).apply {
            adapter = optionsAdapter
            layoutManager = LinearLayoutManager(this@RatingPopSelectView.context, LinearLayoutManager.VERTICAL, false)
        }
        addContentView(contentView)
        optionsAdapter.setEnableItem(!isDisable)
    }

    /**
     * The task item is only passed on to the base; the view setup is the same as in the other
     * constructors.
     */
    constructor(context: Context, itemTaskItemModel: RatingPopTaskItemModel) : super(
        context, itemTaskItemModel
    ) {
        contentView =
            (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.layout_rating_pop_select_component_view, null
            )
        contentView.findViewById<RecyclerView>(R.id.layoutRatingPopSelect_rcvOptions).apply {
            adapter = optionsAdapter
            layoutManager = LinearLayoutManager(this@RatingPopSelectView.context, LinearLayoutManager.VERTICAL, false)
        }
        addContentView(contentView)
        optionsAdapter.setEnableItem(!isDisable)
    }

    private fun isChecked(status: String?): Boolean {
        return !status.isNullOrEmpty() && status == "1"
    }

    /**
     * Returns false when nothing is selected; otherwise it defers to the selected item's
     * isTrueItem. The cast throws ClassCastException if any other model type is passed.
     */
    override fun hasItemTrue(modelData: RatingPopBaseComponentDataModel): Boolean {
        val dataModel = modelData as RatingPopSelectComponentDataModel
        return if (dataModel.currentSelecting != null) {
            dataModel.currentSelecting!!.isTrueItem()
        } else false
    }

    override fun getTitleNameID(): View {
        return findViewById<ExpandableTextView>(R.id.layoutRatingPopSelect_txtTitle)
    }

    override fun getHistoryButton(): View {
        return findViewById<ImageView>(R.id.layoutRatingPopSelect_ivHistory)
    }

    /**
     * The cast runs before the base mapping, so a wrong model type fails before any view is
     * touched.
     */
    override fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        val modelSelectData = modelData as RatingPopSelectComponentDataModel
        super.mappingModelToView(modelData)
        //set gia tri state component tren view
        findViewById<ExpandableTextView>(R.id.layoutRatingPopSelect_txtTitle).text =
            modelData.criterionName

        // TextUtils.isEmpty treats null and an empty string alike. Either one sets the description
        // row to GONE, which also removes its space from the layout.
        if (TextUtils.isEmpty(modelData.description)) {
            findViewById<TextView>(R.id.layoutRatingPopSelect_tvDescription).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.layoutRatingPopSelect_tvDescription).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.layoutRatingPopSelect_tvDescription).text =
                modelData.description
        }

        handleShowImageByOptionChange(modelData)

        // The flag is true unless the current selection is a true item. With no selection, null !=
        // true gives true; with a selection whose isTrueItem() is true, it gives false.
        handleShowNoteByOptionChange(
            modelSelectData.currentSelecting?.isTrueItem() != true, modelData
        )


        // The adapter receives the same model instance. Its enable state is then refreshed and the
        // whole list is redrawn.
        optionsAdapter.onDataChange(modelSelectData)
        optionsAdapter.setEnableItem(!isDisable)
        optionsAdapter.notifyDataSetChanged()
        optionsAdapter.setRatingPopOptionListener(object : OnRatingPopSelectOptionListener {
            override fun onSelectOptionChange(
                position: Int, item: RatingPopSelectComponentDataModel.SelectItemDataModel
            ) {
                // Stores the choice in the shared model so that hasItemTrue and later mappings see
                // it. It then reapplies the same image and note rules used at bind time.
                modelData.currentSelecting = item

                //notify to UI
                handleShowImageByOptionChange(modelData)

                handleShowNoteByOptionChange(
                    modelData.currentSelecting?.isTrueItem() != true,
                    modelData
                )


                // This call is null-safe: when no focus listener is set, the change stays in the
                // model only.
                listenerFocus?.onComponentDataChange()
            }

        })

        //cap nhat image cho adapter
        getAdapterImageItems().addOnImageActionListener(object : OnImageActionListener {
            // imageIndex indexes modelData.image directly, so it must lie inside that list or an
            // IndexOutOfBoundsException is thrown.
            override fun onTakeImage(imageIndex: Int, path: String?) {
                listenerFocus?.onViewHolderFocus()
                modelData.image[imageIndex].path = path
            }

            override fun onImageCancel(imageIndex: Int) {
                // Cancelling only blanks the path. Removing calls clearImage on the entry and
                // redraws just that one cell.
                modelData.image[imageIndex].path = ""
            }

            override fun onRemoveImage(imageIndex: Int) {
                modelData.image[imageIndex].clearImage()
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }
        })

        /* on click button history */
        findViewById<ImageView>(R.id.layoutRatingPopSelect_ivHistory).setOnClickListener {
            // Passes the current model, so the history request reflects the same instance the
            // listeners above edit.
            requestShowHistory(modelData)
        }
    }
}
