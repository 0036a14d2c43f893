/*
 * Shows a checklist title with an optional yes/no switch and reports the switch state to one
 * registered callback. onCreateViewComplete configures the switch's labels, click toggling, tag
 * and disabled colour. mappingModelToView shows the switch only when the model has a
 * parentSelected value. It takes the switch's state from the temporary history value if one
 * exists, and otherwise from parentSelected. Binding and every click both invoke the status
 * listener, so setStatusChange must be called before binding if the initial state is to be
 * reported.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
import android.view.View

import com.github.angads25.toggle.widget.LabeledSwitch
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Label component with an optional yes/no switch
 */
open class PopStationLabelView(context: Context, itemCheckList: PopStationChecklistModel) :
    PopStationBaseView(context, itemCheckList) {

    /**
     * Local copy of the switch state; each click flips it rather than reading it from the widget.
     */
    private var switchOn: Boolean = false
    private var modelData: PopStationBaseComponentModel? = null
    private var listener: ((PopStationBaseComponentModel, Boolean) -> Unit)? = null

    /**
     * Notes and images are never shown for a plain label.
     */
    override fun conditionShowNote(modelData: PopStationBaseComponentModel) = false

    override fun conditionShowImage(modelData: PopStationBaseComponentModel) = false

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        findViewById<ExpandableTextView>(R.id.layPopStationLabelTvValue)?.text = modelData.title

        this.modelData = modelData
        // Check switch
        if (!modelData.parentSelected.isNullOrEmpty()) {
            // Only "1" counts as on; any other non-empty value, such as "0", turns the switch off.
            switchOn = modelData.parentSelected == "1"
            findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.visible()
            // A saved temporary choice takes precedence over the model's default, so a rebind
            // restores what the user picked.
            if (!modelData.tempHistoryData.parentSelected.isNullOrEmpty()) {
                switchOn = modelData.tempHistoryData.parentSelected == "1"
            }
            findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.isOn = switchOn
            listener?.invoke(modelData, switchOn)
        } else {
            findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.gone()
        }
    }

    override fun getResId(): Int = R.layout.layout_pop_station_label_view

    override fun onCreateViewComplete() {
        findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.labelOn =
            CoreUtilHelper.getStringRes(R.string.lbl_switch_yes_en)
        findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.labelOff =
            CoreUtilHelper.getStringRes(R.string.lbl_switch_no_en)

        findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)
            ?.setOnClickListener {
                // Toggles the local state, stores it in the temporary history and then notifies
                // the listener if one is registered.
                switchOn = !switchOn
                modelData?.tempHistoryData?.setValueParentSwitch(switchOn)
                modelData?.let { listener?.invoke(it, switchOn) }
            }
        hideBottomLine()

        // Example: maintenanceNumb 1 with tabType 0 gives tag 2, while tabType 1 or any other
        // maintenanceNumb gives tag 1.
        if (itemCheckListData.maintenanceNumb == 1 && itemCheckListData.tabType != 1) {
            findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.tag = 2
        } else {
            findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.tag = 1
        }

        findViewById<LabeledSwitch>(R.id.layPopStationLabel_SWStatus)?.colorDisabled =
            CoreUtilHelper.getColorRes(R.color.md_blue_A200)
    }


    open fun getTitleResID() = findViewById<View>(R.id.layPopStationLabelTvValue)

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setStatusChange(listener: (model: PopStationBaseComponentModel, value: Boolean) -> Unit) {
        this.listener = listener
    }

}
