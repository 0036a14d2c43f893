/*
 * A vertical LinearLayout that serves as the base for one survey checklist item. It inflates a
 * shared layout, lets a subclass insert its own content view at the top through getResId, and
 * wires up a horizontal image list, a note field, an auto-review checkbox and a review button.
 * mappingModelToView binds history data to these widgets and keeps a list of the history images
 * that the image callbacks edit. Each change recomputes whether the review button is enabled and
 * forwards the images to the host when it is a SurveyPeripheralDetailChecklistActivity. The
 * context must be a BaseGetTokenIStorageActivity, and because init calls initView, subclass
 * overrides of getResId and onCreateViewComplete run before the subclass's own properties are
 * initialized.
 */
package com.syvoria.survey_peripheral.component

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity
import com.syvoria.survey_peripheral.adapter.OnImageActionListener
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralChecklistDetailAdapter
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralMultiImageAdapter
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.enableAllChildView
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.layout_survey_peripheral_base_view.view.*

open class SurveyPeripheralBaseView @JvmOverloads constructor(context: Context, itemChecklist: SurveyPeripheralChecklistModel, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    // Assigned only when getResId returns non-null; reading it otherwise throws
    // UninitializedPropertyAccessException.
    lateinit var contentView: View
    var listenerFocus: SurveyPeripheralChecklistDetailAdapter.OnViewHandleFocusListener? = null
    var onAutoReviewChecked: ((Boolean) -> Unit)? = null
    // Passed to the adapter only once, during construction in buildImageContainer, so changing it
    // afterwards does not reach the adapter.
    var originalSizePhoto = 1080

    // Must be declared before init, which already uses the adapter
    private val imageAdapter by lazy {
        // Casting the context throws ClassCastException unless the host is a
        // BaseGetTokenIStorageActivity; an empty or null token becomes an empty string.
        SurveyPeripheralMultiImageAdapter(
            if (!TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).getToken())) context.getToken().toString() else "",
            ArrayList(),
            CoreUtilHelper.getIStorageVersionByContext(context)
        )
    }

    // Declared before init so it is already set when setInfoOverImage reads it through
    // checkListData during construction.
    var itemCheckListData: SurveyPeripheralChecklistModel = itemChecklist

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        initView(context)
    }

    // The base layout is inflated first so the subclass content can be placed above it, followed
    // by the image and note section and then the subclass hook.
    private fun initView(mContext: Context) {
        inflate(mContext, R.layout.layout_survey_peripheral_base_view, this)
        getResId()?.let {
            contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(it, null)
            addContentView(contentView)
        }
        buildBottomView()
        onCreateViewComplete()
    }


    // Index 0 puts the subclass content above every child that the base layout already holds.
    private fun addContentView(contentView: View) {
        layBaseSurveyPeripheralContainer.addView(contentView, 0)
    }

    // Returning null means no content view is added and contentView stays unassigned.
    open fun getResId(): Int? {
        return null
    }

    // Hook that runs at the end of construction, once all child views exist.
    open fun onCreateViewComplete() {

    }

    // The adapter and layout manager are attached before the overlay info is set; the image list
    // and note are always shown.
    private fun buildBottomView() {
        buildImageContainer()
        setInfoOverImage()
        checkShowOrHideView(true, layBaseSurveyPeripheralListImages)
        checkShowOrHideView(true, layBaseSurveyPeripheralNote)
    }

    // The visible path writes only when the state differs, while hiding always sets GONE.
    private fun checkShowOrHideView(isShow: Boolean, componentView: View) {
        if (isShow) {
            if (componentView.visibility != View.VISIBLE)
                componentView.visibility = View.VISIBLE
        } else {
            componentView.visibility = View.GONE
        }
    }

    // Each call adds another TextWatcher to the note field, so it is meant to be called once per
    // view.
    open fun mappingModelToView(modelData: SurveyPeripheralBaseComponentModel) {
        val mHistoryData = modelData.tempHistoryData.historyData
        // A new list is made, but it holds the same ImageBase objects, so path edits below change
        // the history images themselves.
        val defaultImagesChecklist = mHistoryData.getImages().toMutableList()

        txtBaseSurveyPeripheralTitle.text = modelData.title
        btnBaseSurveyPeripheralReviewSurvey.text = modelData.buttonTitle
        cbBaseSurveyPeripheralAutoSurvey.text = modelData.checkBoxTitle
        cbBaseSurveyPeripheralAutoSurvey.isChecked = mHistoryData.isAutoReview()

        edtBaseSurveyPeripheralNote.hint = modelData.hintNote

        // note
        edtBaseSurveyPeripheralNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Also fires when setText below restores the saved note, writing the same value
                // back.
                mHistoryData.note = text.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        //Image
        imageAdapter.addOnImageActionListener(object : OnImageActionListener {
            override fun onAddImage(imageIndex: Int, path: String) {
                // With an empty list the index is ignored and only the notifications run.
                if (defaultImagesChecklist.isNotEmpty()) {
                    defaultImagesChecklist[imageIndex].path = path
                }
                notifyImageChange(defaultImagesChecklist)
                listenerFocus?.onViewHolderFocus()
            }

            // Only the path is cleared here; the button state and host are not notified.
            override fun onImageCancel(imageIndex: Int) {
                if (defaultImagesChecklist.isNotEmpty()) {
                    defaultImagesChecklist[imageIndex].path = ""
                }
            }

            override fun onRemoveImage(imageIndex: Int) {
                if (defaultImagesChecklist.isNotEmpty()) {
                    defaultImagesChecklist[imageIndex].clearImage()
                    imageAdapter.notifyItemChanged(imageIndex)
                }
                notifyImageChange(defaultImagesChecklist)
                listenerFocus?.onViewHolderFocus()
            }
        })

        // With no images in the history, model is null and the button starts disabled. Only this
        // first image decides the initial button state; each checkbox click looks at all images.
        val model = defaultImagesChecklist.firstOrNull()
        modelData.isBtnConfirmEnable = isAutoReviewChecked() && model?.isNotEmpty() == true

        enabledReviewButton(modelData.isBtnConfirmEnable)
        // Old and new state are the same value here, so the host is told the current state without
        // a transition.
        notifyChangeStatusAutoReview(
            cbBaseSurveyPeripheralAutoSurvey.isChecked,
            cbBaseSurveyPeripheralAutoSurvey.isChecked,
            defaultImagesChecklist
        )
        cbBaseSurveyPeripheralAutoSurvey.setOnClickListener {
            val checked = (it as CheckBox).isChecked
            // The checkbox has already toggled when the click arrives, so !checked is the prior
            // state; going from unchecked to checked sends (false, true).
            notifyChangeStatusAutoReview(!checked, checked, defaultImagesChecklist)
            // Unlike the initial state, any image counts: checked with images [empty, filled]
            // enables the button.
            modelData.isBtnConfirmEnable = checked && defaultImagesChecklist.any { it.isNotEmpty() }
            enabledReviewButton(modelData.isBtnConfirmEnable)
            mHistoryData.setAutoReview(checked)
            onAutoReviewChecked?.invoke(checked)
        }
        btnBaseSurveyPeripheralReviewSurvey.setClickDoubleClickChecker {
            notifyRequestReviewSurvey(defaultImagesChecklist)
        }
        // Setting isChecked in code does not trigger the click listener, so no notification is
        // sent.
        cbBaseSurveyPeripheralAutoSurvey.isChecked = mHistoryData.isAutoReview()
        edtBaseSurveyPeripheralNote.setText(mHistoryData.note)
        imageAdapter.changeImageSize(defaultImagesChecklist)

    }

    // The background is chosen from the enabled state read back from the button, so it always
    // matches that state.
    fun enabledReviewButton(isEnabled: Boolean) {
        btnBaseSurveyPeripheralReviewSurvey.isEnabled = isEnabled
        val backgroundResId =
            if (btnBaseSurveyPeripheralReviewSurvey.isEnabled) R.drawable.bg_btn_confirm_enabled
            else R.drawable.bg_btn_confirm_disabled

        btnBaseSurveyPeripheralReviewSurvey.background = CoreUtilHelper.getDrawableRes(backgroundResId)
    }

    // Same effect as assigning onAutoReviewChecked directly.
    fun setOnAutoReviewCheckedListener(onAutoReviewChecked: (Boolean) -> Unit) {
        this.onAutoReviewChecked = onAutoReviewChecked
    }

    fun isAutoReviewChecked(): Boolean {
        return cbBaseSurveyPeripheralAutoSurvey.isChecked
    }

    fun getImageItemsView(): RecyclerView {
        return layBaseSurveyPeripheralListImages
    }

    fun getAdapterImageItems(): SurveyPeripheralMultiImageAdapter {
        return imageAdapter
    }

    // The GPS location is read once during construction, not when a photo is taken.
    private fun setInfoOverImage() {
        val imageInfoOver = ImageInfoOver()
        imageInfoOver.title = checkListData.maintenanceCode
        imageInfoOver.location = (context as BaseGetTokenIStorageActivity).getGpsHelper().location
        imageAdapter.setImageInfoOver(imageInfoOver)
    }

    private fun buildImageContainer() {
        imageAdapter.setSizeImageOut(originalSizePhoto)
        layBaseSurveyPeripheralListImages.adapter = imageAdapter
        layBaseSurveyPeripheralListImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    // Leaving read-only mode enables the review button regardless of the images or the checkbox.
    fun setReadOnly(readOnly: Boolean) {
        enabledReviewButton(!readOnly)
        this.enableAllChildView(!readOnly)
        imageAdapter.setImageEnable(!readOnly)
    }

    private val checkListData: SurveyPeripheralChecklistModel
        get() {
            return itemCheckListData
        }

    // The button is enabled only if at least one image is non-empty and auto-review is checked;
    // for example, a checked box with no images leaves it disabled.
    private fun notifyImageChange(images: List<ImageBase>) {
        val isHadImage = images.any {
            it.isNotEmpty()
        }
        enabledReviewButton(isHadImage && isAutoReviewChecked())
        (context as? SurveyPeripheralDetailChecklistActivity)?.notifyDataChangeImageLayout(images, isHadImage)
    }

    // Does nothing when the host is any other activity.
    private fun notifyChangeStatusAutoReview(oldChecked: Boolean, isChecked: Boolean, defaultImages: List<ImageBase>) {
        (context as? SurveyPeripheralDetailChecklistActivity)?.notifyChangeStatusAutoReview(oldChecked, isChecked, defaultImages)
    }

    // Called from the review button through the double-click checker, which passes the current
    // edited image list to the host.
    private fun notifyRequestReviewSurvey(defaultImages: List<ImageBase>) {
        (context as? SurveyPeripheralDetailChecklistActivity)?.notifyGetResultSurvey(defaultImages)
    }

}
