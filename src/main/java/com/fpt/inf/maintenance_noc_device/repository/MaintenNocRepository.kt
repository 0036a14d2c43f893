/*
 * Fetches the paged list of maintenance checklists and the filter options for the list screen. It
 * uses a lazily built REST client authorized with the signed-in user's bearer token. Listing and
 * searching hit the same endpoint and differ only in the code filter they pass. Every method turns
 * a failure while building the request into an error Observable, so callers handle all failures in
 * the subscription.
 */
package com.fpt.inf.maintenance_noc_device.repository

import com.fpt.inf.maintenance_noc_device.api.MaintenNocServices
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocTypePopModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observable

class MaintenNocRepository : RemoteRepository() {

    /**
     * Created on first use from the environment domain and the user's token. The `!!` throws if
     * there is no user info, which the callers' try blocks turn into an error emission.
     */
    private val clientBaseService: MaintenNocServices by lazy {
        RestApiClient.createClientByUrl(
            Constants.env.mobileMapBaseServiceV2.domain + "tools/api/m/nocidc/",
            hashMapOf("Authorization" to CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC))
        ).create(MaintenNocServices::class.java)
    }

    private val clientDetail: MaintenNocServices by lazy {
        RestApiClient.createClientByUrl(
            Constants.env.mobileMapBaseServiceV2.domain + "m/btNoc/",
            hashMapOf("Authorization" to CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC))
        ).create(MaintenNocServices::class.java)
    }

    private val clientServiceFake: MaintenNocServices by lazy {
        RestApiClient.createClientByUrl("https://mock-api.example/api/", null)
            .create(MaintenNocServices::class.java)
    }

    /**
     * This variant sends an empty code, so the list is filtered only by station type, maintenance
     * type and tab. Empty results are passed through without being treated as an error.
     */
    fun getMaintenanceChecklist(
        stationType: Int,
        maintenanceType: Int,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int
    ): Observable<ResponseParser<List<MaintenNocChecklistModel>>> {
        return try {
            // The service takes rowNum before pageNum, which is the reverse of this method's
            // parameters. For example, page 2 with 20 rows is sent as (…, 20, 2).
            mapNotCheckEmptyData(
                clientBaseService.getMaintenanceCheckList(
                    stationType,
                    maintenanceType,
                    typeTab,
                    "",
                    rowNum,
                    pageNum
                )
            )
        } catch (e: Exception) {
            Observable.create { emitter ->
                emitter.onError(e)
            }
        }
    }

    fun searchMaintenanceChecklist(
        stationType: Int,
        maintenanceType: Int,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int,
        code: String?
    ): Observable<ResponseParser<List<MaintenNocChecklistModel>>> {
        return try {
            // `code` may be null and is forwarded as is. The paging order is swapped the same way
            // as in `getMaintenanceChecklist`.
            mapNotCheckEmptyData(
                clientBaseService.getMaintenanceCheckList(
                    stationType,
                    maintenanceType,
                    typeTab,
                    code,
                    rowNum,
                    pageNum
                )
            )
        } catch (e: Exception) {
            Observable.create { emitter ->
                emitter.onError(e)
            }
        }
    }

    fun getTypeOptionFilterPop(): Observable<ResponseParser<List<MaintenNocTypePopModel>>> {
        return try {
            // Unlike the list calls, this uses the base class's `map` rather than
            // `mapNotCheckEmptyData`.
            map(clientBaseService.getTypeOptionFilter())
        } catch (e: Exception) {
            Observable.create { emitter ->
                emitter.onError(e)
            }
        }
    }
}
