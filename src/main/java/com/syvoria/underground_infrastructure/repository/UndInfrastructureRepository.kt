/*
 * Wraps the underground infrastructure endpoints in calls that return Observables. Each public
 * method builds its request, calls one method of the lazily created clientServiceMap service, and
 * passes the resulting Observable through the inherited map or mapWithNoData helper. Some calls
 * hand a model object straight to the service. Others first build a small JSONObject and turn its
 * string into an OkHttp request body. No call depends on another. The only shared state is the set
 * of lazily built service clients.
 */
package com.syvoria.underground_infrastructure.repository

import com.syvoria.underground_infrastructure.api.UndInfrastructureService
import com.syvoria.underground_infrastructure.model.UndInfrastructureCabInfoModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDataSearchModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureDiagramModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureItemInfoInsideTubeModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureManagerImagesModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureStatisticalModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesChildDetailModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoTubeRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInsideTubeDetailRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureTubeDetailRequest
import com.syvoria.underground_infrastructure.model.map.UndInfrastructureInfoInfrastructureModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureRegionModel

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable

import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * The return types show that map yields ResponseParser values typed to each endpoint's payload,
 * while mapWithNoData yields ResponseNoResultParser.
 */
class UndInfrastructureRepository : RemoteRepository() {
    private val pageRow = 10

    /**
     * Built lazily with no extra headers, so this client is only created if the property is read.
     */
    private val clientService2: UndInfrastructureService by lazy {
        RestApiClient.createClientByUrl("https://service-one.example/api/", null)
            .create(UndInfrastructureService::class.java)
    }

