/*
 * Wraps the checklist listing, search, check-in and object-type calls in Observables through the
 * RemoteRepository mappers. Each method catches an exception thrown while building the call and
 * returns an Observable that errors on subscribe. Callers therefore see such failures through
 * onError rather than as a thrown exception.
 */
package com.syvoria.survey_peripheral.repository

import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.SurveyPeripheralRequestCheckInInfo
import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import io.reactivex.Observable

class SurveyPeripheralRepository : RemoteRepository() {

    fun getMaintenanceChecklist(
        typeObject: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int
    ): Observable<ResponseParser<List<SurveyPeripheralChecklistModel>>> {

        return try {
            // This is the same service call as searchMaintenanceChecklist, with "" in the code
            // slot; the two methods differ only in that argument.
            mapNotCheckEmptyData(
                clientBaseService.getMaintenanceCheckList(typeObject, typeTab, pageNum, rowNum, "")
            )
        } catch (e: Exception) {
            // Observable.create defers the caught error until subscription, and nothing is emitted
            // before onError.
            Observable.create<ResponseParser<List<SurveyPeripheralChecklistModel>>> { emitter -> emitter.onError(e) }
        }
    }

    fun searchMaintenanceChecklist(
        typeObject: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int,
        code: String
    ): Observable<ResponseParser<List<SurveyPeripheralChecklistModel>>> {

        return try {
            mapNotCheckEmptyData(
                clientBaseService.getMaintenanceCheckList(typeObject, typeTab, pageNum, rowNum, code)
            )
        } catch (e: Exception) {
            Observable.create<ResponseParser<List<SurveyPeripheralChecklistModel>>> { emitter -> emitter.onError(e) }
        }
    }

    fun requestCheckIn(
        model: SurveyPeripheralRequestCheckInInfo
    ): Observable<ResponseNoResultParser> {
        return try {
            // Only checklistId, popName, lat and lng from the model are sent, in that order.
            mapWithNoData(
                clientBaseService.requestCheckIn(
                    model.checklistId, model.popName,
                    model.lat, model.lng
                )
            )
        } catch (e: Exception) {
            Observable.create<ResponseNoResultParser> { emitter -> emitter.onError(e) }
        }
    }

    fun getTypeObject(): Observable<ResponseParser<List<SurveyPeripheralTypeObjectModel>>> {
        return try {
            // This call uses map, while the checklist calls use mapNotCheckEmptyData.
            map(clientBaseServiceOtherPath.getTypeObject())
        } catch (e: Exception) {
            Observable.create<ResponseParser<List<SurveyPeripheralTypeObjectModel>>> { emitter -> emitter.onError(e) }
        }
    }
}
