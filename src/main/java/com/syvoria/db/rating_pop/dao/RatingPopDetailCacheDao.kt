/*
 * Room queries over per-step POP rating cache rows, selected by checklistId, typePop, typeJob and
 * step. The entity stores checklistId, typePop and typeJob in lowercase, so arguments must be
 * lowercase to match under SQLite's case-sensitive =. getCacheData returns just the data column,
 * or null when there is no row.
 */
package com.syvoria.db.rating_pop.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvoria.db.BaseDao
import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel

@Dao
interface RatingPopDetailCacheDao : BaseDao<RatingPopDetailCacheModel> {

    @Query("select * from RatingPopDetailCacheModel where checklistId= :checklistId and typePop=:typePop and typeJob=:typeJob and step = :step")
    fun getCacheItem(checklistId: String, step: Int, typePop: String,typeJob: String): RatingPopDetailCacheModel?

    @Query("select * from RatingPopDetailCacheModel where key= :key")
    fun getCacheItemByKey(key: String): RatingPopDetailCacheModel?

    @Query("select data from RatingPopDetailCacheModel where checklistId= :checklistId and typePop=:typePop and typeJob=:typeJob and step = :step")
    fun getCacheData(checklistId: String, step: Int,typePop: String,typeJob: String): String?

    @Query("delete from RatingPopDetailCacheModel where checklistId= :checklistId and step >= :step and typePop=:typePop and typeJob=:typeJob")
    fun deleteCacheByStep(checklistId: String, step: Int,typePop: String,typeJob: String)

    /**
     * Clears every step for the combination, while deleteCacheByStep keeps steps below the given
     * one. For example, step 3 removes 3 and above.
     */
    @Query("delete from RatingPopDetailCacheModel where checklistId= :checklistId  and typePop=:typePop and typeJob=:typeJob")
    fun deleteCacheAllStep(checklistId: String,typePop: String,typeJob: String)
}
