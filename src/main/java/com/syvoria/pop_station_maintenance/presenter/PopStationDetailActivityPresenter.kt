/*
 * Drives a maintenance-checklist detail screen by turning repository calls into callbacks on the
 * view or on caller-supplied lambdas. Saving a step inserts the step record first and then, only
 * if that succeeded, uploads the criteria images and pushes the criteria history. Completing a
 * step skips the step insert and pushes the complete-step history. One lazily built progress
 * dialog is shared by all of these flows. Its visibility also acts as a go signal for uploads, so
 * showProgressDialog must run before a save. Fetched history is reduced to one record per id.
 */
package com.syvoria.pop_station_maintenance.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.syvoria.pop_station_maintenance.Constant
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.callback_view.PopStationDetailActivityView
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDetailChecklistModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationInsertDetailChecklistModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationStepChecklistModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu
import com.syvoria.pop_station_maintenance.repository.PopStationDetailRepository

import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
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

/**
 * mContext is cast to Activity by the dialog helpers, so it must be an Activity or those helpers
 * throw ClassCastException.
 */
class PopStationDetailActivityPresenter(val mContext: Context,
                                        val view: PopStationDetailActivityView,
                                        val iStorageVersion: IStorageVersion) {
    private val repository = PopStationDetailRepository()

    /**
     * Created once on first use and reused by every flow. While it is hidden, sendMultiImage stops
     * retrying and updateInfoCriteriaHistory emits nothing.
     */
    private val dialogProgress by lazy {
        ProgressUploadStep(mContext).setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice)).setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating)).setCancel(false)
    }

    /**
     * step is passed to the repository as given. A response whose data is null reaches no view
     * callback after the start callback.
     */
    fun getDetailChecklist(item: PopStationChecklistModel, step: Int) {
        repository.getDetailTemplate(item, step, item.typePop)
                .subscribe(object : Observer<ResponseParser<PopStationDetailChecklistModel<PopStationBaseComponentModel>>> {
                    override fun onSubscribe(d: Disposable) {
                        view.getPopStationStepDetailStart()
                    }

                    override fun onNext(t: ResponseParser<PopStationDetailChecklistModel<PopStationBaseComponentModel>>) {
                        t.data?.let { view.getPopStationStepDetailSuccess(it) }
                    }

                    override fun onError(e: Throwable) {
                        view.getPopStationStepDetailFailed(CoreUtilHelper.getMessageException(e))
                    }

                    override fun onComplete() {}
                })
    }

    fun updateInfoStep(itemChecklistModel: PopStationChecklistModel,
                       detailChecklistModel: PopStationDetailChecklistModel<PopStationBaseComponentModel>,
                       token: String, isLastNormalPage: Boolean = false) {
        // Shown before any work so that the isShowing checks inside the image uploads pass.
        showProgressDialog()
        // Read before the maintenance number is updated on stepData. The !! throws if stepData is
        // null, after the dialog is already showing.
        val step = detailChecklistModel.stepData!!.currentStep.toString()
        detailChecklistModel.stepData?.updateMaintenanceStepNum(itemChecklistModel.maintenanceNumb)
        val stepModel = PopStationInsertDetailChecklistModel(
                itemChecklistModel.checklistId,
                itemChecklistModel.maintenanceCode,
                step,
                Constant.formatTypePop(itemChecklistModel.typePop),
                "BTPop",
                detailChecklistModel.limitMaintenance,
                detailChecklistModel.version,
                detailChecklistModel.platform,
                itemChecklistModel.status,
                itemChecklistModel.statusCode.toString(),
                detailChecklistModel.createBy,
                detailChecklistModel.stepData!!.maintenanceStepNum.toString(),
                detailChecklistModel.versionTemplate
        )

        // Both observables are built before either is subscribed. Building the history one runs
        // filterHistoryItem at once, so tempHistoryData is changed even if the step insert later
        // fails.
        val observableInsertStep = updateInfoStepTemplate(stepModel)
        val observableInsertHistory = updateInfoCriteriaHistory(detailChecklistModel.stepData,
                detailChecklistModel.checklistId,
                step,
                Constant.formatTypePop(itemChecklistModel.typePop),
                itemChecklistModel.maintenanceNumb,
                token,
                itemChecklistModel.statusCode,
                false)

        // Enforces the order: the history upload is subscribed only after the step insert returns
        // without error.
        observableInsertStep.flatMap {
            if (it.hasError()) {
                // Turns a returned error into an Rx error carrying the server message, so the
                // view's failure callback runs and the history is never sent.
                return@flatMap Observable.error<ResponseNoResultParser>(Exception(it.message))
            } else {
                observableInsertHistory
            }
        }.subscribe(object : Observer<ResponseNoResultParser> {
            override fun onSubscribe(d: Disposable) {
                view.updateInfoStepStart()
            }

            override fun onNext(t: ResponseNoResultParser) {
                view.updateInfoStepSuccess()
            }

            override fun onError(e: Throwable) {
                view.updateInfoStepFailed(CoreUtilHelper.getMessageException(e))
                // Rx delivers only one terminal event, so onComplete is called by hand to dismiss
                // the dialog after a failure too.
                onComplete()
            }

            override fun onComplete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * Serializes the insert model to JSON with the shared Gson instance and returns the
     * repository's observable without subscribing to it.
     */
    private fun updateInfoStepTemplate(detailTemplate: PopStationInsertDetailChecklistModel): Observable<ResponseNoResultParser> {
        repository.isAutoLoading = false
        val json = CoreUtilHelper.getGson().toJson(detailTemplate)
        return repository.updateInfoStepTemplate(json)
    }

    private fun updateInfoCriteriaHistory(stepModel: PopStationStepChecklistModel?,
                                          checklistId: String,
                                          step: String,
                                          typePop: String,
                                          maintenanceNumb: Int,
                                          token: String,
                                          status: Int,
                                          isCompleteStep: Boolean = false): Observable<ResponseNoResultParser> {
        // Also mutates the selected tempHistoryData objects (evaluationBefore,
        // clearDataMaintenance) as a side effect.
        val historyList = filterHistoryItem(stepModel, maintenanceNumb, isCompleteStep)

        if (historyList.isEmpty()) {
            // With nothing to send, no request or upload is made and a parser with errorCode 0 and
            // message "History empty" is emitted instead.
            val parser = ResponseNoResultParser().apply {
                errorCode = 0
                message = "History empty"
            }
            return Observable.just(parser)
        }
        // Uploads run inside create, which is subscribed on an io thread. This lets
        // sendMultiImage's retry loop run off the main thread.
        return Observable.create<List<PopStationCriteriaHistoryData>> { emitter ->
            var isError = false
            // For each history, its own images are uploaded first and then the images of each
            // groupAccu entry. The first reported error sets isError, forwards the error and ends
            // the loop.
            historyList.forEachIndexed { index, history ->
                sendMultiImage(history, history.getImageClearEmpty(), token).subscribe(object : Observer<List<ImageBase>> {
                    override fun onError(e: Throwable) {
                        isError = true
                        emitter.onError(e)
                    }

                    override fun onComplete() {}

                    override fun onNext(t: List<ImageBase>) {}

                    override fun onSubscribe(d: Disposable) {}
                })

                if (history is PopStationCriterialHistoryDataAccu) {
                    history.groupAccu.forEachIndexed { i, it ->
                        if (isError) return@create
                        sendMultiImage(history, it.getImageClearEmpty(), token).subscribe(object : Observer<List<ImageBase>> {
                            override fun onError(e: Throwable) {
                                isError = true
                                emitter.onError(e)
                            }

                            override fun onComplete() {}

                            override fun onNext(t: List<ImageBase>) {}

                            override fun onSubscribe(d: Disposable) {}
                        })
                    }
                }

                if (isError) return@create
            }
            // If an upload failed or the dialog was dismissed, neither onNext nor onComplete is
            // emitted, so pushInfoCriteriaHistory is not called.
            if (isError || !dialogProgress.isShowing) {
                Log.i("tester01", "errorORCancel: isError: $isError - cancel: ${dialogProgress.isShowing}")
            } else {
                emitter.onNext(historyList)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { listHistory ->
                    repository.isAutoLoading = false
                    // Receives the same history objects after their image uploads. The totals are
                    // sent as strings, and the final observeOn makes subscribers' callbacks run on
                    // the main thread.
                    repository.pushInfoCriteriaHistory(
                            listHistory,
                            checklistId,
                            step,
                            typePop,
                            status,
                            stepModel?.totalFailed.toString(),
                            stepModel?.totalSuccess.toString())
                }.observeOn(AndroidSchedulers.mainThread())
    }

    // lấy danh sách history cần update
    private fun filterHistoryItem(stepModel: PopStationStepChecklistModel?,
                                  maintenanceNumb: Int,
                                  isCompleteStep: Boolean)
            : MutableList<PopStationCriteriaHistoryData> {

        // Returns the child tempHistoryData objects themselves, not copies. A null stepModel or
        // null criteriaParent yields an empty list, which makes updateInfoCriteriaHistory
        // short-circuit.
        val mHistoryList = mutableListOf<PopStationCriteriaHistoryData>()
        if (stepModel != null)
            // For maintenanceNumb 1 (or less) every child is collected. For maintenanceNumb 2,
            // only children whose isMaintenance_2() is true are collected, or all children when
            // isCompleteStep is true.
            stepModel.criteriaParent?.forEach { parent ->
                parent.criteriaChild.forEach { child ->
                    if (maintenanceNumb > 1) {
                        // check maintenance > 1

                        // nếu có dữ liệu ở lần bảo trì  >1 hoặc hoàn thành step
                        if (child.isMaintenance_2() || isCompleteStep) {
                            // Only when the two maintenance numbers differ is the current
                            // evaluation kept as evaluationBefore; equal numbers leave
                            // evaluationBefore untouched.
                            if (maintenanceNumb != stepModel.maintenanceStepNum) {
                                // lưu lại evaluation ở lần 1
                                child.tempHistoryData.evaluationBefore = child.tempHistoryData.evaluation
                            }

                            child.tempHistoryData.clearDataMaintenance()

                            mHistoryList.add(child.tempHistoryData)
                        }
                    } else {
                        if (maintenanceNumb != stepModel.maintenanceStepNum) {
                            // lưu lại evaluation mới ở lần 1
                            child.tempHistoryData.evaluationBefore = child.tempHistoryData.evaluation
                        }

                        child.tempHistoryData.clearDataMaintenance()
                        mHistoryList.add(child.tempHistoryData)
                    }
                }
            }
        return mHistoryList
    }

    /**
     * Builds the confirm-step data for the current maintenance number, then sends
     * detailChecklistModel.completeStep as step "0" with isCompleteStep true. No step-template
     * insert is made.
     */
    fun updateInfoCompleteStep(itemChecklistModel: PopStationChecklistModel, detailChecklistModel: PopStationDetailChecklistModel<PopStationBaseComponentModel>, token: String) {
        showProgressDialog()
        detailChecklistModel.prepareConfirmStepData(itemChecklistModel.maintenanceNumb)
        val step = 0.toString()
        updateInfoCriteriaHistory(detailChecklistModel.completeStep,
                detailChecklistModel.checklistId,
                step,
                detailChecklistModel.typePop,
                itemChecklistModel.maintenanceNumb,
                token,
                itemChecklistModel.statusCode,
                true).subscribe(object : Observer<ResponseNoResultParser> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: ResponseNoResultParser) {
                // A returned error is shown with the fixed update-failed text rather than the
                // server message.
                if (t.hasError()) view.updateInfoCompleteStepFailed(CoreUtilHelper.getStringRes(R.string.msg_pop_station_update_failed))
                else view.updateInfoCompleteStepSuccess(CoreUtilHelper.getStringRes(R.string.msg_pop_station_update_success))
            }

            override fun onError(e: Throwable) {
                view.updateInfoCompleteStepFailed(CoreUtilHelper.getMessageException(e))
                // Dismisses the dialog on failure, as in updateInfoStep.
                onComplete()
            }

            override fun onComplete() {
                dismissProgressDialog()
            }

        })
    }

    /**
     * The lambdas replace view callbacks. onLoadingData(true) runs on subscribe and
     * onLoadingData(false) runs on completion or error. The Boolean passed to onError tells
     * whether the complete-step history was requested.
     */
    fun getHistoryCriteria(checklistId: String,
                           step: Int?,
                           typePop: String,
                           maintenanceNum: Int,
                           onLoadingData: (Boolean) -> Unit,
                           onData: (List<PopStationCriteriaHistoryData>) -> Unit,
                           onGetHistoryCompletedSuccess: (List<PopStationCriteriaHistoryData>) -> Unit,
                           onError: (String, Boolean) -> Unit) {
        var isHistoryCompleteStep = false
        // Step 0 means the complete-step history. Any other step, or null, routes the result to
        // onData.
        step?.let { isHistoryCompleteStep = it == 0 }

        repository.getHistoryCriteria(
                checklistId,
                step,
                typePop,
                null)
                .subscribe(object : Observer<ResponseParser<MutableList<PopStationCriteriaHistoryData>>> {
                    override fun onSubscribe(d: Disposable) {
                        onLoadingData(true)
                    }

                    override fun onNext(t: ResponseParser<MutableList<PopStationCriteriaHistoryData>>) {
                        // A null data field is treated as an empty list, so onData or
                        // onGetHistoryCompletedSuccess still runs, with nothing in it.
                        val list = t.data ?: mutableListOf()

                        val map1 = linkedMapOf<String, PopStationCriteriaHistoryData>()

                        // Lấy phần tử có lần bảo trì mới nhất
                        list.forEach { history ->
                            map1[history.id]?.let {
                                // Keeps the record with the highest numberMaintenance per id. For
                                // example, id A with 1 then 2 keeps 2; on a tie the first one
                                // stays. The linked map keeps ids in order of first appearance.
                                if (history.numberMaintenance > it.numberMaintenance) map1[history.id] = history
                            } ?: apply { map1[history.id] = history }
                        }

                        val resultList = map1.values.toMutableList()

                        if (isHistoryCompleteStep) onGetHistoryCompletedSuccess(resultList)
                        else onData(resultList)
                    }

                    override fun onError(e: Throwable) {
                        onError.invoke(CoreUtilHelper.getMessageException(e), isHistoryCompleteStep)
                        onComplete()
                    }

                    override fun onComplete() {
                        onLoadingData(false)
                    }
                })
    }

    fun getInventoryValue(inventoryKey: String, deviceName: String, typeDevice: String, onResult: (Boolean, String, String) -> Unit) {
        // The first Boolean of onResult is the error flag. On success it is false with the data as
        // text and an empty message; on error it is true with empty data and the exception
        // message.
        repository.getInventoryValue(inventoryKey, deviceName, typeDevice).subscribe({
            onResult(false, it.data.toString(), "")
        }, {
            onResult(true, "", CoreUtilHelper.getMessageException(it))
        })
    }

    fun sendMultiImage(historyData: PopStationCriteriaHistoryData, images: List<ImageBase>, token: String): Observable<List<ImageBase>> {
        // With no images, or none with a local path, the list is emitted as is and the dialog
        // title is not changed.
        if (images.isEmpty() || images.isEmptyImages()) return Observable.just(images)
        // Posts the history title to the dialog on the UI thread, since this is reached from the
        // io thread.
        updateStepProgress(historyData.title)

        return Observable.create<List<ImageBase>> { emitter ->
            images.forEachIndexed { count, image ->
                var retry = 1
                var isImageOk = false
                Log.i("tester01", "dialog-status: ${historyData.id}")
                // the retry counter only advances when an upload attempt reports an error
                while (retry <= 10 && dialogProgress.isShowing) {
                    Log.i("tester01", "retry $retry - id: ${historyData.id}")

                    // Up to 10 attempts per image while the dialog shows. After the 10th reported
                    // error, the failure is emitted and retry becomes 11, which ends the create
                    // block.
                    IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(token, image, true, "BTPopStation").subscribe(object : Observer<ImageBase> {
                        override fun onComplete() {
                            LogUtils.printHttpLog("onComplete Each clear: $count")
                            // The list is emitted and completed only from the callbacks of the
                            // last image, so earlier images emit nothing themselves.
                            if (count == images.lastIndex) {
                                LogUtils.printHttpLog("onComplete $count")
                                emitter.onComplete()
                            }
                        }

                        override fun onNext(t: ImageBase) {
                            isImageOk = true
                            // Once the storage returns a keyFile, the local paths are cleared. A
                            // later save then finds no path and, through isEmptyImages, skips
                            // re-uploading it.
                            if (!image.keyFile.isNullOrEmpty()) {
                                image.path = null
                                image.pathFormat = null
                            }
                            if (count == images.lastIndex) emitter.onNext(images)
                        }

                        override fun onError(e: Throwable) {
                            LogUtils.printHttpLog("onError: ${e.message} - image: ${image.path} - count: $count - retry: $retry")
                            if (retry == 10) emitter.onError(Exception(CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed) + ". (${e.message})"))
                            isImageOk = false
                            retry++
                        }

                        override fun onSubscribe(d: Disposable) {}
                    })
                    if (isImageOk) break
                }
                // An image that used up its attempts stops the remaining images in this list from
                // being tried.
                if (retry > 10) return@create
            }
        }
    }

    /**
     * True when every image's path is null or empty, meaning nothing local is left to upload. An
     * empty list also gives true.
     */
    private fun List<ImageBase>.isEmptyImages(): Boolean {
        for (image in this) {
            if (!TextUtils.isEmpty(image.path)) return false
        }

        return true
    }

    fun showProgressDialog() {
        // The check keeps a second call from showing the dialog again. Unlike the other helpers,
        // this call is made directly rather than posted to the UI thread.
        if (!dialogProgress.isShowing) dialogProgress.show()
    }

    fun updateStepProgress(title: String) {
        (mContext as Activity).runOnUiThread { dialogProgress.updateTitle(title) }
    }

    fun updateDetailStepProgress(detailStep: String) {
        (mContext as Activity).runOnUiThread { dialogProgress.updateMess(detailStep) }
    }

    /**
     * Posted to the UI thread because the completion callbacks that call it may arrive from other
     * threads.
     */
    fun dismissProgressDialog() {
        (mContext as Activity).runOnUiThread { dialogProgress.dismiss() }
    }

}
