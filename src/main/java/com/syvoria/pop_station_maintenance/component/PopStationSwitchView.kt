/*
 * Shows a checklist criterion as a titled on/off switch whose state is stored in the model's
 * history value. mappingModelToView sets the switch from isNotOk, picks the label pair from the
 * trimmed model type, and installs a toggle listener. Each toggle writes SELECTED or UNSELECTED
 * and re-runs the base view's image and note rules. When the switch is turned on for a model
 * without required images, it also clears the attached images. The image and note conditions hold
 * only for a switch model that is not OK.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationSwitchComponentModel
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_pop_station_switch_view.view.*

class PopStationSwitchView(context: Context, itemCheckList: PopStationChecklistModel) :
    PopStationBaseView(context, itemCheckList) {

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        super.mappingModelToView(modelData)

        setHintForNote(modelData.getDefaultHintText())
        layoutPopStationSwitch_txtTitle.text = modelData.title
        if (modelData is PopStationSwitchComponentModel) {
            // The switch is on exactly when the model does not report isNotOk.
            layoutPopStationSwitch_swStatus.isOn = !modelData.isNotOk()
            // Type "2" gives the OK/not OK strings, "1" their _vn variants, and any other value,
            // including a blank one after trimming, the yes/no strings.
            when {
                modelData.type.trim() == SWITCH_TYPE_LABEL_EN -> {
                    layoutPopStationSwitch_swStatus.labelOn =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_ok)
                    layoutPopStationSwitch_swStatus.labelOff =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok)
                }
                modelData.type.trim() == SWITCH_TYPE_LABEL_VN -> {
                    layoutPopStationSwitch_swStatus.labelOn =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_ok_vn)
                    layoutPopStationSwitch_swStatus.labelOff =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok_vn)
                }
                else -> {
                    layoutPopStationSwitch_swStatus.labelOn =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_yes_en)
                    layoutPopStationSwitch_swStatus.labelOff =
                        CoreUtilHelper.getStringRes(R.string.lbl_switch_no_en)
                }
            }

            // The new value is stored before the rule checks run, and the same model is passed to
            // them.
            layoutPopStationSwitch_swStatus.setOnToggledListener { _, isOn ->
                modelData.tempHistoryData.value =
                    if (isOn) PopStationSingleSelectView.SELECTED else PopStationSingleSelectView.UNSELECTED

                checkShowOrHideImageByRules(modelData)
                checkShowOrHideNoteByRules(modelData)

                if (isOn) {
                    // Switching back on drops captured images unless the model requires images;
                    // the image list is refreshed after each cleared image.
                    if (!modelData.hasImageRequired()) {
                        modelData.tempHistoryData.getImage().forEach {
                            it.clearImage()
                            getImageItemsView()?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }

        }
    }

    override fun onCreateViewComplete() {
        layoutPopStationSwitch_txtTitle.tag = 2
        // Colour the switch uses when it is disabled.
        layoutPopStationSwitch_swStatus.colorDisabled = CoreUtilHelper.getColorRes(R.color.md_blue_A200)
    }

    override fun getResId(): Int = R.layout.layout_pop_station_switch_view
    override fun enableShowEvaluation(): Boolean {
        return true
    }

    override fun enableShowImage(): Boolean = true

    override fun enableShowNote(): Boolean = true

    // The image and note areas are conditioned on a switch model being not OK; any other model
    // type yields false.
    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean {
        return modelData is PopStationSwitchComponentModel && modelData.isNotOk()
    }

    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean {
        return modelData is PopStationSwitchComponentModel && modelData.isNotOk()
    }

    companion object {
        private const val SWITCH_TYPE_LABEL_VN = "1" // OK / NOK
        private const val SWITCH_TYPE_LABEL_EN = "2" // OK / NOK
        private const val SWITCH_TYPE_LABEL_YES_NO = "3"
    }

}
