/*
 * A checklist row that shows a title and a text value, with an inventory icon that is hidden as
 * soon as the view is created. When the model's keyMapping is "email" or "userImplement" in any
 * letter case, the value is taken from the checklist item and the row is locked. Otherwise the row
 * is enabled or disabled according to isDisable.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.view.View
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextComponentModel
import kotlinx.android.synthetic.main.layout_component_maintenance_text_view.view.*

/**
 * Has a title view, a value view and an inventory icon
 */
open class CompMaintenanceTextView @JvmOverloads constructor
    (context: Context, itemCheckList: CompMaintenanceChecklistModel) : CompMaintenanceBaseView(context, itemCheckList) {

    override fun getResId(): Int {
        return R.layout.layout_component_maintenance_text_view
    }

    override fun onCreateViewComplete() {
        // The icon starts hidden; callers can show it with hideInventoryItem(false).
        hideInventoryItem(true)
        layCompText_icInventory.tag = 2
    }

    /**
     * @param isHide: if true -> this will hide  [layCompText_icInventory] and vice versa with [isHide] == false
     */
    fun hideInventoryItem(isHide: Boolean) {
        if (isHide) {
            layCompText_icInventory.visibility = View.GONE
        } else {
            layCompText_icInventory.visibility = View.VISIBLE
        }
    }

    fun enableIconInventory(isEnable: Boolean) {
        // A disabled icon is drawn at half opacity as well as being marked not enabled.
        layCompText_icInventory.alpha = if (isEnable) 1f else 0.5f
        layCompText_icInventory.isEnabled = isEnable
    }

    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        super.mappingModelToView(modelData)
        setHintForValue(modelData.getDefaultHintText())
        layCompTextTvTitle.text = modelData.title

        if (modelData is CompMaintenanceTextComponentModel) {
            setMaxLengthsForValue(modelData.getTextLengthNum())

            // The match ignores case, so "EMAIL" or "UserImplement" also lock the row.
            if (modelData.keyMapping.equals("email", ignoreCase = true) || modelData.keyMapping.equals("userImplement", ignoreCase = true)) {
                if (modelData.keyMapping.equals("email", ignoreCase = true)) {
                    modelData.setTempValue(itemCheckListData.email)
                }
                if (modelData.keyMapping.equals("userImplement", ignoreCase = true)) {
                    modelData.setTempValue(itemCheckListData.userImplement)
                }
                // Nothing in this class sets isDisable back to false, so later mappings of this
                // view take the disabled branch.
                isDisable = true
                enableAllChildView(false)
            } else if (isDisable) {
                enableAllChildView(false)
            } else {
                enableAllChildView(true)
            }
            // For the two locked keys, this shows the value just copied from the checklist item.
            setValueForTextValue(modelData.getTempValue())
        }
    }

    override fun conditionCheckShowImage(modelData: CompMaintenanceBaseComponentModel): Boolean {
        // This row never asks for an image based on its value.
        return false
    }

    override fun enableShowNote(): Boolean {
        return false
    }

    override fun enableShowValue(): Boolean {
        return true
    }

    override fun enableShowEvaluation(): Boolean {
        return true  
    }

    override fun enableShowImage(): Boolean {
        return true
    }
}
