/*
 * Fetches core-cable detail and diagram data from the map service, passing each service Observable
 * through the inherited map to get a ResponseParser stream. Both calls share one lazily built
 * client that sends the logged-in user's token as its Authorization header.
 */
package com.syvoria.ring_truc.repository

import com.syvoria.ring_truc.api.CoreInfoService
import com.syvoria.ring_truc.model.DetailCoreCableModel
import com.syvoria.ring_truc.model.DiagramModel

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.Observable

class CoreInfoRepository : RemoteRepository() {
    /**
     * The client is built on first use, so the header keeps the token present at that moment. If
     * user info or its token is missing, checkIsBearerToken receives an empty string.
     */
    private val clientServiceMapDev: CoreInfoService by lazy {
        RestApiClient.createClientByUrl(Constants.env.mobileMapBaseServiceV2.domain, HashMap<String, String>().apply {
            put("Authorization", CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()?.TokenIQC ?: ""))
        }).create(CoreInfoService::class.java)
    }

    fun getDetailCoreCableForGroup(
        cableId: String,
        cableName: String,
        typeCable: String,
        status: Int
    ): Observable<ResponseParser<DetailCoreCableModel>> {
        // The flag is cleared before map runs, so this request is mapped with auto loading off;
        // getDiagramAPI does not touch it.
        isAutoLoading = false
        return map(
            clientServiceMapDev.getDetailCoreCableForGroup(
                cableId,
                cableName,
                typeCable,
                status
            )
        )
    }

    fun getDiagramAPI(
        port: String,
        name: String
    ): Observable<ResponseParser<DiagramModel>> {
        return map(
            clientServiceMapDev.getDiagramAPI(
                port,
                name
            )
        )
    }
}
