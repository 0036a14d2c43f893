/*
 * Pass/fail row driven by a labeled toggle switch. mappingModelToView runs the base mapping, sets
 * the note hint and title, then, for switch models only, sets the switch from isNotOk, chooses
 * label texts by getTypeSwitch and installs a toggle listener that writes the choice back to
 * tempHistoryData. The note appears whenever the switch is off; image actions follow the same rule
 * unless the model requires images.
 */
package com.syvoria.component_maintenance.component

import android.content.Context

import com.github.angads25.toggle.widget.LabeledSwitch
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceSwitchComponentModel

import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.util.CoreUtilHelper

class CompMaintenanceSwitchView(context: Context, itemCheckList: CompMaintenanceChecklistModel) : CompMaintenanceBaseView(context, itemCheckList) {

    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        super.mappingModelToView(modelData)
        setHintForNote(modelData.getDefaultHintText())
        findViewById<ExpandableTextView>(R.id.layoutRatingPopSwitch_txtTitle).text = modelData.title
        when (modelData) {
            is CompMaintenanceSwitchComponentModel -> {
                // On means OK, so a not-OK item starts with the switch off and the note visible.
                findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus).isOn = !modelData.isNotOk()
                showNote(!findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus).isOn)
                // Only SWITCH_TYPE_LABEL_EN selects the lbl_switch_ok pair; every other value,
                // including SWITCH_TYPE_LABEL_VN, gets the _vn strings.
                if (modelData.getTypeSwitch == SWITCH_TYPE_LABEL_EN) {
                    findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus)
                        .setLabelOn(CoreUtilHelper.getStringRes(R.string.lbl_switch_ok))
                    findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus)
                        .setLabelOff(CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok))
                } else {
                    findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus)
                        .setLabelOn(CoreUtilHelper.getStringRes(R.string.lbl_switch_ok_vn))
                    findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus)
                        .setLabelOff(CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok_vn))
                }
                // Each toggle stores "1" for on or "0" for off in tempHistoryData.value.
                findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus).setOnToggledListener { _, isOn ->
                    modelData.tempHistoryData.value = if (isOn) "1" else "0"
                    // With mandatory images the image actions stay visible in both states;
                    // otherwise they show only when off, and switching on calls clearImage on
                    // every stored image.
                    if(modelData.mustToHaveImage()){
                        showImagesAction(true)
                    }else {
                        showImagesAction(!isOn)
                        if (isOn) {
                            modelData.tempHistoryData.getImage().forEach {
                                it.clearImage()
                            }
                        }
                    }
                    showNote(!isOn)
                }
            }
        }
    }

    override fun getResId(): Int {
        return R.layout.layout_component_maintenance_switch_view
    }

    override fun onCreateViewComplete() {
        // Tag 2 on the title matches the tag CompMaintenanceLabelView puts on its title view.
        findViewById<ExpandableTextView>(R.id.layoutRatingPopSwitch_txtTitle).tag = 2
        findViewById<LabeledSwitch>(R.id.layoutRatingPopSwitch_swStatus).setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))
    }
    /**
     * Images are offered only for switch models marked not OK; any other model type gets false.
     */
    override fun conditionCheckShowImage(modelData: CompMaintenanceBaseComponentModel): Boolean {
        return when (modelData) {
            is CompMaintenanceSwitchComponentModel -> {
                modelData.isNotOk()
            }
            else -> false
        }
    }

    /**
     * These three flags opt this row into the image, evaluation and note sections.
     */
    override fun enableShowImage(): Boolean = true
    override fun enableShowEvaluation(): Boolean = true
    override fun enableShowNote(): Boolean = true


    companion object{
        private const val SWITCH_TYPE_LABEL_VN = 1
        private const val SWITCH_TYPE_LABEL_EN = 2
    }
}
