/*
 * A checklist row for a decimal number whose pass or fail is decided by the model's min and max
 * rather than by the user. On each mapping, the switch and the note start from whether the stored
 * value is in range. Then a new TextWatcher replaces the one held in valueWatcher. The edit text
 * is tagged with the model id, and the stored text is set back into it. From then on, each edit
 * writes the value and the in-range status into tempHistoryData. When that status flips, it also
 * moves the read-only switch, shows or hides the note, sets the status number and may clear the
 * images.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextNumberRatingComponentModel
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_component_maintenance_text_number_rating_view.view.*

/**
 * It has 4 view is title, status, value, note
 * Note: The status follows the value through a [TextWatcher]
 */
class CompMaintenanceTextNumberRatingView @JvmOverloads constructor
    (context: Context, val itemCheckList: CompMaintenanceChecklistModel)
    : CompMaintenanceBaseView(context, itemCheckList) {

    // Holds the watcher added by the last mapping so the next mapping can remove it first. Without
    // this, one watcher per binding would pile up on the same edit text.
    private var valueWatcher: TextWatcher? = null

    override fun getResId(): Int {
        return R.layout.layout_component_maintenance_text_number_rating_view
    }

    private fun handleChildComponentView(modelData: CompMaintenanceBaseComponentModel) {
        layCompTR_edtValue.hint = modelData.getDefaultHintText()
        layCompTR_edtValue.inputType = (InputType.TYPE_CLASS_NUMBER
                or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        layCompTR_txtTitle.text = modelData.title
        // The switch only reflects the value, the user cannot toggle it
        layCompTR_SWStatus.setOnTouchListener{ v, event ->
            true
        }
    }

    override fun onCreateViewComplete() {
        layCompTR_txtTitle.tag = 2
        // Gives the read-only switch this colour in its disabled state.
        layCompTR_SWStatus.setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))
    }

    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        super.mappingModelToView(modelData)
        handleChildComponentView(modelData)
        if (modelData is CompMaintenanceTextNumberRatingComponentModel) {
            val showImage = conditionCheckShowImage(modelData)
            showNote(showImage)
            // The switch is on exactly when the stored value is in range. For example, "5" with a
            // range of 0 to 10 gives showImage false, so the switch is on and the note is hidden.
            layCompTR_SWStatus.isOn = !showImage
            layCompTR_SWStatus.labelOn = CoreUtilHelper.getStringRes(R.string.lbl_switch_ok)
            layCompTR_SWStatus.labelOff = CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok)
            // Limits how many characters can be typed, separately from the six-character check in
            // isInRangeNumber.
            layCompTR_edtValue.filters = arrayOf(InputFilter.LengthFilter(modelData.getTextLengthNum()))
            // The tag is keyed by the edit text's own id and holds the model id that the watcher
            // compares against.
            layCompTR_edtValue.setTag(layCompTR_edtValue.id, modelData.id)
            valueWatcher?.let { layCompTR_edtValue.removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The previous watcher is removed on every mapping. Only the
                    // watcher whose captured model id matches the current tag may write, so
                    // watchers from earlier bindings do nothing.
                    if (layCompTR_edtValue.getTag(layCompTR_edtValue.id).toString() == modelData.id) {
                        val value = s.toString()
                        val isInRange = isInRangeNumber(value, modelData)

                        modelData.tempHistoryData.status = isInRange
                        modelData.tempHistoryData.value = value
                        // Acts only when the in-range state changes, so typing that stays within
                        // range or stays out of range does not redo the images, note or status.
                        if (layCompTR_SWStatus.isOn != isInRange) {
                            checkShowOrHideImageByRules(modelData)
                            layCompTR_SWStatus.isOn = isInRange
                            showNote(!layCompTR_SWStatus.isOn)
                            if (layCompTR_SWStatus.isOn) {
                                modelData.setStatusInt(1F)
                                // Back in range on a model that does not require images: every
                                // image in the temp history is cleared and the image list is
                                // redrawn.
                                if (!modelData.mustToHaveImage()) {
                                    modelData.tempHistoryData.getImage().forEach {
                                        it.clearImage()
                                    }
                                    getAdapterImageItems().notifyDataSetChanged()
                                }
                            } else {
                                modelData.setStatusInt(0F)
                            }
                        }
                    }
                }
            }
            valueWatcher = watcher
            layCompTR_edtValue.addTextChangedListener(watcher)
            // setText fires onTextChanged at once, so the new watcher runs for the stored value
            // and writes it back into tempHistoryData.
            layCompTR_edtValue.setText(modelData.tempHistoryData.value)
        }
    }

    /**
     * @param value: value text input
     * @return True if [value] has at most 6 characters and is in range [minNum, maxNum]
     */
    private fun isInRangeNumber(value: String, modelData: CompMaintenanceTextNumberRatingComponentModel)
            : Boolean {
        var isInRange = false
        // Both bounds are inclusive. With min 10 and max 20, "12.5" gives true and "20" gives
        // true. "1234567" fails on length, "abc" fails because toFloatOrNull returns null, and an
        // empty string gives false.
        if (value.isNotEmpty() && value.length <= 6) {
            val number = value.toFloatOrNull()
            if (number != null && number >= modelData.minNum() && number <= modelData.maxNum()) {
                isInRange = true
            }
        }
        return isInRange
    }

    override fun conditionCheckShowImage(modelData: CompMaintenanceBaseComponentModel): Boolean {
        if (modelData is CompMaintenanceTextNumberRatingComponentModel) {
            val value = modelData.getTempValue()
            // An empty or unparsable temp value counts as out of range, so the image and note are
            // shown for it.
            return !isInRangeNumber(value, modelData)
        }
        return false
    }

    override fun enableShowImage(): Boolean {
        return true
    }

    override fun enableShowNote(): Boolean {
        return true
    }

    override fun enableShowEvaluation(): Boolean {
        return true
    }
}
