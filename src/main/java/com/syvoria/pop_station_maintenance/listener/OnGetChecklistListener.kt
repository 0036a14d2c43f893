/*
 * Callbacks for a paged checklist load: the first page and later pages each report success or
 * failure, and a separate call signals completion.
 */
package com.syvoria.pop_station_maintenance.listener

import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel

interface OnGetChecklistListener {
    fun onGetFirstCheckListSuccessful(data: List<PopStationChecklistModel>)
    fun onGetFirstCheckListFailed(error: String)
    fun onGetMoreCheckListSuccessful(data: List<PopStationChecklistModel>)
    fun onGetMoreCheckListFailed(error: String, isNotData: Boolean)
    fun onGetCheckListCompleted()
}
