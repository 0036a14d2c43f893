/*
 * Drives the rating-pop checklist detail screen: it loads one step's detail, uploads any images
 * attached to the detail's components, posts the serialized detail back, and updates or confirms
 * the checklist status. Results go to RatingPopDetailActivityView methods or to caller-supplied
 * lambdas. Saving a step flows through postImageAndUpdateIntoDetail, which uploads images via
 * sendMultiImage and writes the returned keys into the same model objects. Then
 * requestPostStepDetail posts that mutated model as JSON. A single lazily built progress dialog is
 * shared by all flows: it is shown before saving and dismissed from onComplete or onError.
 */
package com.syvoria.rating_pop.presenter

import android.text.TextUtils

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.activity.RatingPopDetailActivity
import com.syvoria.rating_pop.cache.RatingPopRealmDbCacheHelper
import com.syvoria.rating_pop.callback_view.RatingPopDetailActivityView
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopChecklistDetailModel
import com.syvoria.rating_pop.model.RatingPopConfirmRenovateModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.model.RatingPopUpdateStatusRenovate

import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.base.IStorage
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * The activity serves as the dialog's context, the UI-thread runner, and the source of the upload
 * token and storage version. The view receives the outcome of each request.
 */
class RatingPopDetailActivityPresenter(
    val mContext: RatingPopDetailActivity,
    val view: RatingPopDetailActivityView
) : RatingPopGeneralPresenter() {

    /**
     * Built on first access, so the activity must already be able to host a dialog when a save
     * starts.
     */
    private val dialogProgress: ProgressUploadStep by lazy {
        ProgressUploadStep(mContext).setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice)).setMsg(CoreUtilHelper.getStringRes(R.string.msg_processing))
    }

    /**
     * Unlike the other dialog helpers this one does not post to runOnUiThread, so callers must
     * already be on the main thread. The isShowing check keeps repeated saves from showing the
     * dialog twice.
     */
    fun showProgressDialog() {
        if (dialogProgress.isShowing.not())
            dialogProgress.show()
    }

    /**
     * Posted to the UI thread because sendMultiImage calls it while updateStepInfo's chain is
     * subscribed on Schedulers.io().
     */
    fun updateStepProgress(title: String) {
        mContext.runOnUiThread { dialogProgress.updateTitle(title) }
    }

    /**
     * Also reached from the upload loop on a background thread; it carries the per-image counter
     * text.
     */
    fun updateDetailStepProgress(detailStep: String) {
        mContext.runOnUiThread { dialogProgress.updateMess(detailStep) }
    }

    /**
     * Every flow that shows the dialog dismisses it from its observer's onComplete, which the
     * onError handlers also call, so both outcomes close it.
     */
    fun dismissProgressDialog() {
        mContext.runOnUiThread { dialogProgress.dismiss() }
    }

    /**
     * Loads the detail for a zero-based step index: step 0 is requested as step 1. No schedulers
     * are applied here, so threading depends on the repository's observable.
     */
    fun getStepDetailRatingPop(
        typeTab: Int,
        typePop: String,
        dataChecklistItem: RatingPopTaskItemModel,
        step: Int
    ) {
        repository.isAutoLoading = false
        // steps are sent 1-based
        repository.getStepDetailRatingPop(typeTab, typePop, dataChecklistItem, step + 1)
            .subscribe(object :
                Observer<ResponseParser<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>>> {
                override fun onComplete() {
                    dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    view.getRatingPopStepDetailStart()

                }

                // A response whose data is null counts as a failure and shows the no-data message
                // rather than passing null to the view.
                override fun onNext(responseParser: ResponseParser<RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>>) {
                    if (null != responseParser.data) {
                        val model = responseParser.data!!
                        view.getRatingPopStepDetailSuccess(model)
                    } else {
                        view.getRatingPopStepDetailFailed(CoreUtilHelper.getStringRes(R.string.msg_no_data))
                    }
                }

                // Reports the exception text and then calls onComplete, so the dismiss step runs
                // on errors too.
                override fun onError(e: Throwable) {
                    view.getRatingPopStepDetailFailed(CoreUtilHelper.getMessageException(e))
                    onComplete()
                }
            })
    }


    /**
     * Saves one step only when the model reports changed data; otherwise it returns success at
     * once with no network call.
     */
    fun <T : RatingPopBaseComponentDataModel> updateStepInfo(
        detailModel: RatingPopChecklistDetailModel<T>,
        indexPage: Int
    ) {
        // The !! means a null change flag throws here, before the dialog is shown or any upload
        // starts.
        when (detailModel.getHadDataChange()!!) {
            true -> {

            }
            else -> {
                view.onUpdateStepDetailSuccess("Data Step dont change")
                LogUtils.i(CoreUtilHelper.getGson().toJson(detailModel))
                return
            }
        }
        // The cache-clearing call comes before the upload and Gson serialization, so the posted
        // JSON reflects the model after that cleanup.
        showProgressDialog()
        detailModel.cleanDataCacheSaved()
        // Three stages run in order: upload images into the model, post the model, then turn the
        // parser into either a message or an error.
        var observable =
            postImageAndUpdateIntoDetail(detailModel, "RatingPop").flatMap { dataStepChecklistDetail ->
                requestPostStepDetail(dataStepChecklistDetail)
            }.flatMap { parser ->
                // request succeeded but the server may report an error
                Observable.create<String>{emitter ->
                    when (parser.hasError()) {
                        // A server-side error becomes a stream error carrying the server's
                        // message, so onNext is skipped and the view gets
                        // onUpdateStepDetailFailed. The onComplete that follows has no effect
                        // after a terminal event on an Rx create emitter.
                        true -> emitter.onError(Exception(parser.message))
                        else -> emitter.onNext(parser.message)
                    }
                    emitter.onComplete()
                }
            }
        // subscribeOn(io) runs the upload loop and repository calls off the main thread, while
        // observeOn delivers view callbacks on the main thread.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                    dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(message: String) {
                    view.onUpdateStepDetailSuccess(message)
                }

                override fun onError(e: Throwable) {
                    // A Throwable with no message reaches the view with its own text, and the
                    // dialog is dismissed.
                    view.onUpdateStepDetailFailed(e.message ?: e.toString())
                    // Routing through onComplete dismisses the dialog after the failure is shown.
                    onComplete()
                }

            })

    }

    /**
     * Serializes the whole detail tree, including image links written by the upload step, into one
     * JSON string for the repository.
     */
    fun <T : RatingPopBaseComponentDataModel> requestPostStepDetail(detailModel: RatingPopChecklistDetailModel<T>): Observable<ResponseNoResultParser> {
        val detailString = CoreUtilHelper.getGson().toJson(detailModel)
        return repository.updateDetail<T>(detailString)
    }

    /**
     * post multi image if had image
     */
    fun <T : RatingPopBaseComponentDataModel> postImageAndUpdateIntoDetail(
        detailModel: RatingPopChecklistDetailModel<T>,
        toolName: String,
    ): Observable<RatingPopChecklistDetailModel<T>> {
        // These locals are shared by every per-image callback created inside the loop below. With
        // isBypassError fixed to false, an upload failure is stored in error rather than skipped.
        var isHandleComplete = false
        var error: Throwable? = null
        val isBypassError = false
        // Collects every third-level detail component whose last image list is non-empty. For
        // example, two sections with three details each, where only one detail holds images,
        // yields a list of one.
        return Observable.create { emitter ->
            /**
             * get all with image
             */
            val listModels: List<RatingPopBaseComponentDataModel> =
                detailModel.data.flatMap { item1 ->
                    item1.subData.flatMap { item2 ->
                        item2.detail.flatMap { item3 ->
                            listOf(item3).filter { item4 -> item4.getLastImage().isNotEmpty() }
                        }
                    }
                }
            // With nothing to upload, the unchanged model is emitted directly, so the next stage
            // posts it without touching storage.
            when (listModels.isEmpty()) {
                true -> {
                    emitter.onNext(detailModel)
                    emitter.onComplete()
                }
                else -> {
                    // The flag is true only for the last component; for three components it
                    // becomes true at index 2. Forwarding to the outer emitter is gated on this
                    // flag, and what gets emitted is the whole detailModel rather than the image
                    // list, because uploads update the image objects inside it in place.
                    listModels.forEachIndexed { index, model ->
                        run {
                            isHandleComplete = index == listModels.lastIndex
                            // Before each component's upload, a previously stored error ends the
                            // loop, is emitted as the stream error, and returns from the create
                            // block.
                            when (error) {
                                null -> sendMultiImage(
                                    model,
                                    model.getLastImage(),
                                    mContext.getToken()!!,
                                    toolName,
                                    isBypassError
                                )
                                    .subscribe(object : Observer<List<ImageBase>> {
                                        override fun onComplete() {
                                            if (isHandleComplete.not()) return
                                            emitter.onComplete()
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                        }

                                        override fun onNext(t: List<ImageBase>) {
                                            if (isHandleComplete.not()) return
                                            emitter.onNext(detailModel)
                                        }

                                        // The bypass branch would treat a failure as success.
                                        // Otherwise the error is kept for the next iteration's
                                        // check and is emitted only when the flag is set.
                                        override fun onError(e: Throwable) {
                                            if (isBypassError) {
                                                if (isHandleComplete.not()) return
                                                emitter.onNext(detailModel)
                                                emitter.onComplete()
                                                return
                                            }
                                            error = e
                                            if (isHandleComplete) emitter.onError(e)
                                        }
                                    })
                                else -> {
                                    emitter.onError(error!!)
                                    emitter.onComplete()
                                    return@create
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false at the first image with a non-empty path, using a non-local return out of the
     * inline map. An empty list or all-empty paths yield true; for example, paths "" and "/a.jpg"
     * give false.
     */
    private fun isEmptyImages(images: List<ImageBase>): Boolean {
        images.map {
            if (!TextUtils.isEmpty(it.path))
                return false
        }
        return true
    }

    /**
     * Uploads each local image of one component and emits the list of emitted images when the
     * inner stream completes. Images with nothing to upload are returned unchanged as a single
     * item.
     */
    private fun sendMultiImage(
        detail: RatingPopBaseComponentDataModel,
        images: List<ImageBase>,
        token: String,
        toolName: String,
        isBypassError: Boolean
    ): Observable<List<ImageBase>> {
        return when {
            images.isEmpty() || isEmptyImages(images) -> Observable.just(images)
            else -> {
                // The counter is read before it is incremented, so three images show 0/3, 1/3 and
                // 2/3.
                var count = 0
                var errorUpload: Throwable? = null

                // Shows the component's title as the dialog heading while its images upload.
                updateStepProgress(detail.title())

                Observable.create<ImageBase> { emitter ->
                    images.forEachIndexed { index, img ->
                        if (null != errorUpload) return@create
                        updateDetailStepProgress("Đang tải hình ảnh ${count++}/${images.size}")
                        // Images without a readable local file are passed through unchanged and
                        // not uploaded.
                        when (fileAvailable(img)) {
                            true -> {
                                // The storage client is created per image from the activity's
                                // version setting. Only the V2 image client is accepted; any other
                                // version ends the stream with an error.
                                val iStorageServer: IStorage = IStorageFactory.create(mContext.initIStorageVersion())
                                if (iStorageServer !is IStorageImageV2) {
                                    emitter.onError(Exception("only support Upload V2"))
                                    return@create
                                }
                                iStorageServer.sendFileToIStorageServerRx(token, img, true, toolName, 10)
                                    .subscribe(object : Observer<ImageBase> {
                                        // Clearing path and pathFormat after a successful upload
                                        // with a key makes fileAvailable and isEmptyImages treat
                                        // the image as done, so a repeated save does not upload it
                                        // again. The outer stream completes only on the last
                                        // index.
                                        override fun onComplete() {
                                            LogUtils.printHttpLog("onComplete Each clear: $index")
                                            //clear if success update to BE
                                            if (img.keyFile.isNullOrEmpty().not()
                                                && img.path.isNullOrEmpty().not()
                                            ) {
                                                img.apply {
                                                    path = null
                                                    pathFormat = null
                                                }
                                            }

                                            if (index == images.lastIndex) {
                                                LogUtils.printHttpLog("onComplete $index")
                                                emitter.onComplete()
                                            }
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            LogUtils.printHttpLog("onSubscribe - image ${img.path} - index: $index")
                                        }

                                        // Copies the returned keyFile into the original image's
                                        // link and emits that original object, so the detail model
                                        // carries the link when it is serialized.
                                        override fun onNext(imageData: ImageBase) {
                                            img.link = imageData.keyFile
                                            emitter.onNext(img)
                                        }

                                        // Without bypass, the error is emitted first and
                                        // errorUpload is set afterwards. The loop's next iteration
                                        // then stops, and the onComplete call runs only for its
                                        // clearing and logging, since the emitter has already
                                        // terminated.
                                        override fun onError(e: Throwable) {
                                            LogUtils.printHttpLog("onError: ${e.message} - image: ${img.path} - count: $index")
                                            if (isBypassError) {
                                                emitter.onNext(img)
                                                onComplete()
                                                return
                                            } else {
                                                emitter.onError(e)
                                                onComplete()
                                                errorUpload = e
                                            }
                                        }
                                    })
                            }
                            else -> {
                                emitter.onNext(img) //push to observer for file not found or empty
                                if (index == images.lastIndex) emitter.onComplete()
                            }

                        }
                    }
                }
                    .doOnNext {
                        LogUtils.printHttpLog("doOnNext ${it.path}")
                    }
                    .doOnError {
                        LogUtils.printHttpLog("doOnError: ${it.message}")
                    }
                    .toList()
                    .toObservable()
            }
        }
    }

    /**
     * File available and upload
     */
    private fun fileAvailable(img: ImageBase): Boolean {
        // Requires a non-empty path that names an existing regular file. A null path is mapped to
        // an empty File, but the path check rejects it first.
        return File(img.path ?: "").let {
            img.path.isNullOrEmpty().not() && it.isFile
        }
    }

    /**
     * update to BE complete all steps and Rating Pop
     */
    private fun updateStatusChecklist(data: RatingPopUpdateStatusRenovate): Observable<String> {
        // Converts the status update's parser into its message on success, or into an error
        // carrying the server message.
        return repository.updateStatusCheckList(data)
            .flatMap { parser ->
                return@flatMap when (parser.hasError()) {
                    false -> Observable.just(parser.message)
                    else -> Observable.error(Exception(parser.message))
                }
            }
    }

    /**
     * Confirms the renovation status first. An empty note reports success immediately; otherwise
     * the images are uploaded and the detail is posted, and success is reported with the confirm
     * message whether or not that post fails, because a failure is only logged. The upload chain
     * is cold, so nothing runs until it is subscribed inside onNext.
     */
    fun <T : RatingPopBaseComponentDataModel> confirmStatusRenovate(
        data: RatingPopConfirmRenovateModel,
        detailModel: RatingPopChecklistDetailModel<T>,
        onSuccess: (String) -> Unit,
        onFailed: (String) -> Unit
    ) {
        val observableDetailUpdate =
            postImageAndUpdateIntoDetail(detailModel, "RatingPop").flatMap { dataStepChecklistDetail ->
                requestPostStepDetail(dataStepChecklistDetail)
            }
        repository.confirmStatusRenovate(data).subscribe(object :
            Observer<ResponseNoResultParser> {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(result: ResponseNoResultParser) {
                if (data.note.isEmpty()) onSuccess(result.message) else {
                    observableDetailUpdate.subscribe(object : Observer<ResponseNoResultParser> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        // Any detail-post response counts as success here; its hasError flag is
                        // not checked.
                        override fun onNext(t: ResponseNoResultParser) {
                            onSuccess(result.message)
                        }

                        override fun onError(e: Throwable) {
                            if (e.message != null)
                                LogUtils.e("Update note detail failed: ${e.message!!}")
                            onSuccess(result.message)
                        }

                        override fun onComplete() {
                        }
                    })
                }
            }

            override fun onError(e: Throwable) {
                // A failure without a message falls back to the throwable's text.
                onFailed(e.message ?: e.toString())
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Saves the last step and updates the checklist status together, showing the dialog until both
     * finish.
     */
    fun <T : RatingPopBaseComponentDataModel> updateInfoLastStep(
        detailModel: RatingPopChecklistDetailModel<T>,
        isConfirm: Boolean,
        indexPage: Int,
        typeRole: Int,
        statusType: String
    ) {
        showProgressDialog()
        detailModel.cleanDataCacheSaved()

        val observableDetailUpdate =
            postImageAndUpdateIntoDetail(detailModel, "RatingPop").flatMap { dataStepChecklistDetail ->
                requestPostStepDetail(dataStepChecklistDetail)
            }
        // The status request always carries the checklist id, the value 1, the role and
        // statusType; the score fields are added only for role 2.
        val updateStatusRenovate =
            RatingPopUpdateStatusRenovate(detailModel.checklistId, 1, typeRole, statusType = statusType)

        // role 2 also sends score, star and status
        if (typeRole == 2) {
            updateStatusRenovate.apply {
                numScore = detailModel.getRatingComponent().data.point.toInt()
                numStar = detailModel.getRatingComponent().data.rating
                // For role 2, confirming sends status 3 and not confirming sends 1.
                status = if (isConfirm) 3 else 1
            }
        }

        val observableUpdateStatusChecklist = updateStatusChecklist(updateStatusRenovate)
        // zip emits only after both the detail post and the status update succeed; an error from
        // either goes to onError. Inside the combiner, a detail response that reports an error is
        // thrown as an exception. Otherwise the cached data for every step of this checklist is
        // deleted and the status update's message is passed on.
        Observable.zip(observableDetailUpdate, observableUpdateStatusChecklist,

            BiFunction<ResponseNoResultParser, String, String> { parser, resultUpdateStatus ->
                // request succeeded but the server may report an error
                when (parser.hasError()) {
                    false -> {
                        //delete cache for all items if success update to BE
                        RatingPopRealmDbCacheHelper.deleteCacheAllStep(
                            detailModel.checklistId,
                            detailModel.typePop.lowercase(),
                            "DanhSao"
                        ) { LogUtils.i("delete cache") }
                    }
                    else -> throw Exception(parser.message)
                }
                return@BiFunction resultUpdateStatus
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                    dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(message: String) {
                    view.onUpdateLastStepDetailSuccess(message)
                }

                override fun onError(e: Throwable) {
                    // Shows the failure text, falling back to the throwable's own string when it
                    // has no message, then dismisses the dialog through onComplete.
                    view.onUpdateLastStepDetailFailed(e.message ?: e.toString())
                    onComplete()
                }

            })
    }
}
