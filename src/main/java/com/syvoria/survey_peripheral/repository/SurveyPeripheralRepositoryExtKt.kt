/*
 * Lazily builds SurveyPeripheralMaintenanceServices clients, each against its own base URL, and
 * caches them through one shared resettable manager. The two base-service clients read the current
 * user's token when first built and send it as the Authorization header. Calling
 * resetClientApiService resets the shared manager, so a cached client's header and domain are not
 * refreshed without it.
 */
package com.syvoria.survey_peripheral.repository

import com.syvoria.survey_peripheral.api.SurveyPeripheralMaintenanceServices

import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.kt_ext.resettableLazy
import fpt.inf.rad.core.kt_ext.resettableManager
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

import java.util.HashMap

/**
 * Every client below registers with this manager, so one reset covers all four.
 */
val lazyMgr = resettableManager()
val clientCADS: SurveyPeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl("https://cads.example/", null)
        .create(SurveyPeripheralMaintenanceServices::class.java)
}

val clientDetailFake: SurveyPeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl("https://mock-api.example/api/", null)
        .create(SurveyPeripheralMaintenanceServices::class.java)
}

val clientBaseService: SurveyPeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    val defaultHeaders = HashMap<String, String>()
    val env = Constants.env
    // The token is read only when this block runs, and the !! throws if no user info is stored at
    // first access.
    defaultHeaders["Authorization"] = CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC)
    RestApiClient.createClientByUrl(
        "${env.mobileMapBaseServiceV2.domain}tools/api/m/xla/ks/",
        defaultHeaders
    ).create(SurveyPeripheralMaintenanceServices::class.java)
}

/**
 * Same as clientBaseService except that the path stops at xla/ instead of xla/ks/.
 */
val clientBaseServiceOtherPath: SurveyPeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    val defaultHeaders = HashMap<String, String>()
    val env = Constants.env
    defaultHeaders["Authorization"] = CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC)
    RestApiClient.createClientByUrl(
        "${env.mobileMapBaseServiceV2.domain}tools/api/m/xla/",
        defaultHeaders
    ).create(SurveyPeripheralMaintenanceServices::class.java)
}

fun resetClientApiService() {
    lazyMgr.reset()
}
