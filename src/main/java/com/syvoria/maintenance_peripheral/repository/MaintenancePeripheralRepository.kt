/*
 * Lists, searches and checks in maintenance checklists, and loads object types, through
 * RemoteRepository's service clients as RxJava Observables. Every method wraps the service call
 * and its mapping in try/catch, so an exception thrown while building the call becomes an
 * Observable that errors on subscribe instead of being thrown to the caller.
 */
package com.syvoria.maintenance_peripheral.repository

import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralRequestCheckInInfo
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import io.reactivex.Observable

class MaintenancePeripheralRepository : RemoteRepository() {
    /**
     * Listing uses the same service call as search with an empty code, paged by pageNum and
     * rowNum; the list in the result may be null.
     */
    fun getMaintenanceChecklist(typeObject:String, typeTab:Int, pageNum:Int, rowNum:Int) : Observable<ResponseParser<List<MaintenancePeripheralChecklistModel>?>> {
        return try {
            mapNotCheckEmptyData(clientBaseService.getMaintenanceCheckList(typeObject, typeTab, pageNum, rowNum, ""))
        } catch (e: Exception) {
            Observable.create { it.onError(e) }
        }
    }

    /**
     * code may be null and is passed as is, unlike the empty string used by
     * getMaintenanceChecklist.
     */
    fun searchMaintenanceChecklist(typeObject:String, typeTab:Int, pageNum:Int, rowNum: Int, code: String?) : Observable<ResponseParser<List<MaintenancePeripheralChecklistModel>?>> {
        return try {
            mapNotCheckEmptyData(clientBaseService.getMaintenanceCheckList(typeObject, typeTab, pageNum, rowNum, code))
        } catch (e: Exception) {
            Observable.create { it.onError(e) }
        }
    }

    fun requestCheckIn(model: MaintenancePeripheralRequestCheckInInfo) : Observable<ResponseNoResultParser> {
        return try {
            // Only checklistId, popName, lat and lng are taken from the model.
            mapWithNoData(clientBaseService.requestCheckIn(model.checklistId, model.popName, model.lat, model.lng))
        } catch (e:Exception) {
            Observable.create { it.onError(e) }
        }
    }

    fun getTypeObject() : Observable<ResponseParser<List<MaintenancePeripheralTypeObjectModel>>> {
        return try {
            // Unlike the other methods here, this one goes through clientBaseServiceOtherPath and
            // uses map, and its list type is not nullable.
            map(clientBaseServiceOtherPath.getTypeObject())
        } catch (e:Exception) {
            Observable.create { it.onError(e) }
        }
    }
}
