/*
 * Fetches and saves maintenance checklist data for a POP station over REST, and turns the raw JSON
 * replies into typed models. The calls go through lazily built service clients and are wrapped by
 * the inherited map or mapWithNoData helpers. The two read calls that return structured data then
 * re-parse the payload with custom Gson deserializers. A failed response or a failed parse reaches
 * subscribers as an Observable error that carries a message, not as an emitted item.
 */
package com.syvoria.pop_station_maintenance.repository

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.syvoria.pop_station_maintenance.Constant
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.api.PopStationMaintenanceServices
import com.syvoria.pop_station_maintenance.api.deserializer.HistoryItemDeserializer
import com.syvoria.pop_station_maintenance.api.deserializer.PopStationDetailChecklistGsonDeserializer
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDetailChecklistModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataRequestCondition
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataSelectOption
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryPushData
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PopStationDetailRepository: RemoteRepository() {

    private val clientDetailFake by lazy {
        RestApiClient.createFakeServices2(PopStationMaintenanceServices::class.java)
    }

    /**
     * Built once, on first access. The Authorization header is read from the stored user token at
     * that moment and kept for the life of this repository instance. The !! throws if no user info
     * exists on first use, so a user must be logged in before any detail call.
     */
    private val clientDetail by lazy {
        val domain = Constants.env.mobileMapBaseServiceV2.domain
        Log.i("buildClient", domain)
        val headers = mutableMapOf<String, String>()
        headers["Authorization"] = CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC)
        RestApiClient.createClientByUrl(domain, headers).create(PopStationMaintenanceServices::class.java)
    }

    /**
     * Built on first access with createServices. In this class only getInventoryValue uses it.
     */
    private val client by lazy {
        RestApiClient.createServices(PopStationMaintenanceServices::class.java)
    }

    /**
     * Loads the template for one checklist step. The typePop value is normalized by
     * Constant.formatTypePop, and the fixed "BTPop" value is sent as the last argument.
     */
    fun getDetailTemplate(
        item: PopStationChecklistModel, step: Int,
        typePop: String
    ): Observable<ResponseParser<PopStationDetailChecklistModel<PopStationBaseComponentModel>>> {

        // Registers the detail deserializer, so component entries inside the payload are built by
        // PopStationDetailChecklistGsonDeserializer rather than by plain reflection.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                PopStationDetailChecklistModel::class.java,
                PopStationDetailChecklistGsonDeserializer.create().detailDeserializer
            )
            .create()

        val parser =
            ResponseParser<PopStationDetailChecklistModel<PopStationBaseComponentModel>>()

        return map(clientDetail.getDetail(
            item.checklistId,
            step,
            Constant.formatTypePop(typePop),
            "BTPop"
        ))
            .flatMap {
                // The response counts as a success only if it has no error flag and its data is
                // non-null. Otherwise the stream errors with the server message, or with the
                // no-data string when that message is null.
                if (!it.hasError() && it.data != null) {
                    try {
                        // A class literal cannot carry the generic argument, so the result is cast
                        // to the component-typed model.
                        val data =
                            gson.fromJson(
                                it.data,
                                PopStationDetailChecklistModel::class.java
                            ) as PopStationDetailChecklistModel<PopStationBaseComponentModel>
                        parser.data = data
                        parser.message = it.message
                        parser.errorCode = it.errorCode
                        Observable.just(parser)
                    } catch (e: Exception) {
                        val msg = CoreUtilHelper.getStringRes(R.string.msg_convert_data_error, e.message ?: "")
                        Observable.error(Exception(msg))
                    }
                } else {
                    Observable.error(Exception(it.message ?: CoreUtilHelper.getStringRes(R.string.msg_no_data)))
                }
            }
    }

    fun updateInfoStepTemplate(
        jsonModel: String
    ): Observable<ResponseNoResultParser> {
        // jsonModel must already be serialized JSON. buildRequestBody wraps it as the request
        // body, and only success or failure comes back.
        return mapWithNoData(clientDetail.updateStepDetailTemplate(buildRequestBody(jsonModel)))
    }

    fun getInventoryValue(
        inventoryKey: String,
        deviceName: String,
        typeDevice: String
    ): Observable<ResponseParser<String>> {
        // The result is passed through map unchanged, as a single string value.
        return map(client.getComponentGetSubInventory(inventoryKey, deviceName, typeDevice))
    }

    fun pushInfoCriteriaHistory(
        historyData: List<PopStationCriteriaHistoryData>,
        checklistId: String, step: String, typePop: String, status: Int,
        totalFailed: String, totalSuccess: String
    ): Observable<ResponseNoResultParser> {
        // The current user name is placed in the payload, so the push records who submitted the
        // history.
        val userName = CoreUtilHelper.getUserName()
        val dataRequest = PopStationCriteriaHistoryPushData(
            checklistId,
            step,
            userName,
            Constant.formatTypePop(typePop),
            "BTPop",
            totalFailed,
            totalSuccess,
            historyData
        )
        // status is assigned after construction because the constructor does not take it.
        dataRequest.status = status
        return mapWithNoData(clientDetail.pushInfoCriteriaHistory(dataRequest))
    }

    fun getHistoryCriteria(
        checklistId: String, step: Int?, typePop: String, maintenanceType: String?
    ): Observable<ResponseParser<MutableList<PopStationCriteriaHistoryData>>> {
        // step and maintenanceType may be null and are forwarded to the service unchanged.
        val remoteData = map(clientDetail.getHistoryCriteria(
            checklistId,
            step,
            Constant.formatTypePop(typePop),
            maintenanceType,
            "BTPop"
        ))

        // Bridges the JsonArray response into a typed list. The inner subscription's Disposable is
        // handed to the emitter, so disposing the returned Observable also disposes the remote
        // call.
        return Observable.create { emitter: ObservableEmitter<ResponseParser<MutableList<PopStationCriteriaHistoryData>>> ->
            remoteData.subscribe(
                object : Observer<ResponseParser<JsonArray>> {
                    override fun onSubscribe(d: Disposable) {
                        emitter.setDisposable(d)
                    }

                    override fun onNext(result: ResponseParser<JsonArray>) {
                        if (!result.hasError()) {
                            val parser =
                                ResponseParser<MutableList<PopStationCriteriaHistoryData>>()
                            // The JsonArray is turned back into text so it can be parsed again
                            // with a Gson that knows the polymorphic item type.
                            val dataString = result.data.toString()
                            // Picks the concrete history item class by the key present in each JSON object
                            val deserializer = HistoryItemDeserializer()
                            // For example, an element such as {"list_data": [...]} is built as
                            // PopStationCriteriaHistoryDataRequestCondition, while one with "data"
                            // becomes a SelectOption item and one with "group_accu" becomes an
                            // Accu item.
                            deserializer.registerTypeCheckHasKey(
                                "list_data",
                                PopStationCriteriaHistoryDataRequestCondition::class.java
                            )
                            deserializer.registerTypeCheckHasKey(
                                "data",
                                PopStationCriteriaHistoryDataSelectOption::class.java
                            )
                            deserializer.registerTypeCheckHasKey(
                                "group_accu",
                                PopStationCriterialHistoryDataAccu::class.java
                            )
                            // The TypeToken gives Gson the element type, so each array element
                            // goes through the registered deserializer instead of becoming a
                            // generic map.
                            val data = GsonBuilder()
                                .registerTypeAdapter(
                                    PopStationCriteriaHistoryData::class.java, deserializer
                                )
                                .create()
                                .fromJson<MutableList<PopStationCriteriaHistoryData>>(
                                    dataString,
                                    object : TypeToken<List<PopStationCriteriaHistoryData?>?>() {}.type
                                )
                            parser.data = data
                            parser.message = result.message
                            parser.errorCode = result.errorCode
                            emitter.onNext(parser)
                        } else {
                            // A response with its error flag set ends the stream with the server
                            // message.
                            emitter.onError(Exception(result.message))
                        }
                    }

                    // Network or mapping errors from the remote call are forwarded unchanged.
                    override fun onError(e: Throwable) {
                        emitter.onError(e)
                    }

                    // Completion is forwarded, so subscribers finish once the single remote
                    // response has been emitted.
                    override fun onComplete() {
                        emitter.onComplete()
                    }
                })
        }
    }
}
