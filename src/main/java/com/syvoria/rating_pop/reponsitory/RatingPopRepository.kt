/*
 * Wraps the rating service calls as RxJava Observables, so that callers get either parsed response
 * wrappers or error streams. The repository uses two Retrofit-style service instances. The default
 * one serves list, role, URL-setting, status and renovate-confirmation calls. A second one, bound
 * to a "starpop/" base URL with an Authorization header, serves the checklist detail fetch and the
 * detail upload. Detail responses arrive as raw JSON and are turned into a typed checklist model
 * by a Gson that has a custom deserializer registered. Tabs 0 and 3 pass through a cache-read step
 * before the network call.
 */
package com.syvoria.rating_pop.reponsitory

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel
import com.syvoria.rating_pop.api.RatingPopServices
import com.syvoria.rating_pop.cache.RatingPopRealmDbCacheHelper
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopChecklistDetailModel
import com.syvoria.rating_pop.model.RatingPopConfirmRenovateModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.model.RatingPopUpdateStatusRenovate
import com.syvoria.rating_pop.model.RatingPopUserRole
import com.syvoria.rating_pop.model.deserializer.RatingPopGsonDeserializer
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Chứa API
 */
class RatingPopRepository : RemoteRepository() {

    /**
     * API Client
     */
    private val client: RatingPopServices by lazy { RestApiClient.createServices(RatingPopServices::class.java) }

    /**
     * API Client lấy chi tiết
     */
    private val clientDetail: RatingPopServices by lazy {
        // The base URL comes from the environment config. The lambda below is invoked only once,
        // when the lazy block first runs, so the header keeps the token that was present at first
        // use. If there is no user info, the header value is an empty string.
        val url = "${Constants.env.mobileMapServiceOutsideV4}starpop/"
        Log.i("buildClient", url)
        val maps = mutableMapOf<String, String>()
        val getToken: () -> String = {
            CoreUtilHelper.getUserInfo()?.TokenIQC ?: ""
        }
        maps["Authorization"] = getToken.invoke()
        RestApiClient.createClientByUrl(url, maps).create(RatingPopServices::class.java)
    }

    /**
     * Lấy danh sách checklist
     */
    fun getStarPopList(
            popType: String, type: Int,
            pageNum: Int, perPage: Int, code: String?
    ): Observable<ResponseParser<List<RatingPopTaskItemModel>?>> {
        // Any exception thrown while building the request is caught and handed back as an error
        // Observable, so callers always get a stream and never a synchronous throw.
        return try {
            mapSearchResult(client.getStarPopList(type, pageNum, perPage, popType, code))
        } catch (ex: Exception) {
            Observable.create { it.onError(ex) }
        }
    }

    /**
     * Lấy danh sách điểm cải tạo
     */
    fun getStarPopRenovateList(
            popType: String, type: Int,
            pageNum: Int, perPage: Int, code: String?
    ): Observable<ResponseParser<List<RatingPopTaskItemModel>?>> {
        // Works like getStarPopList, including the same catch-to-error behaviour, but calls the
        // renovate list endpoint.
        return try {
            mapSearchResult(client.getStarPopRenovateList(type, pageNum, perPage, popType, code))
        } catch (ex: Exception) {
            Observable.create { it.onError(ex) }
        }
    }

