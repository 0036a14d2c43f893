/*
 * A started service that records the screen into the file named by EXTRA_PATH. onStartCommand goes
 * foreground, prepares a MediaRecorder, gets the projection from the grant, points a mirroring
 * virtual display at the recorder's surface and starts, reporting STARTED or ERROR to the
 * receiver. Teardown goes through release; onDestroy calls it with completed true, so stopSelf at
 * the duration limit, or any other stop, ends with COMPLETED when recording stopped cleanly.
 */
package com.report.user_report.record

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import androidx.core.app.NotificationCompat

/**
 * Records the screen into an mp4 file: a MediaProjection mirrors the display into a MediaRecorder
 * until the maximum duration is reached or the notification's stop action (NotificationReceiver)
 * stops the service.
 */
class ScreenRecordService : Service() {
    private var receiver: ResultReceiver? = null
    private var recorder: MediaRecorder? = null
    private var projection: MediaProjection? = null
    private var display: VirtualDisplay? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Without a receiver this is null and no results are sent.
        receiver = intent.getParcelableExtra(EXTRA_RECEIVER)
        startForeground(NOTIFICATION_ID, notification())
        try {
            val metrics = resources.displayMetrics
            // HD records at the display size, otherwise at half of it.
            val scale = if (intent.getBooleanExtra(EXTRA_HD, false)) 1 else 2
            // Integer division rounds down to an even number, e.g. 1081 px gives 1080 in HD and
            // 1081/2 = 540 without it.
            val width = metrics.widthPixels / scale / 2 * 2
            val height = metrics.heightPixels / scale / 2 * 2
            // From Android S the Context constructor is used.
            recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else MediaRecorder()).apply {
                // MediaRecorder needs this order: sources, output format, then encoders and size,
                // then prepare.
                if (intent.getBooleanExtra(EXTRA_AUDIO, false)) setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                if (intent.getBooleanExtra(EXTRA_AUDIO, false)) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(width, height)
                setVideoFrameRate(30)
                // Five bits per pixel each second, e.g. 540 x 1170 gives 3,159,000 bit/s.
                setVideoEncodingBitRate(width * height * 5)
                // Seconds to milliseconds; 0 sets no limit.
                setMaxDuration(intent.getIntExtra(EXTRA_MAX_DURATION, 0) * 1000)
                setOutputFile(intent.getStringExtra(EXTRA_PATH))
                // Reaching the limit calls stopSelf, which leads to onDestroy and release(true).
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopSelf()
                }
                // The recorder's surface exists only after prepare.
                prepare()
            }
            val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // A missing code reads as RESULT_CANCELED; missing data throws at !!, which the catch
            // reports as ERROR.
            projection = manager.getMediaProjection(intent.getIntExtra(EXTRA_CODE, Activity.RESULT_CANCELED),
                intent.getParcelableExtra(EXTRA_DATA)!!)
                ?: throw IllegalStateException("Screen capture was not granted")
            display = projection!!.createVirtualDisplay("ISC_Report", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder!!.surface, null, null)
            recorder!!.start()
            receiver?.send(STARTED, null)
        } catch (e: Exception) {
            receiver?.send(ERROR, Bundle().apply { putString(EXTRA_MESSAGE, e.toString()) })
            // release(false) sends no COMPLETED, and the onDestroy after stopSelf finds display
            // already null, so it sends none either.
            release(false)
            stopSelf()
        }
        // Not restarted by the system after being killed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        release(true)
        super.onDestroy()
    }

    private fun release(completed: Boolean) {
        // A display exists only once setup got past createVirtualDisplay; without one, stop() is
        // skipped.
        val wasRecording = display != null
        display?.release()
        display = null
        var stopped = wasRecording
        recorder?.apply {
            // stop() throws RuntimeException when nothing valid was recorded; that case counts as
            // not stopped.
            if (wasRecording) try { stop() } catch (e: RuntimeException) { stopped = false }
        }?.release()
        recorder = null
        projection?.stop()
        projection = null
        // COMPLETED needs both the onDestroy path and a clean stop.
        if (completed && stopped) receiver?.send(COMPLETED, null)
    }

    private fun notification() = NotificationCompat.Builder(this, CHANNEL_ID)
        .also {
            // Notification channels exist from Android O; creating one that already exists is
            // allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Screen recording", NotificationManager.IMPORTANCE_LOW))
            }
        }
        .setSmallIcon(android.R.drawable.presence_video_online)
        .setContentTitle("Recording screen")
        .addAction(0, "Stop", PendingIntent.getBroadcast(this, 0, Intent(this, NotificationReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE))
        .build()

    companion object {
        const val EXTRA_CODE = "code"
        const val EXTRA_DATA = "data"
        const val EXTRA_PATH = "path"
        const val EXTRA_AUDIO = "audio"
        const val EXTRA_HD = "hd"
        const val EXTRA_MAX_DURATION = "max_duration"
        const val EXTRA_RECEIVER = "receiver"
        const val EXTRA_MESSAGE = "message"
        const val STARTED = 1
        const val COMPLETED = 2
        const val ERROR = 3
        private const val CHANNEL_ID = "screen_record"
        private const val NOTIFICATION_ID = 1994
    }
}
