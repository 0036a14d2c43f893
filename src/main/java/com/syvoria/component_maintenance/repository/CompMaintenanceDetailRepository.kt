/*
 * Wraps the remote calls for one maintenance checklist: loading a step's detail template, saving
 * step data, looking up inventory, and pushing or reading criteria history. getDetailTemplate
 * first runs readDetailTemplateCache inside an Observable. A non-empty emitted string is parsed as
 * cached JSON. An empty one falls through to clientDetail, whose JSON string payload is parsed
 * with a Gson that has a custom deserializer. Most calls go through clientDetail, which carries an
 * Authorization header. getInventoryValue alone uses the plain client.
 */
package com.syvoria.component_maintenance.repository

import android.util.Log
import com.google.gson.GsonBuilder
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.api.CompMaintenanceServices
import com.syvoria.component_maintenance.api.deserializer.CompMTDetailChecklistGsonDeserializer
import com.syvoria.component_maintenance.cache.CompMaintenanceDbCacheHelper
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryPushData
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class CompMaintenanceDetailRepository : RemoteRepository() {
    private val clientDetailFake by lazy {
        RestApiClient.createFakeServices2(CompMaintenanceServices::class.java)
    }
    /**
     * Built on first access. The user token is read once at that moment and reused for every later
     * call. A missing user or token gives an empty Authorization value.
     */
    private val clientDetail by lazy {
        val baseUrl = Constants.env.mobileMapServiceOutsideV4
        Log.i("buildClient", baseUrl)
        val headerParams = mutableMapOf<String, String>().apply {
            put("Authorization", CoreUtilHelper.getUserInfo()?.TokenIQC ?: "")
        }
        RestApiClient.createClientByUrl(baseUrl, headerParams)
            .create(CompMaintenanceServices::class.java)
    }
    /**
     * A default service client with no custom header. It is used only by getInventoryValue.
     */
    private val client by lazy {
        RestApiClient.createServices(CompMaintenanceServices::class.java)
    }

    // get detail component
    fun getDetailTemplate(item: CompMaintenanceChecklistModel, step: Int, deviceType: String): Observable<ResponseParser<CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>>> {
        // The adapter is registered for the raw CompMaintenanceDetailChecklistModel class, so both
        // fromJson calls below go through the custom deserializer. Their results are then cast,
        // unchecked, to the generic type.
        val gson =
            GsonBuilder().registerTypeAdapter(CompMaintenanceDetailChecklistModel::class.java, CompMTDetailChecklistGsonDeserializer.create().detailDeserializer).create()
        // One response object is shared by both branches. Whichever branch runs fills it in and
        // emits it.
        val responseDetailData = ResponseParser<CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>>()
        // Used as the cache lookup filter: checklist id, maintenance code, step and device type,
        // with an empty content field.
        val cacheResponse =
            CompMaintenanceDetailCacheModel(item.checklistId, item.maintenanceCode, step, "", deviceType)
            // On each subscription the cache reader gets this emitter. It only calls onNext, never
            // onComplete.
            return Observable.create<String> {
                readDetailTemplateCache(true, cacheResponse, it)
            }.flatMap {
                // A non-empty string is treated as cached detail JSON. It is returned with
                // errorCode 0 and a fixed cache message instead of any server values.
                if (it.isNotEmpty()) {
                    try {
                        val detailData = gson.fromJson(
                            it,
                            CompMaintenanceDetailChecklistModel::class.java
                        ) as CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>
                        responseDetailData.data = detailData
                        responseDetailData.message = "Dữ liệu được lấy từ vùng bộ nhớ đệm"
                        responseDetailData.errorCode = 0
                        return@flatMap Observable.just(responseDetailData)
                    } catch (ex: Exception) {
                        // When the exception has no message, an empty string is passed to the
                        // resource message.
                        val errMsg =
                            (ex.message ?: "").let {
                                // The cache branch formats its error with the core module's
                                // msg_convert_data_error resource. The network branch below uses
                                // this module's resource of the same name.
                                CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.msg_convert_data_error, it)
                            }
                        return@flatMap Observable.error(Exception(errMsg.toString()))
                    }
                } else {
                    // The service returns the detail as a JSON string inside data, with the
                    // literal "BTComponent" as the last argument. map turns it into a
                    // ResponseParser, and its data is parsed a second time here.
                    return@flatMap map(clientDetail.getDetailMaintenanceComponent(item.checklistId, step, deviceType, "BTComponent")).flatMap {
                        // Parsing happens only when the response has no error and carries data.
                        // Otherwise the stream errors with the server message, or msg_no_data when
                        // that message is null.
                        if (!it.hasError() && it.data != null) {
                            try {
                                val detailData =
                                    gson.fromJson(
                                        it.data,
                                        CompMaintenanceDetailChecklistModel::class.java
                                    ) as CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>
                                responseDetailData.data = detailData
                                responseDetailData.message = it.message
                                responseDetailData.errorCode = it.errorCode
                                return@flatMap Observable.just(responseDetailData)
                            } catch (ex: Exception) {
                                val errMsg =
                                    (ex.message ?: "").let {
                                        CoreUtilHelper.getStringRes(R.string.msg_convert_data_error,
                                            it
                                        )
                                    }
                                return@flatMap Observable.error(Exception(errMsg.toString()))
                            }

                        } else {
                            return@flatMap Observable.error(Exception(it.message ?: CoreUtilHelper.getStringRes(R.string.msg_no_data)))
                        }
                    }
                }
            }
    }

    /**
     * When isDataCache is true, it waits for the cache helper's callback, logs the value, then
     * emits an empty string. When false, it emits an empty string at once. In both cases
     * getDetailTemplate goes on to the network call.
     */
    private fun readDetailTemplateCache(
        isDataCache: Boolean, cacheFilter: CompMaintenanceDetailCacheModel,
        emitter: ObservableEmitter<String>,
    ) {
        if (isDataCache) {
            CompMaintenanceDbCacheHelper.readCacheData(cacheFilter) {
                LogUtils.printHttpLog("cache data: $it")
                emitter.onNext("")
            }
        } else {
            emitter.onNext("")
        }
    }


    // update info item form
    fun updateInfoStepTemplate(jsonModel: String): Observable<ResponseNoResultParser> =
        mapWithNoData(clientDetail.updateStepDetailTemplate(buildRequestBody(jsonModel)))

    // get component Inventory
    fun getInventoryValue(
        inventoryKey: String,
        deviceName: String,
        typeDevice: String
    ): Observable<ResponseParser<String>> {
        // Goes through the plain client, so no Authorization header from this class is attached.
        return map(client.getComponentGetSubInventory(
            inventoryKey,
            deviceName,
            typeDevice
        ))
    }

    // update info history
    fun pushInfoCriteriaHistory(
        historyData: List<CompCriteriaHistoryData>,
        checklistId: String,
        deviceType: String,
        status: Int?,
    ): Observable<ResponseNoResultParser> {
        // The user name is read at call time and sent with the checklist id, device type, the
        // fixed "BTComponent" value and the history list.
        val userName = CoreUtilHelper.getUserName()
        val requestObj =
            CompCriteriaHistoryPushData(
                checklistId,
                userName,
                deviceType,
                "BTComponent",
                historyData
            ).apply {
                // status is set after construction and may be null.
                this.status = status
            }
        return mapWithNoData(clientDetail.pushInfoCriteriaHistory(
            requestObj
        ))
    }

    // get history info
    fun getHistoryCriteria(
        checklistId: String,
        step: Int?,
        deviceType: String,
        maintenanceType: String?
    ): Observable<ResponseParser<List<CompCriteriaHistoryData>>> {
        // step and maintenanceType are nullable and forwarded as given, together with the fixed
        // "BTComponent" value.
        return map(clientDetail.getHistoryCriteria( checklistId,
            step, deviceType, maintenanceType, "BTComponent"))
    }
}
