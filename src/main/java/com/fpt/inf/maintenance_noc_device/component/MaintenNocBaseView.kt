/*
 * An abstract vertical LinearLayout that presents one checklist item. It inflates a shared base
 * layout, puts the subclass layout from getResId() at the top of its container, and builds a
 * bottom area with an image strip, evaluation, note and value fields. Each bottom section is shown
 * only when its enableShow hook returns true. mappingModelToView binds a
 * MaintenNocBaseComponentModel to the view, and text watchers and image callbacks write edits back
 * into the model's tempHistoryData. The hooks and onCreateViewComplete run from the base init,
 * before any subclass property initializers.
 */
package com.fpt.inf.maintenance_noc_device.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.AttrRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.adapter.MaintenNocChecklistDetailAdapter
import com.fpt.inf.maintenance_noc_device.adapter.MaintenNocMultiImageAdapter
import com.fpt.inf.maintenance_noc_device.adapter.OnImageActionListener
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.enableAllChildView
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.layout_mainten_noc_base_view.view.*

/***
 * @property isDisable flag to check maintenance again
 * @property forceViewEnable flag to check force enable view child
 * @property isReadOnlyTab flag to check readonly tab
 * @property listenerFocus listener action get focus view
 */
abstract class MaintenNocBaseView @JvmOverloads constructor(
    context: Context,
    itemChecklist: MaintenNocChecklistModel,
    attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    // Holds the subclass layout inflated from getResId(). It is assigned during construction,
    // before onCreateViewComplete runs.
    lateinit var contentView: View
    // Read by enableMaintenanceAgain: when false, child views and images are enabled, and when
    // true they are disabled.
    var isDisable = false
    var forceViewEnable = false
    var isReadOnlyTab = false
    var listenerFocus: MaintenNocChecklistDetailAdapter.OnViewHandleFocusListener? = null
    // Holds the watcher added by the latest mappingModelToView call, so the next bind can remove
    // it first and the note field keeps one watcher from this class.
    private var noteWatcher: TextWatcher? = null
    private var evaluationWatcher: TextWatcher? = null
    // Built on first access. The context must be a BaseGetTokenIStorageActivity or the cast
    // throws. A null or empty token is passed as "".
    private val imageAdapter: MaintenNocMultiImageAdapter by lazy {
        MaintenNocMultiImageAdapter(
            if (TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).mTokenIstorage))
                ""
            else
                (context as BaseGetTokenIStorageActivity).mTokenIstorage.toString(), arrayListOf(),
            CoreUtilHelper.getIStorageVersionByContext(context)
        )
    }
    // Assigned in init from the constructor argument. maintenanceNumb and maintenanceCode are read
    // from it.
    var itemCheckListData: MaintenNocChecklistModel

    // itemCheckListData must be assigned before initView, because buildBottomView can reach
    // setInfoOverImage, which reads maintenanceCode.
    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        itemCheckListData = itemChecklist
        initView(context)
    }

    // The base layout is inflated first so its child views exist. Then the content is inserted and
    // the bottom sections are configured, and the subclass hook runs last.
    private fun initView(mContext: Context) {
        inflate(mContext, R.layout.layout_mainten_noc_base_view, this)
        setContentView(getResId())
        buildBottomView()
        onCreateViewComplete()
    }

    fun setForceEnable(forceEnable: Boolean) {
        forceViewEnable = forceEnable
    }

    // Attaches the lazy image adapter to the image RecyclerView with a horizontal, non-reversed
    // layout manager.
    private fun buildImageContainer() {
        (layBaseMaintenNocBottomImages as RecyclerView).adapter = imageAdapter
        (layBaseMaintenNocBottomImages as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * build content child
     */
    private fun addContentView(contentView: View) {
        // Index 0 places the content above the children already in the container.
        findViewById<LinearLayout>(R.id.layBaseMaintenNocContainer).addView(contentView, 0)
    }

    // Tags the image list and evaluation container with HAND_CONTROL_VIEW. The image adapter is
    // set up only when images are enabled. Each of the four sections stays GONE unless its hook
    // returns true, and every hook returns false by default.
    private fun buildBottomView() {
        imageItemsView?.tag = HAND_CONTROL_VIEW
        layBaseMaintenNocBottomEvaluationContainer?.tag = HAND_CONTROL_VIEW
        if (enableShowImage()) {
            buildImageContainer()
            setInfoOverImage()
        }
        checkShowOrHideView(enableShowImage(), layBaseMaintenNocBottomImages)
        checkShowOrHideView(enableShowEvaluation(), layBaseMaintenNocBottomEvaluationContainer)
        checkShowOrHideView(enableShowNote(), layBaseMaintenNocBottomEdtNote)
        checkShowOrHideView(enableShowValue(), layBaseMaintenNocBottomEdtValue)
    }

    private val bottomComponent: RelativeLayout
        get() = layBaseMaintenNocBottomContainer

    /**
     * Check isEnable for item view to show or hide
     * @param isEnable condition to check
     * @param  componentView current component.
     */
    private fun checkShowOrHideView(isEnable: Boolean, componentView: View) {
        // Visibility is written only when it changes to VISIBLE; hiding always sets GONE. For
        // example, an INVISIBLE view with isEnable true becomes VISIBLE.
        if (isEnable) {
            if (componentView.visibility != View.VISIBLE) {
                componentView.visibility = View.VISIBLE
            }
        } else {
            componentView.visibility = View.GONE
        }
    }

    /**
     * @param isShow : request show option action on image
     */
    fun showImagesAction(isShow: Boolean) {
        // Both the request and the hook must be true. With isShow true and enableShowImage()
        // false, the image strip stays GONE.
        checkShowOrHideView(isShow && enableShowImage(), layBaseMaintenNocBottomImages)
    }

    // Returns true on a first maintenance (maintenanceNumb of 1 or less) or when the model reports
    // isMaintenance_2. With maintenanceNumb 2 and isMaintenance_2 false, it returns false.
    fun isMaintenanceAgain(modelData: MaintenNocBaseComponentModel): Boolean {
        val isFirstTime = itemCheckListData.maintenanceNumb <= 1
        return isFirstTime || modelData.isMaintenance_2()
    }

    /**
     * @param isError value for add highlight border for error item
     */
    private fun showErrorHighlightBorder(isError: Boolean) {
        // A red-bordered drawable marks an error item. Otherwise the container gets a plain white
        // background.
        if (isError) {
            (findViewById<LinearLayout>(R.id.layBaseMaintenNocContainer)).setBackgroundResource(R.drawable.bg_white_rect_border_red_10dp)
        } else {
            (findViewById<LinearLayout>(R.id.layBaseMaintenNocContainer)).setBackgroundColor(
                CoreUtilHelper.getColorRes(R.color.white)
            )
        }
    }

    val layoutEdtTextValue: EditText?
            get() = layBaseMaintenNocBottomEdtValue

    /**
     * setup default note for current item
     * @param value : content text note
     */
    private fun setValueForNote(value: String?) {
        // mappingModelToView calls this after removing the old watcher and before adding the new
        // one, so setText writes to no model.
        layBaseMaintenNocBottomEdtNote.setText(value)
    }

    fun setHintForNote(hint: String) {
        layBaseMaintenNocBottomEdtNote.hint = hint
    }

    // Replaces all filters on the note with a single length filter.
    fun setMaxLengthsForNote(maxLength: Int) {
        layBaseMaintenNocBottomEdtNote.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setInputTypeForNote(inputType: Int) {
        layBaseMaintenNocBottomEdtNote.inputType = inputType
    }

    fun setEnableForNote(enable: Boolean) {
        layBaseMaintenNocBottomEdtNote.isEnabled = enable
    }

    private val layoutEdtNote: EditText?
        get() = layBaseMaintenNocBottomEdtNote

    fun showNote(isShow: Boolean) {
        checkShowOrHideView(isShow && enableShowNote(), layBaseMaintenNocBottomEdtNote)
    }

    /**
     * setup default evaluation for current item
     *default evaluation will be hidden if it's not for maintenance data , evaluation is used for maintenance .
     * @param isMaintenance : request of set value for evaluation
     * @param evaluation : content text evaluation
     */
    private fun setValueForEvaluation(isMaintenance: Boolean, evaluation: String?) {
        // When not in maintenance, the evaluation container is hidden whatever
        // enableShowEvaluation returns, and the field's text is left unchanged.
        if (!isMaintenance) {
            checkShowOrHideView(false, layBaseMaintenNocBottomEvaluationContainer)
        } else {
            checkShowOrHideView(enableShowEvaluation(), layBaseMaintenNocBottomEvaluationContainer)
            layBaseMaintenNocBottomEvaluation.setText(evaluation)
        }
    }

    fun setEnableForEvaluation(enable: Boolean) {
        layBaseMaintenNocBottomEvaluation.isEnabled = enable
    }

    private val layoutEdtEvaluation: EditText?
        get() = layBaseMaintenNocBottomEvaluation

    // Titles images with the item's maintenanceCode and reads the GPS location from the activity
    // at the time of the call.
    protected fun setInfoOverImage() {
        val over = ImageInfoOver()
        over.title = itemCheckListData.maintenanceCode
        over.location = (context as BaseGetTokenIStorageActivity).getGpsHelper().location
        adapterImageItems.setImageInfoOver(over)
    }

    // Can run many times on the same view with different models. Each edit field is tagged under
    // its own id with the model id, and the old watchers are removed before any text is set, so
    // setting text updates no model.
    open fun mappingModelToView(modelData: MaintenNocBaseComponentModel) {
        layoutEdtNote?.id?.let { layoutEdtNote?.setTag(it, modelData.id) }
        layoutEdtEvaluation?.id?.let { layoutEdtEvaluation?.setTag(it, modelData.id) }
        noteWatcher?.let { layoutEdtNote?.removeTextChangedListener(it) }
        evaluationWatcher?.let { layoutEdtEvaluation?.removeTextChangedListener(it) }
        // add highlight border for error form
        showErrorHighlightBorder(modelData.isMaintenance_2())
        // Evaluation text is written only when the model reports isMaintenance_2.
        setValueForEvaluation(modelData.isMaintenance_2(), modelData.tempHistoryData.evaluation)
        // Clearing the filters first stops a length limit left from an earlier bind from cutting
        // the note as it is set. The limit is applied again at the end.
        layoutEdtNote?.filters = arrayOf<InputFilter>()
        setValueForNote(modelData.tempHistoryData.note)
        // show follow type : readonly or edit
        isShowImageContainerByTabType(modelData)
        //show hide note by config
        checkShowOrHideNoteByRules(modelData)
        //show hide image by config
        checkShowOrHideImageByRules(modelData)
        //readonly for item
        setEnableForEvaluation(false)
        // option value note
        noteWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The watcher of the previous bind is removed first. Only a watcher whose model
                // id matches the tag of the current bind writes the note back.
                val itemID = layoutEdtNote?.getTag(layoutEdtNote!!.id).toString()
                // getTag returns the id stored by the latest bind, so a watcher built for another
                // model id leaves that model unchanged.
                if (modelData.id == itemID) {
                    modelData.tempHistoryData.note = layoutEdtNote?.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        layoutEdtNote?.addTextChangedListener(noteWatcher)
        // Follows the same tag-check pattern as the note watcher, writing into
        // tempHistoryData.evaluation.
        evaluationWatcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val itemID = layoutEdtEvaluation?.getTag(layoutEdtEvaluation!!.id).toString()
                if (modelData.id == itemID) {
                    modelData.tempHistoryData.evaluation = layoutEdtEvaluation?.text.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        layoutEdtEvaluation?.addTextChangedListener(evaluationWatcher)
        adapterImageItems.addOnImageActionListener(object : OnImageActionListener {

            // The focus listener is notified first. The path is stored at the slot index, and the
            // strip is resized from onDataImageChange().
            override fun onAddImage(imageIndex: Int, path: String) {
                listenerFocus?.onViewHolderFocus()
                modelData.tempHistoryData.getImage()[imageIndex].path = path
                imageAdapter.changeImageSize(modelData.tempHistoryData.onDataImageChange())
            }

            override fun onImageCancel(imageIndex: Int) {
                // Cancelling only clears that slot's path; the adapter size is not changed.
                modelData.tempHistoryData.getImage()[imageIndex].path = ""
            }

            // Clears the slot, redraws that one cell, resizes the strip from onDataImageChange(),
            // then notifies the focus listener.
            override fun onRemoveImage(imageIndex: Int) {
                modelData.tempHistoryData.getImage()[imageIndex].clearImage()
                adapterImageItems.notifyItemChanged(imageIndex)
                imageAdapter.changeImageSize(modelData.tempHistoryData.onDataImageChange())
                listenerFocus?.onViewHolderFocus()
            }
        })
        // Applies the model's note length limit again after the note text is set.
        setMaxLengthsForNote(modelData.maxLengthNote)
    }

    // A read-only tab sizes the strip from getImage() as it is. An editable tab uses the list
    // returned by onDataImageChange().
    private fun isShowImageContainerByTabType(modelData: MaintenNocBaseComponentModel) {
        if (isReadOnlyTab) {
            imageAdapter.changeImageSize(modelData.tempHistoryData.getImage())
        } else {
            imageAdapter.changeImageSize(modelData.tempHistoryData.onDataImageChange())
        }
    }

    /**
     * Enable all child view can edit in current view checklist
     * @see enableAllChildView
     */
    private fun enableMaintenanceAgain() {
        // Enables or disables all children and the image adapter as one unit, based on isDisable.
        enableAllChildView(!isDisable)
        imageAdapter.setImageEnable(!isDisable)
    }

    // Default hooks for subclasses to override. They are called during base construction, so an
    // override must not depend on subclass properties.
    open fun enableShowEvaluation(): Boolean {
        return false
    }

    open fun enableShowImage(): Boolean {
        return false
    }

    open fun enableShowNote(): Boolean {
        return false
    }

    open fun enableShowValue(): Boolean {
        return false
    }

    // Runs at the end of the base init, after the content and bottom views are built.
    abstract fun onCreateViewComplete()
    // Layout resource for the content area. It is read once, during construction.
    abstract fun getResId(): Int

    // Looks the view up by id on each access.
    val imageItemsView: RecyclerView?
        get() = findViewById(R.id.layBaseMaintenNocBottomImages)

    val adapterImageItems: MaintenNocMultiImageAdapter
        get() = imageAdapter

    // Stores the flag that the next mappingModelToView uses to size the image strip. The predicate
    // is true for views tagged ALWAYS_ENABLE, or for any view when readOnly is false. With
    // readOnly true, only ALWAYS_ENABLE views get true.
    fun setReadOnly(readOnly: Boolean) {
        isReadOnlyTab = readOnly
        enableAllChildView {
            it.tag == ALWAYS_ENABLE || readOnly.not()
        }
        adapterImageItems.setImageEnable(readOnly.not())
    }

    fun hideBottomLine() {
        findViewById<View>(R.id.layBaseMaintenNocBottomLine).visibility = View.GONE
    }

    /**
     * set condition for component setting according the rules.
     */
    fun checkShowOrHideImageByRules(modelData: MaintenNocBaseComponentModel) {
        // When the model's type switch is on, images show only if they are required. Otherwise
        // they are requested to show. Either way, enableShowImage still gates them.
        if (modelData.getValueSwitchByType()) {
            showImagesAction(modelData.hasImageRequired())
        } else {
            showImagesAction(true)
        }
    }

    /**
     * set condition for component setting according the rules.
     */
    fun checkShowOrHideNoteByRules(modelData: MaintenNocBaseComponentModel) {
        // Follows the same rule as the images, using hasNoteRequired and the enableShowNote gate.
        if (modelData.getValueSwitchByType()) {
            showNote(modelData.hasNoteRequired())
        } else {
            showNote(true)
        }
    }

    // The content is inflated with a null parent and then added at index 0 of the base container.
    private fun setContentView(contentViewID: Int) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(contentViewID, null)
        addContentView(contentView)
    }

    // Int tag values compared with View.tag: buildBottomView sets HAND_CONTROL_VIEW, and
    // setReadOnly checks ALWAYS_ENABLE.
    companion object {
        const val FORCE_VIEW_READ_ONLY = 1
        const val HAND_CONTROL_VIEW = 2
        const val ALWAYS_ENABLE = 3
    }
}
