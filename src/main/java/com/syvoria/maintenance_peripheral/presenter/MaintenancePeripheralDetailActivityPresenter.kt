/*
 * Runs the maintenance peripheral detail screen. It fetches step templates, step history with
 * feedback, failure reasons and error details from two repositories, and hands the results to the
 * view interface or to caller-supplied lambdas. Saving a step chains optional image analysis, the
 * step history push and a feedback push. A single lazily built progress dialog stays open until
 * that chain ends. The fetch and save methods subscribe to repository observables and turn
 * onNext/onError into callbacks. The context must be an Activity, because the dialog helpers cast
 * it to one.
 */
package com.syvoria.maintenance_peripheral.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.callback_view.MaintenancePeripheralDetailActivityView
import com.syvoria.maintenance_peripheral.model.CompleteChecklistRequest
import com.syvoria.maintenance_peripheral.model.DetailAngleErrorModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralRequestCheckInInfo
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel
import com.syvoria.maintenance_peripheral.model.detail_checklist.MaintenancePeripheralDetailChecklistModel
import com.syvoria.maintenance_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.maintenance_peripheral.model.history.MaintenancePeripheralStepHistory
import com.syvoria.maintenance_peripheral.model.reason.ReasonFailedItemModel
import com.syvoria.maintenance_peripheral.repository.MaintenancePeripheralDetailRepository
import com.syvoria.maintenance_peripheral.repository.MaintenancePeripheralRepository
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
import fpt.inf.rad.core.exception.RepositoryApiMapException
import fpt.inf.rad.core.image.helper.ImageUtils
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Holds no screen state of its own beyond the two repositories and the progress dialog; every
 * result leaves through the view or through the lambdas passed to each call.
 */
class MaintenancePeripheralDetailActivityPresenter(val mContext: Context, val view: MaintenancePeripheralDetailActivityView, val iStorageVersion: IStorageVersion) {

    /**
     * Shared by all calls, so setting its isAutoLoading flag in one method also affects later
     * requests made through it.
     */
    internal val repository = MaintenancePeripheralDetailRepository()
    /**
     * Used only for the check-in request; every other call goes through the detail repository.
     */
    private val checklistRepository = MaintenancePeripheralRepository()

