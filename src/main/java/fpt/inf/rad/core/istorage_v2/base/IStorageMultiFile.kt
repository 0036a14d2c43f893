package fpt.inf.rad.core.istorage_v2.base

import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile
import fpt.inf.rad.core.model.ImageBase

import io.reactivex.Observable

/**
 * There are two overloads. One returns an Observable of the list. The other takes a
 * SettingUploadFile and reports through a callback, with token before the list.
 */
interface IStorageMultiFile {
    /**
     * Method upload list file to IStorage.
     */
    fun sendListFileToIStorageServer(listData: List<ImageBase>, token: String, toolName: String): Observable<List<ImageBase>>

    /**
     * Method upload list file to IStorage server.
     *
     * @param token access token for IStorage.
     * @param fileList is list ArrayList<ImageBase> they want send to server IStorage..
     * @param settingUploadFile a class containing information's setting behavior.
     */
    fun sendListFileToIStorageServer(token: String, fileList: List<ImageBase>, settingUploadFile: SettingUploadFile, toolName: String, onUploadMultipleFilesListener: IStorageCallback.OnUploadMultipleFilesListener)
}
