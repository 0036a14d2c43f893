/*
 * Drives the survey-peripheral step detail screen by turning repository Observables into calls on
 * a view interface or on lambdas supplied per call. Image analysis first resolves an ImageBase to
 * a local File, either from its path or by downloading its storage link, and then uploads that
 * file. updateInfoStep chains an optional re-analysis, the step history POST and a feedback POST,
 * and wraps the whole run in one shared progress dialog. Step history is loaded by fetching
 * feedback first and then the step record, dropping to lower version numbers while the server
 * reports no data. The dialog helpers cast mContext to Activity, so the presenter needs an
 * Activity context.
 */
package com.syvoria.survey_peripheral.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.callback_view.SurveyPeripheralDetailActivityView
import com.syvoria.survey_peripheral.model.CompleteChecklistRequest
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.SurveyPeripheralRequestCheckInInfo
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel
import com.syvoria.survey_peripheral.model.detail_checklist.SurveyPeripheralDetailChecklistModel
import com.syvoria.survey_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel
import com.syvoria.survey_peripheral.repository.SurveyPeripheralDetailRepository
import com.syvoria.survey_peripheral.repository.SurveyPeripheralRepository
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
import fpt.inf.rad.core.image.helper.ImageUtils
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.exception.RepositoryApiMapException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * mContext backs both the lazily built progress dialog and the runOnUiThread calls. view receives
 * template and step-update results, while the other operations report through lambdas passed with
 * each call.
 */
