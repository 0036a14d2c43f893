/*
 * Exposes remote PON infrastructure queries as RxJava Observables by calling a lazily built
 * PonInfrastructureService and passing each result through the inherited map. Every public method
 * goes through clientServiceMap, which targets the mobileMapBaseServiceV2 domain and sends an
 * Authorization header built from the current user's TokenIQC. Callers hand in search or selection
 * models, and each model turns itself into request parameters before the call, so one selected
 * object can drive the object, uplink, port and core lookups.
 */
package com.syvoria.pon_infrastructure.repository

import com.syvoria.pon_infrastructure.api.PonInfrastructureService
import com.syvoria.pon_infrastructure.model.PonInfrastructureCabInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataPortInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataSearchModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemCoreInfoModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureUpLinkModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.model.map.PonInfrastructureInfoInfrastructureModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureRegionModel

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable

class PonInfrastructureRepository : RemoteRepository() {

    private val pageRow = 10
    private val clientService2: PonInfrastructureService by lazy {
        RestApiClient.createClientByUrl(
            "https://mock-service.example/api/",
            null
        )
            .create(PonInfrastructureService::class.java)
    }

    /**
     * Built on first use, so the Authorization header holds the token present at that moment and
     * keeps it for the life of this repository instance; a token that changes later is not picked
     * up.
     */
    private val clientServiceMap: PonInfrastructureService by lazy {
        val header = HashMap<String, String>()
        // A missing user or token becomes an empty string before it is passed to
        // checkIsBearerToken.
        header["Authorization"] =
            CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC ?: "")
        RestApiClient.createClientByUrl(
            Constants.env.mobileMapBaseServiceV2.domain,
            header
        )
            .create(PonInfrastructureService::class.java)
    }
    private val clientServiceFake: PonInfrastructureService by lazy {
        RestApiClient.createClientByUrl(
            "https://raw-files.example/APITest/main/APIQLHT_POP/",
            null
        )
            .create(PonInfrastructureService::class.java)
    }

    fun getObjectData(): Observable<ResponseParser<List<PonInfrastructureObjectsTypeModel>>> =
        map(clientServiceMap.getObjectData())

    fun getRegions(): Observable<ResponseParser<List<PonInfrastructureRegionModel>>> =
        map(clientServiceMap.getRegions())

    /**
     * The whole filter is reduced to its toRequestParams output, so any field that method leaves
     * out never reaches the radius query.
     */
    fun getInfrastructure(dataFilterModel: PonInfrastructureDataSearchModel): Observable<ResponseParser<PonInfrastructureInfoInfrastructureModel>> =
        map(clientServiceMap.getInfoInfrastructureByRadius(dataFilterModel.toRequestParams()))

    fun getObjectInfo(postObjectInfoModel: PonInfrastructureInfoObjectSelected): Observable<ResponseParser<List<PonInfrastructureSimpleItemModel>>> =
        map(clientServiceMap.getObjectInfo(
            postObjectInfoModel.toRequestParamsObject()
        ))

    fun getCableInfo(cableID: String): Observable<ResponseParser<PonInfrastructureCabInfoModel>> =
        map(clientServiceMap.getCableInfo(cableID))

    /**
     * Takes the same selection type as getObjectInfo, getInfoPort and getInfoCore; only the
     * toRequestParams variant differs, so each endpoint gets its own parameter set from one
     * selection.
     */
    fun getUpLinkDetail(objectSelected: PonInfrastructureInfoObjectSelected): Observable<ResponseParser<List<PonInfrastructureUpLinkModel>>> =
        map(clientServiceMap.getUpLinkDetail(objectSelected.toRequestParamsUplink()))

    fun getInfoPort(tempSelected: PonInfrastructureInfoObjectSelected): Observable<ResponseParser<List<PonInfrastructureDataPortInfoModel>>> =
        map(clientServiceMap.getInfoPort(tempSelected.toRequestParamsPort()))

    fun getInfoCore(tempSelected: PonInfrastructureInfoObjectSelected): Observable<ResponseParser<List<PonInfrastructureItemCoreInfoModel>>> =
        map(clientServiceMap.getInfoCore(tempSelected.toRequestParamsCore()))
}
