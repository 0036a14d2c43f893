/*
 * Renders a checklist item as a read-only label showing the model's title, plus a dependency icon
 * for label component models. The icon is shown or hidden from isDependent(), and tapping it shows
 * a tooltip above it naming the dependency. It overrides MaintenNocBaseView hooks: getResId picks
 * the layout, onCreateViewComplete adjusts the inflated views, and mappingModelToView binds a
 * model without calling the base binding.
 */
package com.fpt.inf.maintenance_noc_device.component

import android.content.Context
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocLabelComponentModel
import fpt.inf.rad.core.custom.TOOLTIPS_GRAVITY_TOP
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.showToolTips
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_mainten_noc_label_view.view.*

open class MaintenNocLabelView constructor(context: Context, itemCheckList: MaintenNocChecklistModel) :
        MaintenNocBaseView(context, itemCheckList) {

    // The title is set for every model, but the icon is only shown, hidden or given a click
    // listener for MaintenNocLabelComponentModel; for any other model it keeps its layout
    // visibility.
    override fun mappingModelToView(modelData: MaintenNocBaseComponentModel) {
        layMaintenNocLabelTvValue.text = modelData.title
        if (modelData is MaintenNocLabelComponentModel) {
            showIconDependent(modelData.isDependent())
            layMaintenNocLabelImgDependent.setOnClickListener {
                // The tooltip text is built at click time from dependentName, with an empty string
                // used when it is null.
                layMaintenNocLabelImgDependent.showToolTips(
                    gravity = TOOLTIPS_GRAVITY_TOP, textTooltip = CoreUtilHelper.getStringRes(R.string.mainten_noc_dependent_title,
                        modelData.dependentName ?: ""),
                    backgroundColor = CoreUtilHelper.getColorRes(R.color.mainten_noc_bg_tooltips)
                )
            }
        }
    }

    override fun getResId(): Int = R.layout.layout_mainten_noc_label_view

    override fun onCreateViewComplete() {
        // The bottom line is always hidden for labels.
        hideBottomLine()
        layMaintenNocLabelImgDependent.tag = 3
        layMaintenNocLabelTvValue.tag = 3
    }

    private fun showIconDependent(isShow: Boolean) {
        if (isShow) {
            layMaintenNocLabelImgDependent.visible()
        } else {
            // gone() rather than invisible, so a hidden icon takes no space next to the title.
            layMaintenNocLabelImgDependent.gone()
        }
    }
}
