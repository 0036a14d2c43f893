/*
 * Three tags separate the output: TAG for general messages, TAG_HTTP for OkHttp lines and
 * TAG_REPORT for reports. ENABLE_LOG is read on each call, so switching it takes effect at once,
 * for the HTTP logger too.
 */
package fpt.inf.rad.core.util

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

/**
 * Log output of the core library. Debug output is written only while [ENABLE_LOG] is on; the
 * reports (failed requests, image store failures, empty data) are always written as warnings.
 */
object LogUtils {
    private const val TAG = "MobiMapCore"
    private const val TAG_HTTP = "OkHttpService"
    private const val TAG_REPORT = "MobiMapReport"

    @JvmField
    var ENABLE_LOG = false

    /**
     * A logger for HttpLoggingInterceptor; each line goes through printHttpLog, so it stays silent
     * while ENABLE_LOG is off.
     */
    @JvmField
    var logOkHttp: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger { printHttpLog(it) }

    @JvmStatic
    fun printHttpLog(msg: String) {
        if (ENABLE_LOG) Log.d(TAG_HTTP, msg)
    }

    @JvmStatic
    fun http(msg: String) = printHttpLog(msg)

    @JvmStatic
    fun e(msg: Any?) {
        // A null msg prints as the text null here, while printError prints an empty line for it.
        if (ENABLE_LOG) Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String) {
        if (ENABLE_LOG) Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (ENABLE_LOG) Log.e(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (ENABLE_LOG) Log.i(tag, msg)
    }

    @JvmStatic
    fun printError(msg: Any?) {
        if (ENABLE_LOG) Log.e(TAG, msg?.toString() ?: "")
    }

    @JvmStatic
    fun printDebug(msg: String) {
        if (ENABLE_LOG) Log.d(TAG, msg)
    }

    @JvmStatic
    fun printDisplay(msg: String) {
        if (ENABLE_LOG) Log.i(TAG, "display: $msg")
    }

    @JvmStatic
    fun fragmentDisplay(msg: String) {
        if (ENABLE_LOG) Log.i(TAG, "fragment: $msg")
    }

    /**
     * Reports a failed request as its cURL command. An error code in [errorCodeExclude] is not
     * reported.
     */
    @JvmStatic
    @JvmOverloads
    fun sendReport(curl: String, httpCode: Int, errorCode: Int, message: String?, errorCodeExclude: List<Int>? = null) {
        // For example, with errorCodeExclude [401], an errorCode of 401 writes nothing, while 500
        // writes the status, code, message and cURL.
        if (errorCodeExclude != null && errorCodeExclude.contains(errorCode)) return
        Log.w(TAG_REPORT, "request failed: http $httpCode, error $errorCode, $message\n$curl")
    }

    @JvmStatic
    fun iStorageReport(httpCode: Int, message: String?, exception: String?, token: String?) {
        Log.w(TAG_REPORT, "istorage: http $httpCode, $message $exception")
    }

    @JvmStatic
    fun iStorageReportV2(httpCode: Int, message: String?, exception: String?, token: String?, file: File?, typeFile: String?) {
        // The file's name and its length in bytes are included; a null file prints null for both.
        Log.w(TAG_REPORT, "istorage v2 ($typeFile ${file?.name} ${file?.length()}): http $httpCode, $message $exception")
    }

    @JvmStatic
    fun objectNullDataReport(toolName: String, request: String?, message: String?) {
        // One warning line naming the tool, the request and the message.
        Log.w(TAG_REPORT, "$toolName no data for $request: $message")
    }

    @JvmStatic
    fun cadsReport(angle: String?, infName: String?, region: String?, cadsData: String?) {
        Log.w(TAG_REPORT, "analysis of $infName ($region, $angle) unreadable: $cadsData")
    }
}
