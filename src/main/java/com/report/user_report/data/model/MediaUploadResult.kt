package com.report.user_report.data.model

/**
 * An uploaded media key as the image store describes it.
 */
data class MediaUploadResult(val iStorageResult: IStorageResult) {
    data class IStorageResult(val fileKey: String)
}
