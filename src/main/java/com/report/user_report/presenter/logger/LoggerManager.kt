/*
 * Keeps a short list of LoggerModel entries as JSON in SharePref under one key. Each addLog reads
 * the whole list, drops any entry equal to the new one, evicts the oldest by timeCached when full,
 * appends, and writes back, all while locked on the companion object so concurrent calls don't
 * overwrite each other.
 */
package com.report.user_report.presenter.logger

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.report.user_report.core.pref.SharePref
import com.report.user_report.domain.model.LoggerModel

class LoggerManager {

    companion object {
        const val CACHE_LOG_API = "CACHE_LOG_API"
        private var MAX_LOG_API = 5  // số lượng log api được lưu trữ

        fun setMaxLogApi(max: Int) {
            LoggerManager.MAX_LOG_API = max
        }
    }

    fun addLog(newLog: LoggerModel) = synchronized(LoggerManager) {
        val cacheLog = getCacheLog()

        val findLog = cacheLog.firstOrNull { it == newLog }
        findLog?.run { cacheLog.remove(this) }

        // Example: with the default limit of 5 and 5 entries stored, the one with the smallest
        // timeCached is removed, so the list stays at 5.
        if (cacheLog.size >= MAX_LOG_API) {
            if (cacheLog.size > 1) {
                cacheLog.sortBy { it.timeCached }
            }

            cacheLog.removeFirstOrNull()
        }
        cacheLog.add(newLog)

        saveCacheLog(cacheLog)
    }

    private fun getCacheLog(): ArrayList<LoggerModel> {
        val stringRaw = SharePref.getInstance().get(CACHE_LOG_API, String::class.java)
        val type = object : TypeToken<List<LoggerModel>>() {}.type

        if (stringRaw.isNullOrEmpty()) {
            return ArrayList()
        }
        return Gson().fromJson(stringRaw, type)
    }

    private fun saveCacheLog(arrayList: ArrayList<LoggerModel>) {
        val json = Gson().toJson(arrayList)
        SharePref.getInstance().put(CACHE_LOG_API, json)
    }
}
