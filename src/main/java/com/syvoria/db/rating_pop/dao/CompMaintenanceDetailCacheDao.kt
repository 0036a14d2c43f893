/*
 * Room queries over per-step component-maintenance cache rows, each selected by checklistId,
 * deviceType and step. The entity lowercases checklistId and deviceType when it is built, and
 * SQLite's = compares case-sensitively by default. Callers must therefore pass lowercase values,
 * or nothing matches. getCacheData returns only the stepData column, or null when no row exists.
 */
package com.syvoria.db.rating_pop.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvoria.db.BaseDao
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel

@Dao
interface CompMaintenanceDetailCacheDao : BaseDao<CompMaintenanceDetailCacheModel> {

    @Query("select * from CompMaintenanceDetailCacheModel where checklistId= :checklistId and deviceType=:deviceType and step = :step")
    fun getCacheItem(checklistId: String, step: Int, deviceType: String): CompMaintenanceDetailCacheModel?

    @Query("select * from CompMaintenanceDetailCacheModel where key= :key")
    fun getCacheItemByKey(key: String): CompMaintenanceDetailCacheModel?

    @Query("select stepData from CompMaintenanceDetailCacheModel where checklistId= :checklistId and deviceType=:deviceType and step = :step")
    fun getCacheData(checklistId: String, step: Int,deviceType: String): String?

    @Query("delete from CompMaintenanceDetailCacheModel where checklistId= :checklistId and step >= :step and deviceType=:deviceType")
    fun deleteCacheByStep(checklistId: String, step: Int,deviceType: String)

    /**
     * deleteCacheByStep removes the given step and every later one, so step 2 clears 2, 3, 4 and
     * so on. This query clears all steps for the checklist and device type.
     */
    @Query("delete from CompMaintenanceDetailCacheModel where checklistId= :checklistId  and deviceType=:deviceType")
    fun deleteCacheAllStep(checklistId: String,deviceType: String)
}
