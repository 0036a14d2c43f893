package com.report.user_report.data.repository

import com.google.gson.Gson
import com.report.user_report.data.model.MediaUploadResult
import com.report.user_report.domain.repository.IStorageRepository
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.callback.IStorageCallback
import fpt.inf.rad.core.istorage_v2.model.SettingUploadFile
import fpt.inf.rad.core.istorage_v2.version.IStorageImageV2
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.listener.OnGetIStorageTokenListener
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.IStorageFileType

/**
 * Uploads image lists through IStorage V2 and reports the result through a (success, message,
 * keys) callback.
 */
class IStorageRepositoryImpl : IStorageRepository {
    override fun onUploadMultiFile(
        toolName: String,
        type: IStorageFileType,
        isGetFullDirection: Boolean,
        imageList: List<ImageBase>,
        onResult: (Boolean, String?, List<String>?) -> Unit
    ) {
        // A new token is requested on every call. Both the upload and any link lookups use that
        // token.
        val istorage: IStorageImageV2 = IStorageFactory.create(IStorageVersion.V2) as IStorageImageV2
        istorage.generateTokenIStorage(
            object : OnGetIStorageTokenListener {
                override fun onGetIStorageTokenPrepare() {
                    // Called before the token request starts
                }

                override fun onGetIStorageTokenSuccess(token: String?) {
                    // Called when the token is obtained; uploads the files with it
                    if (token != null) {
                        val ver: IStorageImageV2 = IStorageFactory.create(IStorageVersion.V2) as IStorageImageV2
                        ver.sendListFileToIStorageServer(
                            token,
                            imageList,
                            SettingUploadFile(),
                            object : IStorageCallback.OnUploadMultipleFilesListener {
                                override fun onUploadComplete(
                                    fileList: List<ImageBase>,
                                    hasError: Boolean,
                                    listErrorResult: Map<String, String>
                                ) {
                                    // The keys follow fileList order. They are built before the
                                    // error check but are handed out only on success.
                                    val list = fileList.map { it.keyFile }.toMutableList()
                                    if (!hasError) {
                                        if (isGetFullDirection) {
                                            // onResult waits until every link lookup for these
                                            // keys has answered, then receives the download links.
                                            getFullImageByIds(token, list) { links ->
                                                onResult(true, null, links)
                                            }
                                        } else {
                                            onResult(true, null, list)
                                        }
                                    } else {
                                        // Any failure returns the fixed message "Error" and no
                                        // keys, even for files that did upload. listErrorResult is
                                        // not passed on.
                                        onResult(false, "Error", null)
                                    }
                                }

                                override fun onEachUploadResult(
                                    currentFile: ImageBase,
                                    retryCount: Int,
                                    hasError: Boolean,
                                    errorMessage: String
                                ) {
                                    // Called for each uploaded file
                                }

                                override fun onStartUpload(fileList: List<ImageBase>) {
                                    // Called when the upload starts
                                }

                            },
                            type,
                            toolName
                        )
                    }
                }

                override fun onGetIStorageTokenError(mess: String?) {
                    // Called when getting the token fails
                    onResult(false, mess, null)
                }

                override fun onGetIStorageTokenComplete() {
                    // Called when the token request ends
                }
            },
            type.type,
            toolName
        )
    }

    /**
     * index counts answers, not successes, so onResult fires once, after the last lookup answers.
     * Links arrive in answer order and failed lookups are dropped. With 3 keys and 1 failure,
     * onResult gets 2 links. If rawData is empty, no lookup runs and onResult gets an empty list.
     */
    fun getFullImageByIds(token: String, rawData: List<String>, onResult: (List<String>) -> Unit) {
        val list = mutableListOf<String>()
        if (rawData.isEmpty()) onResult(list)
        var index = 0
        rawData.forEach { data ->
            getFullImage(token, data) { isSuccess, link ->
                index++
                if (isSuccess) list.add(link!!)
                if (index == rawData.size) onResult(list)
            }
        }
    }

    private fun getFullImage(
        token: String,
        rawData: String,
        onResult: (Boolean, String?) -> Unit
    ) {
        // Each entry must be a JSON MediaUploadResult. Gson throws on malformed JSON before any
        // request is sent.
        val result = Gson().fromJson(rawData, MediaUploadResult::class.java)
        IStorageFactory.create(IStorageVersion.V2).getPathFileFormKey(
            token = token,
            keyFile = result.iStorageResult.fileKey,
            listener = object : OnGetLinkImageIStorageListener {
                override fun onGetLinkPrepare() {
                    // Called before the link request starts
                }

                override fun onGetLinkSuccess(path: IStorageInfoImageFile) {
                    // The link is in "path.link_download"
                    onResult(true, path.link_download)
                }

                // tokenExpired is not acted on. On failure the message takes the link's place.
                override fun onGetLinkError(mess: String?, tokenExpired: Boolean) {
                    // Called when getting the link fails
                    onResult(false, mess)
                }

                override fun onGetLinkComplete() {
                    // Called when the link request ends
                }
            }
        )
    }


}