    /**
     * Because of by lazy, the header map is computed once, on the first access, and reused for
     * every later call through this client. A missing user or token becomes an empty string before
     * checkIsBearerToken is applied.
     */
    private val clientServiceMap: UndInfrastructureService by lazy {
        val header = hashMapOf(
            Pair("Authorization", CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC.orEmpty()))
        )
        // The base URL comes from the environment constants rather than a literal, unlike the
        // other two clients.
        RestApiClient.createClientByUrl(Constants.env.mobileMapBaseServiceV2.domain, header)
            .create(UndInfrastructureService::class.java)
    }

    private val clientServiceFake: UndInfrastructureService by lazy {
        RestApiClient.createClientByUrl("https://service-two.example/api/", null)
            .create(UndInfrastructureService::class.java)
    }

    /**
     * Sends no body and returns the list of object types.
     */
    fun getObjectData(): Observable<ResponseParser<List<UndInfrastructureObjectsTypeModel>>> {
        return map(
            clientServiceMap.getObjectData()
        )
    }

    /**
     * The service receives the region id wrapped in a one-element array under locationId. For
     * example, regionId "5" produces the body {"locationId":["5"]}.
     */
    fun getOwners(regionId: String): Observable<ResponseParser<List<UndInfrastructureOwnersModel>>> {
        var jsonObject = JSONObject()
        val jsonArray = JSONArray(arrayListOf(regionId))
        jsonObject.put("locationId", jsonArray)
        // String.toRequestBody is called without a media type, so the body carries no Content-Type
        // of its own.
        val body = jsonObject.toString().toRequestBody()
        return map(
            clientServiceMap.getOwners(body)
        )
    }

    fun getRegions(): Observable<ResponseParser<List<UndInfrastructureRegionModel>>> {
        return map(
            clientServiceMap.getRegions()
        )
    }

    /**
     * The filter serializes itself through toJsonObject, and that JSON string becomes the body of
     * the radius search.
     */
    fun getInfrastructure(dataFilterModel: UndInfrastructureDataSearchModel): Observable<ResponseParser<UndInfrastructureInfoInfrastructureModel>> {
        val body = dataFilterModel.toJsonObject().toString().toRequestBody()
        return map(
            clientServiceMap.getInfoInfrastructureByRadius(body)
        )
    }

    /**
     * Passes the selection model object as it is; no JSON string is assembled here, unlike in
     * getOwners.
     */
    fun getObjectInfo(postObjectInfoModel: UndInfrastructureInfoObjectSelected): Observable<ResponseParser<List<UndInfrastructureSimpleItemModel>>> {
        return map(
            clientServiceMap.getObjectInfo(postObjectInfoModel)
        )
    }

    fun getFaceIDByNameDevice(postObjectInfoModel: UndInfrastructureInfoObjectSelected): Observable<ResponseParser<UndInfrastructureSurfacesDetailModel>> {
        return map(
            clientServiceMap.getFaceIDByNameDevice(postObjectInfoModel)
        )
    }

    /**
     * Takes the face-detail request object and forwards it unchanged to the tube-by-face endpoint.
     */
    fun getTubeDetailByFaceID(
        postObjectDetailModel: UndInfrastructureTubeDetailRequest
    ): Observable<ResponseParser<UndInfrastructureSurfacesChildDetailModel>> {
        return map(
            clientServiceMap.getTubeDetailByFaceID(postObjectDetailModel)
        )
    }

    fun getInfoInsideTubeDetail(
        postObjectChildModel: UndInfrastructureInsideTubeDetailRequest
    ): Observable<ResponseParser<UndInfrastructureItemInfoInsideTubeModel>> {
        return map(
            clientServiceMap.getInfoInsideTubeDetail(postObjectChildModel)
        )
    }
    /**
     * The cable id is forwarded unchanged as the only argument.
     */
    fun getCableInfo(cableID: String): Observable<ResponseParser<UndInfrastructureCabInfoModel>> {
        return map(
            clientServiceMap.getCableInfo(cableID)
        )
    }
    fun getImageUndInfrastructure(name: String, type: String): Observable<ResponseParser<UndInfrastructureManagerImagesModel>> {
        return map(
            clientServiceMap.getUndergroundInfrastructureImages(name, type)
        )
    }
    /**
     * The update endpoint returns no result payload, so mapWithNoData is used instead of map.
     */
    fun uploadImageUndInfrastructure(info: UndInfrastructureManagerImagesModel): Observable<ResponseNoResultParser> {
        return mapWithNoData(
            clientServiceMap.updateUndergroundInfrastructureImages(info)
        )
    }
    /**
     * Same name and type pair as getImageUndInfrastructure, but aimed at the acceptance image
     * endpoint.
     */
    fun getImageAcceptanceUndInfrastructure(name: String, type: String): Observable<ResponseParser<UndInfrastructureManagerImagesModel>> {
        return map(
            clientServiceMap.getUndergroundInfrastructureAcceptanceImages(name, type)
        )
    }
    /**
     * Mirrors uploadImageUndInfrastructure for acceptance images, again with no result payload.
     */
    fun uploadImageAcceptanceUndInfrastructure(info: UndInfrastructureManagerImagesModel): Observable<ResponseNoResultParser> {
        return mapWithNoData(
            clientServiceMap.updateUndergroundInfrastructureAcceptanceImages(info)
        )
    }
    fun gianDoCapQuaBe(name: String, type: String): Observable<ResponseParser<UndInfrastructureDiagramModel>> {
        return map(
            clientServiceMap.gianDoCapQuaBe(name, type)
        )
    }

    /**
     * Builds a one-field JSON body. For example, name "A1" produces {"name":"A1"}.
     */
    fun getListCableInTBellowsAndTGanivo(name: String): Observable<ResponseParser<UndInfrastructureStatisticalModel>> {
        val jsonBody = JSONObject()
        jsonBody.put("name", name)
        return map(
            clientServiceMap.getListCableInTBellowsAndTGanivo(jsonBody.toString().toRequestBody())
        )
    }
    /**
     * Sends both values in one JSON body. For example, name "A1" and type "T" produce
     * {"name":"A1","type":"T"}. It returns the same detail model as getTubeDetailByFaceID.
     */
    fun getTubeDetailByName(name: String, type: String): Observable<ResponseParser<UndInfrastructureSurfacesChildDetailModel>> {
        val jsonBody = JSONObject()
        jsonBody.put("name", name)
        jsonBody.put("type", type)
        return map(
            clientServiceMap.getTubeDetailByName(jsonBody.toString().toRequestBody())
        )
    }

    /**
     * Returns the same model type as getInfoInsideTubeDetail, but is driven by an info-tube
     * request object.
     */
    fun getInfoTubeDetail(postInfoTubeModel: UndInfrastructureInfoTubeRequest): Observable<ResponseParser<UndInfrastructureItemInfoInsideTubeModel>> {
        return map(
            clientServiceMap.getInfoTubeDetail(postInfoTubeModel)
        )
    }

}
