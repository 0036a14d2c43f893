/*
 * Base checklist text field: binding sets the hint, title, maximum length and shown value from a
 * text model. Items keyed "email" or "userImplement" (case-insensitive) take their value from the
 * checklist data and set isDisable to lock the row. Other items enable or disable the row
 * according to the current isDisable. Subclasses call hideInventoryItem and enableIconInventory to
 * show and gate the inventory icon, which this class hides at setup.
 */
package com.syvoria.pop_station_maintenance.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextComponentModel
import fpt.inf.rad.core.custom.view.ExpandableTextView

@SuppressLint("ViewConstructor")
open class PopStationTextView(context: Context, itemCheckList: PopStationChecklistModel)
    : PopStationBaseView(context, itemCheckList)
{

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        super.mappingModelToView(modelData)
        setHintForValue(modelData.getDefaultHintText())
        findViewById<ExpandableTextView>(R.id.layPopStationTextTvTitle).text = modelData.title

            if (modelData is PopStationTextComponentModel)
            {
                setMaxLengthsForValue(modelData.textLengthNum)
                // For example, keyMapping "Email" matches, so the temp value is overwritten with
                // itemCheckListData.email before display and any earlier value is lost.
                if (modelData.keyMapping.equals("email", true) || modelData.keyMapping.equals("userImplement", true)) {
                    if (modelData.keyMapping.equals("email", true)) {
                        modelData.setTempValue(itemCheckListData.email)

                    }
                    if (modelData.keyMapping.equals("userImplement", true)) {
                        modelData.setTempValue(itemCheckListData.userImplement)

                    }
                    isDisable = true
                    enableAllChildView(false)
                }
                else
                {
                    // isDisable may already be true from an earlier locked binding or from a
                    // subclass, so this branch keeps such a row disabled.
                    if (isDisable)
                    {
                        enableAllChildView(false)
                    }
                    else
                    {
                        enableAllChildView(true)
                    }
                }

                // This runs for every text model after any overwrite above, so locked rows show
                // the checklist value.
                setValueForTextValue(modelData.getTempValue())
            }
    }

    override fun getResId(): Int {
        return R.layout.layout_pop_station_text_view
    }

    /**
     * The icon is hidden by default; PopStationTextInventoryView calls this first and then makes
     * it visible.
     */
    override fun onCreateViewComplete() {
        hideInventoryItem(true)

        findViewById<ImageView>(R.id.layPopStationText_icInventory).tag = 2
    }

    fun hideInventoryItem(isHide: Boolean)
    {
        if (isHide)
        {
            findViewById<ImageView>(R.id.layPopStationText_icInventory).visibility = View.GONE
        }
        else
        {
            findViewById<ImageView>(R.id.layPopStationText_icInventory).visibility = View.VISIBLE
        }
    }

    fun enableIconInventory(isEnable: Boolean)
    {
        // A disabled icon is both dimmed to half opacity and made unclickable.
        findViewById<ImageView>(R.id.layPopStationText_icInventory).alpha = if (isEnable) 1.0f else 0.5f
        findViewById<ImageView>(R.id.layPopStationText_icInventory).isEnabled = isEnable
    }

    /**
     * Plain text rows never show images or notes by rule; only subclasses such as the number
     * rating view compute a condition.
     */
    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean {
        return false
    }

    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean {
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

    override fun enableShowValue(): Boolean {
        return true
    }

}
