/*
 * Result handler for a cache save that writes an HTTP log banner, and on success also logs the
 * detail text given at construction.
 */
package com.syvoria.component_maintenance.activity

import fpt.inf.rad.core.util.LogUtils

class SaveCacheResultHandler(private val textDataDetail: String) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            LogUtils.printHttpLog("==== SAVE CACHE ========")
            LogUtils.printHttpLog(textDataDetail)
        } else {
            LogUtils.printHttpLog("==== SAVE CACHE FAILED========")
        }
    }
}