class SurveyPeripheralDetailActivityPresenter(
    val mContext: Context,
    val view: SurveyPeripheralDetailActivityView,
    val iStorageVersion: IStorageVersion,
) {

    /**
     * isAutoLoading on this repository is set to false before step history is pushed and before
     * analysis images are deleted.
     */
    internal val repository = SurveyPeripheralDetailRepository()
    /**
     * Used only for check-in requests; every other call goes through repository.
     */
    private val checklistRepository = SurveyPeripheralRepository()

    /**
     * Built on first access and reused for every later show, update and dismiss, so each presenter
     * has at most one instance. setCancel(false) keeps it up until dismissProgressDialog runs.
     */
    private val dialogProgress by lazy {
        ProgressUploadStep(mContext)
            .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
            .setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating))
            .setCancel(false)
    }

    /**
     * Resolves an image into a local File and answers through callback, possibly asynchronously.
     * The checks run in order: an empty image yields null, a non-empty local path wins over any
     * storage info, and only otherwise is the storage link downloaded.
     */
    private fun getFile(imageBase: ImageBase, callback: (File?) -> Unit) {
        when {
            imageBase.isEmpty() -> {
                callback(null)
            }
            imageBase.isPathFileNotEmpty() -> {
                // The path ?: "" fallback keeps File's argument non-null even though
                // isPathFileNotEmpty has already been checked.
                callback(File(imageBase.path ?: ""))
            }
            imageBase.isIStorageInfoNotNull() -> {
                // The link is downloaded into the app cache directory under the image's
                // original_file_name, so two images with the same original name target the same
                // cache path.
                val url = imageBase.getLink(2)
                val fileName = "${imageBase.iStorageInfoImage!!.original_file_name}"
                val filePath = "${CoreApp.getApplication().cacheDir.path}/$fileName"
                // The second argument of the download callback is ignored. callback gets whatever
                // file fileFromUrl reports, and a null file leads to the unavailable-image error
                // in getAnalysisResult.
                ImageUtils.fileFromUrl(url, filePath) { file, _ ->
                    callback(file)
                }
            }
            else -> {
                callback(null)
            }
        }
    }

    /*
     * Lấy kết quả phân tích CADS
     * */
    fun getAnalysisResult(
        isAutoReview: Boolean = true,
        token: String,
        stepNum: Int,
        image: ImageBase,
        itemChecklistModel: SurveyPeripheralChecklistModel,
        onGetResultSurveyProcess: (Boolean) -> Unit,
        onGetResultSurveyData: (ImageAnalysisResult, keyFileImg: String) -> Unit,
        onGetResultSurveyError: (String) -> Unit
    ) {
        /* - process -> true: dừng, false: start */
        onGetResultSurveyProcess(false)
        // The process callback gets false before the file is resolved. It gets true once analysis
        // ends, either from the null-file branch or from onComplete, which onError also calls.
        getFile(image) { imageFile ->
            if (imageFile == null) {
                onGetResultSurveyError(CoreUtilHelper.getStringRes(R.string.msg_survey_peripheral_img_unavailable))
                onGetResultSurveyProcess(true)
                // Returning here skips the upload, so no repository call is made for an image that
                // cannot be turned into a file.
                return@getFile
            }
            // The "Bearer " prefix is stripped from token, so callers may pass either a bare token
            // or a header value. The emitted pair carries the analysis result and the key of the
            // uploaded file, handed to onGetResultSurveyData in that order.
            repository.uploadImageGetAnalysisResult(
                isAutoReview,
                token.replace("Bearer ", ""),
                stepNum,
                imageFile,
                itemChecklistModel
            ).subscribe(object : Observer<Pair<ImageAnalysisResult, String>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(data: Pair<ImageAnalysisResult, String>) {
                    onGetResultSurveyData(data.first, data.second)
                }

                override fun onError(e: Throwable) {
                    // Errors without a message are passed to the error callback with a generic message.
                    onGetResultSurveyError(e.message ?: CoreUtilHelper.getMessageException(e))
                    // onComplete is called by hand so the error path also reports process(true),
                    // because RxJava never calls onComplete after onError.
                    onComplete()
                }

                override fun onComplete() {
                    onGetResultSurveyProcess(true)
                }
            })
        }
    }

    /**
     * The view hears start on subscribe, success only when the response carries data, and failure
     * on a stream error. A response with null data ends with neither success nor failure reaching
     * the view.
     */
    fun getTemplateChecklist(item: SurveyPeripheralChecklistModel, step: Int) {
        repository.getTemplateChecklist(item, step, item.typeObject)
            .subscribe(object :
                Observer<ResponseParser<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>?>> {
                override fun onSubscribe(d: Disposable) {
                    view.getSurveyPeripheralStepTemplateStart()
                }

                override fun onNext(result: ResponseParser<SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>?>) {
                    result.data?.let {
                        view.getSurveyPeripheralStepTemplateSuccess(it)
                    }
                }

                override fun onError(e: Throwable) {
                    view.getSurveyPeripheralStepTemplateFailed(CoreUtilHelper.getMessageException(e))
                }

                override fun onComplete() {
                }
            })
    }

    /*
     * - Lấy info step
     * - Lấy history (feedback nếu có)
     * - Có kết quả 2 callback (onGetStepHistoryResult, onGetStepHistoryError) thì loading hoàn thành
     * */
    fun getStepHistory(
        checklistId: String,
        step: Int,
        typeObject: String,
        version: Int,
        typeJob: String,
        onGetStepHistoryProcess: (Boolean) -> Unit,
        onGetStepHistoryResult: (SurveyPeripheralStepHistory?, List<FeedbackResultReviewModel>?) -> Unit,
        onGetStepHistoryError: (String, isEmptyData: Boolean) -> Unit
    ) {
        /* - Bước 1.1 - Lấy thông tin step*/
        val stepInfoRequest = handleGetStepHistory(checklistId, step, typeObject, version, typeJob)
        /* - Bước 1.2 - Lấy dữ liệu feedback cũ*/
        val feedbackRequest = repository.getFeedbackHistory(checklistId, step, typeJob)
        // error holds the message of the last response seen, feedback first and then step info. It
        // feeds the exception raised when step info reports an error.
        var error = ""
        // Feedback is requested and resolved before step info, because the step-info Observable is
        // only subscribed inside this flatMap.
        feedbackRequest
            /* Lấy dữ liệu feedback*/
            .flatMap { feedbackResult ->
                error = feedbackResult.message
                // A failed feedback response is only logged. The chain still goes on to step info,
                // passing along feedbackResult.data, which may then be null.
                if (feedbackResult.hasError())
                    LogUtils.e("getFeedbackHistory failed: $error")

                /* step history*/
                stepInfoRequest.flatMap { stepHistoryResult ->
                    error = stepHistoryResult.message
                    // Only a step-info error aborts the chain, and it turns into onError carrying
                    // that response's message.
                    if (stepHistoryResult.hasError()) {
                        LogUtils.e("getStepHistory failed: $error")
                        Observable.error(Exception(error))
                    } else {
                        Observable.just(Triple(stepHistoryResult.data, feedbackResult.data, ""))
                    }
                }
            }
            .subscribe(object :
                Observer<Triple<SurveyPeripheralStepHistory?, List<FeedbackResultReviewModel>?, String>> {
                override fun onSubscribe(d: Disposable) {
                    // Unlike getAnalysisResult, true here means loading has begun, and false (sent
                    // from onComplete) means it has ended.
                    onGetStepHistoryProcess(true)
                }

                override fun onNext(result: Triple<SurveyPeripheralStepHistory?, List<FeedbackResultReviewModel>?, String>) {
                    if (result.third.isEmpty()) {
                        onGetStepHistoryResult(result.first, result.second)
                    } else {
                        onGetStepHistoryError(
                            CoreUtilHelper.getStringRes(R.string.msg_no_data),
                            true
                        )
                    }
                }

                // isEmptyData is passed as false for every stream error, including a step-info
                // response flagged hasError.
                override fun onError(e: Throwable) {
                    onGetStepHistoryError(
                        CoreUtilHelper.getMessageException(e),
                        false
                    )
                    // onComplete is called manually so the process flag is reset to false after an
                    // error too.
                    onComplete()
                }

                override fun onComplete() {
                    onGetStepHistoryProcess(false)
                }
            })
    }

    /*
    * Kiểm tra trước khi post thì kết quả đã đánh giá thành công chưa?
    * Đẩy feedback sau khi bước checklist được upload thành công
    * */
    fun updateInfoStep(
        itemChecklistModel: SurveyPeripheralChecklistModel,
        stepHistoryData: SurveyPeripheralStepHistory,
        listFeedback: MutableList<FeedbackResultReviewModel>,
        token: String,
        currentStep: Int,
        isCompleteStep: Boolean,
        titleStep: String,
        isAutoReview: Boolean = true
    ) {
        // The dialog is shown before any work starts and is dismissed in onComplete, which both
        // onNext and onError call.
        showProgressDialog()
        // Decides whether the step may be posted; the pair is (allowed, error message). With
        // isAutoReview true it passes at once. Otherwise the first history image is analysed
        // again, and its result and file key are written back into historyData before it passes.
        val evaluationObservable = Observable.create<Pair<Boolean, String>> { emitter ->
            if (isAutoReview) {
                emitter.onNext(Pair(true, ""))
                return@create
            }
            val historyData = stepHistoryData.historyData
            // Requires at least one image in historyData. first() throws on an empty list, and
            // Observable.create routes that exception to onError.
            val image = historyData.getImages().first()
            getAnalysisResult(isAutoReview, token, currentStep, image, itemChecklistModel,
                onGetResultSurveyProcess = {},
                onGetResultSurveyData = { result, keyFileImg ->
                    historyData.data = result
                    image.setLink(keyFileImg)
                    emitter.onNext(Pair(true, ""))
                },
                onGetResultSurveyError = {
                    emitter.onNext(Pair(false, it))
                })
        }

        // Chains three steps in order: evaluation, the step history POST, then the feedback POST.
        // An error at any step skips the rest and reaches onError with its message.
        evaluationObservable.flatMap { post ->
            if (post.first) {
                // push info step checklist
                insertOrUpdateStepHistory(
                    stepHistoryData,
                    itemChecklistModel.checklistId,
                    currentStep.toString(),
                    itemChecklistModel.typeObject,
                    itemChecklistModel.maintenanceNumb,
                    token,
                    itemChecklistModel.statusCode,
                    isCompleteStep,
                    itemChecklistModel.typeJob,
                    titleStep
                )
            } else {
                // The analysis error text is appended to a fixed message, so the view sees both.
                Observable.error(Exception("Cập nhật thông tin thất bại. ${post.second}"))
            }
        }.flatMap { result ->
            val errormess = "Cập nhật thông tin thất bại"
            // A response flagged hasError becomes an exception with the fixed message, so the
            // server's own message is not passed on.
            if (result.hasError()) {
                Observable.error(Exception(errormess))
            } else {
                // With no feedback, the history response itself is emitted. Otherwise the feedback
                // response replaces it, so onNext receives the last successful response.
                if (listFeedback.isEmpty()) {
                    Observable.just(result)
                } else {
                    repository.pushFeedbackXLA(listFeedback).flatMap { resultFeedback ->
                        if (resultFeedback.hasError()) {
                            Observable.error(Exception(errormess))
                        } else {
                            Observable.just(resultFeedback)
                        }
                    }
                }
            }
        }.subscribe(object : Observer<ResponseNoResultParser> {
            override fun onSubscribe(d: Disposable) {
                view.updateInfoStepStart()
            }
            override fun onNext(t: ResponseNoResultParser) {
                // isCompleteStep is passed back so the view can branch on whether the step was
                // posted as complete.
                view.updateInfoStepSuccess(isCompleteStep)
                // onComplete is called from onNext so the dialog is dismissed as soon as the first
                // response succeeds.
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

    /*
    * [1] - If image upload is enabled, send each image one by one before pushing history.
    * [2] - POST, insert if not exist update if exist historyData.
    * */
    private fun insertOrUpdateStepHistory(
        stepHistoryData: SurveyPeripheralStepHistory,
        checklistId: String,
        step: String,
        typeObject: String,
        maintenanceNumb: Int,
        token: String,
        status: Int,
        isCompleteStep: Boolean,
        typeJob: String,
        titleStep: String
    ): Observable<ResponseNoResultParser> {
        // Every image's local path is cleared before posting, so the posted history carries no
        // device file paths.
        stepHistoryData.historyData.getImages().forEach { it.setPath(null) }
        // Image upload before pushing history is disabled
        val isCheckAndUploadImage = false
        val historyUploadImageObx: Observable<SurveyPeripheralStepHistory> = if (isCheckAndUploadImage) {
            Observable.create { emitter ->
                var isError = false
                val images = stepHistoryData.historyData.getImages()
                if (images.isNullOrEmpty()) {
                    emitter.onNext(stepHistoryData)
                    emitter.onComplete()
                    return@create
                }
                sendMultiImage(images, token).subscribe(object : Observer<List<ImageBase>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: List<ImageBase>) {
                    }

                    override fun onError(e: Throwable) {
                        isError = true
                    }

                    override fun onComplete() {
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
            // With the upload flag off, the history object passes straight on to the field
            // stamping and the POST.
            Observable.just(stepHistoryData)
        }
        // The fields are stamped and the history posted on an io thread. Results are delivered on
        // the main thread, so the view callbacks in updateInfoStep run there.
        return historyUploadImageObx
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The object passed in is changed in place, so the caller's stepHistoryData also
                // carries these values afterwards.
                repository.isAutoLoading = false
                it.checklistId = checklistId
                it.step = step
                it.createBy = CoreUtilHelper.getUserName()
                it.typeObject = typeObject
                it.typeJob = typeJob

                it.version = maintenanceNumb
                it.totalSuccess = it.totalSuccess
                it.totalFailed = it.totalFailed
                it.version = maintenanceNumb
                // isComplete is sent as 1 or 0 rather than as a boolean.
                it.isComplete = if (isCompleteStep) 1 else 0
                it.titleStep = titleStep

                repository.pushInfoStepHistory(it)
            }.observeOn(AndroidSchedulers.mainThread())
    }

    private fun sendMultiImage(images: List<ImageBase>, token: String): Observable<List<ImageBase>> {
        return if (images.isEmpty() || images.isEmptyImages()) {
            Observable.just(images)
        } else {
            updateStepProgress(title = "Đang tải ảnh lên")
            val retryCount = 10
            Observable.create<List<ImageBase>> { emitter ->
                images.forEachIndexed { index, image ->
                    var isSuccess = false
                    var count = 1
                    while (count <= retryCount && dialogProgress.isShowing) {
                        IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(
                            token,
                            image,
                            true,
                            "SurveyPeripheral"
                        ).subscribe(object : Observer<ImageBase> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: ImageBase) {
                                isSuccess = true
                                if (!image.keyFile.isNullOrEmpty()) {
                                    image.setPath(null)
                                    image.setPathFormat(null)
                                }
                                if (images.lastIndex == index) emitter.onNext(images)
                            }

                            override fun onError(e: Throwable) {
                                LogUtils.printHttpLog("onError: ${e.message} - image: ${image.path} - count: $index - retry: $count")
                                if (count == retryCount) {
                                    emitter.onError(Exception("${CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed)}. (${e.message})"))
                                }
                                isSuccess = false
                                count++
                            }

                            override fun onComplete() {
                                LogUtils.printHttpLog("onComplete Each clear: $index")
                                if (images.lastIndex == index) {
                                    LogUtils.printHttpLog("onComplete $index")
                                    emitter.onComplete()
                                }
                            }
                        })
                        if (isSuccess) break
                    }
                    if (count > retryCount) return@create
                }
            }
        }
    }

    /**
     * Returns true when no image has a non-empty path, which includes an empty list.
     */
    private fun List<ImageBase>.isEmptyImages(): Boolean {
        forEach {
            if (TextUtils.isEmpty(it.path).not()) return@isEmptyImages false
        }
        return true
    }

    fun showProgressDialog() {
        // Shows the dialog only when it is not already visible, so repeated calls reuse it instead
        // of stacking new ones.
        if (dialogProgress.isShowing.not()) dialogProgress.show()
    }

    /**
     * These helpers cast mContext to Activity and go through runOnUiThread, so they can be called
     * from worker threads. A context that is not an Activity throws ClassCastException.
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

    /**
     * Can be called from any thread, because the dismissal goes through runOnUiThread.
     */
    fun dismissProgressDialog() {
        (mContext as Activity).runOnUiThread {
            dialogProgress.dismiss()
        }
    }

    fun completeChecklist(
        request: CompleteChecklistRequest,
        onCompleteChecklistProcess: (Boolean) -> Unit,
        onCompleteChecklistSuccess: (String) -> Unit,
        onCompleteChecklistFailed: (String) -> Unit
    ) {
        // Here false means started. True is reported when the request completes or fails.
        onCompleteChecklistProcess.invoke(false)
        // A response flagged hasError goes to the failure callback with the server message. The
        // process flag is set to true by the completion handler after onNext, or by the error
        // handler.
        repository.completeChecklist(request).subscribe({
            if (it.hasError()) onCompleteChecklistFailed(it.message) else onCompleteChecklistSuccess(it.message)
        }, {
            onCompleteChecklistFailed(it.message ?: CoreUtilHelper.getMessageException(it))
            onCompleteChecklistProcess.invoke(true)
        }, {
            onCompleteChecklistProcess.invoke(true)
        })
    }

    fun getListFailReason(
        typeJob: String,
        onListFailReasonResult: (MutableList<ReasonFailedItemModel>) -> Unit,
        onListFailReasonFailed: (String) -> Unit
    ) {
        // A successful response with null data is reported as an empty list, so the result
        // callback never receives null.
        repository.getListFailReason(typeJob).subscribe({
            if (it.hasError()) {
                onListFailReasonFailed(it.message)
            } else {
                onListFailReasonResult(
                    it.data as MutableList<ReasonFailedItemModel>? ?: mutableListOf()
                )
            }
        }, {
            // Stream errors use the exception message and fall back to CoreUtilHelper's formatted
            // message when it is null.
            onListFailReasonFailed(it.message ?: CoreUtilHelper.getMessageException(it))
        }, {
        })
    }

    // ========================================tasks  checklist step=========================================================

    private fun handleGetStepHistory(
        checklistId: String,
        step: Int,
        typeObject: String,
        version: Int,
        typeJob: String
    ): Observable<ResponseParser<SurveyPeripheralStepHistory>> {
        // Bridges the callback-based version fallback into an Observable. A response emits and
        // completes the stream, and the first error that is not retried fails it.
        return Observable.create { emit ->
            getAndCheckVersionHistory(checklistId, step, typeObject, version,typeJob) { response, error ->
                if (error == null) {
                    // response is non-null whenever error is null, because
                    // getAndCheckVersionHistory only calls onResult(t, null), from onNext.
                    emit.onNext(response!!)
                    emit.onComplete()
                } else emit.onError(error)
            }
        }
    }

    /*
   * - Lấy stepHistory, kiểm tra trả về
   * - Nếu version = 0 là bước kiểm tra cuối cùng, không tìm được sẽ trả về lỗi cho UI
   * - Nếu version > 0 là bước gọi lại recursive -1 , đệ quy trừ về 0 kết thúc.
   * */
    private fun getAndCheckVersionHistory(
        checklistId: String,
        step: Int,
        typeObject: String,
        version: Int,
        typeJob: String,
        onResult: (ResponseParser<SurveyPeripheralStepHistory>?, Throwable?) -> Unit
    ) {
        // Worked example: called with version 2, a no-data error retries with version 1 and then
        // 0, and at 0 the same error is passed to onResult. Any other error ends the search at
        // once.
        repository.getStepHistory(checklistId, step, typeObject, version, typeJob)
            .subscribe(object : Observer<ResponseParser<SurveyPeripheralStepHistory>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseParser<SurveyPeripheralStepHistory>) {
                    onResult(t, null)
                }

                override fun onError(e: Throwable) {
                    // Only RepositoryApiMapException carries a code, so other exceptions are never
                    // retried.
                    if (e is RepositoryApiMapException) {
                        if (e.code == Constant.ERROR_NO_DATA && version >= 1) {
                            val versionRetry = version - 1
                            LogUtils.http("get checkList/history no data retry: $versionRetry")
                            // Each retry is a fresh request. This observer returns without calling
                            // onResult, leaving the reply to the retried request.
                            getAndCheckVersionHistory(checklistId, step, typeObject, versionRetry,typeJob, onResult)
                            return
                        }
                        onResult(null, e)
                    } else {
                        onResult(null, e)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    /*
    * Remove analysis images on server by key file
    * */
    fun deleteAnalysisImage(
        token: String,
        listKeyFile: MutableList<String>,
        onDeleteSuccess: () -> Unit
    ) {
        // An empty key list sends no request and does not call onDeleteSuccess.
        if (listKeyFile.isEmpty()) {
            LogUtils.i("deleteAnalysisImage keyFile isEmpty")
        } else {
            repository.isAutoLoading = false
            // Failures are only logged, so callers hear back only on success.
            repository.deleteAnalysisImage(token, listKeyFile).subscribe({
                LogUtils.i("deleteAnalysisImage success: ${it.message}")
                onDeleteSuccess()
            }, {
                LogUtils.e("deleteAnalysisImage failed: ${it.message}")
            })
        }
    }

    fun requestCheckIn(
        requestData: SurveyPeripheralRequestCheckInInfo,
        onResultCheckIn: (isError: Boolean, message: String) -> Unit
    ) {
        checklistRepository.requestCheckIn(requestData).subscribe(object :
            Observer<ResponseNoResultParser> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: ResponseNoResultParser) {
                // The first argument of onResultCheckIn is isError, so false here means the
                // check-in was accepted.
                onResultCheckIn(false, "")
            }

            override fun onError(e: Throwable) {
                e.let {
                    // When Constant.IS_NOT_CHECK_DISTANCE is set, a failed check-in is reported as
                    // success with an empty message. Otherwise the error flag is true and the
                    // exception message is passed on.
                    if(Constant.IS_NOT_CHECK_DISTANCE) {
                        onResultCheckIn(false, "")
                    }else {
                        onResultCheckIn(true, it.message.toString())
                    }
                }
            }

            override fun onComplete() {
            }
        })
    }

}
