/*
 * Step page with a title and content view, tagged by typePage; pages default to the normal type,
 * value 2.
 */
package com.fpt.inf.maintenance_noc_device.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class MaintenNocDetailStepViewPager(title: String, content: View, var typePage: Int = NORMAL_TYPE_PAGE) :
    StepViewModel(title, content) {

    companion object {
        const val NORMAL_TYPE_PAGE = 2
        const val COMPLETE_TYPE_PAGE = 1
    }

}
