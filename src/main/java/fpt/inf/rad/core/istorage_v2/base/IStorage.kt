package fpt.inf.rad.core.istorage_v2.base

import fpt.inf.rad.core.istorage_v2.model.IStorageResponse
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener
import fpt.inf.rad.core.model.ImageBase

import io.reactivex.Observable

/**
 * Interface IStorage.
 */
interface IStorage : IStorageMultiFile, IStorageFileInfo {
    /**
     * Method call generate token for IStorage.
     * Use for V1.
     */
    fun generateTokenIStorage(listener: OnGetIStorageTokenListener?)

    /**
     * Method call generate token for IStorage.
     * Use for V2.
     */
    fun generateTokenIStorageV2(listener: OnGetIStorageTokenListener?, toolName: String)

    /**
     * Method upload one file to IStorage server.
     */
    fun sendFileToIStorageServer(token: String, pathFile: String, toolName: String? = null): IStorageResponse

    /**
     * Method upload one file to IStorage server.
     */
    fun sendFileToIStorageServerRx(
        token: String,
        image: ImageBase,
        setLinkFormKeyFile: Boolean = true,
        toolName: String? = null
    ): Observable<ImageBase>
}