    /**
     * Lấy chi tiết checklist theo bước; tab 0 và 3 đọc cache trước khi gọi API
     */
    fun getStepDetailRatingPop(typeTab: Int, typePop: String, item: RatingPopTaskItemModel, step: Int): Observable<ResponseParser<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>>> {
        // The detail model's generic content depends on the registered deserializer. A plain Gson
        // would not build the component data in the shape the cast below expects.
        val gson = GsonBuilder()
                .registerTypeAdapter(RatingPopChecklistDetailModel::class.java, RatingPopGsonDeserializer.create().detailDeserializer)
                .create()

        // A single wrapper instance is filled in and emitted by whichever branch runs.
        val retVal = ResponseParser<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>>()

        // For example, typeTab 1 or 2 skips straight to the network branch at the bottom, while 0
        // and 3 go through the cache-read step first.
        val getDataFromCache = typeTab == 0 || typeTab == 3
        if (getDataFromCache) {
            // The cache key is built from the item's checklist ID and code, the step and the pop
            // type, with an empty string in the fourth position.
            val cacheModel = RatingPopDetailCacheModel(item.checkListID, item.code, step, "", typePop)
            return Observable.create<String> { emitter ->
                // Tắt cache: luôn trả về chuỗi rỗng để lấy dữ liệu từ API
                RatingPopRealmDbCacheHelper.readCacheData(cacheModel) {
                    // The value read from cache is ignored, so the flatMap below always receives
                    // an empty string and takes the API branch.
                    emitter.onNext("")
                }
            }.flatMap { jsonFromCache: String ->
                if (jsonFromCache.isNotEmpty()) {
                    try {
                        // Cached JSON is parsed with the same Gson as API data. A cache hit is
                        // reported with errorCode 0 and a fixed message.
                        retVal.data = gson.fromJson(jsonFromCache, RatingPopChecklistDetailModel::class.java)
                                as RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>
                        retVal.message = "Dữ liệu được lấy từ vùng bộ nhớ đệm"
                        retVal.errorCode = 0
                        Observable.just(retVal)
                    } catch (ex: Exception) {
                        // If the exception has no message, an empty string is passed to the
                        // resource message.
                        Observable.error(Exception(CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.msg_convert_data_error, ex.message ?: "")))
                    }
                } else {
                    // The literal "DanhSao" is passed through unchanged as the first argument,
                    // together with the pop type, the item code and the step.
                    return@flatMap map(clientDetail.getRatingPopDetail("DanhSao", typePop, item.code, step))
                            .flatMap {
                                // A response without data becomes an error carrying the no-data
                                // string, rather than an empty success.
                                if (it.data != null) {
                                    try {
                                        // The payload is cast to JsonElement inside the try. A
                                        // payload of another type, or JSON that does not match the
                                        // model, is therefore reported as a convert-data error
                                        // that includes the exception message.
                                        retVal.data = gson.fromJson(it.data as JsonElement, RatingPopChecklistDetailModel::class.java)
                                                as RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>
                                        retVal.message = it.message
                                        retVal.errorCode = it.errorCode
                                        Observable.just(retVal)
                                    } catch (ex: Exception) {
                                        Observable.error(Exception(CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.msg_convert_data_error, ex.message ?: "")))
                                    }
                                } else {
                                    Observable.error(Exception(CoreUtilHelper.getStringRes(com.syvoria.rating_pop.R.string.msg_no_data)))
                                }
                            }
                }
            }
        } else
            return map(clientDetail.getRatingPopDetail("DanhSao", typePop, item.code, step))
                    .flatMap {
                        if (it.data != null) {
                            try {
                                retVal.data = gson.fromJson(it.data as JsonElement, RatingPopChecklistDetailModel::class.java)
                                        as RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>
                                retVal.message = it.message
                                retVal.errorCode = it.errorCode
                                Observable.just(retVal)
                            } catch (ex: Exception) {
                                Observable.error(Exception(CoreUtilHelper.getStringRes(fpt.inf.rad.core.R.string.msg_convert_data_error, ex.message ?: "")))
                            }
                        } else {
                            Observable.error(Exception(CoreUtilHelper.getStringRes(com.syvoria.rating_pop.R.string.msg_no_data)))
                        }
                    }
    }

    /**
     * Lấy user role
     */
    fun getUserRole(): Observable<ResponseParser<RatingPopUserRole>> {
        return map(client.getUserRole())
    }
    fun getUrlSettingValue(url: String, popName: String): Observable<ResponseParser<JsonObject>> {
        // Sends a JSON body with the keys "url" and "popName", e.g. {"url": url, "popName":
        // popName}.
        val params = JSONObject()
        params.put("url", url)
        params.put("popName", popName)
        return map(client.getUrlSettingValue(buildRequestBody(params)))
    }
    /**
     * Gửi data lên service
     *
     * @param jsonModel Dữ liệu dạng json
     */
    fun <T> updateDetail(jsonModel: String): Observable<ResponseNoResultParser> {
        // The JSON string is sent unchanged through the detail client, so it carries the same
        // Authorization header captured when that client was first used.
        return mapWithNoResult(clientDetail.updateDetail(buildRequestBody(jsonModel)))
    }

    /**
     * The model object is passed straight to the service, and the response is kept as a raw
     * JsonObject.
     */
    fun updateStatusCheckList(data: RatingPopUpdateStatusRenovate): Observable<ResponseParser<JsonObject>> {
        return map(client.updateStatusCheckList(data))
    }

    /**
     * Only the success or error status of this call is surfaced, because the response has no
     * payload.
     */
    fun confirmStatusRenovate(data: RatingPopConfirmRenovateModel): Observable<ResponseNoResultParser> {
        return mapWithNoResult(client.confirmStatusRenovate(data))
    }
}
