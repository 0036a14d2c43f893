/*
 * Wraps the station-maintenance REST calls as RxJava Observables. Two lazily built service clients
 * point at different environment domains. The base-service client sends an Authorization header
 * built from the signed-in user's token. The detail client sends no headers and is used only for
 * the token request. Each public call gathers its arguments, often adding the current user name,
 * and passes the service's Observable through the inherited map or mapWithNoResult. Any exception
 * thrown while building a request, including one raised by a client's first creation, comes back
 * as an Observable that only emits that error.
 */
package com.syvoria.pop_station_maintenance.repository

import android.text.TextUtils
import android.util.Log

import com.syvoria.pop_station_maintenance.api.PopStationMaintenanceServices
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.PopStationRequestCheckInInfo
import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel
import com.syvoria.pop_station_maintenance.model.TokenDetail
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable

import org.json.JSONObject

import java.util.HashMap

class PopStationRepository : RemoteRepository() {
    /**
     * The token is read once, when a caller first uses this client, so the header keeps the token
     * held at that moment. If getUserInfo() returns null, the !! throws inside that first caller,
     * and the caller's catch turns it into an error Observable.
     */
    private val clientBaseService: PopStationMaintenanceServices by lazy {
        val header: MutableMap<String, String> = HashMap()
        val env = Constants.getEnv()
        header?.put(
            "Authorization",
            CoreUtilHelper.checkIsBearerToken(
                CoreUtilHelper.getUserInfo()!!.TokenIQC
            )
        )
        RestApiClient.createClientByUrl(
            env.mobileMapBaseServiceV2.domain, header
        ).create(PopStationMaintenanceServices::class.java)
    }
    /**
     * This client has no headers and uses the outside-V3 domain. getAccessToken is its only user
     * here, and the domain is logged when the client is built.
     */
    private val clientDetail: PopStationMaintenanceServices by lazy {
        val domain = Constants.getEnv().mobileMapServiceOutsideV3.domain
        Log.i("buildClient", domain)
        RestApiClient.createClientByUrl(
            domain, null
        ).create(PopStationMaintenanceServices::class.java)
    }
    private val clientV1: PopStationMaintenanceServices by lazy {
        RestApiClient.createServices(PopStationMaintenanceServices::class.java)
    }

    /**
     * Posts a JSON body holding the user name, the environment's keyAuth as api_key, and a fixed
     * platform value of "mobile".
     */
    fun getAccessToken(): Observable<ResponseParser<TokenDetail>> {
        return try {
            val env = Constants.getEnv()
            val jsonObject = JSONObject()
            jsonObject.put("username", CoreUtilHelper.getUserName())
            jsonObject.put("api_key", env.mobileMapServiceOutsideV3.keyAuth)
            jsonObject.put("platform", "mobile")
            map(clientDetail.getAccessToken(buildRequestBody(jsonObject)))
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }
    }

    /**
     * Loads one page of checklists for a POP type and tab. It sends an empty string as the code,
     * where searchMaintenanceChecklist sends the caller's code; the two calls are otherwise the
     * same.
     */
    fun getMaintenanceChecklist(
        typePop: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int
    ): Observable<ResponseParser<List<PopStationChecklistModel>>> {
        return try {
            // HTML-special characters are escaped before sending, e.g. "A&B" becomes "A&amp;B".
            val popName = TextUtils.htmlEncode(typePop)
                map(
                    clientBaseService.getMaintenanceCheckList(
                        popName,
                        typeTab,
                        pageNum,
                        rowNum,
                        ""
                    )
                )
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }
    }

    /**
     * code may be null and is passed on unchanged.
     */
    fun searchMaintenanceChecklist(
        typePop: String,
        typeTab: Int,
        pageNum: Int,
        rowNum: Int,
        code: String?
    ): Observable<ResponseParser<List<PopStationChecklistModel>>> {
        return try {
            val popName = TextUtils.htmlEncode(typePop)
                map(
                    clientBaseService.getMaintenanceCheckList(
                        popName,
                        typeTab,
                        pageNum,
                        rowNum,
                        code
                    )
                )
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }
    }

    /**
     * Sends the checklist id, POP name and coordinates from model, plus the current user name. The
     * reply is handled with mapWithNoResult, not map.
     */
    fun requestCheckIn(model: PopStationRequestCheckInInfo): Observable<ResponseNoResultParser> {
        return try {
            mapWithNoResult(
                clientBaseService.requestCheckIn(
                    model.checklistId,
                    model.popName,
                    model.lat,
                    model.lng,
                    CoreUtilHelper.getUserName()
                )
            )
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }
    }

    /**
     * This is a getter, not a stored value, so each read builds a new request for the current
     * user's POP types.
     */
    val typePop: Observable<ResponseParser<List<PopStationTypePopModel>>>
        get() = try {
            map(
                clientBaseService.getTypePop(
                    CoreUtilHelper.getUserName()
                )
            )
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }

    /**
     * Unlike the checklist calls, popName is sent as given, without HTML encoding.
     */
    fun getInfoRequestCondition(
        popName: String,
        typeDevice: String,
        timeCompare: String,
        timeQuery: String
    ): Observable<ResponseParser<List<PopStationDataConditionModel>>> {
        return try {
                map(
                    clientBaseService.getInfoRequestCondition(
                        popName,
                        typeDevice,
                        timeCompare,
                        timeQuery,
                        CoreUtilHelper.getUserName()
                    )
                )
        } catch (e: Exception) {
            Observable.create { e1 ->
                e1.onError(
                    e
                )
            }
        }
    }
}
