/*
 * Puts a draggable floating button and a full-screen feature menu on an activity's decor view, and
 * turns the menu's actions into screenshots, screen recordings and a report dialog. A click on a
 * menu item reaches the feature callback, which either starts a recording through the
 * screen-capture permission launcher or arms a flag that makes the next menu-gone event save a
 * screenshot. Captured media is shown in ShowImageDialog, and confirming it passes the data to the
 * report dialog. The two activity-result launchers are registered at construction, so the manager
 * must be built before the activity reaches STARTED.
 */
package com.report.user_report.presenter.user_report.controller

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.report.user_report.R
import com.report.user_report.core.storeage.RealPathUtil
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.emun.MenuState
import com.report.user_report.domain.emun.PositionType
import com.report.user_report.domain.model.IncludeData
import com.report.user_report.presenter.user_report.callback.OnFeatureClick
import com.report.user_report.presenter.user_report.callback.OnPositionTypeChange
import com.report.user_report.presenter.user_report.state_manager.EventButtonStateManager
import com.report.user_report.presenter.user_report.view.ShowImageDialog
import com.report.user_report.presenter.user_report.view.UserReportDialog
import com.report.user_report.record.Recorder
import com.report.user_report.record.RecorderListener
import eu.bolt.screenshotty.ScreenshotActionOrder
import eu.bolt.screenshotty.ScreenshotBitmap
import eu.bolt.screenshotty.ScreenshotManager
import eu.bolt.screenshotty.ScreenshotManagerBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The activity must be a ComponentActivity, because both launcher fields cast it and the cast
 * throws otherwise; the same activity hosts the views, dialogs and toasts.
 */
class EventButtonManager(private val activity: Activity) : RecorderListener {

    /**
     * Holds the view only between add and reject; the nullable calls elsewhere become no-ops while
     * it is null.
     */
    internal var fab: EventMovableController? = null
    var features: EvenFeatureContainer? = null

    /**
     * Set by onTakeScreen and cleared by progressTakeScreen, so one request yields at most one
     * screenshot, even if the menu hides several times.
     */
    private var isTakeScreen = false

    private val IMAGES_FOLDER_NAME  = "ISC_Report"
    /**
     * Written by the fab click listener, which toggles it, and by onMenuButtonClick, which
     * overwrites it with the controller's value.
     */
    var currentMenuState: MenuState = MenuState.MENU_CLOSE
    private var dialogReport: UserReportDialog? = null

    /**
     * Creates the dialog on first use and then reuses it, so media added from any path collects in
     * one dialog.
     */
    fun getReportView(): UserReportDialog {
        if (dialogReport == null)
            dialogReport = UserReportDialog(activity, getContentActivity)
        return dialogReport!!
    }

    /**
     * Pixel copy is tried first; the request code is only forwarded to the library builder.
     */
    private val screenshotManager: ScreenshotManager = ScreenshotManagerBuilder(activity)
        .withCustomActionOrder(ScreenshotActionOrder.pixelCopyFirst())
        .withPermissionRequestCode(1994)
        .build()

    /**
     * Built on first use, which is after the capture permission was granted or the recording
     * finished; this manager is its listener.
     */
    private val hbRecorder: Recorder by lazy {
        Recorder(activity, listener@ this).apply {
            isAudioEnabled(false)
            recordHDVideo(false)
            setMaxDuration(15)
        }
    }


