/*
 * Builds one checklist row as a vertical LinearLayout. The constructor inflates a shared base
 * layout and inserts the subclass layout from getResId() at the top of its container. It then
 * shows or hides the bottom image strip, evaluation, note and value fields using the overridable
 * enableShow* switches. mappingModelToView later binds one PopStationBaseComponentModel: it
 * decides from the checklist's tabType and maintenance count whether the row is editable, fills
 * note and evaluation, and attaches text watchers and an image listener that write edits back into
 * the model's tempHistoryData. Plain view tags 1 and 2 steer the recursive enable walk, while
 * keyed tags carry the bound model id.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.OnImageActionListener
import com.syvoria.pop_station_maintenance.adapter.PopStationChecklistDetailAdapter
import com.syvoria.pop_station_maintenance.adapter.PopStationMultiImageAdapter
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.util.CoreUtilHelper

abstract class  PopStationBaseView
@JvmOverloads
constructor(
    context: Context,
    itemChecklist: PopStationChecklistModel,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Assigned during construction by setContentView; it is the subclass view inserted at index 0
    // of the base container.
    lateinit var contentView: View
    // When true, mappingModelToView keeps isDisable as it is instead of recomputing it from
    // isMaintenanceAgain.
    var forceViewEnable = false
    // True when the bound model may not be maintained again; it disables every child not tagged
    // HAND_CONTROL_VIEW and the image adapter, and makes setReadOnly do nothing.
    var isDisable = false

    // Notified through onViewHolderFocus when an image is taken or removed in the strip.
    var listenerFocus: PopStationChecklistDetailAdapter.OnViewHandleFocusListener? = null

    // The three watchers are remembered so the next mappingModelToView can detach them before
    // attaching watchers bound to the new model.
    private var valueWatcher: TextWatcher? = null
    private var noteWatcher: TextWatcher? = null
    private var evaluationWatcher: TextWatcher? = null

    // must be initialized before initView() runs, since building the bottom view may use it
    private val imageAdapter by lazy {
        // The token comes from the hosting activity, so the context must be a
        // BaseGetTokenIStorageActivity or the cast throws; a null or empty token is passed on as
        // an empty string.
        PopStationMultiImageAdapter(
            if (!TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).getToken())) context.getToken().toString() else "",
            arrayListOf(),
            CoreUtilHelper.getIStorageVersionByContext(context)
        );
    }

    // Assigned in init before initView, because setInfoOverImage reads its maintenanceCode while
    // the bottom view is built.
    var itemCheckListData: PopStationChecklistModel

    // Called last in the constructor, after the content and bottom views exist. Like getResId and
    // the enableShow* overrides, it runs during the base class init, before the subclass's own
    // property initializers, so it must not rely on them.
    abstract fun onCreateViewComplete()

    abstract fun getResId(): Int

    init {
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        itemCheckListData = itemChecklist
        initView(context)
    }

    // Subclass rule for showing the image strip; checkShowOrHideImageByRules combines it with the
    // model's required-image flag.
    abstract fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean

    abstract fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean

    // Order matters: the base layout must be inflated before setContentView and buildBottomView
    // look up its ids, and onCreateViewComplete comes last so subclasses see the finished tree.
    private fun initView(mContext: Context) {
        inflate(mContext, R.layout.layout_pop_station_base_view, this)
        setContentView(getResId())
        buildBottomView()
        onCreateViewComplete()
    }

    fun setForceEnable(enable: Boolean) {
        forceViewEnable = enable
    }

    private fun buildImageContainer() {
        findViewById<RecyclerView>(R.id.layBasePopStationBottomImages).adapter = getAdapterImageItems()
        findViewById<RecyclerView>(R.id.layBasePopStationBottomImages).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun addContentView(contentView: View) {
        findViewById<LinearLayout>(R.id.layBasePopStationContainer).addView(contentView, 0)
    }

    private fun buildBottomView() {
        // Tag 2 equals HAND_CONTROL_VIEW, so enableAllChildView skips the image strip and the
        // evaluation container. The images are enabled through the adapter's setImageEnable and
        // the evaluation field through setEnableForEvaluation instead.
        getImageItemsView()?.tag = 2
        findViewById<RelativeLayout>(R.id.layBasePopStationBottomEvaluationContainer)?.tag = 2
        // The adapter and image overlay are wired only when the subclass allows images; otherwise
        // the strip is just hidden below.
        if (enableShowImage()) {
            buildImageContainer()
            setInfoOverImage()
        }
        checkShowOrHideView(enableShowImage(), findViewById<RecyclerView>(R.id.layBasePopStationBottomImages))
        checkShowOrHideView(enableShowEvaluation(), findViewById<RelativeLayout>(R.id.layBasePopStationBottomEvaluationContainer))
        checkShowOrHideView(enableShowNote(), findViewById<EditText>(R.id.layBasePopStationBottomEdtNote))
        checkShowOrHideView(enableShowValue(), findViewById<EditText>(R.id.layBasePopStationBottomEdtValue))
    }

    private fun getBottomComponent(): RelativeLayout = findViewById(R.id.layBasePopStationBottomContainer)

    // VISIBLE is written only when the view is not already visible, but GONE is written
    // unconditionally, so a hidden view takes no layout space.
    private fun checkShowOrHideView(isEnable: Boolean, componentView: View) {
        if (isEnable) {
            if (componentView.visibility != View.VISIBLE) {
                componentView.visibility = View.VISIBLE
            }
        } else {
            componentView.visibility = View.GONE
        }
    }

    open fun enableShowNote(): Boolean {
        return false
    }

    open fun enableShowEvaluation(): Boolean {
        return false
    }

    open fun enableShowValue(): Boolean {
        return false
    }

    open fun enableShowImage(): Boolean {
        return false
    }

    open fun enableShowErrorHighlight(): Boolean {
        return true
    }

    fun showImagesAction(isShow: Boolean) {
        checkShowOrHideView(isShow && enableShowImage(), findViewById<RecyclerView>(R.id.layBasePopStationBottomImages))
    }

    // Example: tabType 0, maintenanceNumb 3 and isMaintenance_2 false give false, so
    // mappingModelToView disables the row. With tabType 1 the result is false whatever the counts
    // are; with tabType 0 and maintenanceNumb 1 it is true.
    fun isMaintenanceAgain(modelData: PopStationBaseComponentModel): Boolean {
        if (itemCheckListData.tabType == 1) return false
        if (itemCheckListData.maintenanceNumb <= 1 || modelData.isMaintenance_2()) {
            return true
        }

        return false
    }

    // The red rounded border appears only when the model is flagged by isMaintenance_2 and the
    // subclass keeps enableShowErrorHighlight true. Otherwise the container is reset to white,
    // which also clears a border left from a previous binding.
    private fun showErrorHighlightBorder(isError: Boolean) {
        if (isError && enableShowErrorHighlight()) {
            findViewById<LinearLayout>(R.id.layBasePopStationContainer)
                .setBackgroundResource(R.drawable.bg_white_rect_border_red_10dp)
        } else {
            findViewById<LinearLayout>(R.id.layBasePopStationContainer)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.white))
        }
    }

    // Tag 1 equals FORCE_VIEW_READ_ONLY, so the value field stays disabled through every later
    // enableAllChildView or setReadOnly call, even when the rest of the row is enabled.
    fun setForceReadOnlyForValue() {
        getLayoutEdtTextValue()?.tag = 1
    }

    fun setValueForTextValue(value: String) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtValue).setText(value)
    }


    fun setHintForValue(hint: String) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtValue).hint = hint
    }

    // Replaces all existing input filters on the value field with a single length filter.
    fun setMaxLengthsForValue(maxLength: Int) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtValue).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    // The overlay takes its title from the checklist's maintenanceCode and its location from the
    // activity's GPS helper; the location is null when getGpsHelper returns null.
    protected fun setInfoOverImage() {
        val over = ImageInfoOver().apply {
            title = getCheckListData().maintenanceCode
            location = (context as BaseGetTokenIStorageActivity).getGpsHelper()?.location
        }
        getAdapterImageItems().setImageInfoOver(over)
    }

    fun setInputTypeForValue(inputType: Int) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtValue).inputType = inputType
    }

    fun setEnableForValue(enable: Boolean) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtValue).isEnabled = enable
    }

    fun getLayoutEdtTextValue(): EditText? {
        return findViewById(R.id.layBasePopStationBottomEdtValue)
    }

    private fun setValueForNote(value: String?) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtNote).setText(value)
    }

    fun setHintForNote(hint: String) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtNote).hint = hint
    }

    fun setMaxLengthsForNote(maxLength: Int) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtNote).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setInputTypeForNote(inputType: Int) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtNote).inputType = inputType
    }

    fun setEnableForNote(enable: Boolean) {
        findViewById<EditText>(R.id.layBasePopStationBottomEdtNote).isEnabled = enable
    }

    private fun getLayoutEdtNote(): EditText? {
        return findViewById(R.id.layBasePopStationBottomEdtNote)
    }

    fun showNote(isShow: Boolean) {
        checkShowOrHideView(isShow && enableShowNote(), findViewById<EditText>(R.id.layBasePopStationBottomEdtNote))
    }

    // Evaluation is shown only for models flagged by isMaintenance_2, and then only if the
    // subclass enables evaluation. The text is written only in that case, so a non-maintenance row
    // keeps whatever text the field already held.
    private fun setValueForEvaluation(isMaintenance: Boolean, evaluation: String?) {
        if (!isMaintenance) {
            checkShowOrHideView(false, findViewById<RelativeLayout>(R.id.layBasePopStationBottomEvaluationContainer))
        } else {
            checkShowOrHideView(enableShowEvaluation(), findViewById<RelativeLayout>(R.id.layBasePopStationBottomEvaluationContainer))
            findViewById<EditText>(R.id.layBasePopStationBottomEvaluation).setText(evaluation)
        }

    }

    fun setEnableForEvaluation(enable: Boolean) {
        findViewById<EditText>(R.id.layBasePopStationBottomEvaluation).isEnabled = enable
    }

    private fun getLayoutEdtEvaluation(): EditText? {
        return findViewById(R.id.layBasePopStationBottomEvaluation)
    }

    // Can be called repeatedly on the same view with different models. Each call recomputes
    // isDisable, refreshes the fields and replaces the text watchers.
    open fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        if (!forceViewEnable) {
            isDisable = !isMaintenanceAgain(modelData)
        }

        // The model id is stored under a key equal to each field's own view id, separate from the
        // plain tag used for enable control. It is set before any setText below, so watchers still
        // attached from an earlier model see a different id and do not write into that old model.
        getLayoutEdtTextValue()?.setTag(getLayoutEdtTextValue()?.id!!, modelData.id)
        getLayoutEdtNote()?.setTag(getLayoutEdtNote()?.id!!, modelData.id)
        getLayoutEdtEvaluation()?.setTag(getLayoutEdtEvaluation()?.id!!, modelData.id)
        enableMaintenanceAgain()
        showErrorHighlightBorder(modelData.isMaintenance_2())
        setValueForEvaluation(
            modelData.isMaintenance_2(),
            if (itemCheckListData.maintenanceNumb == modelData.tempHistoryData.getMaintenanceNum())
                modelData.tempHistoryData.evaluationBefore
            else
                modelData.tempHistoryData.evaluation
        )
        setValueForNote(modelData.tempHistoryData.note)
        // Sizes the image strip to the history's image list; the listener below indexes that same
        // list by imageIndex.
        getAdapterImageItems().changeImageSize(modelData.tempHistoryData.getImage())
        checkShowOrHideImageByRules(modelData)
        checkShowOrHideNoteByRules(modelData)

        // Each call replaces the previous watcher; it writes back only while its modelData id
        // matches the view's keyed tag.
        valueWatcher?.let { getLayoutEdtTextValue()?.removeTextChangedListener(it) }
        valueWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The keyed tag is read back as a string and compared with the id of the model
                    // this watcher was created for, so edits reach only the model currently bound.
                    val id = getLayoutEdtTextValue()?.getTag(getLayoutEdtTextValue()!!.id).toString()

                    if (modelData.id == id) {
                        modelData.tempHistoryData.value = getLayoutEdtTextValue()?.text.toString()
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }.also { getLayoutEdtTextValue()?.addTextChangedListener(it) }

        noteWatcher?.let { getLayoutEdtNote()?.removeTextChangedListener(it) }
        noteWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val id =
                        getLayoutEdtNote()?.getTag(getLayoutEdtNote()!!.id).toString()
                    if (modelData.id == id) {
                        modelData.tempHistoryData.note = getLayoutEdtNote()?.text.toString()
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }.also { getLayoutEdtNote()?.addTextChangedListener(it) }

        evaluationWatcher?.let { getLayoutEdtEvaluation()?.removeTextChangedListener(it) }
        evaluationWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val id =
                        getLayoutEdtEvaluation()?.getTag(getLayoutEdtEvaluation()!!.id).toString()
                    if (modelData.id == id) {
                        modelData.tempHistoryData.evaluation = getLayoutEdtEvaluation()?.text.toString()
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }

            }.also { getLayoutEdtEvaluation()?.addTextChangedListener(it) }

        // Image callbacks write straight into the model's image list. Taking an image sets the
        // path, cancelling clears only the path, and removing clears the whole image entry and
        // redraws that item.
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
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }
        })

        // The note length limit comes from the model, so it can differ from one binding to the
        // next.
        setMaxLengthsForNote(modelData.maxLengthNote)
    }

    // Uses the isDisable value computed in mappingModelToView: a disabled row turns off every
    // child not tagged HAND_CONTROL_VIEW and the adapter's image actions.
    private fun enableMaintenanceAgain() {
        enableAllChildView(!isDisable)
        getAdapterImageItems().setImageEnable(!isDisable)
    }

    fun getAdapterImageItems(): PopStationMultiImageAdapter = imageAdapter

    fun getImageItemsView(): RecyclerView? {
        return findViewById(R.id.layBasePopStationBottomImages)
    }

    // Has no effect while isDisable is set, so a row locked by isMaintenanceAgain cannot be
    // re-enabled through read-only toggling.
    fun setReadOnly(readOnly: Boolean) {
        if (!isDisable) {
            enableAllChildView(!readOnly)
            getAdapterImageItems().setImageEnable(!readOnly)
        }
    }

    // enables or disables all child views recursively, skipping views tagged HAND_CONTROL_VIEW
    fun enableAllChildView(enable: Boolean) {
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            if (v is ViewGroup) {
                if (v.tag == null || v.tag != HAND_CONTROL_VIEW) enableViewGroup(enable, v)
            } else if (v != null && (v.tag == null || v.tag != HAND_CONTROL_VIEW)) {
                // ViewGroups themselves are never toggled, only descended into, so
                // FORCE_VIEW_READ_ONLY takes effect only on leaf views.
                if (v.tag == FORCE_VIEW_READ_ONLY) v.isEnabled = false
                else v.isEnabled = enable
            }
        }
    }

    fun hideBottomLine() {
        findViewById<View>(R.id.layBasePopStationBottomLine).visibility = View.GONE
    }

    // enables or disables all views of a ViewGroup recursively
    private fun enableViewGroup(enable: Boolean, subView: View) {
        if (subView is ViewGroup) {
            for (i in 0 until subView.childCount) {
                val v = subView.getChildAt(i)
                if (v is ViewGroup) {
                    if (v.tag == null || v.tag != HAND_CONTROL_VIEW) enableViewGroup(enable, v)
                } else if (v != null && (v.tag == null || v.tag != HAND_CONTROL_VIEW)) {
                    if (v.tag != null && v.tag == FORCE_VIEW_READ_ONLY) v.isEnabled = false
                    else v.isEnabled = enable
                }
            }
        }
    }

    private fun getCheckListData(): PopStationChecklistModel = itemCheckListData

    // With isFlowByChildCondition, the subclass condition alone decides. Otherwise the strip is
    // shown if either the condition holds or the model requires an image, and showImagesAction
    // still hides it when enableShowImage is false. Example: condition false, hasImageRequired
    // true and enableShowImage true give a visible strip.
    fun checkShowOrHideImageByRules(
        modelData: PopStationBaseComponentModel,
        isFlowByChildCondition: Boolean = false
    ) {
        if (isFlowByChildCondition) {
            showImagesAction(conditionShowImage(modelData))
            return
        }
        if (conditionShowImage(modelData)) {
            showImagesAction(true)
        } else if (modelData.hasImageRequired()) {
            showImagesAction(true)
        } else {
            showImagesAction(false)
        }
    }

    // Same decision as for images, using conditionShowNote, hasNoteRequired and enableShowNote.
    fun checkShowOrHideNoteByRules(
        modelData: PopStationBaseComponentModel,
        isFlowByChildCondition: Boolean = false
    ) {
        if (isFlowByChildCondition) {
            showNote(conditionShowNote(modelData))
            return
        }
        if (conditionShowNote(modelData)) {
            showNote(true)
        } else if (modelData.hasNoteRequired()) {
            showNote(true)
        } else {
            showNote(false)
        }
    }

    // Inflating with a null root drops the layout_ attributes of the content layout's root. The
    // result is inserted at index 0, so it comes first in the base container.
    private fun setContentView(contentViewID: Int) {
        val vi = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = vi.inflate(contentViewID, null)
        addContentView(contentView)
    }

    // Plain view tag values read by the enable walk: 1 keeps a leaf disabled, and 2 excludes a
    // view and its whole subtree from the walk.
    companion object {
        const val FORCE_VIEW_READ_ONLY = 1
        const val HAND_CONTROL_VIEW = 2
    }
}
