/*
 * Shows one image in a dialog sized to a share of the screen, with a zoomable TouchImageView and a
 * close button. The window size and background are set in init, the layout is inflated in
 * onCreate, and setUpUI loads the image with Glide. The source is a file, byte data or a URL, in
 * that priority, with a transparent placeholder and an error drawable.
 */
package fpt.inf.rad.core.custom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.custom.image.TouchImageView
import fpt.inf.rad.core.util.LogUtils

class ShowImageDialog(context: Context, private val data: ImageModel) : Dialog(context, R.style.DialogMatchParent ) {
    /**
     * Reads the full display metrics on each call; getHeight does the same for height.
     */
    fun getWidth(context: Context): Int {
        val displaymetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }

    fun getHeight(context: Context): Int {
        val displaymetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.heightPixels
    }

    init {
        setCancelable(true)
        // Integer division runs first, so sizes round down to whole hundreds before scaling. A
        // 1080-pixel width gives 1080 / 100 = 10, times 80 = 800, not 864; a 2340-pixel height
        // gives 23 × 60 = 1380.
        window?.setLayout(getWidth(context) / 100 * 80, getHeight(context) / 100 * 60)
        // A transparent window background means only the inflated layout draws, without the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_show_image_core)
        setUpUI()
    }

    private fun setUpUI() {
        // A file wins, then byte data when iDFile is set, otherwise a URL.
        when {
            data.file != null -> {
                Glide.with(context)
                        .load(data.file)
                        .centerInside()
                        .error(R.drawable.ic_error)
                        .placeholder(R.drawable.bg_transparent )
                        .into(findViewById<TouchImageView>(R.id.dlgShowImageIVDisplay))
            }
            !TextUtils.isEmpty(data.iDFile) -> {
                Glide.with(context)
                        .load(data.imageAsByte)
                        .centerInside()
                        .error(R.drawable.ic_error)
                        .placeholder(R.drawable.bg_transparent )
                        .into(findViewById<TouchImageView>(R.id.dlgShowImageIVDisplay))
            }
            else -> {
                // Prefers the full-size urlOrigin and falls back to url when it is empty.
                val link = if(data.urlOrigin.isEmpty()) data.url else data.urlOrigin
                Glide.with(context)
                    .load(link)
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            // Inside the anonymous listener, javaClass names the listener's class
                            // rather than the dialog. Returning false lets Glide show the error
                            // drawable.
                            LogUtils.printHttpLog(javaClass.name +  " get image fail: " + link)
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            LogUtils.printHttpLog(javaClass.name +  " get image success: " + link)
                            return false
                        }

                    })
                    .centerInside()
                    .error(R.drawable.ic_error)
                    .placeholder(R.drawable.bg_transparent )
                    .into(findViewById<TouchImageView>(R.id.dlgShowImageIVDisplay))
            }
        }
        // The close icon dismisses the dialog; setCancelable(true) in init also allows the back
        // key to close it.
        findViewById<ImageView>(R.id.dlgShowImageIVClose).setOnClickListener { dismiss() }
    }

}
