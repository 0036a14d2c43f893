/*
 * Runs the network work behind a maintenance checklist detail screen: checking in, loading a
 * step's template, saving a step and loading a step's criteria history, reporting each result to
 * the view or to caller lambdas. Saving a step is one Rx chain in a fixed order: template save,
 * then clear-image uploads and the criteria history push, then, for a completing step, checklist
 * completion. Each stage runs only if the one before reported no error. The lazily built progress
 * dialog is shared state: it is shown before the chain starts, and while it stays open the uploads
 * continue, so closing it stops them.
 */
package com.fpt.inf.maintenance_noc_device.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.callback_view.MaintenNocDetailActivityView
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocCompleteChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocRequestCheckInInfo
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocDetailChecklistModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocInsertInfoTemplateModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocStepChecklistModel
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryData
import com.fpt.inf.maintenance_noc_device.repository.MaintenNocDetailRepository

import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * mContext is cast to Activity by the progress helpers, so it must be an Activity.
 */
class MaintenNocDetailActivityPresenter(val mContext: Context, val view: MaintenNocDetailActivityView) {

    private val repository = MaintenNocDetailRepository()
    /**
     * Built on first access and not cancelable; besides showing progress, its isShowing state is
     * read by the upload loops as a keep-going signal.
     */
    private val dialogProgress: ProgressUploadStep by lazy{
        ProgressUploadStep(mContext)
            .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
            .setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating))
            .setCancel(false)
    }

    /**
     * The callback receives an empty string on success and the exception message otherwise; a null
     * message arrives as the text "null" because of toString on a nullable value.
     */
    fun requestCheckIn(requestData: MaintenNocRequestCheckInInfo, onRequestCheckInResult: (msg: String) -> Unit) {
        repository.requestCheckIn(requestData).subscribe(object : Observer<ResponseNoResultParser> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: ResponseNoResultParser) {
                onRequestCheckInResult.invoke("")
            }

            override fun onError(e: Throwable) {
                onRequestCheckInResult.invoke(e.message.toString())
            }
        })
    }

    /**
     * If the response carries null data, neither the success nor the failure callback fires after
     * the start callback.
     */
    fun getDetailTemplateStep(item: MaintenNocChecklistModel, step: Int) {
        repository.getDetailTemplate(item, step).subscribe(object : Observer<ResponseParser<MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                view.getDetailTemplateStepStart()
            }

            override fun onNext(result: ResponseParser<MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>>) {
                result.data?.let {
                    view.getDetailTemplateStepSuccess(it)
                }
            }

            override fun onError(e: Throwable) {
                view.getDetailTemplateStepFailed(CoreUtilHelper.getMessageException(e))
            }
        })
    }

    /**
     * Requires detailChecklistModel.stepData to be non-null, since it is dereferenced with !!; the
     * dialog is shown first because the history uploads only run while it is showing.
     */
    fun updateInfoStep(itemChecklistModel: MaintenNocChecklistModel,
                       detailChecklistModel: MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>,
                       token: String,
                       isCompleteStep: Boolean,
                       result: String){
        showProgressDialog()
        val step = detailChecklistModel.stepData!!.currentStep.toString()
        // Must run before the template is built, which reads maintenanceStepNum from the same
        // stepData.
        detailChecklistModel.stepData?.updateMaintenanceStepNum(itemChecklistModel.maintenanceNumb)
        val insertTemplate = MaintenNocInsertInfoTemplateModel(
            itemChecklistModel.checklistId,
            itemChecklistModel.maintenanceCode,
            step,
            "BTNoc",
            detailChecklistModel.limitMaintenance,
            detailChecklistModel.version,
            detailChecklistModel.platform,
            itemChecklistModel.statusText,
            itemChecklistModel.statusCode.toString(),
            detailChecklistModel.createBy,
            detailChecklistModel.stepData!!.maintenanceStepNum.toString(),
            itemChecklistModel.stationType,
            itemChecklistModel.maintenanceType,
            itemChecklistModel.typeDevices
        )
        //update template and criteria_history
        val updateInfo = updateInfoStepTemplate(insertTemplate)
        // Built now, not at subscribe time, so filterHistoryItem clears each criterion's
        // maintenance data before the template save has even been sent.
        val updateHistory = updateInfoCriteriaHistory(detailChecklistModel.stepData, itemChecklistModel, step, itemChecklistModel.maintenanceNumb, token, isCompleteStep)
        // A template response with an error becomes Observable.error, so the history push is
        // skipped and onError below reports the template's message.
        var complete = updateInfo.flatMap {
            if(it.hasError()){
                Observable.error<ResponseNoResultParser>(Exception(it.message))
            }else{
                updateHistory
            }
        }
        // For a completing step the checklist confirmation is chained after the history push with
        // the same error gate, so the view's success message comes from that last response.
        if(isCompleteStep){
            val checklistModel = MaintenNocCompleteChecklistModel(
                itemChecklistModel.checklistId,
                itemChecklistModel.getLat(),
                itemChecklistModel.getLng(),
                result
            )
            val confirmChecklist = repository.completeChecklist(checklistModel)
            complete = complete.flatMap {
                if(it.hasError()){
                    Observable.error<ResponseNoResultParser>(Exception(it.message))
                }else{
                    confirmChecklist
                }
            }
        }

        // The view callbacks are picked by isCompleteStep, so a completing step reports through
        // the CompleteStep variants only.
        complete.subscribe(object : Observer<ResponseNoResultParser>{
            override fun onComplete() {
                dismissProgressDialog()
            }

            override fun onSubscribe(d: Disposable) {
                if(isCompleteStep){
                    view.updateInfoCompleteStepStart()
                }else{
                    view.updateInfoStepStart()
                }
            }

            override fun onNext(result: ResponseNoResultParser) {
                if(isCompleteStep){
                    view.updateInfoCompleteStepSuccess(result.message)
                }else{
                    view.updateInfoStepSuccess()
                }
            }

            override fun onError(e: Throwable) {
                if(isCompleteStep){
                    view.updateInfoCompleteStepFailed(CoreUtilHelper.getMessageException(e))
                }else{
                    view.updateInfoStepFailed(CoreUtilHelper.getMessageException(e))
                }
                // Rx delivers no onComplete after onError, so it is called by hand to dismiss the
                // dialog on failure too.
                onComplete()
            }

        })
    }

    private fun updateInfoStepTemplate(detailTemplate: MaintenNocInsertInfoTemplateModel):
            Observable<ResponseNoResultParser> {
        // The flag is cleared before each request, here and before the history push.
        repository.isAutoLoading = false
        return repository.updateInfoStepTemplate(CoreUtilHelper.getGson().toJson(detailTemplate))
    }

    /**
     * An empty criteria list short-circuits with a local errorCode 0 response and no network call.
     * Otherwise the clear images of every criterion are uploaded inside Observable.create on an io
     * thread, and the list is pushed only if no upload failed and the dialog is still open.
     */
    private fun updateInfoCriteriaHistory(
        stepModel: MaintenNocStepChecklistModel?,
        itemChecklistModel: MaintenNocChecklistModel,
        step: String,
        maintenanceNumb: Int,
        token: String,
        isCompleteStep: Boolean
    ): Observable<ResponseNoResultParser> {
        val data = filterHistoryItem(stepModel, maintenanceNumb)
        if(data.isEmpty()){
            return Observable.just(ResponseNoResultParser().apply {
                errorCode = 0
                message = "History empty"
            })
        }
        val errorORCancel = Observable
            .create(ObservableOnSubscribe<List<MaintenNocCriteriaHistoryData>> {
                var isError = false
                // Send image clear image
                for (historyData in data) {
                    // The upload's list is not used here; only its error matters, and it is
                    // forwarded to this emitter.
                    sendMultiImage(historyData, historyData.getImageClearEmpty(), token).subscribe(object : Observer<List<ImageBase>>{
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: List<ImageBase>) {

                        }

                        override fun onError(e: Throwable) {
                            isError = true
                            it.onError(e)
                        }
                    })

                    // Stops at the first criterion whose upload reported an error before its
                    // subscribe call returned.
                    if(isError){
                        return@ObservableOnSubscribe
                    }
                }
                // A failure already went out through onError; a closed dialog counts as a cancel,
                // and in both cases nothing is emitted, so the push never runs.
                if(isError || !dialogProgress.isShowing()){
                    Log.i("devuser01", "errorORCancel: isError: " + isError + " - cancel: " + dialogProgress.isShowing())
                }else{
                    it.onNext(data)
                    it.onComplete()
                }
            })

        // The upload loop and the push run on io, so updateStepProgress must post to the UI
        // thread; results return to the main thread for the view callbacks.
        return errorORCancel
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {dataHistory ->
                repository.isAutoLoading = false
                repository.pushInfoCriteriaHistory(
                    dataHistory,
                    step,
                    itemChecklistModel,
                    stepModel?.totalFailed.toString(),
                    stepModel?.totalSuccess.toString(),
                    stepModel?.totalUnknown.toString(),
                    maintenanceNumb.toString(),
                    isCompleteStep
                )
            }.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Flattens parent→child criteria into their tempHistoryData, clearing each one's maintenance
     * data in place before adding it. Two parents with 3 and 2 children give 5 items; a null
     * stepModel or criteriaParent gives an empty list.
     */
    private fun filterHistoryItem(stepModel: MaintenNocStepChecklistModel?, maintenanceNumb: Int): List<MaintenNocCriteriaHistoryData> {
        val list = mutableListOf<MaintenNocCriteriaHistoryData>()
        stepModel?.criteriaParent?.let { criteriaParent ->
            for (parent in criteriaParent) {
                for (child in parent.criteriaChild) {
                    child.tempHistoryData.clearDataMaintenance()
                    list.add(child.tempHistoryData)
                }
            }
        }
        return list
    }

    fun getHistoryCriteria(checklistId: String, step: Int?, maintenanceNum: Int, onLoadingData: (isLoading: Boolean) -> Unit, onGetHistorySuccess: (historyMap: Map<String, MaintenNocCriteriaHistoryData>) -> Unit, onGetHistoryError: (msg: String) -> Unit) {
        // A maintenanceNum above 1 sends null instead of a number: 1 sends "1", 0 sends "0", 3
        // sends null.
        repository.getHistoryCriteria(checklistId, step, if(maintenanceNum > 1) null else maintenanceNum.toString()).subscribe(object: Observer<ResponseParser<List<MaintenNocCriteriaHistoryData>>> {
            override fun onComplete() {
                onLoadingData.invoke(false)
            }

            override fun onSubscribe(d: Disposable) {
                onLoadingData.invoke(true)
            }

            override fun onNext(result: ResponseParser<List<MaintenNocCriteriaHistoryData>>) {
                // Keeps one entry per id, the one with the highest versionHistory; on a tie the
                // first seen stays. Versions 1, 3, 2 for the same id keep 3. Null data gives an
                // empty map.
                val listHistory = result.data ?: mutableListOf()
                val map = mutableMapOf<String, MaintenNocCriteriaHistoryData>()
                for(item in listHistory){
                    val itemHistory = map[item.id]
                    if(itemHistory != null){
                        if(item.versionHistory > itemHistory.versionHistory){
                            map[item.id] = item
                        }
                    }else{
                        map[item.id] = item
                    }
                }
                onGetHistorySuccess.invoke(map)
            }

            override fun onError(e: Throwable) {
                onGetHistoryError.invoke(CoreUtilHelper.getMessageException(e))
                // Called by hand so the loading flag is cleared after an error as well.
                onComplete()
            }
        })
    }

    /**
     * Returns the list unchanged when it is empty or no image has a path. Otherwise each image is
     * tried up to MAX_RETRY_UPLOAD times while the dialog shows; a success on the last image emits
     * the whole list. Once uploaded, an image with a keyFile has its path cleared, so a later call
     * on the same list finds no paths and skips the upload.
     */
    fun sendMultiImage(historyData: MaintenNocCriteriaHistoryData, images: List<ImageBase>, token: String):
            Observable<List<ImageBase>> {
        if(images.isEmpty() || isEmptyImages(images)){
            return Observable.just(images)
        }
        updateStepProgress(historyData.title)
        return Observable.create<List<ImageBase>> { emitter ->
            images.forEachIndexed { count, imageBase ->
                var retry = 1
                var breakRetry = false
                // Retry each image until it succeeds, the retries run out or the dialog is closed
                while(retry <= MAX_RETRY_UPLOAD && dialogProgress.isShowing()){
                    IStorageFactory.create(CoreUtilHelper.getIStorageVersionByContext(mContext))
                    .sendFileToIStorageServerRx(token, imageBase, true, UPLOAD_TYPE).subscribe(object : Observer<ImageBase> {
                        override fun onComplete() {
                            LogUtils.printHttpLog("onComplete Each clear: " + count)
                            if (count == images.lastIndex) {
                                LogUtils.printHttpLog("onComplete $count")
                                emitter.onComplete()
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(image: ImageBase) {
                            breakRetry = true
                            if(!imageBase.keyFile.isNullOrEmpty()){
                                imageBase.path = null
                                imageBase.setPathFormat(null)
                            }

                            if(count == images.lastIndex){
                                emitter.onNext(images)
                            }
                        }

                        override fun onError(e: Throwable) {
                            LogUtils.printHttpLog("onError: " + e.message + " - image: " + imageBase.path + " - count: " + count + " - retry: " + retry)
                            // An image failing every attempt is tried 10 times; on the tenth the
                            // error is emitted and retry becomes 11, which ends this loop.
                            if (retry == MAX_RETRY_UPLOAD) {
                                emitter.onError(Exception(CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed) + ". (" + e.message + ")"))
                            }
                            breakRetry = false
                            retry++
                        }

                    })

                    if (breakRetry) break
                }
                // Exhausted retries stop the remaining images; a closed dialog instead skips every
                // remaining loop, so nothing is emitted at all.
                if (retry > MAX_RETRY_UPLOAD) return@create
            }
        }
    }

    /**
     * True when every path is null or empty, and also for an empty list.
     */
    private fun isEmptyImages(images: List<ImageBase>): Boolean {
        for (item in images){
            if(!TextUtils.isEmpty(item.path)){
                return false
            }
        }
        return true
    }

    /**
     * Calls the dialog directly, with no runOnUiThread, so it must be called on the main thread;
     * calling it while the dialog is showing does nothing.
     */
    fun showProgressDialog() {
        if(!dialogProgress.isShowing) {
            dialogProgress.show()
        }
    }

    /**
     * Posted to the UI thread because sendMultiImage calls it from an io thread.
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
        (mContext as Activity).runOnUiThread { dialogProgress.dismiss() }
    }

    /**
     * MAX_RETRY_UPLOAD caps attempts per image; UPLOAD_TYPE is passed with every storage upload.
     */
    companion object {
        private const val MAX_RETRY_UPLOAD = 10
        private const val UPLOAD_TYPE = "MaintenanceNoc"
    }
}
