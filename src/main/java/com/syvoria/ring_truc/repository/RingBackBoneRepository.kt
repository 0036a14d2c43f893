/*
 * Loads ring backbone options (layout, regions, branches, POPs), infrastructure objects, object
 * info and route cable info from the map service. Every call except the no-argument getObjects
 * goes through the inherited map and returns a ResponseParser. That one uses a separate client
 * with no headers and returns the raw ResponseResult.
 */
package com.syvoria.ring_truc.repository

import com.syvoria.ring_truc.api.RingBackBoneService
import com.syvoria.ring_truc.model.DataFilterModel
import com.syvoria.ring_truc.model.InfoRingBackBoneOptionModel
import com.syvoria.ring_truc.model.ItemsTypeModel
import com.syvoria.ring_truc.model.ObjectInfoModel
import com.syvoria.ring_truc.model.ObjectInfrastructureModel
import com.syvoria.ring_truc.model.RouteCableInfoModel

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseData
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.api.model.ResponseResult
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable

class RingBackBoneRepository : RemoteRepository() {

    private val clientService2: RingBackBoneService by lazy {
        RestApiClient.createClientByUrl("https://mock-api.example/api/", null).create(RingBackBoneService::class.java)
    }

    private val clientServiceMapDev: RingBackBoneService by lazy {
        // This client is also lazy: the token is read once, on first access, and reused for every
        // later call on this repository.
        RestApiClient.createClientByUrl(Constants.env.mobileMapBaseServiceV2.domain, HashMap<String, String>().apply {
            put("Authorization", CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC ?: ""))
        }).create(RingBackBoneService::class.java)
    }

    fun getObjects(): Observable<ResponseResult<ResponseData<ObjectInfrastructureModel>>> {
        // The try only catches exceptions thrown while the service call builds its Observable.
        // They come back as an Observable that emits that error, so callers see them in onError.
        return try {
            clientService2.getObject()
        } catch (e: Exception) {
            Observable.create { sub ->
                sub.onError(e)
            }
        }
    }

    /**
     * This is the fixed page size sent with every getPop request, alongside the caller's pageNum.
     */
    private val pageRow = 10

    fun getLayout(): Observable<ResponseParser<ArrayList<ItemsTypeModel>>> {
        // As in getDetailCoreCableForGroup, the flag is turned off before map; the other calls
        // here leave it unchanged.
        isAutoLoading = false
        return map(clientServiceMapDev.getLayout())
    }

    fun getRegions(userID: String): Observable<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
        return map(clientServiceMapDev.getRegions(userID))
    }

    fun getBranch(regionsId: String): Observable<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
        return map(clientServiceMapDev.getBrachs(regionsId))
    }

    fun getPop(branchId: String, popName: String, pageNum: Int): Observable<ResponseParser<ArrayList<InfoRingBackBoneOptionModel>>> {
        return map(clientServiceMapDev.getPop(branchId, popName, pageRow, pageNum))
    }

    /**
     * Both layerType and listManagement must be set. The !! throws NullPointerException here,
     * before any Observable exists, so the error is thrown to the caller rather than sent through
     * onError.
     */
    fun getObjects(dataFilterModel: DataFilterModel): Observable<ResponseParser<ObjectInfrastructureModel>> {
        return map(clientServiceMapDev.getObject(
            dataFilterModel.detailInformationModel.locationIDs,
            dataFilterModel.detailInformationModel.branchIds,
            dataFilterModel.detailInformationModel.popName,
            dataFilterModel.detailInfrastructureModel.layerType!!.name,
            dataFilterModel.detailInfrastructureModel.getStringObjectType(),
            dataFilterModel.detailInfrastructureModel.listManagement!!.id,
        ))
    }

    fun getObjectInfo(objectID: String?, type: String?): Observable<ResponseParser<List<ObjectInfoModel>>> {
        return map(clientServiceMapDev.getObjectInfo(objectID, type))
    }

    fun getRouteCableInfo(objectName: String?): Observable<ResponseParser<List<RouteCableInfoModel>>> {
        return map(clientServiceMapDev.getRouteCableInfo(objectName))
    }
}
