/*
 * Stand-in for the eu.bolt screenshotty library (no registry serves it): the members the app
 * calls. A screenshot is the activity's own views drawn into a bitmap; the action order and the
 * permission request code are kept but only that one way of taking it exists.
 */
package eu.bolt.screenshotty

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

interface Screenshot

class ScreenshotBitmap(val bitmap: Bitmap) : Screenshot

class ScreenshotActionOrder private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun pixelCopyFirst() = ScreenshotActionOrder("pixelCopyFirst")
    }
}

class ScreenshotResult internal constructor(private val make: () -> Screenshot) {
    /** Takes the screenshot and hands it, or what failed, to the callbacks. */
    fun observe(onSuccess: (Screenshot) -> Unit, onError: (Throwable) -> Unit) {
        val screenshot = try {
            make()
        } catch (e: Exception) {
            return onError(e)
        }
        onSuccess(screenshot)
    }
}

interface ScreenshotManager {
    fun makeScreenshot(): ScreenshotResult
}

class ScreenshotManagerBuilder(private val activity: Activity) {
    private var actionOrder = ScreenshotActionOrder.pixelCopyFirst()
    private var permissionRequestCode = 0

    fun withCustomActionOrder(order: ScreenshotActionOrder) = apply { actionOrder = order }

    fun withPermissionRequestCode(code: Int) = apply { permissionRequestCode = code }

    fun build(): ScreenshotManager = object : ScreenshotManager {
        override fun makeScreenshot() = ScreenshotResult {
            val view = activity.window.decorView
            check(view.width > 0 && view.height > 0) { "The window is not laid out" }
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            ScreenshotBitmap(bitmap)
        }
    }
}
