/*
 * Callback for an image fetch: success data, a failure with its file id, and completion.
 */
package fpt.inf.rad.core.image.callback

interface OnGetImageSuccess {
    fun onGetImageSuccess(data: String)
    fun onGetImageFailed(error: String, idFile: String)
    fun onGetImageComplete()
}
