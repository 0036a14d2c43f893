/*
 * Builds the about-app request as an Observable, using an ApiInterface client for the mobile map
 * V2 service domain.
 */
package v2.rad.inf.mobimap.about.repository

import fpt.inf.rad.core.api.RemoteRepository
import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.util.Constants
import io.reactivex.Observable
import java.util.HashMap
import v2.rad.inf.mobimap.about.model.AboutAppModel
import v2.rad.inf.mobimap.rest.ApiInterface

class AboutAppRepository : RemoteRepository() {

    /**
     * Built lazily on first access, so the client is created once per repository instance, when
     * the first request is made.
     */
    private val clientService: ApiInterface by lazy {
        val headers = HashMap<String, Any>()
        RestApiClient.createClientByUrl(Constants.env.mobileMapBaseServiceV2.domain, null).create(
            ApiInterface::class.java
        )
    }

    fun getAboutAppInfo(): Observable<ResponseParser<AboutAppModel>> {
        return map(clientService.getAboutAppInfo())
    }

}
