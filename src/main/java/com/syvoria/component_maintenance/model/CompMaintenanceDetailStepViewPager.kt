/*
 * Step page model that pairs a title and content View with a page type. The type defaults to
 * NORMAL_TYPE_PAGE, and COMPLETE_TYPE_PAGE marks the other kind.
 */
package com.syvoria.component_maintenance.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class CompMaintenanceDetailStepViewPager(title: String, content: View, val typePage: Int = NORMAL_TYPE_PAGE)
    : StepViewModel(title, content) {

    companion object {
        const val COMPLETE_TYPE_PAGE = 1
        const val NORMAL_TYPE_PAGE = 2
    }

}
