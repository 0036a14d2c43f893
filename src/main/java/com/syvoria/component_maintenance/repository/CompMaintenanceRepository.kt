/*
 * Wraps the checklist list and search, device lookup and check-in requests, all through one lazily
 * created service client. Each method wraps the service call and its mapping in try/catch. An
 * exception thrown while building the request becomes an Observable that emits that error. Callers
 * therefore always receive an Observable and handle these failures in onError, the same way as
 * request errors.
 */
package com.syvoria.component_maintenance.repository

import com.syvoria.component_maintenance.api.CompMaintenanceServices
import com.syvoria.component_maintenance.model.CompDeviceData
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.CompRequestCheckInInfo
import com.syvoria.component_maintenance.model.CompRequestDeviceInfo
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import io.reactivex.Observable

class CompMaintenanceRepository : RemoteRepository() {
    private val client by lazy {
        RestApiClient.createServices(CompMaintenanceServices::class.java)
    }

    /*
    * Get Comp Maintenance Checklist
    * */
    fun getMaintenanceChecklist(
        typeDevice: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int,
    ): Observable<ResponseParser<List<CompMaintenanceChecklistModel>>> {
        return try {
            // Sends an empty string as the code argument. searchMaintenanceChecklist is otherwise
            // the same call but passes the caller's code, which may be null.
            map(client.getMaintenanceCheckList(
                typeDevice, typeTab, pageNum, rowNum, ""
            ))
        } catch (e: Exception) {
            // Defers the synchronous exception into the stream. Subscribers get it through onError
            // and receive no items.
            Observable.create { emitter ->
                run {
                    emitter.onError(e)
                }
            }
        }
    }

    fun searchMaintenanceChecklist(
        typeDevice: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int,
        code: String?,
    ): Observable<ResponseParser<List<CompMaintenanceChecklistModel>>> {
        return try {
            // Paging values and code are forwarded unchanged to the same service method as
            // getMaintenanceChecklist.
            map(client.getMaintenanceCheckList(typeDevice, typeTab, pageNum, rowNum, code))
        } catch (e: Exception) {
            Observable.create { emitter ->
                run {
                    emitter.onError(e)
                }
            }
        }
    }

    /*
    * Get device info
    * */
    fun getDeviceInfo(model: CompRequestDeviceInfo): Observable<ResponseParser<List<CompDeviceData>>> {
        return try {
            // Only deviceName and typeDevice from the request model are sent.
            map(client.getMaintenanceDeviceCode(
                model.deviceName, model.typeDevice
            ))
        } catch (e: Exception) {
            Observable.create { emitter ->
                run {
                    emitter.onError(e)
                }
            }
        }
    }

    /*
    * Request check in
    * */
    fun requestCheckIn(model: CompRequestCheckInInfo): Observable<ResponseNoResultParser> {
        return try {
            // Forwards the checklist id, device name and coordinates. mapWithNoResult yields a
            // ResponseNoResultParser with no data payload.
            mapWithNoResult(client.requestCheckIn(
                model.checkListId, model.deviceName, model.lat, model.lng
            ))
        } catch (e: Exception) {
            Observable.create { emitter ->
                run {
                    emitter.onError(e)
                }
            }
        }
    }
}
