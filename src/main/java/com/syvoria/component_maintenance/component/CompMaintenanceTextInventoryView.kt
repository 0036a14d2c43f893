/*
 * Read-only text row whose value is fetched on demand rather than typed. Tapping the inventory
 * icon hides the keyboard and hands the row's model to the callback given to setOnClickGetResult.
 * notifyUpdateValue stores a value in the model, marks it as requested, shows it and disables the
 * row and its icon.
 */
package com.syvoria.component_maintenance.component

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextInventoryComponentModel

import fpt.inf.rad.core.util.CoreUtilHelper

class CompMaintenanceTextInventoryView(
    context: Context,
    itemCheckList: CompMaintenanceChecklistModel
) :
    CompMaintenanceTextView(context, itemCheckList) {

    /**
     * Stays null until setOnClickGetResult is called, so earlier taps only hide the keyboard.
     */
    private var onClickGetResult : ((model: CompMaintenanceBaseComponentModel) -> Unit) ? = null

    fun setOnClickGetResult(onClickGetResult : (model:CompMaintenanceBaseComponentModel)-> Unit){
        this.onClickGetResult = onClickGetResult
    }
    override fun onCreateViewComplete() {
        super.onCreateViewComplete()
        hideInventoryItem(false)
        setEnableForValue(false)
        setForceReadOnlyForValue()
    }

    private fun onHandelClick(modelData: CompMaintenanceBaseComponentModel) {
        findViewById<ImageView>(R.id.layCompText_icInventory).setOnClickListener {
            // The view's context must be an Activity here, or this cast throws ClassCastException.
            CoreUtilHelper.hideSoftKeyboard(context as Activity)
            onClickGetResult?.invoke(modelData)
        }
    }


    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        if (modelData is CompMaintenanceTextInventoryComponentModel) {
            onHandelClick(modelData)
            // Once a value has been fetched the icon stays disabled, so the row cannot request
            // again.
            if(modelData.wasRequestData){
                enableIconInventory(false)
            }else{
                enableIconInventory(true)
            }
        }
        super.mappingModelToView(modelData)
        // Checked after the parent mapping, so a disabled row turns the icon off whatever
        // wasRequestData says.
        if(isDisable) {
            enableIconInventory(false)
        }
    }

    fun notifyUpdateValue(value: String, item: CompMaintenanceBaseComponentModel) {
        if (item is CompMaintenanceTextInventoryComponentModel) {
            item.tempHistoryData.value = value
            item.wasRequestData = true
        }
        setValueForTextValue(value)
        enableAllChildView(false)
        enableIconInventory(false)
    }
}
