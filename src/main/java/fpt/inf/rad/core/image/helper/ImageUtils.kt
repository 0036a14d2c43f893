/*
 * Works on photo files and the views that show them. The stamping path scales a file to at most
 * 1024 px a side, turns it upright by its EXIF tag, draws three text lines in the bottom-right
 * corner, rewrites it as JPEG and announces it to the media scanner. Display goes by priority: an
 * existing local file, then a filled 200-size link, then a lookup of the image-store key before
 * loading. Downloads run one at a time on a single background thread, and the remaining helpers
 * order saved photo lists and rasterise vector drawables for map markers.
 */
package fpt.inf.rad.core.image.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.gson.JsonParser
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.custom.ShowImageDialog
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener
import fpt.inf.rad.core.listener.OnRequestGetImageListener
import fpt.inf.rad.core.model.ImageBase
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

/**
 * Image helpers: scaling, rotation by EXIF, the name/location/date stamp, showing a local or
 * image-store picture in the add/show/remove views of a photo slot, and map icons.
 */
object ImageUtils {
    /**
     * Text size in pixels, the same for every photo whatever its size.
     */
    private const val STAMP_TEXT_SIZE = 28f
    /**
     * Upper bound in pixels for each side of a rescaled or stamped file.
     */
    private const val MAX_SIZE = 1024f
    /**
     * One worker thread for fileFromUrl, held for the life of the process, so downloads queue
     * behind each other.
     */
    private val downloads = Executors.newSingleThreadExecutor()

    /**
     * Width is compared with numerator and height with denominator, and the other side comes from
     * the ratio; for example, 4000x3000 with numerator 1024 and ratioHeight 0.75 gives 1024x768.
     * coerceAtLeast(1) stops a tiny ratio from asking for a zero-size bitmap.
     */
    @JvmStatic
    fun getScaledBitmap(
        bitmap: Bitmap, width: Int, height: Int, ratioWidth: Double, ratioHeight: Double,
        numerator: Int, denominator: Int
    ): Bitmap {
        // The longer side is brought down to the target size; a smaller picture keeps its size.
        return if (width >= height) {
            if (width <= numerator) bitmap
            else Bitmap.createScaledBitmap(bitmap, numerator, (numerator * ratioHeight).toInt().coerceAtLeast(1), true)
        } else {
            if (height <= denominator) bitmap
            else Bitmap.createScaledBitmap(bitmap, (denominator * ratioWidth).toInt().coerceAtLeast(1), denominator, true)
        }
    }

    @JvmStatic
    fun scaledBitmapByWidthHeight(bitmap: Bitmap, maxHeight: Float, maxWidth: Float): Bitmap {
        // Uses the one factor that fits both limits, capped at 1 so pictures are never enlarged;
        // for example, 4000x3000 into 1024x1024 gives 0.256, which makes 1024x768.
        val scale = minOf(maxWidth / bitmap.width, maxHeight / bitmap.height, 1f)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
    }

