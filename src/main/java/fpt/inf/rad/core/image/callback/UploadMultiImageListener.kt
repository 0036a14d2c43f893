/*
 * Callbacks for a batch upload: a start signal, progress and a result for each image, then totals
 * and all ImageModel entries.
 */
package fpt.inf.rad.core.image.callback

import fpt.inf.rad.core.custom.ImageControl.ImageModel

interface UploadMultiImageListener {
    fun onStartMultiUpload()
    /**
     * percentage is integer progress for the single image in infoUpload.
     */
    fun onEachUploadProcess(percentage: Int, infoUpload: ImageModel)
    fun onEachUploadResult(
        isError: Boolean,
        infoUpload: ImageModel,
        message: String
    )

    fun onUploadComplete(totalSuccess: Int, totalError: Int, listInfo: List<ImageModel>)
}
