/*
 * Text row limited to numeric entry: after the parent setup it hides the inventory icon and sets
 * the value field to numbers with decimals allowed, while mapping is left wholly to the parent.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.text.InputType

import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

class CompMaintenanceTextNumView(context: Context, itemCheckList: CompMaintenanceChecklistModel):
    CompMaintenanceTextView(context,itemCheckList) {

    override fun onCreateViewComplete() {
        super.onCreateViewComplete()
        hideInventoryItem(true)
        setInputTypeForValue(InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER)
    }

    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        super.mappingModelToView(modelData)
    }
}
