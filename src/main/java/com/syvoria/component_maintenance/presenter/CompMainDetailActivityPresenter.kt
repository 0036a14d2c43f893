/*
 * Loads a maintenance step's checklist and saves a user's step results, acting between a screen
 * callback interface and a repository that returns Observables. When a step is saved, the step
 * template is sent first, then each criterion's images are uploaded with retries, then the
 * criterion history is pushed. One lazily built progress dialog is shared by all of these calls:
 * the save methods open it, the upload loops check it to decide whether to go on, and the terminal
 * callbacks close it. Reading history and inventory values reports back through lambdas passed in
 * by the caller rather than through the view.
 */
package com.syvoria.component_maintenance.presenter

import android.app.Activity
import android.content.Context
import android.util.Log

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.callback_view.CompMainDetailActivityView
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceStepChecklistModel
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData
import com.syvoria.component_maintenance.repository.CompMaintenanceDetailRepository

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
 * mContext must be an Activity, because the progress helpers below cast it to one in order to post
 * work to the UI thread.
 */
class CompMainDetailActivityPresenter(val mContext: Context,
                                      val view: CompMainDetailActivityView,
                                      val iStorageVersion: IStorageVersion) {

    private val repository: CompMaintenanceDetailRepository = CompMaintenanceDetailRepository()

    /**
     * Built on first use and then kept for the presenter's lifetime. Whether it is showing doubles
     * as the signal that the upload may continue, since closing it stops the retry loops and the
     * history push.
     */
    private val dialogProgress: ProgressUploadStep by lazy {
        ProgressUploadStep(mContext)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating))
                .setCancel(true)
    }

    /**
     * Fetches the template for the given step and the item's device type, and passes the parsed
     * model to the view.
     */
    fun getDetailChecklist(item: CompMaintenanceChecklistModel, step: Int) {
        repository.getDetailTemplate(item, step, item.typeDevice)
                .subscribe(object : Observer<ResponseParser<CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        view.getCompMaintenanceStepDetailStart()
                    }

                    override fun onNext(result: ResponseParser<CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>>) {
                        // A response with null data produces no view callback at all, neither
                        // success nor failure.
                        result.data?.let {
                            view.getCompMaintenanceStepDetailSuccess(it)
                        }
                    }

                    override fun onError(e: Throwable) {
                        view.getCompMaintenanceStepDetailFailed(CoreUtilHelper.getMessageException(e))
                    }
                })
    }


    /**
     * Saves a normal step: the whole template is sent first, and the criterion history with its
     * images follows only if that succeeds.
     */
    fun updateInfoStep(itemChecklistModel: CompMaintenanceChecklistModel,
                       detailChecklistModel: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>,
                       token: String, isLastNormalPage: Boolean) {
        showProgressDialog()
        // The step data is stamped with the maintenance number before it is serialized and before
        // the history entries are filtered against that same number.
        detailChecklistModel.stepData?.updateMaintenanceStepNum(itemChecklistModel.maintenanceNumb)
        // The Observable is only assembled here. Its filtering and uploads run inside a create
        // block, so they start only when the flatMap below subscribes to it, which happens after
        // the template update has succeeded.
        val observableInsertHistory = updateInfoCriteriaHistory(detailChecklistModel.stepData,
                detailChecklistModel.checklistId, detailChecklistModel.deviceType,
                itemChecklistModel.maintenanceNumb, token)
        updateInfoStepTemplate(detailChecklistModel)
                .flatMap {
                    // A reply that parses but reports an error becomes a stream error, so the
                    // history upload is skipped and the failure reaches onError.
                    if (it.hasError())
                        Observable.error(Exception(it.message))
                    else
                        observableInsertHistory
                }.subscribe(object : Observer<ResponseNoResultParser> {
                    override fun onComplete() {
                        dismissProgressDialog()
                    }

                    override fun onSubscribe(d: Disposable) {
                        view.updateInfoStepStart()
                    }

                    override fun onNext(result: ResponseNoResultParser) {
                        view.updateInfoStepSuccess()
                    }

                    override fun onError(e: Throwable) {
                        view.updateInfoStepFailed(CoreUtilHelper.getMessageException(e))
                        // Calls onComplete by hand so the dialog is also dismissed on failure,
                        // since Rx never calls onComplete after onError.
                        onComplete()
                    }
                })
    }

    private fun updateInfoStepTemplate(detailTemplate: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>)
            : Observable<ResponseNoResultParser> {
        repository.setAutoLoading(false)
        // The entire detail model, including every criterion, is serialized to a single JSON
        // string with the shared Gson instance.
        return repository.updateInfoStepTemplate(CoreUtilHelper.getGson().toJson(detailTemplate))
    }

    private fun updateInfoCriteriaHistory(stepModel: CompMaintenanceStepChecklistModel?, checklistId: String,
                                          deviceType: String, maintenanceNumb: Int, token: String,
                                          status: Int? = null, isCompleteStep: Boolean = false)
            : Observable<ResponseNoResultParser> {
        // Filters the history entries, then uploads each entry's images in order, and emits the
        // list once only if every upload succeeded.
        return Observable.create<MutableList<CompCriteriaHistoryData>> { emitter ->
            val listHistoryData = filterHistoryItem(stepModel, maintenanceNumb, isCompleteStep)
            var isError = false
            listHistoryData.forEach { data ->
                sendMultiImage(data, data.getImageClearEmpty(), token)
                        .subscribe(object : Observer<List<ImageBase>> {
                            override fun onComplete() {
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: List<ImageBase>) {
                            }

                            override fun onError(e: Throwable) {
                                isError = true
                                emitter.onError(e)
                            }
                        })
                // The check after each subscribe sees only errors that were reported before
                // subscribe returned. When it trips, the emitter has already received the error
                // and the remaining entries are not uploaded.
                if (isError) return@create
            }
            // Nothing is emitted when the upload failed or the progress dialog was closed
            if (!isError && dialogProgress.isShowing) {
                emitter.onNext(listHistoryData)
                emitter.onComplete()
            } else {
                // When the upload failed, the error has already gone downstream. When the dialog
                // was closed, nothing more is emitted, so the push to the server never happens.
                Log.i("dev_tag", "errorORCancel: isError: $isError - cancel: ${dialogProgress.isShowing}")
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    repository.setAutoLoading(false)
                    // status stays null for a normal step and carries the item's status code when
                    // a step is being completed.
                    repository.pushInfoCriteriaHistory(it, checklistId, deviceType, status)
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the list of history entries to send. A null step model gives an empty list. For
     * example, on maintenance 2 a child with no maintenance error is skipped unless isCompleteStep
     * is true, while on maintenance 1 every child is included.
     */
    private fun filterHistoryItem(stepModel: CompMaintenanceStepChecklistModel?, maintenanceNumb: Int,
                                  isCompleteStep: Boolean) : MutableList<CompCriteriaHistoryData> {
        val listSubmitHistoryData: MutableList<CompCriteriaHistoryData> = mutableListOf()
        // From the second maintenance on, only failed criteria are sent unless the step is being completed
        stepModel?.criteriaParent?.forEach { escapeParent ->
            escapeParent.criteriaChild.forEach { escapeChild ->
                if (maintenanceNumb > 1) {
                    if (escapeChild.isMaintenanceError() || isCompleteStep) {
                        // Changes the child's own tempHistoryData object before adding it, so the
                        // list holds references to objects still inside the step model, not
                        // copies.
                        escapeChild.tempHistoryData.clearDataMaintenance()
                        listSubmitHistoryData.add(escapeChild.tempHistoryData)
                    }
                } else {
                    escapeChild.tempHistoryData.clearDataMaintenance()
                    listSubmitHistoryData.add(escapeChild.tempHistoryData)
                }
            }
        }
        return listSubmitHistoryData
    }

    /**
     * Confirms a whole step: the complete-step data is prepared, and then every criterion is sent
     * along with the item's status code, because isCompleteStep is true.
     */
    fun updateInfoCompleteStep(itemChecklistModel: CompMaintenanceChecklistModel,
                               detailChecklistModel: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>,
                               token: String) {
        showProgressDialog()
        detailChecklistModel.prepareConfirmStepData(itemChecklistModel.maintenanceNumb)
        updateInfoCriteriaHistory(detailChecklistModel.completeStep,
                detailChecklistModel.checklistId, detailChecklistModel.deviceType,
                itemChecklistModel.maintenanceNumb, token, itemChecklistModel.statusCode, true)
                .subscribe(object : Observer<ResponseNoResultParser> {
                    override fun onNext(res: ResponseNoResultParser) {
                        // Here an error reply is reported through onNext with a fixed resource
                        // message, not by turning it into a stream error.
                        if (res.hasError())
                            view.updateInfoCompleteStepFailed(CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_update_failed))
                        else
                            view.updateInfoCompleteStepSuccess(CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_update_success))
                    }

                    override fun onError(error: Throwable) {
                        view.updateInfoCompleteStepFailed(CoreUtilHelper.getMessageException(error))
                        onComplete()
                    }

                    override fun onComplete() {
                        dismissProgressDialog()
                    }

                    // No start callback goes to the view here, unlike updateInfoStep.
                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }

    /**
     * A null step fetches history for the completed step, and the result then goes to
     * onGetHistoryCompletedSuccess instead of onData.
     */
    fun getHistoryCriteria(checklistId: String, step: Int?,
                           deviceType: String, maintenanceNum: Int,
                           onLoadingData: (Boolean) -> Unit,
                           onData: (List<CompCriteriaHistoryData>) -> Unit,
                           onGetHistoryCompletedSuccess: (List<CompCriteriaHistoryData>) -> Unit,
                           onError: (String, Boolean) -> Unit) {
        val isHistoryCompleteStep = step == null
        repository.getHistoryCriteria(checklistId, step, deviceType, null).subscribe(object : Observer<ResponseParser<List<CompCriteriaHistoryData>>> {
            override fun onComplete() {
                onLoadingData(false)
            }

            override fun onSubscribe(d: Disposable) {
                onLoadingData(true)
            }

            override fun onNext(result: ResponseParser<List<CompCriteriaHistoryData>>) {
                // Null data is treated as an empty list, so the caller still gets a callback with
                // no entries.
                val list = result.data ?: mutableListOf()
                val listHistory: MutableMap<String, CompCriteriaHistoryData> = mutableMapOf()
                // Keep only the latest maintenance entry of each criterion
                list.forEach {
                    val data = listHistory[it.id]
                    if (data != null) {
                        if (it.numberMaintenance > data.numberMaintenance) {
                            listHistory[it.id] = it
                        }
                    } else {
                        listHistory[it.id] = it
                    }
                }
                if (isHistoryCompleteStep)
                    onGetHistoryCompletedSuccess(listHistory.values.toMutableList())
                else
                    onData(listHistory.values.toMutableList())
            }

            override fun onError(e: Throwable) {
                onError.invoke(CoreUtilHelper.getMessageException(e), isHistoryCompleteStep)
                // Calls onComplete by hand so that onLoadingData(false) also fires after an error.
                onComplete()
            }

        })
    }

    /**
     * onResult takes an error flag, the value as text and an error message. Exactly one of the
     * value and the message is filled.
     */
    fun getInventoryValue(inventoryKey: String, deviceName: String,
                          typeDevice: String, onResult: (Boolean, String, String) -> Unit) {
        repository.getInventoryValue(inventoryKey, deviceName, typeDevice).subscribe(
                { onResult(false, it.data.toString(), "") },
                { onResult(true, "", CoreUtilHelper.getMessageException(it)) }
        )
    }

    /**
     * Uploads images one after another, trying each up to RETRY_COUNT times while the dialog is
     * showing, and emits the full list once the last image has succeeded.
     */
    fun sendMultiImage(historyData: CompCriteriaHistoryData, images: List<ImageBase>, token: String)
            : Observable<List<ImageBase>> {
        // An empty list, or one where no image has a path, is returned at once without opening an
        // upload.
        if (images.isNullOrEmpty() || isEmptyImages(images)) return Observable.just(images)
        // The dialog title is set to the criterion's title so the user can see which entry is
        // uploading.
        updateStepProgress(historyData.title)
        return Observable.create<List<ImageBase>> { emitter ->
            val RETRY_COUNT = 10
            images.forEachIndexed { index, imageBase ->
                var isOk = false
                var retry = 1
                Log.i("dev_tag", "dialog-status: " + historyData.id)
                // Retry each upload until it succeeds, the retries run out or the dialog is closed
                while (retry <= RETRY_COUNT && dialogProgress.isShowing) {
                    Log.i("dev_tag", "retry $retry - id: " + historyData.id)
                    IStorageFactory.create(iStorageVersion).sendFileToIStorageServerRx(
                            token,
                            imageBase,
                            true,
                            "BTComponent"
                    ).subscribe(object : Observer<ImageBase> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // Success is recorded through isOk. The break below only sees it if this
                        // callback ran before subscribe returned.
                        override fun onNext(image: ImageBase) {
                            isOk = true
                            // Once the server has assigned a key, the local path fields are
                            // cleared.
                            if (!imageBase.getKeyFile().isNullOrEmpty()) {
                                imageBase.setPath(null)
                                imageBase.setPathFormat(null)
                            }
                            // The list is emitted only after the last image has uploaded, so
                            // earlier images emit nothing.
                            if (index == images.lastIndex)
                                emitter.onNext(images)
                        }

                        override fun onError(e: Throwable) {
                            LogUtils.printHttpLog("onError: ${e?.message} - image: ${imageBase.path} - count: $index - retry: $retry")
                            // Only the tenth failure of a single image ends the stream. Earlier
                            // failures just raise the retry count, and the loop tries again.
                            if (retry == RETRY_COUNT)
                                emitter.onError(Exception("${CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed)}. (${e?.message})"))
                            isOk = false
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
                    if (isOk)
                        break
                }
                // After the retries run out the stream has already errored, so the remaining
                // images are not attempted.
                if (retry > RETRY_COUNT) return@create
            }
        }
    }

    /**
     * Returns true when no image has a non-empty path, meaning there is nothing to upload.
     */
    private fun isEmptyImages(images: List<ImageBase>): Boolean {
        return images.find { !it.getPath().isNullOrEmpty() } == null
    }

    /**
     * The showing check lets repeated save calls reuse the dialog that is already open.
     */
    fun showProgressDialog() {
        if (!dialogProgress.isShowing) {
            dialogProgress.show()
        }
    }

    /**
     * This is called from the io thread inside sendMultiImage, so the dialog change is posted to
     * the UI thread.
     */
    fun updateStepProgress(title: String) {
        (mContext as Activity)?.runOnUiThread {
            dialogProgress.updateTitle(title)
        }
    }

    fun updateDetailStepProgress(detailStep: String) {
        (mContext as Activity)?.runOnUiThread {
            dialogProgress.updateMess(detailStep)
        }
    }

    /**
     * Posted to the UI thread, because the terminal callbacks that call this may run off the main
     * thread.
     */
    fun dismissProgressDialog() {
        (mContext as Activity)?.runOnUiThread {
            dialogProgress.dismiss()
        }
    }

}
