/*
 * Reads, writes and deletes maintenance-detail cache rows through a DAO on a newly built
 * AppDatabase, and reports each outcome to an optional callback. Every method takes the same path:
 * it launches on this object's IO scope, wraps the DAO call in a lazily started async, and then
 * awaits that async from a GlobalScope coroutine on the Main dispatcher, where it invokes the
 * callback. Because the async is lazy, the database work begins only when the Main coroutine
 * awaits it, but it still runs on the IO context it inherited.
 */
package com.syvoria.component_maintenance.cache

import com.syvoria.db.AppDatabase
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.util.LogUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object CompMaintenanceDbCacheHelper: CoroutineScope {
    /**
     * With Dispatchers.IO as the whole context and no Job, each launch from this object runs off
     * the main thread as a standalone coroutine that nothing here cancels.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun writeCache(cacheModel: CompMaintenanceDetailCacheModel, override: Boolean = true){
        writeCache(cacheModel, override, null)
    }

    /**
     * Updates only when a row already exists under the model's primary key and override is true;
     * every other case inserts. The callback receives true on success, or false after the
     * exception is logged.
     */
    fun writeCache(cacheModel: CompMaintenanceDetailCacheModel, override: Boolean = true, complete: ((Boolean) -> Unit)?){
        val database = AppDatabase(CoreApp.getContext())
        try {
            this.launch {
                val insertOrUpdate = async(start = CoroutineStart.LAZY) {
                    try {
                        if (database.compMaintenanceDetailCacheDao().getCacheItemByKey(cacheModel.getIdPrimaryKey()) != null && override){
                            database.compMaintenanceDetailCacheDao().update(cacheModel)
                        }else {
                            database.compMaintenanceDetailCacheDao().insert(cacheModel)
                        }
                        true
                    } catch (e: Exception) {
                        LogUtils.e(e)
                        false
                    }
                }

                GlobalScope.launch(Dispatchers.Main) {
                    complete?.invoke(insertOrUpdate.await())
                }
            }
        }catch (e: Exception){
            LogUtils.e(e)
            complete?.invoke(false)
        }
    }

    /**
     * Passes the cached stepData for the filter's primary key to the callback, or an empty string
     * when no row exists; the callback's return value is ignored.
     */
    fun readCacheData(filterModel: CompMaintenanceDetailCacheModel, complete: ((String) -> Any)?){
        val database = AppDatabase(CoreApp.getContext())
        try {
            this.launch {
                val getCache = async(start = CoroutineStart.LAZY) {
                    database.compMaintenanceDetailCacheDao().getCacheItemByKey(filterModel.getIdPrimaryKey())
                }
                GlobalScope.launch(Dispatchers.Main) {
                    getCache.await().let { cacheModel ->
                        val result = cacheModel?.stepData ?: ""
                        complete?.invoke(result)
                    }
                }
            }

        }catch (e: Exception){
            LogUtils.e(e)
            complete?.invoke("")
        }
    }

    fun deleteCacheAllStep(checklistId: String, deviceType: String, typeJob: String, complete: ((Boolean) -> Unit)?) {
        val database = AppDatabase(CoreApp.getContext())
        try {
            this.launch {
                val delete = async(start = CoroutineStart.LAZY) {
                    // The checklist id is lowercased before the bulk delete, whereas
                    // deleteCacheStep passes it unchanged.
                    database.compMaintenanceDetailCacheDao().deleteCacheAllStep(checklistId.lowercase(), deviceType)
                }

                GlobalScope.launch(Dispatchers.Main) {
                    delete.await()
                    complete?.invoke(true)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            complete?.invoke(false)
        }
    }

    fun deleteCacheStep(filterModel: CompMaintenanceDetailCacheModel, complete: ((Boolean) -> Unit)?){
        val database = AppDatabase(CoreApp.getContext())
        try {
            this.launch {
                val delete = async(start = CoroutineStart.LAZY) {
                    database.compMaintenanceDetailCacheDao().deleteCacheByStep(filterModel.checklistId, filterModel.step, filterModel.deviceType)
                }
                GlobalScope.launch(Dispatchers.Main) {
                    // True is reported only after the delete has finished.
                    delete.await()
                    complete?.invoke(true)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            complete?.invoke(false)
        }
    }
}
