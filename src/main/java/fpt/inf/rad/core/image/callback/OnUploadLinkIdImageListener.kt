/*
 * Single callback that reports a link-id update as an error flag, its ImageUpdateLinkIdRequest and
 * a message.
 */
package fpt.inf.rad.core.image.callback

import fpt.inf.rad.core.image.model.ImageUpdateLinkIdRequest

interface OnUploadLinkIdImageListener {
    fun onUploadLinkIdImageResult(
        isError: Boolean,
        data: ImageUpdateLinkIdRequest,
        message: String
    )
}
