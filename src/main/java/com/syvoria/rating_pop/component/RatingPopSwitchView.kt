/*
 * Renders one rating criterion as a switch with a title, attached images, a history button and a
 * get-result button. Each constructor inflates the same switch layout into the base view's content
 * area. mappingModelToView then binds a RatingPopSwitchComponentDataModel to the widgets and wires
 * listeners that write toggles and image changes back into that model. setValueSwitch pushes a
 * fetched result into both switch and model, and hasItemTrue reports whether the current selection
 * counts as satisfied.
 */
package com.syvoria.rating_pop.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.OnImageActionListener
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSwitchComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

class RatingPopSwitchView : RatingPopBaseView {

    /**
     * The layout is inflated with a null parent, so its root's XML layout params are not applied;
     * addContentView is what attaches it.
     */
    constructor(context: Context) : super(context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView: View = inflater.inflate(R.layout.layout_rating_pop_switch_component_view, null)
        addContentView(mView)
    }

    constructor(context: Context, itemTask: RatingPopTaskItemModel) : super(context, itemTask) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView: View = inflater.inflate(R.layout.layout_rating_pop_switch_component_view, null)
        addContentView(mView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView: View = inflater.inflate(R.layout.layout_rating_pop_switch_component_view, null)
        addContentView(mView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val mView: View = inflater.inflate(R.layout.layout_rating_pop_switch_component_view, null)
        addContentView(mView)
    }

    /**
     * Only the exact string "1" counts as checked: "1" gives true, while "0", an empty string or
     * null give false.
     */
    private fun isChecked(status: String?): Boolean {
        return status.isNullOrEmpty().not() && status == "1"
    }

    /**
     * Locks the switch against user input and shows it on when there was no error. The result is
     * copied into statusCheck only for a switch model whose currentSelecting is non-null; any
     * other model is left untouched.
     */
    fun setValueSwitch(isError: Boolean, data: RatingPopBaseComponentDataModel) {
        findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).isEnabled = false
        findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).isChecked = !isError
        if (data is RatingPopSwitchComponentDataModel) data.currentSelecting?.let {
            data.currentSelecting?.statusCheck = findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).isChecked
        }
    }

    override fun getTitleNameID(): View = findViewById(R.id.layoutRatingPopSwitch_txtTitle)

    /**
     * The cast throws if a different component model is passed, so this view must only be bound to
     * switch models.
     */
    override fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        val model: RatingPopSwitchComponentDataModel = modelData as RatingPopSwitchComponentDataModel
        super.mappingModelToView(modelData)

        // The switch is only toggled by hand when there is no result URL to fetch from
        val isCanGetValue: Boolean = model.valueComponent?.url.isNullOrEmpty()

        // With isDisable set, the switch's enabled state is left as it was. Otherwise an empty or
        // missing URL makes it tappable, and a URL such as "x" locks it.
        if (isDisable.not()) {
            findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).isEnabled =
                isCanGetValue
        }
        findViewById<ImageView>(R.id.layoutRatingPopSwitch_imgBtnGetResult).isEnabled =
            isDisable.not()
        // When a result URL exists, the history button is hidden.
        if (!isCanGetValue) {
            getHistoryButton()?.visibility = View.GONE
        }

        handleShowImageByOptionChange(modelData)
        // Null currentSelecting or a false statusCheck both count as unchecked.
        var isUncheck = model.currentSelecting?.statusCheck != true
        handleShowNoteByOptionChange(isUncheck, modelData)

        // The shown state comes from status, not statusCheck, so the two can disagree until the
        // first tap.
        findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).isChecked = isChecked(
            model.currentSelecting?.status
        )
        // Image callbacks write paths back into modelData.image by index, so the adapter's indices
        // must match that list.
        getAdapterImageItems().addOnImageActionListener(object :
            OnImageActionListener {
            override fun onTakeImage(imageIndex: Int, path: String?) {
                listenerFocus?.onViewHolderFocus()
                val item = modelData.image[imageIndex]
                item.path = path
            }

            override fun onImageCancel(imageIndex: Int) {
                modelData.image[imageIndex].path = ""
            }

            override fun onRemoveImage(imageIndex: Int) {
                modelData.image[imageIndex].clearImage()
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }

        })
        // A tap flips statusCheck, refreshes the image and note visibility, notifies the listener,
        // and then clears every image. With a null currentSelecting, the switch still moves on
        // screen but the model is unchanged.
        findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).setOnClickListener {
            val modelSelf = modelData as RatingPopSwitchComponentDataModel
            if (modelSelf.currentSelecting != null) {
                modelSelf.currentSelecting!!.statusCheck = !modelSelf.currentSelecting!!.statusCheck
                handleShowImageByOptionChange(modelData)
                isUncheck = modelSelf.currentSelecting?.statusCheck != true
                handleShowNoteByOptionChange(isUncheck, modelData)
                listenerFocus?.onComponentDataChange()

                modelData.image.forEach { it.clearImage() }

            }
        }
        // Swallow drag gestures so the switch only changes on a tap
        findViewById<SwitchCompat>(R.id.layoutRatingPopSwitch_swStatus).setOnTouchListener { view, event ->
            event.actionMasked == MotionEvent.ACTION_MOVE
        }

        findViewById<ExpandableTextView>(R.id.layoutRatingPopSwitch_txtTitle).text = modelData.criterionName
        // The button is shown only for a non-empty URL, which is the case the non-null assertions
        // in its click handler depend on.
        findViewById<ImageView>(R.id.layoutRatingPopSwitch_imgBtnGetResult).visibility = if (!model.valueComponent?.url.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.layoutRatingPopSwitch_imgBtnGetResult).setOnClickListener {
            onClickGetResult?.invoke((modelData.valueComponent!!.url!!))
        }
        findViewById<ImageView>(R.id.layoutRatingPopSwitch_ivHistory).setOnClickListener {
            requestShowHistory(modelData)
        }
    }

    /**
     * A selection with a non-empty URL always counts as true, one without a URL uses statusCheck,
     * and no selection gives false.
     */
    override fun hasItemTrue(modelData: RatingPopBaseComponentDataModel): Boolean {
        val model = modelData as RatingPopSwitchComponentDataModel
        return if(model.currentSelecting != null) {
            if(TextUtils.isEmpty(model.currentSelecting!!.url)) model.currentSelecting!!.statusCheck else true
        } else false
    }


    override fun getHistoryButton(): View = findViewById<ImageView>(R.id.layoutRatingPopSwitch_ivHistory)

    /**
     * Until setOnClickGetResult is called this stays null, and get-result taps do nothing.
     */
    private var onClickGetResult: ((String)->Unit)? = null

    fun setOnClickGetResult(onClickGetResult : ((url : String)->Unit)) {
        this.onClickGetResult = onClickGetResult
    }
}
