/*
 * Reports the result of a token retry as a success flag plus the token.
 */
package fpt.inf.rad.core.listener

interface OnRetryGetIStorageTokenListener {

    fun onComplete(isSuccess: Boolean, token: String)
}
