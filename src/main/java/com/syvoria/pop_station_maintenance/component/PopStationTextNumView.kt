/*
 * Number-entry variant of the checklist text field: after the base setup it keeps the inventory
 * icon hidden and switches the value field to decimal number input.
 */
package com.syvoria.pop_station_maintenance.component

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel

@SuppressLint("ViewConstructor")
class PopStationTextNumView(context: Context, itemCheckList: PopStationChecklistModel)
    : PopStationTextView(context, itemCheckList)
{
    override fun onCreateViewComplete() {
        super.onCreateViewComplete()
        hideInventoryItem(true)
        setInputTypeForValue(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    }

}
