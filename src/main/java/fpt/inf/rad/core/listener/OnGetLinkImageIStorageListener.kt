/*
 * Reports the stages of fetching an image link; onGetLinkError also says whether the token has
 * expired.
 */
package fpt.inf.rad.core.listener

import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile

interface OnGetLinkImageIStorageListener {
    fun onGetLinkPrepare()
    fun onGetLinkSuccess(iStorageFileInfo: IStorageInfoImageFile)
    fun onGetLinkComplete()
    fun onGetLinkError(mess: String?, tokenExpired: Boolean)
}
