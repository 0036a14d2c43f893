/*
 * A switch view that keeps all of MaintenNocSwitchView's binding and toggle handling and repeats
 * its layout and show flags.
 */
package com.fpt.inf.maintenance_noc_device.component

import android.content.Context
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import fpt.inf.rad.core.util.CoreUtilHelper
import kotlinx.android.synthetic.main.layout_mainten_noc_switch_view.view.*

class MaintenNocSwitchDependentView constructor(context: Context, itemCheckList: MaintenNocChecklistModel) :
        MaintenNocSwitchView(context, itemCheckList) {

    override fun enableShowImage(): Boolean = true

    override fun enableShowEvaluation(): Boolean = true

    override fun enableShowNote(): Boolean = true

    override fun getResId(): Int = R.layout.layout_mainten_noc_switch_view

    // Replaces the parent's version, so the switch itself gets no tag here; only the title tag and
    // the disabled colour are set.
    override fun onCreateViewComplete() {
        layoutMaintenNocSwitch_txtTitle.tag = 3
        layoutMaintenNocSwitch_swStatus.setColorDisabled(CoreUtilHelper.getColorRes(R.color.md_blue_A200))
    }
}
