/*
 * Builds requests for the agency API service and hands each back as an RxJava Observable. Most
 * methods pass the service call through the map inherited from RemoteRepository, and any exception
 * thrown while building the request becomes an error Observable, so callers see failures only
 * through onError. search instead unwraps the raw response itself, turning error payloads into
 * RepositoryApiMapException and empty responses into a no-data error. The service client is
 * created once per repository and shared by all methods.
 */
package com.syvoria.agency.repository

import com.syvoria.agency.api.AgencyApiServices
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import com.syvoria.agency.model.AgencySearchRequest
import com.syvoria.agency.model.AgencyUploadInfoModel
import com.syvoria.agency.model.DeleteAgencyRequest
import fpt.inf.rad.core.R
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper
import io.reactivex.Observable
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class AgencyRepository : RemoteRepository() {

    /**
     * Created on first access and reused by every call on this instance.
     */
    val client by lazy {
        RestApiClient.createServices(AgencyApiServices::class.java)
    }

    fun getProvince(regionId: String): Observable<ResponseParser<List<GeneralSpinnerItemModel>>> {
        return try {
            val obj = JSONObject()
            obj.put("region_id", regionId)
            // The body is sent with no media type, unlike getDetailByContractCode, which passes
            // Constants.JSON.
            val rqBody = obj.toString().toRequestBody(null)
            map(client.getListProvince(rqBody))
        } catch (ex: Exception) {
            // A failure while building the JSON or calling the service is returned as an error
            // stream rather than thrown.
            Observable.error(ex)
        }
    }


    fun getDetailByContractCode(contractId: Int): Observable<ResponseParser<AgencyDetailModel>> {
        return try {
            val obj = JSONObject()
            obj.put("contractId", contractId)
            val rqBody = obj.toString().toRequestBody(Constants.JSON)
            map(client.getInfoAgency(rqBody))
        } catch (ex: Exception) {
            // Same effect as Observable.error in getProvince: the stream errors as soon as it is
            // subscribed.
            Observable.create {
                it.onError(ex)
            }
        }
    }

    fun searchContractCode(request: AgencySearchRequest): Observable<ResponseParser<List<AgencyContractCodeItemModel>>> {

        return try {
            map(client.searchContractCode(request))
        } catch (ex: Exception) {
            Observable.create {
                it.onError(ex)
            }
        }
    }

    fun uploadInfoAgency(requestUpload: AgencyUploadInfoModel) : Observable<ResponseParser<Any>>{
        return try {
            map(client.uploadInfoAgency(requestUpload))
        } catch (ex: Exception) {
            Observable.create {
                it.onError(ex)
            }
        }
    }

    fun deleteAgency(request: DeleteAgencyRequest): Observable<ResponseParser<Any>> {
        return try {
            map(client.deleteAgency(request))
        } catch (ex: Exception) {
            Observable.create {
                it.onError(ex)
            }
        }
    }

    fun getUserRole(provinceId: Int): Observable<ResponseParser<AgencyRoleUser>> {
        return try {
            map(client.getAgencyUserRole(provinceId))
        } catch (ex: Exception) {
            Observable.create {
                it.onError(ex)
            }
        }
    }


    /**
     * Calls the same endpoint as searchContractCode but skips map, emitting a ResponseParser whose
     * only field set is data, taken from mResult.
     */
    fun search(requestSearch: AgencySearchRequest): Observable<ResponseParser<List<AgencyContractCodeItemModel>>> {
        return client.searchContractCode(requestSearch)
            .flatMap {
                return@flatMap Observable.create<ResponseParser<List<AgencyContractCodeItemModel>>> { emitter ->
                    try {

                        // Only when isResponseAvailable accepts the response is mResponseData
                        // dereferenced with !!; otherwise the no-data error is raised.
                        if (isResponseAvailable(it)) {
                            if (it.mResponseData!!.hasError().not()) {
                                val parser = ResponseParser<List<AgencyContractCodeItemModel>>()
                                parser.data = it.mResponseData!!.mResult
                                emitter.onNext(parser)
                            } else {
                                // A missing message becomes an empty string and a missing error
                                // code becomes 1, so the exception always carries both.
                                val ex = RepositoryApiMapException(it.mResponseData!!.message?: "")
                                ex.code = it.mResponseData!!.errorCode?: 1
                                emitter.onError(ex)
                            }
                        } else {
                            emitter.onError(Exception(CoreUtilHelper.getStringRes(R.string.msg_no_data)))
                        }
                    } catch (ex: Exception) {
                        // Any exception thrown while unwrapping, including a null hit by !!,
                        // reaches the subscriber as an error.
                        emitter.onError(ex)
                    }
                    emitter.onComplete()
                }
            }
    }

}
