/*
 * Callbacks for a detail screen covering three operations: loading a step's checklist detail,
 * updating a step's info, and completing a step. Each operation has start, success and failed
 * hooks, and every failed hook receives a message string.
 */
package com.syvoria.pop_station_maintenance.callback_view

import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDetailChecklistModel

interface PopStationDetailActivityView {

    fun getPopStationStepDetailStart()

    fun getPopStationStepDetailSuccess(detailModel: PopStationDetailChecklistModel<PopStationBaseComponentModel>)

    fun getPopStationStepDetailFailed(message: String)

    fun updateInfoStepStart()

    fun updateInfoStepSuccess()

    fun updateInfoStepFailed(message: String)

    fun updateInfoCompleteStepStart()

    fun updateInfoCompleteStepSuccess(message: String)

    fun updateInfoCompleteStepFailed(message: String)
}
