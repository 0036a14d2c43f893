/*
 * Callback pair that reports either a generated token string or a failure message.
 */
package fpt.inf.rad.core.image.callback

interface OnGenerateTokenInsideListener {
    fun onGenerateTokenInsideSuccess(token: String)
    fun onGenerateUploadTokenFailed(message: String)
}
