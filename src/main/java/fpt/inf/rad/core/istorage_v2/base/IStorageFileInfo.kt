package fpt.inf.rad.core.istorage_v2.base

import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener

/**
 * keyFile may be null. The result is delivered through the listener, not returned.
 */
interface IStorageFileInfo {
    /**
     * Method call get information a file by key form key file when that file upload to IStorage.
     */
    fun getPathFileFormKey(token: String, keyFile: String, listener: OnGetLinkImageIStorageListener)
}