    /** Scales the picture of a file down to at most 1024 px a side, in place. */
    @JvmStatic
    fun scaledImageFileByWidthHeight(path: String) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val scaled = scaledBitmapByWidthHeight(bitmap, MAX_SIZE, MAX_SIZE)
        // The same instance means no scaling was needed, so a file already within 1024 px is left
        // as it is, without EXIF rotation.
        if (scaled !== bitmap) {
            val upright = modifyOrientation(scaled, path) ?: scaled
            FileOutputStream(path).use { upright.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    }

    /** The bitmap turned upright as the file's EXIF orientation says. */
    @JvmStatic
    fun modifyOrientation(bitmap: Bitmap, imagePath: String): Bitmap? {
        // A missing tag reads as normal, so an untagged file keeps the bitmap unchanged.
        val orientation = ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        // Only the three plain rotations are handled; mirrored orientations fall to else and
        // return the bitmap as given.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // A 90 or 270 degree turn swaps width and height in the new bitmap, and the true flag
        // smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** One line of the stamp, right-aligned at x, white on a dark outline so it reads on any photo. */
    @JvmStatic
    fun drawText(context: Context, text: String, canvas: Canvas, x: Float, y: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = STAMP_TEXT_SIZE
            textAlign = Paint.Align.RIGHT
            color = Color.WHITE
            setShadowLayer(3f, 1f, 1f, Color.BLACK)
        }
        // y is the text baseline, and with right alignment x is where each line ends.
        canvas.drawText(text, x, y, paint)
    }

    /** Scales a photo file and stamps the name, the location and the date (GMT+7) on it, in place. */
    @JvmStatic
    fun resizeAndDrawDateTimeToImage(context: Context, imagePath: String, location: Location?, name: String?) {
        var bitmap = BitmapFactory.decodeFile(imagePath) ?: return
        // Scaling before rotating keeps the rotation working on a bitmap no larger than 1024 px a
        // side.
        bitmap = scaledBitmapByWidthHeight(bitmap, MAX_SIZE, MAX_SIZE)
        bitmap = modifyOrientation(bitmap, imagePath) ?: bitmap
        val format = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        // The stamp shows the GMT+7 clock whatever the device's own time zone.
        format.timeZone = TimeZone.getTimeZone("GMT+7")
        val date = format.format(Calendar.getInstance().time)
        val locationTxt = if (location != null) "${location.latitude}, ${location.longitude}" else ""
        // A Canvas needs a mutable bitmap, and decoded or scaled bitmaps may not be one, so the
        // stamp is drawn on an ARGB_8888 copy.
        val stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(stamped)
        // Baselines 86, 53 and 20 px above the bottom stack name, location and date about 33 px
        // apart, 20 px in from the right; a null name or location leaves its line empty.
        drawText(context, name ?: "", canvas, stamped.width - 20F, stamped.height - 86F)
        drawText(context, locationTxt, canvas, stamped.width - 20F, stamped.height - 53F)
        drawText(context, date, canvas, stamped.width - 20F, stamped.height - 20F)
        // Overwrites the original file at JPEG quality 100 before the scanner is told about it.
        FileOutputStream(File(imagePath)).use { stamped.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        galleryAddPic(context, imagePath)
    }

    /** Tells the media scanner about a new picture. */
    @JvmStatic
    fun galleryAddPic(context: Context, path: String) {
        // The scan-file broadcast action is deprecated in newer Android APIs, so the warning is
        // suppressed here.
        @Suppress("DEPRECATION")
        val scan = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scan.data = Uri.fromFile(File(path))
        context.sendBroadcast(scan)
    }

    /**
     * Shows a photo slot's picture: the local file, or the image-store file its link names. The
     * add view hides and the show and remove views appear once there is a picture.
     */
    @JvmStatic
    @JvmOverloads
    fun setImageToView(
        addView: ImageView?, imageView: ImageView, image: ImageBase?, cancelView: ImageView?,
        token: String?, context: Context, version: IStorageVersion, listener: OnRequestGetImageListener? = null
    ) {
        // A null or empty image resets the slot to show only the add view.
        if (image == null || image.isEmpty) {
            addView?.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            cancelView?.visibility = View.GONE
            return
        }
        addView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        cancelView?.visibility = View.VISIBLE
        // A stored path whose file is gone falls through to the links below.
        if (image.isPathFileNotEmpty && File(image.path).exists()) {
            Glide.with(context).load(File(image.path)).into(imageView)
            listener?.onLoadSuccess(image.path)
            return
        }
        // A filled 200-size link, such as one set by an earlier lookup below, loads with no
        // request.
        if (image.getLink(ImageBase.LINK_200).isNotEmpty()) {
            Glide.with(context).load(image.getLink(ImageBase.LINK_200)).into(imageView)
            listener?.onLoadSuccess(image.getLink(ImageBase.LINK_200))
            return
        }
        // Otherwise image.link is resolved as an image-store key by the service of the given
        // version, with a null token sent as empty. setLinkFiles then fills the sized links and
        // the 200 one is loaded.
        IStorageFactory.create(version).getPathFileFormKey(token ?: "", image.link, object : OnGetLinkImageIStorageListener {
            override fun onGetLinkPrepare() {}

            override fun onGetLinkSuccess(iStorageFileInfo: IStorageInfoImageFile) {
                iStorageFileInfo.pathFile?.let { image.setLinkFiles(it) }
                val link = image.getLink(ImageBase.LINK_200)
                Glide.with(context).load(link).into(imageView)
                listener?.onLoadSuccess(link)
            }

            override fun onGetLinkComplete() {}

            // On error only the listener hears of it, and the slot keeps its show and remove views
            // with nothing loaded.
            override fun onGetLinkError(mess: String?, tokenExpired: Boolean) {
                listener?.onLoadFailed(mess ?: "")
            }
        })
    }

    /** A slot whose picture is a local file or a plain link. */
    @JvmStatic
    fun setImageToViewFromFileOrUrl(addView: ImageView?, imageView: ImageView, image: ImageBase?, cancelView: ImageView?, token: String?, context: Context) {
        if (image == null || image.isEmpty) {
            addView?.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            cancelView?.visibility = View.GONE
            return
        }
        addView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        cancelView?.visibility = View.VISIBLE
        // Unlike setImageToView, the link goes to Glide as it is with no lookup, and the file's
        // existence is not checked.
        val source: Any = if (image.isPathFileNotEmpty) File(image.path) else image.link
        Glide.with(context).load(source).into(imageView)
    }

    /** Opens the zoomable viewer on a slot's picture (its file, or its image-store link). */
    @JvmStatic
    fun viewImage(activity: Activity, image: ImageBase, token: String?, version: IStorageVersion) {
        val model = ImageModel()
        if (image.isPathFileNotEmpty) model.localFile = File(image.path)
        // The URL is taken in order of preference: original size, then 480, then the raw link.
        model.url = image.getLink(ImageBase.LINK_ORIGINAL).ifEmpty { image.getLink(ImageBase.LINK_480) }.ifEmpty { image.link ?: "" }
        // The lookup runs only when there is no local file, no sized link and a non-empty key;
        // otherwise the dialog opens at once.
        if (!image.isPathFileNotEmpty && image.getLink(ImageBase.LINK_ORIGINAL).isEmpty() &&
            image.getLink(ImageBase.LINK_480).isEmpty() && !image.link.isNullOrEmpty()
        ) {
            IStorageFactory.create(version).getPathFileFormKey(token ?: "", image.link, object : OnGetLinkImageIStorageListener {
                override fun onGetLinkPrepare() {}

                override fun onGetLinkSuccess(iStorageFileInfo: IStorageInfoImageFile) {
                    iStorageFileInfo.pathFile?.let { image.setLinkFiles(it) }
                    model.url = image.getLink(ImageBase.LINK_ORIGINAL).ifEmpty { image.getLink(ImageBase.LINK_480) }.ifEmpty { image.link ?: "" }
                    ShowImageDialog(activity, model).show()
                }

                override fun onGetLinkComplete() {}

                // On error the dialog still opens, and its url still holds the raw link set above.
                override fun onGetLinkError(mess: String?, tokenExpired: Boolean) {
                    ShowImageDialog(activity, model).show()
                }
            })
            return
        }
        ShowImageDialog(activity, model).show()
    }

    /**
     * Opens the viewer straight on a URL, a null one becoming empty, with no image-store lookup.
     */
    @JvmStatic
    fun viewImage(activity: Activity, link: String?, token: String?) {
        val model = ImageModel()
        model.url = link ?: ""
        ShowImageDialog(activity, model).show()
    }

    /** Downloads a picture to a file; the callback gets the file (null on failure) and the error. */
    @JvmStatic
    fun fileFromUrl(url: String, filePath: String, callback: (File?, String?) -> Unit) {
        // The callback runs on the worker thread, not on the caller's thread.
        downloads.execute {
            try {
                // use closes the response, and with it the body, once the copy is done or fails.
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
                    val file = File(filePath)
                    // Missing folders on the target path are created first.
                    file.parentFile?.mkdirs()
                    FileOutputStream(file).use { out -> response.body!!.byteStream().copyTo(out) }
                    callback(file, null)
                }
            } catch (e: Exception) {
                // Any failure ends here with a null file and the exception's message.
                callback(null, e.message)
            }
        }
    }

    /**
     * The photos of a saved record, whose images field is a JSON array of {title, link}; the title
     * is the slot's label, and the list comes in slot order (labels without a slot last).
     */
    @JvmStatic
    fun toListImagePath(input: String?, mapPositionImage: Map<String, Int>): List<ImageBase> {
        // Null or blank input yields an empty list rather than a parse error.
        if (input.isNullOrBlank()) return ArrayList()
        // Input that is not a JSON array, or an element that is not an object, throws from Gson.
        val images = JsonParser.parseString(input).asJsonArray.map {
            val item = it.asJsonObject
            // A missing or JSON-null title or link becomes an empty string.
            val title = item.get("title")?.takeIf { t -> !t.isJsonNull }?.asString ?: ""
            val link = item.get("link")?.takeIf { l -> !l.isJsonNull }?.asString ?: ""
            ImageBase(title, link, "", "")
        }
        // sortedBy is stable, so with the map {A:0, B:1}, the items [X, B, A] come out as [A, B,
        // X], and equal positions keep their input order.
        return images.sortedBy { mapPositionImage[it.label] ?: Int.MAX_VALUE }
    }

    @JvmStatic
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {
        // The non-null assertion throws if the id resolves to no drawable.
        val drawable = ContextCompat.getDrawable(context, drawableId)!!
        // Drawables without an intrinsic size, such as plain colours, are drawn at 48x48 px.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 48
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 48
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds cover the whole canvas, so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        // Any failure, an unknown resource id included, gives null instead of an exception.
        return try {
            BitmapDescriptorFactory.fromBitmap(getBitmapFromVectorDrawable(context, vectorResId))
        } catch (e: Exception) {
            null
        }
    }
}