    private val getContentActivity = (activity as ComponentActivity).registerForActivityResult(
        // The intent takes one type; several go in EXTRA_MIME_TYPES under "*/*".
        object : ActivityResultContracts.GetContent() {
            override fun createIntent(context: Context, input: String): Intent = super.createIntent(context, input)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, input.split(",").toTypedArray())
        }
    ) { uri: Uri? ->
        if (uri != null) {
            val path = RealPathUtil.getRealPath(activity, uri)

            getReportView().addIncludeData(
                IncludeData(
                    if (path.endsWith(".mp4")) IncludeDataType.Video else IncludeDataType.Image,
                    "media_${System.currentTimeMillis()}",
                    path
                )
            )
        }
    }

    /**
     * Receives the result of the screen-capture permission intent; a cancelled or denied request
     * does nothing.
     */
    private val getRecordVideoLaunching = (activity as ComponentActivity).registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {

            hbRecorder.apply {
                // The name uses seconds, not milliseconds: 1234567 ms gives "ISC_Report_1234".
                setFileName("ISC_Report_${System.currentTimeMillis() / 1000}")
                features?.hideMenuFeature()
            }

            // The granted result data and code are handed to the recorder, which reports back
            // through the Recorder callbacks below.
            hbRecorder.startScreenRecording(
                result.data,
                result.resultCode,
                activity
            )
        }
    }

    /**
     * Runs only from progressTakeScreen, after the menu has reported that it is gone.
     */
    private fun requestMediaProject() {
        screenshotManager.makeScreenshot().observe(
            { screenshot ->
                val image = (screenshot as ScreenshotBitmap).bitmap
                // The millisecond timestamp is the file name, so two captures in the same
                // millisecond get the same name.
                val path = saveImage(
                    image,
                    "${System.currentTimeMillis()}"
                )

                Toast.makeText(
                    activity,
                    path,
                    Toast.LENGTH_SHORT
                ).show()

                // The dialog previews the saved file; its confirm lambda passes its argument to
                // the report dialog and then opens the report.
                ShowImageDialog(
                    IncludeData(
                        IncludeDataType.Image,
                        "media_${System.currentTimeMillis()}",
                        path
                    ),
                    { activity ->
                        getReportView().addMediaData(activity)
                        getReportView().show()
                    },
                    activity,
                ).show()
            },
            { throwable ->
                Log.e("HAICK", "onError", throwable)
                Toast.makeText(
                    activity,
                    "Take Screenshot Error, Please again!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )
    }

    /**
     * Writes the bitmap as PNG and returns a file path for display and for IncludeData. From
     * Android Q on it inserts a MediaStore row under Pictures/ISC_Report and resolves the URI to a
     * path; before Q it writes straight into the public Pictures folder.
     */
    private fun saveImage(bitmap: Bitmap, name: String): String {
        val oStream: OutputStream
        val path: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = activity.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$IMAGES_FOLDER_NAME")
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            oStream = resolver.openOutputStream(imageUri!!)!!
            path = RealPathUtil.getRealPath(activity,imageUri)
        } else {
            // mkdir creates only the last folder, so the public Pictures directory must already
            // exist.
            val picturesPath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}${File.separator}$IMAGES_FOLDER_NAME"
            val dir = File(picturesPath)
            if(!dir.exists())
                dir.mkdir()

            val image = File(picturesPath, "$name.png")
            oStream = FileOutputStream(image)
            path = image.path
        }

        // PNG is lossless, so the quality value 100 has no effect; the stream is closed here on
        // both branches.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream)
        oStream.flush()
        oStream.close()
        return path
    }

    /**
     * Must run before visible, gone or reject can affect anything; a second call replaces the
     * field references without removing the earlier views.
     */
    fun add(typePosition: PositionType, onPositionChange: (PositionType) -> Unit) {
        val contentView = activity.window.decorView as ViewGroup

        fab = EventMovableController(activity,typePosition).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A plain click toggles only the stored state, for example MENU_CLOSE becomes
            // MENU_OPEN; showing and hiding happen in onMenuButtonClick.
            setOnClickListener {
                this@EventButtonManager.currentMenuState = when(this@EventButtonManager.currentMenuState){
                    MenuState.MENU_CLOSE -> MenuState.MENU_OPEN
                    MenuState.MENU_OPEN -> MenuState.MENU_CLOSE
                }
            }
        }

        features = EvenFeatureContainer(activity, object : OnFeatureClick {
            override fun onForceReportByTakeScreen(includeModel: IncludeData) {
                getReportView().show()
            }

            override fun onMenuFeatureGone() {
                progressTakeScreen()
            }

            override fun onForceCloseMenu() {
                features?.hideMenuFeature()
            }

            override fun onFeatureClick(idRes: Int) {
                // Close hides the menu and then asks the shared state manager to turn the button
                // off.
                if(idRes == R.id.eventBut_record)
                    onRequestRecord()
                else if(idRes == R.id.eventBut_report)
                    getReportView().show()
                else if(idRes == R.id.eventBut_takeScreen)
                    onTakeScreen()
                else if(idRes == R.id.eventBut_close) {
                    features?.hideMenuFeature()

                    EventButtonStateManager.apply {
                        forceCloseButton()
                        isOffButton()
                    }
                }
            }
        }).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // fab was assigned earlier in this call, so the assertion holds here.
        fab!!.setPositionTypeCallback(object : OnPositionTypeChange {

            override fun onTypeChanged(
                typePosition: PositionType,
                pointPosition: Point,
            ) {
                // The menu container follows the button's new point, and the caller learns the new
                // side or corner type.
                features?.updatePoint(pointPosition)
                onPositionChange(typePosition)
            }

            override fun onMenuButtonClick(
                positionType: PositionType,
                currentMenuState: MenuState
            ) {

                this@EventButtonManager.currentMenuState = currentMenuState

                when (this@EventButtonManager.currentMenuState) {
                    MenuState.MENU_CLOSE -> features?.hideMenuFeature()
                    MenuState.MENU_OPEN -> features?.showMenuFeature(positionType)
                }
            }


            override fun onSizeBoxChange(size: Size) {
                features?.updateBoxSize(size)
            }
        })

        // The container is added first, so the button is drawn above the full-screen menu.
        contentView.addView(features)
        contentView.addView(fab)
    }

    /**
     * Screenshots are not taken here: the flag is armed and the click goes through the button, so
     * capture waits for onMenuFeatureGone.
     */
    private fun onTakeScreen(){
        isTakeScreen = true
        fab?.performClick()
    }

    private fun onRequestRecord(){
        val mediaProjectionManager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val permissionIntent = mediaProjectionManager.createScreenCaptureIntent()
        getRecordVideoLaunching.launch(permissionIntent)
    }

    /**
     * Checks and clears the flag, so a menu-gone event with no pending screenshot does nothing.
     */
    private fun progressTakeScreen(){
        if(isTakeScreen){
            isTakeScreen = false
            requestMediaProject()
        }
    }

    /**
     * Removes the views from the given activity's decor view; it should be the activity used in
     * add, or the views stay attached.
     */
    fun reject(activity: Activity) {
        val rootView = activity.window.decorView as ViewGroup

        rootView.apply {
            removeView(fab)
            removeView(features)
        }

        features = null
        fab = null
    }

    override fun RecorderOnStart() {
        Toast.makeText(
            activity,
            "Start recording",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The recorder's file path becomes the Video data; confirming the dialog adds it to the
     * report.
     */
    override fun RecorderOnComplete() {

        ShowImageDialog(
            IncludeData(
                IncludeDataType.Video,
                "Video",
                hbRecorder.getFilePath()
            ),
            { activity ->
                getReportView().addMediaData(activity)
                getReportView().show()
            },
            activity,
        ).show()
    }

    override fun RecorderOnError(errorCode: Int, reason: String?) {
        Toast.makeText(
            activity,
            "Recording Screen Error, Please again!",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Only the floating button changes visibility; the menu container keeps its own state.
     */
    fun visible(){
        fab?.visibility = View.VISIBLE
    }

    fun gone(){
        fab?.visibility = View.GONE
    }

}
