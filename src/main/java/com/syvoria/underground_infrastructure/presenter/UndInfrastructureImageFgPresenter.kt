/*
 * Loads and saves an underground infrastructure record's image list through the repository, where
 * typeImage 2 selects one pair of endpoints and any other value selects the acceptance pair.
 * Saving uploads every image that has a local path to storage, writes the returned links onto the
 * model entries with matching titles, and then posts the model. Callers get results through
 * callbacks that carry a retry flag, a message and the typeImage. One progress dialog is shared by
 * the whole save: it is shown at the start, retitled per image and dismissed at the end. The
 * context must be both a BaseGetTokenIStorageActivity and an Activity, since the code casts it to
 * each.
 */
package com.syvoria.underground_infrastructure.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureImageItem
import com.syvoria.underground_infrastructure.model.UndInfrastructureManagerImagesModel
import com.syvoria.underground_infrastructure.repository.UndInfrastructureRepository

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.api.model.ResponseNoResultParser
import fpt.inf.rad.core.api.model.ResponseParser
import fpt.inf.rad.core.dialog.ProgressUploadStep
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UndInfrastructureImageFgPresenter(
    val mContext: Context,
    val iStorageVersion: IStorageVersion
) {
    private val repository: UndInfrastructureRepository by lazy { UndInfrastructureRepository() }
    /**
     * Read once at construction; a null token from the activity becomes an empty string and is
     * passed to every upload.
     */
    var token = ""

    init {
        token = (mContext as BaseGetTokenIStorageActivity).getToken() ?: ""
    }

    /**
     * Built on first access, so the first show or title update creates it from the context.
     */
    val dialogProgress by lazy {
        ProgressUploadStep(mContext)
            .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
            .setMsg(CoreUtilHelper.getStringRes(R.string.msg_updating))
            .setCancel(true)
    }

    /**
     * The callback receives the mapped list, or null when the response has no data or the request
     * fails, plus a message; no scheduler is set here, so threading follows the observable the
     * repository returns.
     */
    fun getImageUndInfrastructure(typeImage: Int, name: String, type: String, onResultData: (List<ImageBase>?, message: String?, type: Int) -> Unit) {
        val data = if (typeImage == 2) {
            repository.getImageUndInfrastructure(
                name, type
            )
        } else {
            repository.getImageAcceptanceUndInfrastructure(
                name, type
            )
        }
        data
            .subscribe(object : Observer<ResponseParser<UndInfrastructureManagerImagesModel>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: ResponseParser<UndInfrastructureManagerImagesModel>) {
                    onResultData(t.data?.toListImageBase(), t.message, typeImage)
                }

                override fun onError(e: Throwable) {
                    // An error with a null message is reported by its description.
                    onResultData(null, e.message ?: e.toString(), typeImage)
                }

                override fun onComplete() {}
            })
    }

    @SuppressLint("CheckResult")
    fun updateImageUndInfrastructure(
        images: List<ImageBase>?,
        name: String,
        type: String,
        typeImage: Int,
        onResultData: (needRetry: Boolean, message: String?, type: Int) -> Unit
    ) {
        showProgressDialog()
        // Starts with an entry for every given image, holding its current link or an empty string;
        // uploaded images later have this link replaced by title.
        val data = UndInfrastructureManagerImagesModel(
            mutableListOf(),
            name,
            type
        )
            .apply {
                images?.let { this0 ->
                    this.images?.addAll(this0.map {
                        UndInfrastructureImageItem(
                            it.title,
                            it.link ?: ""
                        )
                    })
                }
            }

        // Because of subscribeOn below, this block and the upload loop run on an io thread; only
        // the final result is observed on the main thread.
        Observable.create<ResponseNoResultParser> { emitter ->
            sendMultiImage(images?.filter { it.isPathFileNotEmpty() }, token)
                .subscribe({ resultList ->
                    resultList.forEach { item ->
                        data.images?.firstOrNull { item.title == it.title }?.image = item.link
                    }
                    repository.isAutoLoading = false
                    if (typeImage == 2) {
                        repository.uploadImageUndInfrastructure(data)
                    } else {
                        repository.uploadImageAcceptanceUndInfrastructure(data)
                    }.subscribe({ result ->
                        emitter.onNext(result)
                        // Calls on an emitter that has already terminated are ignored, so this
                        // onComplete and the ones after onError have no effect on the stream.
                        emitter.onComplete()
                    }, {
                        emitter.onError(it)
                        emitter.onComplete()
                    })
                }, {
                    emitter.onError(it)
                    emitter.onComplete()
                })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseNoResultParser> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: ResponseNoResultParser) {
                    // Success reports needRetry as false, while any upload or save failure reports
                    // true.
                    onResultData(false, t.message, typeImage)
                }

                // Rx does not call onComplete after onError, so it is called here to dismiss the
                // dialog. An error with a null message is reported by its description.
                override fun onError(e: Throwable) {
                    onResultData(true, e.message ?: e.toString(), typeImage)
                    onComplete()
                }

                override fun onComplete() {
                    dismissProgressDialog()
                }
            })
    }

    //region Upload multi image
    private fun sendMultiImage(
        images: List<ImageBase>?, token: String
    ): Observable<List<ImageBase>> {
        // When the list is empty or no entry has a path, it is passed through unchanged, so the
        // save goes ahead with no uploads.
        if (images.isNullOrEmpty() || isEmptyImages(images)) {
            return Observable.just(images)
        }
        // Every upload is subscribed in this loop, one per image. The first failure ends the
        // stream; later ones find it ended and are dropped.
        return Observable.create { emitter ->
            images.forEachIndexed { index, imageBase ->
                LogUtils.printHttpLog("upload - image: ${imageBase.path} - count: ${index}")
                // The dialog title names the image about to upload; the update is posted to the UI
                // thread because this loop runs off it.
                updateStepProgress(UndInfrastructureManagerImagesModel.getTitleString(imageBase.title))
                (IStorageFactory.create(iStorageVersion) as IStorageImageV2).let {
                    it.sendFileToIStorageServerRx(
                        token = token,
                        image = imageBase,
                        setLinkFormKeyFile = true,
                        toolName = "UndergroundInfrastructure"
                    ) {
                        // This lambda reports whether the progress dialog is no longer showing,
                        // and it is passed to each upload.
                        !dialogProgress.isShowing
                    }.subscribe(object : Observer<ImageBase> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: ImageBase) {
                            // A non-empty keyFile means storage accepted the file, so the local
                            // path fields are cleared on the same object that the save later
                            // reads.
                            imageBase.keyFile?.takeIf { it.isNotEmpty() }?.let {
                                imageBase.path = null
                                imageBase.pathFormat = null
                            }
                            LogUtils.printHttpLog("upload success: ${imageBase.path}")
                            // The whole list is emitted once the last image has been uploaded
                            if (index == images.lastIndex) {
                                emitter.onNext(images)
                            }
                        }

                        override fun onError(e: Throwable) {
                            LogUtils.printHttpLog("onError: ${e.message} - image: ${imageBase.path} - count: ${index} - retry")
                            // tryOnError lets only the first failure reach the subscriber; its
                            // message is the failure string with the cause appended in
                            // parentheses.
                            emitter.tryOnError(
                                Exception(
                                    CoreUtilHelper.getStringRes(R.string.msg_upload_image_failed) + "." + " (${e.message})"
                                )
                            )
                        }

                        override fun onComplete() {
                            LogUtils.printHttpLog("onComplete Each clear: $index")
                            // The stream completes when the upload at the last index completes.
                            // For three images, only index 2's completion ends it.
                            if (index == images.lastIndex) {
                                LogUtils.printHttpLog("onComplete $index")
                                emitter.onComplete()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * True when every image has a null or empty path. For example, a list where only links are set
     * counts as empty.
     */
    private fun isEmptyImages(images: List<ImageBase>) =
        images.none { !it.path.isNullOrEmpty() }

    private fun showProgressDialog() {
        if (!dialogProgress.isShowing) {
            dialogProgress.show()
        }
    }

    /**
     * Safe to call from any thread because the title change is posted to the UI thread.
     */
    public fun updateStepProgress(title: String) {
        (mContext as Activity).runOnUiThread {
            dialogProgress.updateTitle(
                title
            )
        }
    }

    public fun updateDetailStepProgress(detailStep: String) {
        (mContext as Activity).runOnUiThread {
            dialogProgress.updateMess(
                detailStep
            )
        }
    }

    /**
     * Dismissal is posted rather than done at once, so isShowing can still read true for a short
     * time after this returns.
     */
    public fun dismissProgressDialog() {
        (mContext as Activity).runOnUiThread {
            dialogProgress.dismiss()
        }
    }
}
