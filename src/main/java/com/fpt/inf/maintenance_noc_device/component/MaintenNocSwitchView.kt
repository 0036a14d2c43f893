/*
 * Binds a checklist item to an OK/not-OK switch, stores the choice as "1" or "0" in
 * tempHistoryData, and passes it to dependent children through the hosting
 * MaintenNocDetailChecklistActivity when the item is a parent. mappingModelToView runs the base
 * binding first, then sets up the switch. A model disabled by its parent gets the switch forced
 * off and locked, with note and images hidden. Each toggle updates the children, the stored value,
 * the image and note rules, and may clear captured images.
 */
package com.fpt.inf.maintenance_noc_device.component

import android.content.Context
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.activity.MaintenNocDetailChecklistActivity
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocSwitchComponentModel
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_mainten_noc_switch_view.view.*

open class MaintenNocSwitchView constructor(context: Context, itemCheckList: MaintenNocChecklistModel) :
        MaintenNocBaseView(context, itemCheckList) {
    override fun mappingModelToView(modelData: MaintenNocBaseComponentModel) {
        super.mappingModelToView(modelData)
        setHintForNote(modelData.getDefaultHintText())
        layoutMaintenNocSwitch_txtTitle.text = modelData.title
        if (modelData is MaintenNocSwitchComponentModel) {
            // Initial state comes from the model; the switch labels are set on every bind.
            layoutMaintenNocSwitch_swStatus.isOn = modelData.isValueOk()
            layoutMaintenNocSwitch_swStatus.labelOn = CoreUtilHelper.getStringRes(R.string.lbl_switch_ok)
            layoutMaintenNocSwitch_swStatus.labelOff = CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok)
            // Runs after isOn is set, so the forced off state overrides isValueOk().
            if (modelData.isDisableByParent) {
                updateDependentView()
            }

            //Handle for case don't touch switch
            modelData.tempHistoryData.value = if (layoutMaintenNocSwitch_swStatus.isOn) "1" else "0"
            //check, if this item is Parent update status for children
            notifyToChildUpdateStatus(modelData, layoutMaintenNocSwitch_swStatus.isOn)

            // Children are notified before the value is stored, and the image and note rules run
            // after it, so both rule checks get a model already holding the new value.
            layoutMaintenNocSwitch_swStatus.setOnToggledListener { toggleableView, isOn ->
                notifyToChildUpdateStatus(modelData, isOn) //check, if this item is Parent update status for children
                modelData.tempHistoryData.value = if (isOn) "1" else "0"
                checkShowOrHideImageByRules(modelData)
                checkShowOrHideNoteByRules(modelData)
                //Switched to OK and no image is required: clear the captured images
                if (isOn && !modelData.hasImageRequired()) {
                    val listUpdate = modelData.tempHistoryData.getImage()
                    // Each image is cleared in place, then the adapter is resized from
                    // onDataImageChange().
                    listUpdate.forEach { it.clearImage() }
                    adapterImageItems.changeImageSize(modelData.tempHistoryData.onDataImageChange())
                }
            }
        }
    }

    // Note and images are hidden here no matter what enableShowNote and enableShowImage return.
    private fun updateDependentView() {
        layoutMaintenNocSwitch_swStatus.isOn = false
        layoutMaintenNocSwitch_swStatus.isEnabled = false
        layoutMaintenNocSwitch_swStatus.setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))
        showNote(false)
        showImagesAction(false)
    }

    private fun notifyToChildUpdateStatus(modelData: MaintenNocBaseComponentModel, isOn: Boolean) {
        // Only parent items touch the context, and the cast throws if the view is not hosted in
        // MaintenNocDetailChecklistActivity.
        if (modelData.isParent()) (context as MaintenNocDetailChecklistActivity)
                .notifyToChildUpdateStatus(modelData.idDependentChild, isOn)
    }

    override fun getResId(): Int = R.layout.layout_mainten_noc_switch_view

    override fun enableShowNote(): Boolean = true

    override fun enableShowImage(): Boolean = true

    override fun enableShowEvaluation(): Boolean = true

    override fun onCreateViewComplete() {
        layoutMaintenNocSwitch_txtTitle.tag = 3
        layoutMaintenNocSwitch_swStatus.tag = 1
        // The disabled colour is set for every switch, not only those later disabled by a parent.
        layoutMaintenNocSwitch_swStatus.setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))
    }
}
