/*
 * Binds a numeric checklist item whose pass/fail status comes from the typed value. A value within
 * the model's length limit and min-to-max range turns the untouchable switch on; any other value
 * turns it off. Each binding sets the hint, title, input type and length filter, then attaches a
 * fresh TextWatcher that writes the value and status into the model's tempHistoryData. When the
 * status flips, the image and note rules run again. The conditions for showing images and notes
 * reuse the same range check.
 */
package com.syvoria.pop_station_maintenance.component

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.github.angads25.toggle.widget.LabeledSwitch
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextNumberRatingComponentModel
import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.util.CoreUtilHelper

@SuppressLint("ViewConstructor")
class PopStationTextNumberRatingView(context: Context, itemCheckList: PopStationChecklistModel)
    : PopStationBaseView(context, itemCheckList)
{
    val itemCheckList: PopStationChecklistModel

    /**
     * Holds the watcher from the latest binding so the next binding can detach it; otherwise a
     * rebound view would stack watchers that all fire on each keystroke.
     */
    private var textWatcher: TextWatcher? = null

    init {
        this.itemCheckList = itemCheckList
    }

    private fun handleChildComponentView(modelData: PopStationBaseComponentModel)
    {
        findViewById<EditText>(R.id.layPopStationTR_edtValue).hint = modelData.getDefaultHintText()
        findViewById<EditText>(R.id.layPopStationTR_edtValue).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<ExpandableTextView>(R.id.layPopStationTR_txtTitle).text = modelData.title

        // The switch only reflects the entered value; user touches are consumed
        findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).setOnTouchListener { _, _ -> true }
    }

    override fun mappingModelToView(modelData: PopStationBaseComponentModel)
    {
        super.mappingModelToView(modelData)

        handleChildComponentView(modelData)

        if (modelData is PopStationTextNumberRatingComponentModel) {
            val value = modelData.getTempValue()
            // Initial switch state comes from the stored value; for example, with min 0, max 10
            // and length limit 5, "7.5" gives on, while "12" or an empty value gives off.
            val isCheck = isInRangeNumber(value, modelData)
            findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).isOn = isCheck
            findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).labelOn = CoreUtilHelper.getStringRes(R.string.lbl_switch_ok)
            findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).labelOff = CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok)

            // The filter uses the same textLengthNum as isInRangeNumber, so typing cannot exceed
            // the limit the range check enforces.
            findViewById<EditText>(R.id.layPopStationTR_edtValue).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(modelData.textLengthNum))

            // The EditText is tagged with the bound model's id, keyed by its own view id. The watcher
            // from the previous binding is removed, and the watcher writes to its model only when its
            // model id matches the current tag.
            findViewById<EditText>(R.id.layPopStationTR_edtValue).setTag(findViewById<EditText>(R.id.layPopStationTR_edtValue).id, modelData.id)
            textWatcher?.let { findViewById<EditText>(R.id.layPopStationTR_edtValue).removeTextChangedListener(it) }
            textWatcher = object :
                TextWatcher {
                override fun beforeTextChanged(text: CharSequence, start: Int,
                                               count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence, start: Int,
                                           before: Int, count: Int)
                {
                    val id = findViewById<EditText>(R.id.layPopStationTR_edtValue).getTag(findViewById<EditText>(R.id.layPopStationTR_edtValue).id).toString()
                    if (modelData.id == id)
                    {
                        val value = text.toString()
                        val isInRangeNumber = isInRangeNumber(value, modelData)
                        // Value and status are saved on every keystroke, but the switch and the
                        // image and note rules below change only when the status flips.
                        modelData.tempHistoryData.status = isInRangeNumber
                        modelData.tempHistoryData.value = value
                        if (findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).isOn != isInRangeNumber) {
                            findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).isOn = isInRangeNumber
                            // Because this runs only on a flip, moving from 3 to 4 inside the
                            // range does not run the rules again, while moving from 4 to 40 past
                            // the max does.
                            checkShowOrHideImageByRules(modelData)
                            checkShowOrHideNoteByRules(modelData)

                            if (findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).isOn) {
                                // Status is stored as 1.0f for in-range and 0.0f for out-of-range.
                                modelData.setStatusInt(1.0f)
                                // When images are not required, a value back in range clears every
                                // captured image and refreshes the adapter once per image.
                                if (modelData.hasImageRequired().not()) {
                                    val listImg = modelData.tempHistoryData.getImage()
                                    listImg.forEach { imgItem ->
                                        imgItem.clearImage()
                                        getImageItemsView()?.adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                            else {
                                modelData.setStatusInt(0.0f)
                            }
                        }
                    }
                }

                override fun afterTextChanged(text: Editable) {

                }
            }
            findViewById<EditText>(R.id.layPopStationTR_edtValue).addTextChangedListener(textWatcher)

            // This runs after the tag is set and the watcher is attached, so the restored text
            // passes through onTextChanged and saves its value and status again.
            findViewById<EditText>(R.id.layPopStationTR_edtValue).setText(modelData.tempHistoryData.value)
        }
    }

    /**
     * Empty text and text longer than textLengthNum fail before parsing. Text that toFloat
     * rejects, such as "1.2.3" or "-", is caught and counts as out of range instead of throwing.
     */
    private fun isInRangeNumber(
        value: String,
        modelData: PopStationTextNumberRatingComponentModel
    ): Boolean {
        try {
            if (value.isNotEmpty()
                && value.length <= modelData.textLengthNum
                && value.toFloat() >= modelData.minNum()
                && value.toFloat() <= modelData.maxNum()
            ) {
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    override fun getResId(): Int {
        return R.layout.layout_pop_station_text_number_rating_view
    }

    override fun onCreateViewComplete() {
        findViewById<ExpandableTextView>(R.id.layPopStationTR_txtTitle).tag = 2
        findViewById<LabeledSwitch>(R.id.layPopStationTR_SWStatus).setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))

    }

    /**
     * Images show whenever the current value fails the range check, including when it is empty.
     */
    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean {
        if (modelData is PopStationTextNumberRatingComponentModel) {
            return !isInRangeNumber(modelData.getTempValue(), modelData)
        }
        return false
    }

    /**
     * Notes follow the same rule as images, so both appear or disappear together.
     */
    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean {
        if (modelData is PopStationTextNumberRatingComponentModel) {
            return !isInRangeNumber(modelData.getTempValue(), modelData)
        }
        return false
    }

    override fun enableShowEvaluation(): Boolean {
        return true
    }

    override fun enableShowImage(): Boolean {
        return true
    }

    override fun enableShowNote(): Boolean {
        return true
    }


}
