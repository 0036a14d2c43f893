/*
 * Shows one image slot with a remove button and fills it from the system camera, the
 * CameraController stream or the gallery picker, chosen from the options given to
 * setOptionClickTakePhoto, either directly or through a popup. Before a camera launch, takeImage
 * fixes the output file in currentFile. The result handler (onActivityResultAtView when registered
 * through BaseActivity, otherwise onActivityResult called by the host) may resize the photo and
 * stamp title, location and time on it, then shows it and clears currentFile. What is shown comes
 * from the ImageModel behind data. refreshImage picks the local file first, then the iStorage id
 * bytes, then the URL, and switches between the placeholder and the preview with its remove
 * button.
 */
package fpt.inf.rad.core.custom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.renlaria.mcamera.CameraController
import com.renlaria.mcamera.callback.CameraTakePictureCallback

import fpt.inf.rad.core.BaseActivity
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.image.callback.OnLoadedLocalImageToView
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.helper.ImageUtils
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.ImageManager

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.ReplaceWith

/**
 * The view keeps one image at a time: its model in imageModel, and a pending camera output in
 * currentFile between launch and result.
 */
open class TakePhotoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The action codes are keys in the options SparseBooleanArray, the request codes are shared by
     * both result paths and CameraController, and cameraType takes SYSTEM_CAMERA or
     * MOBIMAP_CAMERA.
     */
    companion object {
        /*
        * setOptionClickTakePhoto(options: Int...)
        * */
        const val TAKE_PHOTO_ACTION = 1
        const val OPEN_GALLERY_ACTION = 2
        /**
         * Once set, the popup shows all three buttons whatever other codes are set.
         */
        const val ALL_ACTION = 3
        const val TAKE_PHOTO_MOBIMAP_CAMERA_ACTION = 4

        const val REQUEST_CODE = "request_code"
        /**
         * Also passed to onLoadedLocalImage as the action type when a captured photo is shown.
         */
        const val CAMERA_REQUEST = 1
        const val GALLERY_REQUEST = 2

        const val SYSTEM_CAMERA = 0
        const val MOBIMAP_CAMERA = 1
    }

    /**
     * Fallback name used by localImageFileName when the activity supplies none; empty until
     * assigned.
     */
    protected var fileNameDefault: String = ""

    /**
     * While the backing field is null, each read asks the activity or IStorageFactory again and
     * does not store the answer; only setIStorageVersion fixes a value.
     */
    var istorageVersion: IStorageVersion? = null
        get() {
            if (field == null)
                return if (context is BaseGetTokenIStorageActivity)
                    (context as BaseGetTokenIStorageActivity).initIStorageVersion()
                else
                    IStorageFactory.getDefaultVersion()
            return field
        }

    fun setIStorageVersion(version: IStorageVersion) {
        this.istorageVersion = version
    }

    /**
     * A non-empty name from a BaseGetTokenIStorageActivity wins over the set value; for example,
     * the activity returning "" and the setter given "abc" yields "abc". The setter only writes
     * the fallback.
     */
    var localImageFileName: String
        get() {
            val fileName =
                if (context is BaseGetTokenIStorageActivity) (context as BaseGetTokenIStorageActivity).getFileNameLocalImage()
                else
                    fileNameDefault
            return if (fileName.isNullOrEmpty()) fileNameDefault else fileName
        }
        set(value) {
            fileNameDefault = value
        }

    // Ảnh kích thước gốc
    val defaultSize = 1024

    /*
    * options: setOptionClickTakePhoto(options: Int...)
    * */
    private var options = SparseBooleanArray()

    // Bind camera path from activity result
    var currentFile: File? = null

    //Lắng nghe OnActivityResult gốc
    private var observerActivityResult: ((Int, Int, Intent?) -> Unit)? = null

    // Bool cho phép vẽ text ngày, giờ vào ảnh, set = false nếu không muốn vẽ text lên ảnh
    var isDrawText: Boolean = true

    /**
     * True routes launches through requestSystemResNew, so results reach onActivityResultAtView.
     * False uses startActivityForResult, and the host must forward results to onActivityResult.
     */
    var isObserverActivityResultAtView: Boolean = true

    var view: View? = null

    /**
     * Runs during construction, so an overriding initView executes before a subclass's own
     * property initializers and must not depend on them.
     */
    init {
        initView()
    }

    open fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_take_photo, this, true)
        val itemImg = findViewById<RelativeLayout>(R.id.icTakeImagePicture)
        itemImg.setOnClickListener {
            // No options means a direct takeImage with the current cameraType. Exactly one option
            // acts directly, unless it is ALL_ACTION. Two or more, such as TAKE_PHOTO_ACTION and
            // OPEN_GALLERY_ACTION, open the popup with just those buttons.
            if (options.size() == 0) {
                takeImage()
            } else {
                val allAction = options.get(ALL_ACTION, false)
                if (options.size() == 1) {
                    if (allAction) {
                        showPopupChoiceOption()
                    } else {
                        when {
                            options.get(OPEN_GALLERY_ACTION, false) -> openGallery()
                            options.get(TAKE_PHOTO_ACTION, false) -> takeImage()
                            options.get(TAKE_PHOTO_MOBIMAP_CAMERA_ACTION, false) -> {
                                // cameraType stays MOBIMAP_CAMERA for later takes until the
                                // popup's system-camera button resets it.
                                cameraType = MOBIMAP_CAMERA
                                takeImage()
                            }
                        }
                    }
                } else {
                    showPopupChoiceOption()
                }
            }
        }
        val itemChangeImageIVRemove = findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove)
        // The callback is notified before the model is cleared, so it can still read the old data.
        itemChangeImageIVRemove.setOnClickListener {
            onPhotoClick?.onCloseImage()
            removeImage()
        }

        val itemChangeImageIVContainer =
            findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        itemChangeImageIVContainer.setOnClickListener {
            // The dialog opens only when the model holds image data; a tap on an empty preview
            // does nothing.
            if (imageModel != null && imageModel!!.hasDataImage())
                ShowImageDialog(context, imageModel!!).show()
        }
    }


    /**
    type image to bytearray
    file: local file
    idFile:iStorage file
    url:from internet
     */
    protected var imageModel: ImageModel? = null


    var widthPhoto: Int? = null
    var heightPhoto: Int? = null
    /**
     * Target size for resizeAndDrawDateTimeToImage when no explicit originalSize is passed, ahead
     * of defaultSize.
     */
    var originalSizePhoto: Int? = null
    /**
     * After the model is cleared, refreshImage finds no source and falls back to the take-picture
     * placeholder.
     */
    fun removeImage() {
        if (imageModel != null)
            imageModel!!.remove()
        refreshImage()
    }

    var onPhotoClick: OnPhotoClick? = null
    fun setOnPhotoCallback(callback: OnPhotoClick) {
        this.onPhotoClick = callback
    }

    protected var onLoadedLocalImage: OnLoadedLocalImageToView? = null
    fun setOnLoadedLocalImageToView(callback: OnLoadedLocalImageToView) {
        this.onLoadedLocalImage = callback
    }

    /**
     * When null, camera photos are shown as captured; when set, they are resized and optionally
     * stamped first.
     */
    var additionOverImage: ImageInfoOver? = null
    fun setDataOverImage(data: ImageInfoOver) {
        this.additionOverImage = data
    }

    /**
     * The getter creates an empty ImageModel on first read, so callers never see null. The setter
     * replaces the model and redraws at once.
     */
    var data: ImageModel
        get() {
            if (imageModel == null)
                imageModel = ImageModel()
            return imageModel!!
        }
        set(value) {
            imageModel = value
            refreshImage()
        }


    /**
     * Options accumulate across calls and are never removed; a repeated code sets the same key
     * again.
     */
    fun setOptionClickTakePhoto(vararg options: Int) {
        options.forEach {
            this.options.put(it, true)
        }

    }

    fun setTitle(text: String) {
        val ic_tvTitle = findViewById<TextView>(R.id.ic_tvTitle)
        ic_tvTitle.text = text
    }

    fun setUrl(url: String) {
//        Do not stuff
    }

    /**
     * Loads the URL into the preview without storing it in the model, so a later refreshImage does
     * not show it again. The time-based signature makes Glide treat every load as new.
     */
    open fun setImageByUrl(path: String) {
        enableAction()
        val itemChangeImageIVContainer =
            findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        Glide.with(context).load(path)
            .signature(ObjectKey(System.currentTimeMillis().toString()))
            .fitCenter()
            .into(itemChangeImageIVContainer)
    }

    /**
     * Records the file in the model, shows it, then reports the path with actionType
     * (CAMERA_REQUEST or GALLERY_REQUEST) to onLoadedLocalImage.
     */
    fun setImageByPath(path: String, actionType: Int) {
        data.localFile = File(path)
        enableAction()
        val itemChangeImageIVContainer =
            findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        Glide.with(context).load(data.file)
            .signature(ObjectKey(System.currentTimeMillis().toString()))
            .fitCenter()
            .into(itemChangeImageIVContainer)
        onLoadedLocalImage?.onLoadedLocalImageToView(path, actionType)

    }


    /*
    * Hien dang o che do nao
    * */
    var cameraType = SYSTEM_CAMERA
    /**
     * Source priority is file, then idfile (loaded from imageAsByte), then url; the first
     * non-empty one is shown. The timestamp signature forces Glide to reload a file rewritten in
     * place under the same path.
     */
    protected fun refreshImage() {
        val itemChangeImageIVContainer = findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        if (data.file != null) {
            enableAction()
            Glide.with(context).load(data.file)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .fitCenter()
                .into(itemChangeImageIVContainer)
        } else if (!TextUtils.isEmpty(data.idfile)) {
            enableAction()
            Glide.with(context).load(data.imageAsByte).signature(
                ObjectKey(System.currentTimeMillis().toString())
            ).fitCenter()
                .into(itemChangeImageIVContainer)
        } else if (!TextUtils.isEmpty(data.url)) {
            enableAction()
            Glide.with(context).load(data.url)
                .signature(ObjectKey(System.currentTimeMillis().toString()))
                .fitCenter()
                .into(itemChangeImageIVContainer)
        } else {
            enableTakePicture()
        }
    }

    /**
     * Shows the preview and remove button and hides the placeholder; enableTakePicture below does
     * the reverse.
     */
    protected fun enableAction() {
        val itemChangeImageIVContainer = findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        val itemChangeImageIVRemove = findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove)
        val icTakeImagePicture = findViewById<RelativeLayout>(R.id.icTakeImagePicture)
        itemChangeImageIVContainer.visibility = View.VISIBLE
        itemChangeImageIVRemove.visibility = View.VISIBLE
        icTakeImagePicture.visibility = View.GONE

    }

    protected fun enableTakePicture() {
        val itemChangeImageIVContainer = findViewById<ImageView>(R.id.itemChangeImageIVContainer)
        val itemChangeImageIVRemove = findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove)
        val icTakeImagePicture = findViewById<RelativeLayout>(R.id.icTakeImagePicture)
        itemChangeImageIVContainer.visibility = View.GONE
        itemChangeImageIVRemove.visibility = View.GONE
        icTakeImagePicture.visibility = View.VISIBLE
    }

    var currentFragment: Fragment? = null
    /**
     * Used only by requestSystemRes, so the launch and its result go through the fragment instead
     * of the activity.
     */
    fun enableParentCatchOnActivityResult(fragment: Fragment) {
        this.currentFragment = fragment
    }

    /**
     * Picks from external images; the result arrives as a content URI that handleImageSelect
     * resolves to a path.
     */
    fun openGallery() {
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        if (isObserverActivityResultAtView)
            requestSystemResNew(galleryIntent, GALLERY_REQUEST)
        else
            requestSystemRes(galleryIntent, GALLERY_REQUEST)
    }


    /**
     * An existing local file is reused, so retaking overwrites it. Otherwise the name comes from
     * idfile, then localImageFileName, and an empty name throws. For example, idfile "" and
     * localImageFileName "abc" give createImageFile("abc").
     */
    fun takeImage() {
        currentFile = data.file
        if (currentFile == null) {
            var path = data.idfile
            if (path.isEmpty())
                path = localImageFileName
            if (path.isEmpty())
                throw IllegalArgumentException("path local file not be empty, please set it on setLocalImageFileName() function or override fileNameIstorageUpload() function in BaseActivity")
            currentFile = createImageFile(path)
        }
        onPhotoClick?.onPhotoClick(currentFile!!.path)
        if (cameraType == MOBIMAP_CAMERA) {
            openCameraCustom()
        } else {
            // The shared-preference flag sends even SYSTEM_CAMERA requests to the custom camera.
            val isMobimapCamera =
                CoreUtilHelper.getSharePref(
                    "mobimap_camera_key",
                    Boolean::class.java
                )

            if (!isMobimapCamera) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                val photoFile: File? = currentFile
                if (photoFile != null) {
                    // From Android N, file URIs cannot be handed to other apps, so a FileProvider
                    // URI is built whose authority is the app id plus ".provider".
                    val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            context,
                            CoreApp.appId + ".provider",
                            currentFile!!
                        )
                    } else {
                        Uri.fromFile(currentFile!!)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Each activity that can handle the capture intent gets read and write
                        // access to the URI, so the camera app can write the photo.
                        val intentActivities =
                            CoreApp.context.packageManager.queryIntentActivities(
                                takePictureIntent,
                                PackageManager.MATCH_DEFAULT_ONLY
                            )
                        for (info in intentActivities) {
                            val packageName = info.activityInfo.packageName
                            CoreApp.context.grantUriPermission(
                                packageName,
                                photoURI,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                    }
                    // With EXTRA_OUTPUT the camera writes the full image into currentFile, which
                    // is why the result handlers read currentFile instead of the returned intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    if (isObserverActivityResultAtView)
                        requestSystemResNew(takePictureIntent, CAMERA_REQUEST)
                    else
                        requestSystemRes(takePictureIntent, CAMERA_REQUEST)
                }
            } else {
                openCameraCustom()
            }
        }
    }

    @Deprecated("startActivityForResult không được sử dụng nữa", ReplaceWith("requestSystemResNew(intent, requestCode)"))
    private fun requestSystemRes(i: Intent, requestCode: Int) {
        if (currentFragment != null) {
            currentFragment!!.startActivityForResult(i, requestCode)
        } else {
            (context as Activity).startActivityForResult(i, requestCode)
        }
    }

    /**
     * Launches only when the context is a BaseActivity; in any other context nothing is started.
     */
    private fun requestSystemResNew(intent: Intent, requestCode: Int) {
        val activity = context
        if (activity is BaseActivity) {
            activity.registerForActivityResult(intent, requestCode, this::onActivityResultAtView)
        }
    }

    /**
     * Appends the current millis so each capture gets a fresh name; "abc" becomes "abc_" plus
     * millis, and an empty name becomes the millis alone.
     */
    private fun createImageFile(fileName: String): File? {
        val resultName: String = if (TextUtils.isEmpty(fileName))
            String.format("%s", System.currentTimeMillis())
        else
            String.format("%s_%s", fileName, System.currentTimeMillis())
        return ImageManager.instance.createFileImage(context, resultName)
    }

    private fun handleImageSelect(data: Intent) {
        val selectedImage = data.data
        if (selectedImage != null) {
            // The content URI from the picker is resolved to a filesystem path through the DATA
            // column. A null cursor or path leaves the current image unchanged.
            val filePath = arrayOf<String>(MediaStore.Images.Media.DATA)
            val c: Cursor? =
                context.contentResolver.query(
                    selectedImage, filePath, null,
                    null, null
                )
            if (c != null) {
                val columnIndex = c.getColumnIndex(filePath[0])
                // Stays null when the cursor has no row or lacks the DATA column.
                val picturePath = if (c.moveToFirst() && columnIndex >= 0) c.getString(columnIndex) else null
                c.close()
                if (picturePath != null) setImageByPath(picturePath, GALLERY_REQUEST)
            }
        }
    }

    /*
    * Hàm tạo để nghe OnACtivityREsults bên trong chính view
    * */
    private fun onActivityResultAtView(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK and RESULT_CANCELED skips the view's own handling,
        // but the result still reaches the observer below.
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                Toast.makeText(context, "hủy chụp ảnh", Toast.LENGTH_SHORT).show()
            }
            Activity.RESULT_OK -> {
                when (requestCode) {
                    CAMERA_REQUEST -> {
                        // Resize and text stamping happen only when overlay data was supplied. The
                        // photo is rewritten in place first and then shown (the view reads the file).
                        if (additionOverImage != null) {
                            currentFile?.path?.let { handleImageResult(it) }
                        }
                        currentFile?.path?.let { setImageByPath(it, CAMERA_REQUEST) }
                        // Cleared so the next takeImage derives its file again from the model.
                        currentFile = null
                    }
                    GALLERY_REQUEST -> {
                        if (data != null) {
                            handleImageSelect(data)
                        }
                    }
                }
            }
        }

        // Thao tác bình thường với view
        observerActivityResult?.invoke(requestCode, resultCode, data)
    }

    /**
     * isDrawText chooses between stamping text, which also resizes, and a plain resize.
     */
    private fun handleImageResult(pathFile: String) {
        if (isDrawText) {
            resizeAndDrawDateTimeToImage(
                pathFile,
                additionOverImage?.location,
                additionOverImage?.title
            )
        } else {
            resizeImage(pathFile)
        }
    }

    /*
    * Hàm Deprecated, chỉ dùng khi có lệnh onActivityResult ở bên trong object cha và propagate ra view con
    * */
    @Deprecated(message = "onActivityResult đã được lắng nghe trong chính view")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Same handling as onActivityResultAtView, without the cancel toast or the forward to
        // observerActivityResult; the host must call it.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    CAMERA_REQUEST -> {
                        if (additionOverImage != null) {
                            currentFile?.path?.let { handleImageResult(it) }
                        }
                        currentFile?.path?.let { setImageByPath(it, CAMERA_REQUEST) }
                        currentFile = null
                    }
                    GALLERY_REQUEST -> {
                        if (data != null) {
                            handleImageSelect(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed decode throws before the try block and reaches the caller. Later errors are only
     * printed, which can leave the original file in place. Null sizes fall back to 1024, and the
     * result overwrites the file as JPEG quality 80.
     */
    fun resizeImage(imagePath: String, height: Int? = 1024, width: Int? = 1024) {
        val myBitmap: Bitmap = BitmapFactory.decodeFile(imagePath) ?: throw Exception("resizeImage bitmap null")
        try {
            val newBitmap = ImageUtils.scaledBitmapByWidthHeight(
                myBitmap, height?.toFloat() ?: 1024.0f,
                width?.toFloat() ?: 1024.0f
            )
            // save
            val out = FileOutputStream(File(imagePath))
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.close()
            ImageUtils.galleryAddPic(context, imagePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both scaling bounds use the same precedence: originalSize, then originalSizePhoto, then
     * defaultSize (1024).
     */
    fun resizeAndDrawDateTimeToImage(
        imagePath: String,
        location: Location?,
        name: String?,
        originalSize: Int? = null
    ) {
        var myBitmap: Bitmap? = BitmapFactory.decodeFile(imagePath)
        if (myBitmap != null) {
            val originalWidth = myBitmap.width
            val originalHeight = myBitmap.height
            val numerator =
                originalSize ?: originalSizePhoto ?: defaultSize

            val denominator =
                originalSize ?: originalSizePhoto ?: defaultSize
            // The two ratios are real numbers. A 4000x3000 photo gives 1.333 and 0.75, where
            // integer division would give 1 and 0.
            myBitmap = ImageUtils.getScaledBitmap(
                myBitmap, originalWidth, originalHeight,
                (1.0 * originalWidth / originalHeight),// Ratio must be a real number, not an integer division
                (1.0 * originalHeight / originalWidth),
                numerator,
                denominator
            )
        }
        // If decoding failed, myBitmap is null here and the resulting exception is caught by the
        // outer catch, leaving the file unchanged.
        try {
            myBitmap = ImageUtils.modifyOrientation(myBitmap!!, imagePath)!!
            // The instant is formatted in GMT+7 whatever the device zone; 10:00:00 UTC prints as
            // 17:00:00.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
            val dateFormatLocal = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            val currentLocalTime = calendar.time
            dateFormatLocal.timeZone = TimeZone.getTimeZone("GMT+7")
            val date = dateFormatLocal.format(currentLocalTime)
            // The location line is "latitude, longitude", or empty when no location is known.
            val locationTxt = if (location != null) "${location.latitude}, ${location.longitude}"
            else ""
            // Canvas needs a mutable bitmap, so the text is drawn on an ARGB_8888 mutable copy.
            val xy: Bitmap = myBitmap.copy(Bitmap.Config.ARGB_8888, true)
            val c = Canvas(xy)
            c.drawBitmap(xy, 0F, 0F, null)
            // Three lines sit 20 px from the right edge, with baselines 86, 53 and 20 px above the
            // bottom: title, then coordinates, then date.
            ImageUtils.drawText(context, name ?: "", c, xy.width - 20F, xy.height - 86F)
            ImageUtils.drawText(context, locationTxt, c, xy.width - 20F, xy.height - 53F)
            ImageUtils.drawText(context, date, c, xy.width - 20F, xy.height - 20F)

            try {
                // save
                val out = FileOutputStream(File(imagePath))
                // Saved at JPEG quality 100, against 80 in resizeImage. Only FileNotFoundException
                // is caught here; other write errors reach the outer catch.
                xy.compress(
                    Bitmap.CompressFormat.JPEG, 100,
                    out
                )
                out.close()
                ImageUtils.galleryAddPic(context, imagePath)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public way for callers to switch to the preview and remove-button state without loading an
     * image.
     */
    fun enableActionsButton() {
        enableAction()
    }

    private var mPopupWindow: PopupWindow? = null
    /**
     * A popup already showing is dismissed and dropped before a new one is built, so at most one
     * exists at a time.
     */
    private fun showPopupChoiceOption() {
        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
            mPopupWindow = null
        }
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView: View = inflater.inflate(R.layout.layout_option_take_photo_layout, null)
        customView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The popup takes this view's width and its own content height.
        mPopupWindow =
            PopupWindow(customView, width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The negative offset lifts the popup so its bottom edge meets the view's vertical middle.
        // With a 300 px popup and a 200 px view, off = -(300 + 100) = -400, so its top lands 200
        // px above the view.
        val off = -1 * (customView.measuredHeight + this.height / 2)
        val btnTakePhoto = customView.findViewById<TextView>(R.id.btnTakePhoto)
        val btnTakeGallery = customView.findViewById<TextView>(R.id.btnTakeGallery)
        val btnTakePhotoByCustomCamera = customView.findViewById<TextView>(R.id.btnTakePhotoByCustomCamera)

        val allAction = options.get(ALL_ACTION, false)
        val takePhotoAction = options.get(TAKE_PHOTO_ACTION, false)
        val takePhotoMobimapAction = options.get(TAKE_PHOTO_MOBIMAP_CAMERA_ACTION, false)
        val openGalleryAction = options.get(OPEN_GALLERY_ACTION, false)

        // Without ALL_ACTION, each button is visible only if its own code was set.
        if (allAction) {
            btnTakeGallery.visibility = VISIBLE
            btnTakePhoto.visibility = VISIBLE
            btnTakePhotoByCustomCamera.visibility = VISIBLE
        } else {
            btnTakeGallery.visibility = if (openGalleryAction) VISIBLE else View.GONE
            btnTakePhoto.visibility = if (takePhotoAction) VISIBLE else View.GONE
            btnTakePhotoByCustomCamera.visibility = if (takePhotoMobimapAction) VISIBLE else View.GONE
        }
        btnTakeGallery.setOnClickListener {
            openGallery()
            dismissPopupChoiceOption()
        }
        btnTakePhoto.setOnClickListener {
            // Each camera button sets cameraType before takeImage, so the choice persists for
            // later direct clicks.
            cameraType = SYSTEM_CAMERA
            takeImage()
            dismissPopupChoiceOption()
        }
        btnTakePhotoByCustomCamera.setOnClickListener {
            cameraType = MOBIMAP_CAMERA
            takeImage()
            dismissPopupChoiceOption()
        }
        // Outside touches, focus and a non-null background together let a tap outside the popup
        // dismiss it.
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow!!.showAsDropDown(this, 0, off)
    }

    /**
     * Keeps the reference; the next showPopupChoiceOption replaces it.
     */
    fun dismissPopupChoiceOption() {
        if (mPopupWindow?.isShowing == true) {
            mPopupWindow?.dismiss()
        }
    }

    /**
     * Called from onActivityResultAtView after the view's own handling, for every result, canceled
     * ones included; the legacy onActivityResult never calls it.
     */
    fun setOnActivityResultListener(observerActivityResult: (Int, Int, Intent?) -> Unit) {
        this.observerActivityResult = observerActivityResult
    }

    /**
     * CameraController saves into currentFile's path. On completion the path is shown with action
     * type 1, the same value as CAMERA_REQUEST, without the resize or text stamping. Cancel and
     * failure leave the view as it was.
     */
    private fun openCameraCustom() {
        CameraController.getInstance()
            .saveFile(true)
            .setFilePath(currentFile?.path)
            .setCameraTakePictureCallback(object : CameraTakePictureCallback {
                override fun onTakePictureCanceled() {

                }

                override fun onTakePictureCompleted(path: String?, data: ImageReader?) {
                    path?.let {
                        setImageByPath(it, 1)
                    }
                }

                override fun onTakePictureFailed(message: String?) {
                }

            }).openCameraStream(
                context as Activity, CAMERA_REQUEST
            )
    }
}
