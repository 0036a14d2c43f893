/*
 * OkHttp request body that streams a file to the sink in 2048-byte chunks and reports integer
 * upload percentages to an UploadCallbacks listener. Every callback is posted to the main looper,
 * so listeners run on the UI thread while writeTo runs on the caller's thread. A percentage is
 * posted only when it changes. Success posts onFinish; failure posts onError then onFinish.
 */
package fpt.inf.rad.core.image.model

import android.os.Handler
import android.os.Looper

import java.io.File
import java.io.FileInputStream

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

class ProgressRequestBody(var mFile: File, var mListener: UploadCallbacks) : RequestBody() {
    /**
     * Last posted percentage; it lives on the instance and is not reset between writeTo calls.
     */
    var currentProcessPercent = 0

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError(message: String)
        fun onFinish()
    }

    private val DEFAULT_BUFFER_SIZE = 2048

    override fun contentType(): MediaType? {
        return "multipart/form-data".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = mFile.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val fileInputStream = FileInputStream(mFile)
        var uploaded: Long = 0

        val handler = Handler(Looper.getMainLooper())
        fileInputStream.use { fileInputStream ->
            var read: Int
            try {
                while (fileInputStream.read(buffer).also { read = it } != -1) {
                    // update progress on UI thread
                    val percentage = (100 * uploaded / fileLength).toInt()
                    if (percentage != currentProcessPercent) {
                        currentProcessPercent = percentage
                        handler.post { mListener.onProgressUpdate(percentage) }
                    }
                    uploaded += read.toLong()
                    sink.write(buffer, 0, read)

                }
                handler.post { mListener.onFinish() }
            } catch (e: Exception) {
                // An error posts onError then onFinish, and the exception is rethrown.
                handler.post {
                    mListener.onError(e.message.toString())
                    mListener.onFinish()
                }
                throw e
            }
        }

    }


}
