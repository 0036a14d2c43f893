/*
 * Uploads several images in one call and passes a Boolean, an optional String and an optional list
 * of strings to a callback.
 */
package com.report.user_report.domain.repository

import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.IStorageFileType

interface IStorageRepository {
    fun onUploadMultiFile(toolName: String, type: IStorageFileType, isGetFullDirection: Boolean, imageList: List<ImageBase>, onResult: (Boolean, String?, List<String>?) -> Unit)
}
