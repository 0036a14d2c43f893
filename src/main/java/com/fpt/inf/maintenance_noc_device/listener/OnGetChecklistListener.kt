/*
 * Callbacks for loading checklists, with separate success and failure paths for the first load and
 * for loading more, plus a completion signal.
 */
package com.fpt.inf.maintenance_noc_device.listener

import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel

interface OnGetChecklistListener  {

    fun onGetFirstCheckListSuccessful(data : List<MaintenNocChecklistModel>)

    fun onGetFirstCheckListFailed(error : String)

    fun onGetMoreCheckListSuccessful(data : List<MaintenNocChecklistModel>)

    fun onGetMoreCheckListFailed(error : String, isNotData : Boolean)

    fun onGetCheckListCompleted()
}
