/*
 * Label row that shows the model's title in an expandable text view, hides the bottom line and
 * never offers images. Subclasses reuse it by overriding the layout id and getTitleResID, which
 * onCreateViewComplete uses to tag the title view.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.view.View

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

open class CompMaintenanceLabelView(context: Context, itemCheckList: CompMaintenanceChecklistModel)
    : CompMaintenanceBaseView(context,itemCheckList) {


    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        findViewById<ExpandableTextView>(R.id.layCompLabelTvValue).text = modelData.title
    }

    override fun getResId():Int{
        return R.layout.layout_component_maintenance_label_view
    }

    override fun onCreateViewComplete() {
        hideBottomLine()
        getTitleResID().tag = 2
    }

    open fun getTitleResID(): View =  findViewById<ExpandableTextView>(R.id.layCompLabelTvValue)

    /**
     * Returning false keeps the image section hidden for every model.
     */
    override fun conditionCheckShowImage(modelData: CompMaintenanceBaseComponentModel): Boolean {
      return false
    }

}
