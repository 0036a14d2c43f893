/*
 * Builds four REST clients for the same service interface, each created on first access and
 * registered with the shared lazyMgr. Two use fixed hosts and send no headers. The other two take
 * their base URL from the environment's mobileMapBaseServiceV2 domain and send an Authorization
 * header built from the current user's TokenIQC. resetClientApiService calls reset on that shared
 * manager.
 */
package com.syvoria.maintenance_peripheral.repository

import com.syvoria.maintenance_peripheral.api.MaintenancePeripheralMaintenanceServices

import fpt.inf.rad.core.api.RestApiClient
import fpt.inf.rad.core.kt_ext.ResettableLazyManager
import fpt.inf.rad.core.kt_ext.resettableLazy
import fpt.inf.rad.core.kt_ext.resettableManager
import fpt.inf.rad.core.util.Constants
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * All four client delegates register with this one manager, so one reset covers them all.
 */
val lazyMgr: ResettableLazyManager = resettableManager()

val clientCADS: MaintenancePeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl(
        "https://api-one.example/",
        null
    )
        .create(MaintenancePeripheralMaintenanceServices::class.java)
}

val clientDetailFake: MaintenancePeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl(
        "https://api-two.example/api/",
        null
    )
        .create(MaintenancePeripheralMaintenanceServices::class.java)
}

/**
 * Domain and token are read only when this client is first built; the !! throws if no user info
 * exists at that moment.
 */
val clientBaseService: MaintenancePeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl(
        Constants.env.mobileMapBaseServiceV2.domain + "tools/api/m/xla/bt/",
        hashMapOf("Authorization" to CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC))
    )
        .create(MaintenancePeripheralMaintenanceServices::class.java)
}

/**
 * Same as clientBaseService except the path stops at "xla/".
 */
val clientBaseServiceOtherPath: MaintenancePeripheralMaintenanceServices by resettableLazy(lazyMgr) {
    RestApiClient.createClientByUrl(
        Constants.env.mobileMapBaseServiceV2.domain + "tools/api/m/xla/",
        hashMapOf("Authorization" to CoreUtilHelper.checkIsBearerToken(CoreUtilHelper.getUserInfo()!!.TokenIQC))
    )
        .create(MaintenancePeripheralMaintenanceServices::class.java)
}

fun resetClientApiService() {
    lazyMgr.reset()
}
