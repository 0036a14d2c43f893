/*
 * A step-pager page that adds a page-type tag to the base title and content; the type defaults to
 * the normal page.
 */
package com.syvoria.pop_station_maintenance.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

class PopStationDetailStepViewPager(
    title: String,
    content: View,
    val typePage: Int = NORMAL_TYPE_PAGE
) : StepViewModel(title, content) {

    companion object {
        const val NORMAL_TYPE_PAGE = 2
        const val COMPLETE_TYPE_PAGE = 1
    }
}
