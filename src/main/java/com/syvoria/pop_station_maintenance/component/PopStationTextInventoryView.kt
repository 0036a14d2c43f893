/*
 * Shows a checklist text field whose value comes from an inventory icon rather than typing: after
 * setup the icon is visible and the value field is disabled and forced read-only. Each binding
 * sets the icon's click to call the callback stored by setOnClickGetResult with the bound model.
 * The caller then sends a result back through notifyUpdateValue, which writes it into the model
 * and marks it as requested. That wasRequestData flag keeps the icon disabled on later rebinds
 * once a value has arrived.
 */
package com.syvoria.pop_station_maintenance.component

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextInventoryComponentModel
import fpt.inf.rad.core.util.CoreUtilHelper

@SuppressLint("ViewConstructor")
class PopStationTextInventoryView(context: Context, itemCheckList: PopStationChecklistModel)
    : PopStationTextView(context, itemCheckList)
{
    /**
     * Null until setOnClickGetResult is called; a tap before then only hides the keyboard.
     */
    private var onClickGetResult: ((PopStationBaseComponentModel) -> Unit)? = null

    fun setOnClickGetResult(onClickGetResult: (PopStationBaseComponentModel) -> Unit)
    {
        this.onClickGetResult = onClickGetResult
    }

    override fun onCreateViewComplete() {
        super.onCreateViewComplete()
        hideInventoryItem(false)
        setEnableForValue(false)
        setForceReadOnlyForValue()
    }

    /**
     * Each binding of an inventory model replaces the icon's listener, so a click passes the model
     * bound last.
     */
    private fun onHandelClick(modelData: PopStationBaseComponentModel)
    {
        findViewById<ImageView>(R.id.layPopStationText_icInventory).setOnClickListener {
            // The cast requires the view to be built with an Activity context; any other Context
            // throws ClassCastException here.
            CoreUtilHelper.hideSoftKeyboard(context as Activity)
            onClickGetResult?.invoke(modelData)
        }
    }

    override fun mappingModelToView(modelData: PopStationBaseComponentModel)
    {
        if (modelData is PopStationTextInventoryComponentModel) {
            onHandelClick(modelData)
            if (modelData.wasRequestData)
            {
                enableIconInventory(false)
            }
            else
            {
                enableIconInventory(true)
            }
        }

        // The icon state is set before the base binding because that binding can set isDisable for
        // email or userImplement items; the check below then turns the icon off for a disabled
        // row.
        super.mappingModelToView(modelData)

        if (isDisable) {
            enableIconInventory(false)
        }
    }

    /**
     * A non-inventory item only updates the shown text and disables the row, without touching
     * model state.
     */
    fun notifyUpdateValue(value: String, item: PopStationBaseComponentModel)
    {
        if (item is PopStationTextInventoryComponentModel) {
            item.tempHistoryData.value = value
            item.wasRequestData = true
        }
        setValueForTextValue(value)
        enableAllChildView(false)
        enableIconInventory(false)
    }
}
