/*
 * Callback for a photo that is clicked, given its file path, or closed.
 */
package fpt.inf.rad.core.image.callback

interface OnPhotoClick {
    fun onPhotoClick(pathFile: String)
    fun onCloseImage()
}
