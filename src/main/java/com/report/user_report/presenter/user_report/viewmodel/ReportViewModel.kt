/*
 * Keeps the report's attachment list in LiveData and sends the report. Each edit goes through
 * update, which copies the list so observers receive a new instance. uploadReport posts loading,
 * uploads image and video attachments, swaps in the returned keys, then send runs on the main
 * scope, saving the report and then notifying the group before passing success or error to the
 * callback.
 */
package com.report.user_report.presenter.user_report.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.report.user_report.EventApplication
import com.report.user_report.core.network.Resource
import com.report.user_report.core.pref.SharePref
import com.report.user_report.data.repository.IStorageRepositoryImpl
import com.report.user_report.data.repository.TelegramRepositoryImpl
import com.report.user_report.data.repository.UserRepositoryImpl
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.model.IncludeData
import com.report.user_report.domain.model.UserReportData
import com.report.user_report.domain.repository.IStorageRepository
import com.report.user_report.domain.repository.ReportRepository
import com.report.user_report.domain.repository.SomeWhereRepository
import com.report.user_report.presenter.logger.LoggerManager
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.IStorageFileType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The report form's attachments and its sending: media go to the image store first, their keys
 * replace the local paths, then the report goes to the report service and to the chat group.
 */
class ReportViewModel(
    private val reportRepository: ReportRepository,
    private val noticeRepository: SomeWhereRepository,
    private val iStorageRepository: IStorageRepository
) : ViewModel() {
    /**
     * Coroutines here run on the main dispatcher and are cancelled in onCleared.
     */
    private val scope = MainScope()
    private val _includeData = MutableLiveData<ArrayList<IncludeData>>(arrayListOf())
    val includeData: LiveData<ArrayList<IncludeData>> = _includeData

    private fun update(change: ArrayList<IncludeData>.() -> Unit) {
        // Builds a new list from the current one; setValue here must run on the main thread.
        _includeData.value = ArrayList(_includeData.value!!).apply(change)
    }

    fun addInclude(data: IncludeData) = update { add(data) }

    fun removeInclude(data: IncludeData) = update { remove(data) }

    fun clearInclude() = update { clear() }

    fun addLocation() {
        val location = EventApplication.gPS.getLocation()
        // The value is "latitude,longitude", or null when GPSTracker has no location; the id
        // carries the current milliseconds.
        addInclude(IncludeData(IncludeDataType.Location, "location_${System.currentTimeMillis()}",
            location?.let { "${it.latitude},${it.longitude}" }))
    }

    fun addLogApi() {
        // The value is the cached API log text, null when none is stored.
        addInclude(IncludeData(IncludeDataType.Log, "log_${System.currentTimeMillis()}",
            SharePref.getInstance().get(LoggerManager.CACHE_LOG_API, String::class.java)))
    }

    fun uploadReport(data: UserReportData, callback: (Resource<JsonObject>) -> Unit) {
        callback(Resource.loading())
        val media = data.includeData.filter { it.type == IncludeDataType.Image || it.type == IncludeDataType.Video }
        // Without media the upload step is skipped.
        if (media.isEmpty()) return send(data, callback)
        iStorageRepository.onUploadMultiFile(TOOL_NAME, IStorageFileType.IMAGE, false,
            media.map { ImageBase(it.id, it.value) }) { success, message, keys ->
            if (!success || keys == null) {
                callback(Resource.error(message ?: "Error"))
            } else {
                data.updateIncludeData(ArrayList(data.includeData.map {
                    // Keys are matched by position in media, found by equality: with attachments
                    // [location, image A, video B] and keys [k1, k2], A gets k1, B gets k2 and the
                    // location is unchanged.
                    val index = media.indexOf(it)
                    if (index < 0) it else it.copy(value = keys[index])
                }))
                send(data, callback)
            }
        }
    }

    private fun send(data: UserReportData, callback: (Resource<JsonObject>) -> Unit) {
        scope.launch {
            try {
                val answer = reportRepository.addReport(data)
                // Runs after the report is saved; if it throws, the callback gets an error
                // although the report was already added.
                noticeRepository.onRequestNoticeToGroup(data)
                callback(Resource.success(answer))
            } catch (e: Exception) {
                callback(Resource.error(e.message ?: e.toString()))
            }
        }
    }

    override fun onCleared() {
        // Cancels sends still running when the ViewModel is cleared.
        scope.cancel()
    }

    class ReportViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored; a ReportViewModel is built for whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ReportViewModel(UserRepositoryImpl(), TelegramRepositoryImpl(), IStorageRepositoryImpl()) as T
    }

    companion object {
        const val TOOL_NAME = "UserReport"
    }
}
