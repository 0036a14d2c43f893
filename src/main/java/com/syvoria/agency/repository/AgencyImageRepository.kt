/*
 * Wraps the image service's callback API for contract images: one path uploads a batch and reports
 * the outcome as an RxJava Observable, the other fetches images by id and reports progress through
 * a listener. Each call creates its own MobileUploadImage and must obtain a token first, and only
 * the token success callback starts the upload or the fetches. Upload failures are remembered per
 * image and surfaced once at completion. Fetch results and counters are shared by all per-id
 * callbacks of one call, and the final callback fires once every id has reported completion.
 */
package com.syvoria.agency.repository

import com.syvoria.agency.R
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.image.callback.OnGenerateTokenInsideListener
import fpt.inf.rad.core.image.callback.OnGetImageSuccess
import fpt.inf.rad.core.image.callback.UploadMultiImageListener
import fpt.inf.rad.core.image.model.ImageUploadRequest
import fpt.inf.rad.core.image.net.MobileUploadImage
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import io.reactivex.Observable

object AgencyImageRepository {

    /**
     * Emits the list from onUploadComplete once and then completes, or errors on empty input or
     * token failure. For example, with three images and one failing, ignoreError false yields
     * onError with that image's message, while ignoreError true yields onNext with the list.
     */
    fun uploadImageToInside(data: List<ImageModel>, contractId: Int, ignoreError: Boolean) : Observable<List<ImageModel>> {
        return Observable.create{
            val upload = MobileUploadImage()
            var mes = ""
            // An empty list fails here, before any token is requested.
            if (data.isEmpty()){
                it.onError(Exception(CoreUtilHelper.getStringRes(R.string.mgs_error_image_empty)))
                return@create
            }
            val prefix = "3"
            upload.generateToken(object : OnGenerateTokenInsideListener {
                override fun onGenerateTokenInsideSuccess(token: String) {
                    val rq = ImageUploadRequest(token, contractId, 214, 16, prefix, CoreUtilHelper.getUserName())
                    upload.uploadMulti(data, rq, object : UploadMultiImageListener {
                        override fun onStartMultiUpload() {
                            LogUtils.http("onStartMultiUpload")
                        }

                        override fun onEachUploadProcess(percentage: Int, infoUpload: ImageModel) {
                            LogUtils.http("onEachUploadProcess: $percentage")
                        }

                        override fun onEachUploadResult(
                            isError: Boolean,
                            infoUpload: ImageModel,
                            message: String
                        ) {
                            if (isError) {
                                // Each failing image overwrites this, so only the last failure's
                                // message reaches the error raised at completion.
                                mes = message
                                LogUtils.http("onEachUploadResult: $isError message: $message")
                            }
                        }

                        override fun onUploadComplete(
                            totalSuccess: Int,
                            totalError: Int,
                            listInfo: List<ImageModel>
                        ) {
                            if (totalError > 0 && !ignoreError) {
                                it.onError(Exception(mes))
                            }else{
                                it.onNext(listInfo)
                            }
                            it.onComplete()
                        }
                    })
                }

                override fun onGenerateUploadTokenFailed(message: String) {
                    it.onError(Exception(message))
                }
            })

        }
    }

    /**
     * Counters and imagesResult are shared by every per-id callback of this call. With an empty id
     * list no fetch is issued after the token, so only onGetImageInsideStart is ever reported.
     */
    fun getImageFromInside(idImage: List<String>, contractId: Int, listener: OnGetImageFromInsideListener) {
        val uploadImage = MobileUploadImage()
        var totalComplete = 0
        var totalFailed = 0
        val totalSize = idImage.size
        val imagesResult = arrayListOf<ImageModel>()
        listener.onGetImageInsideStart()
        uploadImage.generateToken(object : OnGenerateTokenInsideListener {
            override fun onGenerateTokenInsideSuccess(token: String) {
                idImage.forEach {
                    uploadImage.getImageById(it, contractId, token, object : OnGetImageSuccess {

                        override fun onGetImageSuccess(data: String) {
                            val item = ImageModel()
                            item.base64Data = data
                            // it is the id from the forEach loop, so each item keeps the id it was
                            // requested with.
                            item.idfile = it
                            // Passes totalComplete as it stands at this moment, which only
                            // onGetImageComplete raises.
                            listener.onGetImageInsideSuccess(item, totalComplete, totalSize)
                            imagesResult.add(item)
                        }

                        override fun onGetImageFailed(message: String, idFile: String) {
                            LogUtils.http("onGetImageFailed: $message keyFile: $idFile")
                            val item = ImageModel()
                            // Failed items carry only their id, with no base64 data, yet are still
                            // added so the result list can hold every id.
                            item.idfile = it
                            listener.onGetImageInsideFailed(
                                CoreUtilHelper.getStringRes(R.string.mgs_agency_get_image_fail_with, message),
                                ++totalFailed == totalSize
                            )
                            imagesResult.add(item)
                        }

                        override fun onGetImageComplete() {
                            // Fires once, when the last id completes; success count is completions
                            // minus failures, e.g. 5 ids with 2 failures reports 3 of 5.
                            if (++totalComplete == totalSize) {
                                listener.onGetImageInsideComplete(imagesResult, totalComplete - totalFailed, totalSize)
                            }
                        }
                    })
                }
            }

            override fun onGenerateUploadTokenFailed(message: String) {
                // No fetch was started, so the failure is reported as final.
                listener.onGetImageInsideFailed(
                    CoreUtilHelper.getStringRes(R.string.mgs_agency_get_image_fail_with, message),
                    true
                )
            }
        })
    }

    /**
     * Callbacks of getImageFromInside; isCompleted in onGetImageInsideFailed is true when all ids
     * failed or the token could not be obtained.
     */
    interface OnGetImageFromInsideListener {
        fun onGetImageInsideStart()
        fun onGetImageInsideSuccess(item: ImageModel, totalSuccess: Int, totalSize: Int)
        fun onGetImageInsideFailed(message: String, isCompleted: Boolean)
        fun onGetImageInsideComplete(item: List<ImageModel>, totalSuccess: Int, totalSize: Int)
    }

}
