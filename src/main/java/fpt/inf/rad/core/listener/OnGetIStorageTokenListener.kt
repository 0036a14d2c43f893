/*
 * Reports the stages of fetching a token: prepare, success, complete and error.
 */
package fpt.inf.rad.core.listener

interface OnGetIStorageTokenListener {
    fun onGetIStorageTokenPrepare()
    fun onGetIStorageTokenSuccess(token: String?)
    fun onGetIStorageTokenComplete()
    fun onGetIStorageTokenError(mess: String?)
}
