/*
 * Builds one checklist item row for component maintenance. A content layout chosen by the subclass
 * sits above a shared bottom strip that holds an image list, a value field, a note field and an
 * evaluation field. Construction inflates the base layout, inserts the subclass content, sets up
 * the bottom strip, then calls onCreateViewComplete. Each mappingModelToView call decides from the
 * checklist and the model whether the row is editable, fills the fields, and attaches text
 * watchers and an image listener that write edits back into the model's tempHistoryData. Enabling
 * walks the child views and obeys two plain tag values that a view can carry.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.adapter.CompMaintenanceChecklistDetailAdapter
import com.syvoria.component_maintenance.adapter.CompMultiImageAdapter
import com.syvoria.component_maintenance.adapter.OnImageActionListener
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_component_maintenance_base_view.view.*

abstract class CompMaintenanceBaseView @JvmOverloads constructor(
    context: Context,
    itemChecklist: CompMaintenanceChecklistModel,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // These values are stored as a view's plain tag, set without a key. enableAllChildView and
    // enableViewGroup read them. They are separate from the keyed tags that hold model ids.
    companion object {
        //Vo hieu hoa tu view, check bang viewtag
        const val FORCE_VIEW_READ_ONLY = 1

        //Dieu khien bang tay, enableAllChildView bo qua view co tag nay
        const val HAND_CONTROL_VIEW = 2
    }

    // This class's init block calls getResId and onCreateViewComplete, and also the enableShow
    // flags. That runs before any subclass property initializer, so overrides must not read
    // subclass fields.
    abstract fun getResId(): Int
    abstract fun conditionCheckShowImage(modelData: CompMaintenanceBaseComponentModel): Boolean
    abstract fun onCreateViewComplete()

    lateinit var contentView: View
    // mappingModelToView recomputes this unless forceViewEnable is set. While it is true,
    // setReadOnly does nothing.
    var isDisable = false
    // When true, mappingModelToView keeps isDisable as it is instead of deriving it from
    // isMaintenanceAgain.
    var forceViewEnable = false

    open fun enableShowImage(): Boolean = false
    open fun enableShowValue(): Boolean = false
    open fun enableShowNote(): Boolean = false
    open fun enableShowEvaluation(): Boolean = false

    private fun initView(mContext: Context) {
        inflate(mContext, R.layout.layout_component_maintenance_base_view, this)
        setContentView(getResId())
        buildBottomView()
        onCreateViewComplete()
    }



    var listenerFocus: CompMaintenanceChecklistDetailAdapter.OnViewHandleFocusListener? = null
    // Each watcher is kept so the next mappingModelToView call can remove it before adding its
    // replacement.
    private var valueWatcher: TextWatcher? = null
    private var noteWatcher: TextWatcher? = null
    private var evaluationWatcher: TextWatcher? = null
    // Created on first use. The context must be a BaseGetTokenIStorageActivity or the cast throws.
    // A null or empty token is passed as an empty string.
    private val imageAdapter: CompMultiImageAdapter by lazy {
        CompMultiImageAdapter((context as BaseGetTokenIStorageActivity).let {
            if (!TextUtils.isEmpty(it.getToken())) it.getToken().toString() else ""
        }, ArrayList<ImageBase>(), CoreUtilHelper.getIStorageVersionByContext(context))
    }

    // Has no initializer. The init block must assign it before initView, because setInfoOverImage
    // reads maintenanceCode through checkListData during construction.
    var itemCheckListData: CompMaintenanceChecklistModel

    init {
        // Runs after the property initializers above. Layout params and vertical orientation are
        // set before anything is inflated into this view.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        itemCheckListData = itemChecklist
        // The order inside initView matters. The base layout must exist before the content is
        // added to layBaseCompContainer, and the bottom strip is set up before
        // onCreateViewComplete runs.
        initView(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imageAdapter.onActivityResult(requestCode, resultCode, data)
    }

    //Active view khi ko enable.
    fun setForceEnable(forceEnable: Boolean) {
        forceViewEnable = forceEnable
    }

    private fun buildImageContainer() {
        layBaseCompBottomImages.adapter = imageAdapter
        layBaseCompBottomImages.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    private fun addContentView(contentView: View) {
        layBaseCompContainer.addView(contentView, 0)
    }

    private fun buildBottomView() {
        //set tay control
        getImageItemsView()?.tag = HAND_CONTROL_VIEW
        layBaseCompBottomEvaluationContainer?.tag = HAND_CONTROL_VIEW

        //build container
        if (enableShowImage()) {
            // The adapter and the image overlay info are only set up when the subclass turns
            // images on. Otherwise the list is simply hidden below.
            buildImageContainer()
            setInfoOverImage()
        }

        //enable image,evaluation,note,value
        checkShowOrHideView(enableShowImage(), layBaseCompBottomImages)
        checkShowOrHideView(enableShowEvaluation(), layBaseCompBottomEvaluationContainer)
        checkShowOrHideView(enableShowNote(), layBaseCompBottomEdtNote)
        checkShowOrHideView(enableShowValue(), layBaseCompBottomEdtValue)
    }


    private val bottomComponent: RelativeLayout
        get() = layBaseCompBottomContainer

    // VISIBLE is written only when the visibility differs. GONE is written every time.
    private fun checkShowOrHideView(isEnable: Boolean, componentView: View) {
        if (isEnable) {
            if (componentView.visibility != View.VISIBLE)
                componentView.visibility = View.VISIBLE
        } else
            componentView.visibility = View.GONE
    }

    fun showImagesAction(isShow: Boolean) {
        // Both conditions must hold, so a subclass with images turned off never shows the list,
        // whatever the caller asks.
        checkShowOrHideView(isShow && enableShowImage(), layBaseCompBottomImages)
    }

    protected fun setInfoOverImage() {
        val info = ImageInfoOver()
        // The overlay title comes from the checklist's maintenanceCode. The location comes from
        // the activity's GPS helper and stays null when the helper or its location is null.
        info.title = checkListData.maintenanceCode
        info.location =
            (context as BaseGetTokenIStorageActivity).getGpsHelper()?.location

        getAdapterImageItems().setImageInfoOver(info)
    }

    fun showNote(isShow: Boolean) {
        checkShowOrHideView(isShow && enableShowNote(), layBaseCompBottomEdtNote)
    }

    fun isMaintenanceAgain(modelData: CompMaintenanceBaseComponentModel): Boolean {
        // Tab type 1 is never editable. Otherwise, with maintenanceNumb 2 and no maintenance error
        // the result is false, and with maintenanceNumb 1 or any error it is true.
        if (itemCheckListData.tabType == 1) {
            return false
        }
        return itemCheckListData.maintenanceNumb <= 1 || modelData.isMaintenanceError()
    }

    private fun enableErrorEvaluation(isError: Boolean) {
        if (isError) {
            // A red border marks an item in error. Otherwise the background is plain white.
            layBaseCompContainer.setBackgroundResource(R.drawable.bg_white_rect_border_red_10dp)
        }else {
            layBaseCompContainer.setBackgroundColor(CoreUtilHelper.getColorRes(R.color.white))
        }
    }

    fun setForceReadOnlyForValue() {
        // This sets the plain tag, so the enable walks keep this field disabled even when they
        // enable everything else.
        getLayoutEdtTextValue()?.tag = FORCE_VIEW_READ_ONLY
    }

    fun setValueForTextValue(value: String) {
        checkShowOrHideView(enableShowValue(), layBaseCompBottomEdtValue)
        // Showing follows enableShowValue. The text is set even when the field stays hidden.
        layBaseCompBottomEdtValue?.setText(value)
    }

    fun setHintForValue(hint: String) {
        checkShowOrHideView(enableShowValue(), layBaseCompBottomEdtValue)
        layBaseCompBottomEdtValue?.hint = hint
    }

    fun setMaxLengthsForValue(maxLength: Int) {
        // This replaces every earlier filter on the field with a single length limit.
        layBaseCompBottomEdtValue?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setInputTypeForValue(inputType: Int) {
        layBaseCompBottomEdtValue?.inputType = inputType
    }

    fun setEnableForValue(enable: Boolean) {
        layBaseCompBottomEdtValue?.isEnabled = enable
    }

    private fun getLayoutEdtTextValue(): EditText? {
        return layBaseCompBottomEdtValue
    }

    private fun setValueForNote(value: String?) {
        checkShowOrHideView(enableShowNote(), layBaseCompBottomEdtNote)
        layBaseCompBottomEdtNote?.setText(value)
    }

    fun setHintForNote(hint: String) {
        checkShowOrHideView(enableShowNote(), layBaseCompBottomEdtNote)
        layBaseCompBottomEdtNote?.hint = hint
    }

    fun setMaxLengthsForNote(maxLength: Int) {
        layBaseCompBottomEdtNote?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    fun setInputTypeForNote(inputType: Int) {
        layBaseCompBottomEdtNote?.inputType = inputType
    }

    fun setEnableForNote(enable: Boolean) {
        layBaseCompBottomEdtNote?.isEnabled = enable
    }

    private fun getLayoutEdtNote(): EditText? {
        return layBaseCompBottomEdtNote
    }

    private fun setValueForEvaluation(evaluation: String?) {
        val valueEvaluation = evaluation ?: ""
        // A null or empty evaluation hides the container even when enableShowEvaluation is true,
        // so an empty evaluation field is never shown.
        if (TextUtils.isEmpty(valueEvaluation)) {
            checkShowOrHideView(false, layBaseCompBottomEvaluationContainer)
            return
        }

        checkShowOrHideView(enableShowEvaluation(), layBaseCompBottomEvaluationContainer)
        layBaseCompBottomEvaluation?.setText(valueEvaluation)
    }

    fun setEnableForEvaluation(enable: Boolean) {
        layBaseCompBottomEvaluation?.isEnabled = enable
    }

    private fun getLayoutEdtEvaluation(): EditText? {
        return layBaseCompBottomEvaluation
    }

    //Open mapping
    open fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        if (!forceViewEnable) {
            // isDisable is derived first because enableMaintenanceAgain below reads it.
            isDisable = !isMaintenanceAgain(modelData)
        }

        //save text view
        getLayoutEdtTextValue()?.id?.let { valueTId ->
            getLayoutEdtTextValue()?.setTag(valueTId, modelData.id)
        }

        // Like the value field just above, the note field and the evaluation field get a tag keyed
        // by their own view id that holds modelData.id. The watchers read this key back.
        getLayoutEdtNote()?.id?.let { noteTId ->
            getLayoutEdtNote()?.setTag(noteTId, modelData.id)
        }

        getLayoutEdtEvaluation()?.id?.let { evalTId ->
            getLayoutEdtEvaluation()?.setTag(evalTId, modelData.id)
        }

        // This first shows or hides the images by mustToHaveImage alone.
        // checkShowOrHideImageByRules on the following lines then sets the final visibility.
        showImagesAction(modelData.mustToHaveImage())

        imageAdapter.changeImageSize(modelData.tempHistoryData.getImage())
        checkShowOrHideImageByRules(modelData)

        // This must follow the isDisable update so the children and the images get this model's
        // editable state.
        enableMaintenanceAgain()
        enableErrorEvaluation(modelData.isMaintenanceError())
        setValueForEvaluation(modelData.tempHistoryData.evaluation)
        // The fields are filled before the new watchers are attached, so these setText calls do
        // not write back through them.
        setValueForNote(modelData.tempHistoryData.note)

        // Every bind replaces the watcher it attached before. The keyed tag now
        // holds the current model id, so only this call's watcher writes back; the same holds for
        // the note and evaluation watchers.
        valueWatcher?.let { getLayoutEdtTextValue()?.removeTextChangedListener(it) }
        getLayoutEdtTextValue()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tag = getLayoutEdtTextValue()?.getTag(getLayoutEdtTextValue()!!.id)
                // The model id is compared with the keyed tag as a string. A stale watcher whose
                // model id no longer matches leaves its model untouched.
                if (modelData.id == tag.toString()) {
                    modelData.tempHistoryData.value = getLayoutEdtTextValue()?.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }.also { valueWatcher = it })

        noteWatcher?.let { getLayoutEdtNote()?.removeTextChangedListener(it) }
        getLayoutEdtNote()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tag = getLayoutEdtNote()?.getTag(getLayoutEdtNote()!!.id)
                if (modelData.id == tag.toString())
                    modelData.tempHistoryData.note = getLayoutEdtNote()?.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }.also { noteWatcher = it })

        evaluationWatcher?.let { getLayoutEdtEvaluation()?.removeTextChangedListener(it) }
        getLayoutEdtEvaluation()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val tag = getLayoutEdtEvaluation()?.getTag(getLayoutEdtEvaluation()!!.id)
                if (modelData.id == tag.toString())
                    modelData.tempHistoryData.evaluation = (
                        getLayoutEdtEvaluation()?.text.toString()
                    )
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }.also { evaluationWatcher = it })

        // The listener writes into the model's image list by imageIndex, so the index from the
        // adapter must fall inside tempHistoryData.getImage().
        getAdapterImageItems().addOnImageActionListener(object : OnImageActionListener {
            override fun onTakeImage(imageIndex: Int, path: String) {
                listenerFocus?.onViewHolderFocus()
                modelData.tempHistoryData.getImage()[imageIndex].path = path
            }

            override fun onImageCancel(imageIndex: Int) {
                modelData.tempHistoryData.getImage()[imageIndex].path = ""
            }

            override fun onRemoveImage(imageIndex: Int) {
                modelData.tempHistoryData.getImage()[imageIndex].clearImage()
                // The row is redrawn after the image is cleared so the removed image disappears at
                // once.
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }
        })
    }

    fun checkShowOrHideImageByRules(modelData: CompMaintenanceBaseComponentModel) {
        // The images show if either the subclass rule or mustToHaveImage is true. For example, a
        // false rule with a true mustToHaveImage still shows them. showImagesAction also requires
        // enableShowImage.
        if (conditionCheckShowImage(modelData)) {
            showImagesAction(true)
        } else if (modelData.mustToHaveImage()) {
            showImagesAction(true)
        } else {
            showImagesAction(false)
        }
    }

    private fun enableMaintenanceAgain() {

        // The children and the images are enabled only when the row is not disabled for
        // maintenance.
        enableAllChildView(!isDisable)
        imageAdapter.setImageEnable(!isDisable)
    }

    private fun getImageItemsView(): RecyclerView? {
        return layBaseCompBottomImages
    }

    fun getAdapterImageItems(): CompMultiImageAdapter {
        return imageAdapter
    }

    fun setReadOnly(readOnly: Boolean) {
        // A row disabled by isMaintenanceAgain stays disabled. Read-only changes apply only to
        // editable rows.
        if (!isDisable) {
            enableAllChildView(!readOnly)
            getAdapterImageItems().setImageEnable(!readOnly)
        }
    }

    fun enableAllChildView(enable: Boolean) {
        // This walks only this view's direct children and recurses into ViewGroups through
        // enableViewGroup. A HAND_CONTROL_VIEW group is skipped with its whole subtree.
        for (i in 0 until this.childCount) {
            val childAt = this.getChildAt(i)
            if (childAt is ViewGroup) {
                //do nothing, co tag ko cho enable
                if (childAt.tag != null && childAt.tag == HAND_CONTROL_VIEW) {
                    continue
                }
                enableViewGroup(enable, childAt)
            } else if (childAt != null) {
                if (childAt.tag == null || childAt.tag != HAND_CONTROL_VIEW) {
                    // A FORCE_VIEW_READ_ONLY leaf is set disabled whatever enable is.
                    if (childAt.tag == FORCE_VIEW_READ_ONLY) {
                        childAt.isEnabled = false
                    } else {
                        childAt.isEnabled = enable
                    }
                } else {
                    //do nothing Have tag
                    continue
                }
            }
        }
    }

    fun hideBottomLine() {
        layBaseCompBottomLine.visibility = View.GONE
    }

    // This applies the same tag rules as enableAllChildView, one level deeper per call, until only
    // leaf views remain.
    private fun enableViewGroup(enable: Boolean, subView: View) {
        if (subView is ViewGroup) {
            val childCount = subView.childCount
            for (j in 0 until childCount) {
                val innerChild = subView.getChildAt(j)
                if (innerChild is ViewGroup) {
                    if (innerChild.tag != null && innerChild.tag == HAND_CONTROL_VIEW) {
                        //do nothing
                        continue
                    }
                    enableViewGroup(enable, innerChild)
                } else if (innerChild != null) {
                    if (innerChild.tag == null || innerChild.tag != HAND_CONTROL_VIEW) {
                        if (innerChild.tag != null && innerChild.tag == FORCE_VIEW_READ_ONLY) {
                            innerChild.isEnabled = false
                        } else {
                            innerChild.isEnabled = enable
                        }
                    } else {
                        //do nothing Have tag
                        continue
                    }
                }
            }
        }
    }

    private val checkListData: CompMaintenanceChecklistModel
        get() = itemCheckListData

    private fun setContentView(@LayoutRes contentViewID: Int) {
        // The inflate uses no parent. The result is then inserted at index 0 of
        // layBaseCompContainer, ahead of any views already in that container.
        contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(contentViewID, null)
        addContentView(contentView)
    }
}