    /**
     * Built on first access, which means the first call that touches it must run on the UI thread.
     * showProgressDialog is the first use during a save.
     */
    private val dialogProgress by lazy {
        ProgressUploadStep(mContext).setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice)).setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating)).setCancel(false)
    }

    /**
     * Resolves an image to a File and reports it through the callback, because the remote case
     * finishes asynchronously.
     */
    private fun getFile(image: ImageBase, callback: (File?) -> Unit) {
        when {
            // Checked first, so an empty image gives null even if other fields are set.
            image.isEmpty() -> callback(null)
            // A local path wins over remote storage info, so the device file is used without any
            // download.
            image.isPathFileNotEmpty() -> {
                callback(File(image.path))
            }
            image.isIStorageInfoNotNull() -> {
                // Downloads the remote copy into the app cache directory under its original file
                // name. A later download of a file with the same name writes to the same cache
                // path.
                val url = image.getLink(2)
                val fileName = image.iStorageInfoImage!!.original_file_name
                val filePath = CoreApp.application.cacheDir.path.plus("/").plus(fileName)
                ImageUtils.fileFromUrl(url, filePath) { file, _ ->
                    callback(file)
                }
            }
            else -> callback(null)
        }
    }

    /**
     * Sends the image to the analysis service and reports the result along with the returned key
     * string. onGetResultSurveyProcess gets false before any work and true once the request ends,
     * whether it succeeds or fails.
     */
    fun getAnalysisResult(isAutoReview: Boolean = true, token: String, stepNum: Int, image: ImageBase, itemChecklistModel: MaintenancePeripheralChecklistModel,
                          onGetResultSurveyProcess: (Boolean) -> Unit,
                          onGetResultSurveyData: (ImageAnalysisResult, String) -> Unit,
                          onGetResultSurveyError: (String) -> Unit) {
        // Sent before the file lookup, so the caller can show a busy state while a remote image
        // downloads.
        onGetResultSurveyProcess(false)
        getFile(image) { file ->
            if (file == null) {
                // No request is made when the image cannot be resolved; the error is reported and
                // the process callback is closed with true.
                onGetResultSurveyError(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_img_unavailable))
                onGetResultSurveyProcess(true)
                return@getFile
            }
            // Strips a leading "Bearer " from the token, so "Bearer abc" is sent as "abc". A token
            // without that prefix is sent unchanged.
            repository.uploadImageGetAnalysisResult(isAutoReview, token.replace("Bearer ", ""), stepNum, file, itemChecklistModel)
                    .subscribe(object : Observer<Pair<ImageAnalysisResult, String>> {
                        override fun onComplete() {
                            onGetResultSurveyProcess(true)
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(result: Pair<ImageAnalysisResult, String>) {
                            onGetResultSurveyData(result.first, result.second)
                        }

                        override fun onError(e: Throwable) {
                            // An error without a message reports the general exception text
                            // through onGetResultSurveyError, and the process callback still gets true.
                            onGetResultSurveyError(e.message ?: CoreUtilHelper.getMessageException(e))
                            onComplete()
                        }
                    })
        }
    }

    /**
     * Loads the checklist template for one step and drives the view through start, success and
     * failure callbacks.
     */
    fun getTemplateChecklist(item: MaintenancePeripheralChecklistModel, step: Int) {
        repository.getTemplateChecklist(item, step, item.typeObject)
                .subscribe(object : Observer<ResponseParser<MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>>> {
                    override fun onSubscribe(d: Disposable) {
                        // Fires when the subscription starts, before any network result arrives.
                        view.getMaintenancePeripheralStepTemplateStart()
                    }

                    override fun onNext(result: ResponseParser<MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>>) {
                        // A response with null data produces no view callback at all, so the view
                        // stays in its started state.
                        result.data?.also {
                            view.getMaintenancePeripheralStepTemplateSuccess(it)
                        }
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        view.getMaintenancePeripheralStepTemplateFailed(CoreUtilHelper.getMessageException(e))
                    }

                })
    }

    /**
     * Fetches the feedback history first and the step history second, then delivers both together.
     * onGetStepHistoryProcess gets true on subscribe and false when the stream ends, which is the
     * reverse of getAnalysisResult.
     */
    fun getStepHistory(checklistId: String, step: Int, typeObject: String, version: Int, typeJob: String,
                       onGetStepHistoryProcess: (Boolean) -> Unit,
                       onGetStepHistoryResult: (MaintenancePeripheralStepHistory, List<FeedbackResultReviewModel>) -> Unit,
                       onGetStepHistoryError: (String, Boolean) -> Unit) {
        // Only assembled here; the step history request starts when the inner flatMap subscribes
        // to it, after feedback has arrived.
        val observableStepHistory = handleGetStepHistory(checklistId, step, typeObject, version, typeJob)
        // Shared by both lambdas and overwritten by each response in turn, so it holds the step
        // history message by the time an error is raised.
        var message = ""
        repository.getFeedbackHistory(checklistId, step, typeJob).flatMap { feedbackResult ->
            message = feedbackResult.message
            // A feedback error is only logged; the step history is still fetched and the feedback
            // list falls back to empty.
            if (feedbackResult.hasError()) {
                LogUtils.e("getFeedbackHistory failed: $message")
            }
            observableStepHistory.flatMap { stepHistoryResult ->
                message = stepHistoryResult.message
                if (stepHistoryResult.hasError()) {
                    LogUtils.e("getStepHistory failed: $message")
                    // Turns a step history error flag into a stream error, which reaches onError
                    // with the server message.
                    Observable.error<Triple<MaintenancePeripheralStepHistory, List<FeedbackResultReviewModel>, String>>(Exception(message))
                } else {
                    // The empty third element marks a usable result for onNext; a non-empty one is
                    // reported as missing data with the flag true.
                    Observable.just(Triple(stepHistoryResult.data!!, feedbackResult.data ?: emptyList(), ""))
                }
            }
        }.subscribe(object : Observer<Triple<MaintenancePeripheralStepHistory, List<FeedbackResultReviewModel>, String>> {
            override fun onSubscribe(d: Disposable) {
                onGetStepHistoryProcess(true)
            }

            override fun onComplete() {
                onGetStepHistoryProcess(false)
            }

            override fun onNext(result: Triple<MaintenancePeripheralStepHistory, List<FeedbackResultReviewModel>, String>) {
                if (result.third.isEmpty()) {
                    onGetStepHistoryResult(result.first, result.second)
                } else {
                    onGetStepHistoryError(CoreUtilHelper.getStringRes(R.string.msg_no_data), true)
                }
            }

            override fun onError(e: Throwable) {
                // Network or version lookup failures report with the flag false, and then close
                // the process callback through onComplete.
                onGetStepHistoryError(CoreUtilHelper.getMessageException(e), false)
                onComplete()
            }
        })
    }

    /**
     * Saves one step. It optionally re-runs image analysis, pushes the step history, then pushes
     * feedback only when the list is non-empty. The view gets start, then either success with
     * isCompleteStep or failure. The progress dialog is shown on entry and dismissed after either
     * outcome.
     */
    fun updateInfoStep(itemChecklistModel: MaintenancePeripheralChecklistModel, stepHistoryData: MaintenancePeripheralStepHistory, listFeedback: List<FeedbackResultReviewModel>,
                       token: String, currentStep: Int, isCompleteStep: Boolean, titleStep: String, isAutoReview: Boolean = true) {

        // Called on the caller's thread before the chain starts; dismissal later goes through
        // runOnUiThread.
        showProgressDialog()

        // This source never calls onComplete, so the observer ends the dialog by calling its own
        // onComplete from onNext and onError.
        Observable.create<Pair<Boolean, String>> { emit ->
            if (isAutoReview) {
                // With auto review the image is not analysed again here, and the history is pushed
                // as it is.
                emit.onNext(Pair(true, ""))
            } else {
                val analysisData = stepHistoryData.historyData
                // Requires at least one image in the history data, because first() throws on an
                // empty list.
                val image = stepHistoryData.historyData.getImages().first()

                getAnalysisResult(
                        isAutoReview,
                        token,
                        currentStep,
                        image,
                        itemChecklistModel,
                        {}, { result, keyFile ->
                    analysisData.data = result
                    // Stores the returned key on the image and the analysis result on the history
                    // data before the history is pushed, so the pushed record carries both.
                    image.link = keyFile
                    emit.onNext(Pair(true, ""))
                }, { error ->
                    emit.onNext(Pair(false, error))
                })
            }
        }.flatMap { result ->
            if (result.first) {
                // Runs only after analysis succeeds or is skipped, and copies the checklist
                // identity and status fields into the pushed history.
                insertOrUpdateStepHistory(stepHistoryData, itemChecklistModel.checklistId, currentStep.toString(), itemChecklistModel.typeObject, itemChecklistModel.maintenanceNumb,
                        token, itemChecklistModel.statusCode, isCompleteStep, itemChecklistModel.typeJob, titleStep)
            } else {
                // The analysis error text is appended to a fixed failure message, so the view sees
                // both.
                Observable.error(Exception("Cập nhật thông tin thất bại. ${result.second}"))
            }
        }
                .flatMap { response ->
                    val errorMsg = "Cập nhật thông tin thất bại"
                    if (response.hasError()) {
                        // Any error flag on the history push replaces the server message with the
                        // fixed failure text.
                        Observable.error(Exception(errorMsg))
                    } else {
                        //NEU CALLBACK KO CO FEEDBACK => KO CAN PUSH FEEDBACK => TRA DATA VE LUON
                        if (listFeedback.isEmpty()) {
                            Observable.just(response)
                        } else {
                            // The feedback push result replaces the history response as the
                            // emitted value; either way the observer only uses it to signal
                            // success.
                            repository.pushFeedbackXLA(listFeedback)
                                    .flatMap { feedbackResult ->
                                        if (feedbackResult.hasError()) {
                                            Observable.error(Exception(errorMsg))
                                        } else {
                                            Observable.just(feedbackResult)
                                        }
                                    }
                        }
                    }
                }
                .subscribe(object : Observer<ResponseNoResultParser> {
                    override fun onSubscribe(d: Disposable) {
                        view.updateInfoStepStart()
                    }

                    // Success is reported once, and then the dialog is closed through the same
                    // onComplete used for failures.
                    override fun onNext(result: ResponseNoResultParser) {
                        view.updateInfoStepSuccess(isCompleteStep)
                        onComplete()
                    }

                    override fun onError(e: Throwable) {
                        view.updateInfoStepFailed(CoreUtilHelper.getMessageException(e))
                        onComplete()
                    }

                    override fun onComplete() {
                        dismissProgressDialog()
                    }
                })
    }

    /**
     * Fills the history record with checklist, step, user and completion fields, then pushes it on
     * the IO scheduler. Results are observed on the main thread so the view callbacks run on the
     * UI thread.
     */
    private fun insertOrUpdateStepHistory(stepHistoryData: MaintenancePeripheralStepHistory, checklistId: String, step: String, typeObject: String, maintenanceNumb: Int,
                                          token: String, status: Int, isCompleteStep: Boolean, typeJob: String, titleStep: String): Observable<ResponseNoResultParser> {
        // Every image loses its local path before the push, which mutates the caller's history
        // object as well.
        stepHistoryData.historyData.getImages().forEach { image ->
            image.path = null
        }

        // uploading the images before pushing the history is switched off
        val isCheckAndUploadImage = false
        // With the flag false, the record passes straight through to the push below.
        val historyUploadImageObx = if (isCheckAndUploadImage) {
            Observable.create<MaintenancePeripheralStepHistory> { emitter ->
                var isError = false
                val images = stepHistoryData.historyData.getImages()
                if (images.isNullOrEmpty()) {
                    emitter.onNext(stepHistoryData)
                    emitter.onComplete()
                    return@create
                }
                sendMultiImage(images, token).subscribe(object : Observer<List<ImageBase>> {
                    override fun onError(e: Throwable) {
                        isError = true
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(t: List<ImageBase>) {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
                if (!isError && dialogProgress.isShowing) {
                    emitter.onNext(stepHistoryData)
                    emitter.onComplete()
                } else {
                    LogUtils.e("errorORCancel: isError: $isError - cancel: ${dialogProgress.isShowing}")
                }
            }
        } else {
            Observable.just(stepHistoryData)
        }

        return historyUploadImageObx
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { stepHistoryData ->
                    repository.isAutoLoading = false
                    stepHistoryData.checklistId = checklistId
                    stepHistoryData.step = step
                    // The creator is taken from the current user at save time, not from the
                    // existing record.
                    stepHistoryData.createBy = CoreUtilHelper.getUserName()
                    stepHistoryData.typeObject = typeObject
                    stepHistoryData.typeJob = typeJob
                    stepHistoryData.version = maintenanceNumb
                    stepHistoryData.totalSuccess = stepHistoryData.totalSuccess
                    stepHistoryData.totalFailed = stepHistoryData.totalFailed
                    stepHistoryData.version = maintenanceNumb
                    // Stored as 1 for a completed step and 0 otherwise.
                    stepHistoryData.isComplete = if (isCompleteStep) 1 else 0
                    stepHistoryData.titleStep = titleStep

                    repository.pushInfoStepHistory(stepHistoryData)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun sendMultiImage(images: List<ImageBase>, token: String): Observable<List<ImageBase>> {
        // An empty list, or one in which no image has a local path, is returned unchanged without
        // touching the progress dialog.
        return if (images.isEmpty() || isEmptyImages(images)) {
            Observable.just(images)
        } else {
            updateStepProgress("Đang tải ảnh lên")
            Observable.create<List<ImageBase>> { emitter ->
                val maxRetry = 10
                images.forEachIndexed { index, image ->
                    var retry = 1
                    var isCallbackSuccess = false
                    while (retry <= maxRetry && dialogProgress.isShowing) {
                        IStorageFactory.create(iStorageVersion)
                                .sendFileToIStorageServerRx(token, image, true, "MaintenancePeripheral")
                                .subscribe(object : Observer<ImageBase> {
                                    override fun onSubscribe(d: Disposable) {

                                    }

                                    override fun onNext(t: ImageBase) {
                                        isCallbackSuccess = true
                                        if (!image.keyFile.isNullOrEmpty()) {
                                            image.setPath(null)
                                            image.setPathFormat(null)
                                        }
                                        if (index == images.lastIndex) {
                                            emitter.onNext(images)
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        LogUtils.printHttpLog("onError: " + e.message + " - image: " + image.path + " - count: " + index + " - retry: " + retry)
                                        if (retry == maxRetry) {
                                            emitter.onError(Exception("${CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed)}. (${e.message})"))
                                        }
                                        isCallbackSuccess = false
                                        retry++
                                    }

                                    override fun onComplete() {
                                        LogUtils.printHttpLog("onComplete Each clear: $index")
                                        if (index == images.lastIndex) {
                                            LogUtils.printHttpLog("onComplete $index")
                                            emitter.onComplete()
                                        }
                                    }
                                })

                        // stop retrying this image once it was uploaded
                        if (isCallbackSuccess) {
                            break
                        }
                    }
                    if (retry > maxRetry) return@create
                }
            }
        }
    }

    /**
     * Returns true when no image has a non-empty path; an empty list also gives true.
     */
    private fun isEmptyImages(images: List<ImageBase>): Boolean {
        images.forEach {
            if (!TextUtils.isEmpty(it.path))
                return false
        }
        return true
    }

    /**
     * Guards against showing the same dialog twice when saves overlap.
     */
    fun showProgressDialog() {
        if (!dialogProgress.isShowing) {
            dialogProgress.show()
        }
    }

    /**
     * Requires mContext to be an Activity; these helpers post to the UI thread so they can be
     * called from background threads.
     */
    fun updateStepProgress(title: String) {
        (mContext as Activity).runOnUiThread {
            dialogProgress.updateTitle(title)
        }
    }

    fun updateDetailStepProgress(detailStep: String) {
        (mContext as Activity).runOnUiThread {
            dialogProgress.updateMess(detailStep)
        }
    }

    fun dismissProgressDialog() {
        (mContext as Activity).runOnUiThread {
            dialogProgress.dismiss()
        }
    }

    /**
     * Submits the completed checklist. A response carrying an error flag is reported through
     * onCompleteChecklistFailed with the server message, not through the error handler.
     */
    fun completeChecklist(request: CompleteChecklistRequest,
                          onCompleteChecklistProcess: (Boolean) -> Unit,
                          onCompleteChecklistSuccess: (String) -> Unit,
                          onCompleteChecklistFailed: (String) -> Unit) {
        // onCompleteChecklistProcess(true) is sent from the completion handler. On an error,
        // onCompleteChecklistFailed runs and then onCompleteChecklistProcess(true).
        onCompleteChecklistProcess(false)
        repository.completeChecklist(request)
                .subscribe({
                    if (it.hasError()) {
                        // The stream still completes after this, so
                        // onCompleteChecklistProcess(true) follows.
                        onCompleteChecklistFailed(it.message)
                    } else {
                        onCompleteChecklistSuccess(it.message)
                    }
                }, { error ->
                    onCompleteChecklistFailed(error.message ?: CoreUtilHelper.getMessageException(error))
                    onCompleteChecklistProcess(true)
                }, {
                    onCompleteChecklistProcess(true)
                })
    }

    /**
     * Loads the failure reasons for a job type. Null data becomes an empty list, and no progress
     * callback is sent.
     */
    fun getListFailReason(typeJob: String,
                          onListFailReasonResult: (List<ReasonFailedItemModel>) -> Unit,
                          onListFailReasonFailed: (String) -> Unit) {
        repository.getListFailReason(typeJob)
                .subscribe({
                    if (it.hasError()) {
                        onListFailReasonFailed(it.message)
                    } else {
                        onListFailReasonResult(it.data ?: mutableListOf())
                    }
                }, { error ->
                    onListFailReasonFailed(error.message ?: CoreUtilHelper.getMessageException(error))
                }, {

                })
    }

    //region check version history
    private fun handleGetStepHistory(checklistId: String, step: Int, typeObject: String, version: Int, typeJob: String):
            Observable<ResponseParser<MaintenancePeripheralStepHistory>> {
        // Wraps the callback-based version lookup as an observable so it can be chained in
        // getStepHistory. Data is present whenever the error is null, because the lookup reports a
        // response only with a null error.
        return Observable.create { emit ->
            getAndCheckVersionHistory(checklistId, step, typeObject, version, typeJob, { data, error ->
                if (error == null) {
                    emit.onNext(data!!)
                    emit.onComplete()
                } else {
                    emit.onError(error)
                }
            })
        }
    }

    /**
     * Requests the step history for a version. When the server answers with no data, it retries
     * with the next lower version, down to 0, and reports the first response found. For example,
     * with version 2 and no data anywhere it tries 2, then 1, then 0, and reports the no-data
     * error from version 0.
     */
    internal fun getAndCheckVersionHistory(checklistId: String, step: Int, typeObject: String, version: Int, typeJob: String,
                                           onResult: (data: ResponseParser<MaintenancePeripheralStepHistory>?, error: Throwable?) -> Unit) {
        repository.getStepHistory(checklistId, step, typeObject, version, typeJob)
                .subscribe(object : Observer<ResponseParser<MaintenancePeripheralStepHistory>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: ResponseParser<MaintenancePeripheralStepHistory>) {
                        onResult(t, null)
                    }

                    override fun onError(e: Throwable) {
                        when (e) {
                            is RepositoryApiMapException -> {
                                // Only this error code triggers the step-down; other API errors
                                // are reported at once.
                                if (e.code == Constant.ERROR_NO_DATA) {
                                    if (version >= 1) {
                                        val newVersion = version - 1
                                        LogUtils.http("get checkList/history no data retry: $newVersion")
                                        // The return stops the current attempt from also reporting
                                        // its error, so onResult runs once for the whole chain.
                                        getAndCheckVersionHistory(checklistId, step, typeObject, newVersion, typeJob, onResult)
                                        return
                                    }
                                }
                                onResult(null, e)
                            }
                            else -> {
                                onResult(null, e)
                            }
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }
    //endregion

    //region delete image analysis
    fun deleteAnalysisImage(token: String, listKeyFile: List<String>, onDeleteSuccess: () -> Unit) {

        if (listKeyFile.isEmpty()) {
            LogUtils.i("deleteAnalysisImage keyFile isEmpty")
        } else {
            // Cleared before the request, and it stays cleared on the shared repository for later
            // calls.
            repository.isAutoLoading = false
            repository.deleteAnalysisImage(token, listKeyFile)
                    .subscribe({result ->
                        LogUtils.i("deleteAnalysisImage success: ${result.message}")
                        onDeleteSuccess()
                    }, {e->
                        LogUtils.e("deleteAnalysisImage failed: ${e.message}")
                    })
        }
    }

    //endregion

    fun requestCheckIn(requestData: MaintenancePeripheralRequestCheckInInfo, onResultCheckIn: (haveError: Boolean, message: String) -> Unit) {
        checklistRepository.requestCheckIn(requestData).subscribe(object : Observer<ResponseNoResultParser> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: ResponseNoResultParser) {
                onResultCheckIn(false, "")
            }

            override fun onError(e: Throwable) {
                // When this constant flag is set, a failed check-in is reported as success.
                if (Constant.IS_NOT_CHECK_DISTANCE) {
                    onResultCheckIn(false, "")
                    return
                }
                // A throwable without a message is reported as the text "null".
                onResultCheckIn(true, e.message.toString())
            }
        })
    }

    /**
     * Loads one page of error details. The last argument is the error flag: false with the
     * response data, true with a fixed message and null data.
     */
    fun getDetailError(checklistId: String, currentPage: Int, onResult: (List<DetailAngleErrorModel>?, String?, Boolean) -> Unit) {
        repository.getDetailError(checklistId, currentPage)
                .subscribe(object : Observer<ResponseParser<List<DetailAngleErrorModel>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ResponseParser<List<DetailAngleErrorModel>>) {
                        // The data can be null even on success, so callers must handle null with
                        // the flag false.
                        onResult(t.data, null, false)
                    }

                    override fun onError(e: Throwable) {
                        onResult(null, "Không thể lấy dữ liệu", true)
                    }

                })
    }
}
