/*
 * Reads, writes and deletes cached rating-pop detail entries through a DAO, keeping the database
 * work off the calling thread and reporting results through optional callbacks. Every public
 * method follows one pattern: it opens a fresh database object, launches on this object's IO
 * scope, defers the DAO call in a lazy async, and awaits that from a separate Main-thread
 * coroutine that calls the callback. No state is kept between calls.
 */
package com.syvoria.rating_pop.cache

import com.syvoria.db.AppDatabase
import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object RatingPopRealmDbCacheHelper : CoroutineScope {
    /**
     * With only Dispatchers.IO and no Job, coroutines launched here have no shared parent that
     * could cancel them, so each runs until its work ends.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Passes no callback, so the caller gets no result.
     */
    fun writeCache(cacheModel: RatingPopDetailCacheModel, override: Boolean = true) {
        writeCache(cacheModel, override, null)
    }

    fun writeCache(
        cacheModel: RatingPopDetailCacheModel,
        override: Boolean = true,
        complete: ((Boolean) -> Unit)?
    ) {
        val database = AppDatabase(CoreApp.context)
        // This catch covers only opening the database and launching; an exception from the insert
        // or update is caught inside the coroutine, which then sends complete(false).
        try {
            launch {
                // LAZY means the DAO work begins only when await is called below; it still runs as
                // a child of this IO coroutine, so the query executes on IO while the Main
                // coroutine only waits.
                val insertOrUpdate = async(start = CoroutineStart.LAZY) {
                    // Update only when an entry already exists and overriding is allowed; otherwise insert
                    try {
                        // Example: when an entry with this key exists but override is false, the
                        // else branch inserts anyway; with no existing entry, both values of
                        // override lead to insert.
                        if (database.ratingPopDetailCacheDao().getCacheItemByKey(cacheModel.getIdPrimaryKey()) != null && override) {
                            database.ratingPopDetailCacheDao().update(cacheModel)
                        } else {
                            database.ratingPopDetailCacheDao().insert(cacheModel)
                        }
                        true
                    } catch (exception: Exception) {
                        LogUtils.e(exception)
                        false
                    }
                }
                // The callback runs on the main thread with the async's result, and GlobalScope
                // keeps this coroutine outside the IO coroutine's hierarchy.
                GlobalScope.launch(Dispatchers.Main) {
                    complete?.invoke(insertOrUpdate.await())
                }
            }
        } catch (exception: Exception) {
            LogUtils.e(exception)
            // Reached only if opening or launching throws, so the callback runs on the caller's
            // thread here rather than on Main.
            complete?.invoke(false)
        }
    }

    fun readCacheData(filterModel: RatingPopDetailCacheModel, complete: ((String) -> Any)?) {
        val database = AppDatabase(CoreApp.context)
        try {
            launch {
                val getCache = async(start = CoroutineStart.LAZY) {
                    database.ratingPopDetailCacheDao()
                        .getCacheItemByKey(filterModel.getIdPrimaryKey())
                }
                GlobalScope.launch(Dispatchers.Main) {
                    val model = getCache.await()
                    // A missing entry gives the callback an empty string, so callers cannot tell
                    // it apart from an entry whose data is empty.
                    val data = model?.data ?: ""
                    // Whatever the callback returns is discarded.
                    complete?.invoke(data)
                }
            }
        } catch (exception: Exception) {
            LogUtils.e(exception)
            complete?.invoke("")
        }
    }

    fun deleteCacheAllStep(
        checklistId: String,
        typePop: String,
        typeJob: String,
        complete: ((Boolean) -> Unit)?
    ) {
        val database = AppDatabase(CoreApp.context)
        try {
            launch {
                val delete = async(start = CoroutineStart.LAZY) {
                    // All three keys are lowercased before matching, unlike deleteCacheStep, which
                    // passes the model's fields unchanged.
                    database.ratingPopDetailCacheDao().deleteCacheAllStep(checklistId.lowercase(), typePop.lowercase(), typeJob.lowercase())
                }
                GlobalScope.launch(Dispatchers.Main) {
                    delete.await()
                    // True is sent once the DAO call returns, whatever that call reports.
                    complete?.invoke(true)
                }
            }
        } catch (exception: Exception) {
            LogUtils.e(exception)
            complete?.invoke(false)
        }
    }

    fun deleteCacheStep(
        filterModel: RatingPopDetailCacheModel,
        complete: ((Boolean) -> Unit)?
    ) {
        val database = AppDatabase(CoreApp.context)
        try {
            launch {
                val delete = async(start = CoroutineStart.LAZY) {
                    database.ratingPopDetailCacheDao()
                        .deleteCacheByStep(filterModel.checklistId, filterModel.step, filterModel.typePop, filterModel.typeJob)
                }
                GlobalScope.launch(Dispatchers.Main) {
                    delete.await()
                    complete?.invoke(true)
                }
            }
        } catch (exception: Exception) {
            LogUtils.e(exception)
            complete?.invoke(false)
        }
    }
}
