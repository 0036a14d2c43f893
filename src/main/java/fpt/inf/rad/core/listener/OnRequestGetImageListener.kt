/*
 * Receives the image link once it loads, or a failure message.
 */
package fpt.inf.rad.core.listener

interface OnRequestGetImageListener {
    fun onLoadSuccess(imageLink: String)
    fun onLoadFailed(message: String)
}
