/*
 * Declares listener contracts for upload progress. One covers a batch: its start, each file's
 * result with a retry count, and a final summary with errors keyed by string. The other covers one
 * file's start, success, error and completion.
 */
package fpt.inf.rad.core.istorage_v2.callback

import fpt.inf.rad.core.model.ImageBase

class IStorageCallback {
    interface OnUploadMultipleFilesListener {
        fun onStartUpload(fileList: List<ImageBase>)
        fun onEachUploadResult(
            currentFile: ImageBase,
            retryCount: Int,
            hasError: Boolean,
            errorMessage: String
        )

        fun onUploadComplete(
            fileList: List<ImageBase>,
            hasError: Boolean,
            listErrorResult: Map<String, String>
        )
    }

    interface OnUploadSingleFilesListener {
        fun onUploadSingleStart(imageFile: ImageBase)
        fun onUploadSingleSuccess(imageFile: ImageBase)
        fun onUploadSingleError(errorMessage: String)
        fun onUploadSingleComplete()
    }
}
