/*
 * Callbacks for paged checklist loading: first-page and later-page results arrive through separate
 * success and failure methods, and a completion signal ends loading.
 */
package com.syvoria.component_maintenance.listener

import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel

interface OnGetChecklistListener {
    fun onGetFirstCheckListSuccessful(data: List<CompMaintenanceChecklistModel>)

    fun onGetFirstCheckListFailed(error: String)


    fun onGetMoreCheckListSuccessful(data: List<CompMaintenanceChecklistModel>)

    fun onGetMoreCheckListFailed(error: String)

    fun onGetCheckListCompleted()


}
