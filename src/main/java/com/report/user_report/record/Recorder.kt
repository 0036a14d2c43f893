/*
 * Holds recording options and, in startScreenRecording, starts ScreenRecordService with them, the
 * user's capture grant and an output path under the app's Movies folder. Service results come back
 * through a ResultReceiver on the main looper and become listener calls.
 */
package com.report.user_report.record

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import java.io.File

/**
 * Records the screen through ScreenRecordService with the capture permission the user granted,
 * and reports start, completion and errors to the listener on the main thread.
 */
class Recorder(private val activity: Activity, private val listener: RecorderListener) {
    private var audio = false
    private var hd = false
    private var maxDuration = 0
    /**
     * Fixed at construction, so repeated recordings by one Recorder reuse the name unless
     * setFileName changes it.
     */
    private var fileName = "ISC_Report_${System.currentTimeMillis() / 1000}"
    private var filePath = ""

    fun isAudioEnabled(enabled: Boolean) {
        audio = enabled
    }

    fun recordHDVideo(enabled: Boolean) {
        hd = enabled
    }

    /** In seconds. */
    fun setMaxDuration(seconds: Int) {
        // 0 is passed through; the service turns it into milliseconds.
        maxDuration = seconds
    }

    fun setFileName(name: String) {
        fileName = name
    }

    /**
     * Empty until startScreenRecording has run.
     */
    fun getFilePath() = filePath

    fun startScreenRecording(data: Intent?, resultCode: Int, activity: Activity) {
        // Uses the activity argument, not the constructor's, for the folder and to start the
        // service.
        filePath = File(activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "$fileName.mp4").path
        activity.startService(Intent(activity, ScreenRecordService::class.java)
            .putExtra(ScreenRecordService.EXTRA_CODE, resultCode)
            .putExtra(ScreenRecordService.EXTRA_DATA, data)
            .putExtra(ScreenRecordService.EXTRA_PATH, filePath)
            .putExtra(ScreenRecordService.EXTRA_AUDIO, audio)
            .putExtra(ScreenRecordService.EXTRA_HD, hd)
            .putExtra(ScreenRecordService.EXTRA_MAX_DURATION, maxDuration)
            .putExtra(ScreenRecordService.EXTRA_RECEIVER, object : ResultReceiver(Handler(Looper.getMainLooper())) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // STARTED and COMPLETED map to their callbacks; ERROR, or any other code, goes
                    // to RecorderOnError with the message the service put in the bundle, or null.
                    when (resultCode) {
                        ScreenRecordService.STARTED -> listener.RecorderOnStart()
                        ScreenRecordService.COMPLETED -> listener.RecorderOnComplete()
                        else -> listener.RecorderOnError(resultCode, resultData?.getString(ScreenRecordService.EXTRA_MESSAGE))
                    }
                }
            }))
    }
}
