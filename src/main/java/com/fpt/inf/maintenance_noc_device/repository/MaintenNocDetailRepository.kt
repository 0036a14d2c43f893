/*
 * Loads, updates and completes the step-by-step detail of one maintenance checklist through a
 * lazily built REST client. The client's base URL and bearer token are read once, on first use,
 * and every request goes through that one instance. Each method wraps its service call with a
 * mapping helper from RemoteRepository and hands back an Observable, so no request runs until the
 * caller subscribes. The detail template and the criteria history come back as raw JSON and are
 * parsed here with custom Gson deserializers.
 */
package com.fpt.inf.maintenance_noc_device.repository

import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.api.MaintenNocServices
import com.fpt.inf.maintenance_noc_device.api.deserializer.HistoryItemDeserializer
import com.fpt.inf.maintenance_noc_device.api.deserializer.MaintenNocDetailChecklistGsonDeserializer
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocCompleteChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocRequestCheckInInfo
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocDetailChecklistModel
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryData
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryPushData
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class MaintenNocDetailRepository : RemoteRepository() {

    /**
     * Built on first access. `getUserInfo()!!` throws if no user is signed in, so the first call
     * that touches this client fails at that moment, and the client is not created.
     */
    private val clientBaseService: MaintenNocServices by lazy {
        RestApiClient.createClientByUrl(
            Constants.env.mobileMapBaseServiceV2.domain + "tools/api/m/nocidc/",
            hashMapOf("Authorization" to CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC))
        ).create(MaintenNocServices::class.java)
    }

    private val clientServiceFake: MaintenNocServices by lazy {
        RestApiClient.createClientByUrl("https://mock-api.example/api/", null)
            .create(MaintenNocServices::class.java)
    }

    fun requestCheckIn(model: MaintenNocRequestCheckInInfo): Observable<ResponseNoResultParser> {
        // Any exception thrown while the call is being built, including one from the first lazy
        // creation of the client, is turned into an error emission instead of reaching the caller.
        return try {
            mapWithNoResult(clientBaseService.requestCheckIn(model))
        } catch (e: Exception) {
            Observable.create { it.onError(e) }
        }
    }


    /**
     * The step number and the checklist's station, maintenance and device types pick the template,
     * and the job type is always "BTNoc". A successful response has its raw `data` parsed into the
     * typed model. A response with an error or no data becomes an error emission.
     */
    fun getDetailTemplate(item: MaintenNocChecklistModel, step: Int)
            : Observable<ResponseParser<MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>>> {

        // A new Gson is built on every call, so the registered detail deserializer handles the
        // top-level model.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                MaintenNocDetailChecklistModel::class.java,
                MaintenNocDetailChecklistGsonDeserializer.create().detailDeserializer
            )
            .create()
        // One parser per call, filled in and emitted at most once by the flatMap below.
        val responseParser = ResponseParser<MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>>()

        return map(
            clientBaseService.getDetail(
                item.checklistId,
                step,
                item.stationType,
                item.maintenanceType,
                item.typeDevices,
                "BTNoc"
            )
        )
            .flatMap { res ->
                if (!res.hasError() && res.data != null) {
                    try {
                        Observable.just(responseParser.apply {
                            // The class literal cannot carry a type argument, so this cast to the
                            // `MaintenNocBaseComponentModel` variant is unchecked, and a wrong
                            // element type will not fail here.
                            data = gson.fromJson(
                                res.data,
                                MaintenNocDetailChecklistModel::class.java
                            ) as MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>
                            message = res.message
                            errorCode = res.errorCode
                        })
                    } catch (e: Exception) {

                        // If the exception has no message, its description is passed to the
                        // resource instead.
                        Observable.error(Exception((e.message ?: e.toString()).let {
                            // The exception text is passed as the format argument of the string
                            // resource. For example, a parse failure whose message is "Expected
                            // BEGIN_OBJECT" becomes the conversion-error text with that phrase
                            // inserted.
                            CoreUtilHelper.getStringRes(
                                R.string.msg_convert_data_error,
                                it
                            )
                        }.toString()))
                    }
                } else {
                    // The server message takes priority. The generic no-data text is used only
                    // when the message is null, and it covers both a reported error and a missing
                    // `data`.
                    Observable.error(Exception(res.message ?: CoreUtilHelper.getStringRes(R.string.msg_no_data)))
                }
            }
    }


    fun updateInfoStepTemplate(jsonModel: String): Observable<ResponseNoResultParser> {
        // `jsonModel` must already be a serialized JSON string. It is wrapped as the request body
        // without being parsed or checked.
        return mapWithNoData(clientBaseService.updateStepDetailTemplate(buildRequestBody(jsonModel)))
    }

    fun pushInfoCriteriaHistory(
        historyData: List<MaintenNocCriteriaHistoryData>,
        step: String,
        itemChecklistModel: MaintenNocChecklistModel,
        totalFailed: String,
        totalSuccess: String,
        totalUnknown: String,
        version: String,
        isCompleteStep: Boolean
    ): Observable<ResponseNoResultParser> {

        // The success, failure and unknown counts are passed through as strings. `isComplete` is
        // encoded as "1" for a completed step and "0" otherwise.
        val pushData = MaintenNocCriteriaHistoryPushData(
            checklistId = itemChecklistModel.checklistId,
            step = step,
            createBy = CoreUtilHelper.getUserName(),
            typeJob = "BTNoc",
            totalFailed = totalFailed,
            totalSuccess = totalSuccess,
            totalUnknown = totalUnknown,
            listHistory = historyData,
            isComplete = if (isCompleteStep) "1" else "0"
        )
        // The status is copied from the checklist after construction, so it reflects `statusCode`
        // at the moment of the call.
        pushData.status = itemChecklistModel.statusCode
        return mapWithNoData(clientBaseService.pushInfoCriteriaHistory(pushData))
    }

    fun getHistoryCriteria(checklistId: String, step: Int?, maintenanceType: String?)
            : Observable<ResponseParser<List<MaintenNocCriteriaHistoryData>>> {
        val subjection: Observable<ResponseParser<JsonArray>> =
            map(clientBaseService.getHistoryCriteria(checklistId, step, maintenanceType))
        // The mapped stream is relayed by hand so that its JSON array can be deserialized before
        // it is emitted. Error and completion are passed through unchanged.
        return Observable.create { emit ->
            subjection.subscribe(object : Observer<ResponseParser<JsonArray>> {
                override fun onNext(result: ResponseParser<JsonArray>) {
                    if (!result.hasError()) {
                        ResponseParser<List<MaintenNocCriteriaHistoryData>>().apply {
                            // `toString()` on a JsonArray yields its JSON text. If `data` is null
                            // this gives "null", and Gson then returns a null list.
                            val json = result.data.toString()
                            val historyItemDeserializer = HistoryItemDeserializer()
                            // The TypeToken keeps the `List` element type, so Gson applies
                            // `HistoryItemDeserializer` to each array element.
                            data = GsonBuilder()
                                .registerTypeAdapter(
                                    MaintenNocCriteriaHistoryData::class.java,
                                    historyItemDeserializer
                                )
                                .create()
                                .fromJson(
                                    json,
                                    object :
                                        TypeToken<List<MaintenNocCriteriaHistoryData>>() {}.type
                                )
                            message = result.message
                            errorCode = result.errorCode
                            emit.onNext(this)
                        }
                    } else {
                        // A response with an error becomes an error emission carrying only the
                        // server message, and no data is emitted.
                        emit.onError(Exception(result.message))
                    }
                }

                override fun onError(e: Throwable) {
                    emit.onError(e)
                }

                override fun onComplete() {
                    emit.onComplete()
                }

                override fun onSubscribe(d: Disposable) {
                    // Disposing the outer Observable also disposes the subscription to the service
                    // call.
                    emit.setDisposable(d)
                }

            })
        }
    }

    fun completeChecklist(completeModel: MaintenNocCompleteChecklistModel): Observable<ResponseNoResultParser> {
        return mapWithNoData(clientBaseService.completeChecklist(completeModel))
    }
}
