/*
 * Step view model for a detail page that carries a page type.
 */
package com.syvoria.maintenance_peripheral.model

import android.view.View

import fpt.inf.rad.core.viewpagedynamic.StepViewModel

/**
 * typePage defaults to NORMAL_TYPE_PAGE (2) and can be changed after construction.
 */
class MaintenancePeripheralDetailStepViewPager(title: String, content: View, var typePage: Int = NORMAL_TYPE_PAGE) : StepViewModel(title,content){
    companion object{
        const val COMPLETE_TYPE_PAGE = 1
        const val NORMAL_TYPE_PAGE = 2
    }
}
