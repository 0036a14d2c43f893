/*
 * Callbacks for one image upload: a progress percentage, the uploaded ImageModel on success, or an
 * error message.
 */
package fpt.inf.rad.core.image.model

import fpt.inf.rad.core.custom.ImageControl.ImageModel

interface UploadImageListener {
    fun onProgressUpload(percentage: Int)
    fun onUpdatesSuccess(image: ImageModel)
    fun onUpdatesError(message: String)
}
