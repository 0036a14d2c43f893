/*
 * Shows one photo inside a take-photo widget, choosing among a local file, byte data, a ready URL,
 * or a storage key that must first be resolved into links. setImageModel stores the edit flag,
 * token and ImageBase, installs the converted image model and calls progressData. progressData
 * either starts a Glide load through handleImageData or first asks an IStorage client for links.
 * Each load moves the view through loading, success or error states, which the show*View helpers
 * switch between. When editing is off, the remove button is hidden again after each outcome.
 */
package fpt.inf.rad.core.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.istorage.model.IStorageInfoImageFile
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.listener.OnGetLinkImageIStorageListener
import fpt.inf.rad.core.listener.OnImageProgressShowListener
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.LogUtils

class PhotoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TakePhotoLayout(context, attrs, defStyleAttr) {
    /**
     * Read by progressData and handleDisableUIEmpty; setImageModel is the only method here that
     * assigns it, so a retry reuses the last value.
     */
    var canEdit: Boolean = true
    /**
     * Token passed to the storage lookup when the image only has a storage key.
     */
    var tokenImage: String = ""
    /**
     * Source item whose link is resolved through storage; progressData asserts it non-null once it
     * reaches the storage branch, so setImageModel must run before any load or retry reaches that
     * branch.
     */
    var imagebase: ImageBase? = null

    /**
     * Shows the loading state, then loads the image. The listener picks success or error when
     * Glide reports back. The remove button is hidden after showSuccessView or showErrorView
     * because both of those helpers make it visible.
     */
    fun handleImageData(canEdit: Boolean, isOrigin: Boolean) {
        showLoadingView()
        this.refreshImageWithCallback(canEdit, object : OnImageProgressShowListener {
            override fun onShowSuccess() {
                enableAction()
                showSuccessView()
                if (!canEdit) {
                    findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.GONE
                }
            }

            override fun onShowFailed() {
                showErrorView()
                if (!canEdit) {
                    findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.GONE
                }
            }
        },isOrigin)
    }

    /**
     * Loading state: only the spinner and the disabled image container show, so taps on the image
     * do nothing until a load succeeds.
     */
    private fun showLoadingView() {
        findViewById<RelativeLayout>(R.id.itemChangeImageRLLoading).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.itemChangeImageRLError).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.icTakeImagePicture).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.GONE
        findViewById<ImageView>(R.id.itemChangeImageIVContainer).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.itemChangeImageIVContainer).isEnabled = false
    }

    /**
     * Error state: shows the retry panel and the remove button and hides the image container; the
     * container's enabled flag is left as showLoadingView set it.
     */
    private fun showErrorView() {
        findViewById<RelativeLayout>(R.id.itemChangeImageRLLoading).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.itemChangeImageRLError).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.icTakeImagePicture).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.itemChangeImageIVContainer).visibility = View.GONE
    }

    /**
     * Success state: the image and the remove button show, and the container is enabled again.
     */
    private fun showSuccessView() {
        findViewById<RelativeLayout>(R.id.itemChangeImageRLLoading).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.itemChangeImageRLError).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.icTakeImagePicture).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.itemChangeImageIVContainer).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.itemChangeImageIVContainer).isEnabled = true
    }

    /**
     * Used when there is nothing to load; it defers to the inherited refreshImage and enables the
     * take-picture button only when canEdit is true.
     */
    fun handleDisableUIEmpty() {
        refreshImage()
        findViewById<RelativeLayout>(R.id.icTakeImagePicture).isEnabled = this.canEdit
    }

    override fun initView() {
        super.initView()
        // Retry reruns progressData with its default isOrigin of false, so a retry always loads
        // url even if the first load asked for the original.
        findViewById<ImageView>(R.id.itemChangeImageRetry).setOnClickListener {
            showLoadingView()
            this.progressData()
        }
    }

    /**
     * Toggles only the enabled flag of the take-photo and remove buttons; their visibility stays
     * with the state helpers.
     */
    fun setEnableTakeImage(enable : Boolean){
        findViewById<RelativeLayout>(R.id.icTakeImagePicture).isEnabled = enable
        findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).isEnabled = enable
    }

    fun setImageModel(canEdit: Boolean, token: String, imageData: ImageBase, isOrigin : Boolean = false) {
        this.canEdit = canEdit
        this.tokenImage = token
        this.imagebase = imageData
        // The cast throws ClassCastException if toImageModel returns another type.
        val model = imageData.toImageModel() as ImageModel
        this.imageModel = model
        progressData(isOrigin)
    }

    /**
     * Picks the source in order: a local file, then a URL already on the model, then a storage key
     * on imagebase. With none of these it falls back to the empty take-picture UI. An item with an
     * empty url but a stored key goes to storage, gets its links, and only then loads.
     */
    private fun progressData(isOrigin : Boolean = false) {
        when {
            data.hasFileLocal() -> {
                handleImageData(canEdit,isOrigin)
            }
            !TextUtils.isEmpty(data.url) -> {
                handleImageData(canEdit,isOrigin)
            }
            !TextUtils.isEmpty(imagebase!!.link) -> {
                // Resolve the stored key into downloadable links before showing the image
                val iStorage = IStorageFactory.create(istorageVersion ?: IStorageFactory.getDefaultVersion())
                iStorage.getPathFileFormKey(tokenImage, imagebase!!.link, object : OnGetLinkImageIStorageListener {
                    override fun onGetLinkPrepare() {
                        showLoadingView()
                    }

                    // Stores the resolved paths on imagebase, then copies link index 0 into url
                    // and index 2 into urlOrigin. This lets the url branch of
                    // refreshImageWithCallback load them when handleImageData runs next.
                    override fun onGetLinkSuccess(iStorageFileInfo: IStorageInfoImageFile) {
                        iStorageFileInfo.pathFile?.let { imagebase?.setLinkFiles(it) }
                        imagebase?.iStorageInfoImage = iStorageFileInfo
                        data.url = imagebase!!.getLink(0)
                        data.urlOrigin = imagebase!!.getLink(2)
                        handleImageData(canEdit, isOrigin)
                    }

                    // Ends in the same state as a failed Glide load, so the retry button can
                    // restart the lookup.
                    override fun onGetLinkError(mess: String?, tokenExpired: Boolean) {
                        showErrorView()
                        if (!canEdit) {
                            findViewById<RelativeLayout>(R.id.itemChangeImageIVRemove).visibility = View.GONE
                        }
                    }

                    override fun onGetLinkComplete() {
                    }

                })
            }
            else -> {
                handleDisableUIEmpty()
            }
        }
    }

    /**
     * Loads into the container by priority: file, then byte data when iDFile is set, then url or
     * urlOrigin. Without any source it only enables taking a picture and calls neither callback,
     * so the current view state is left in place.
     */
    private fun refreshImageWithCallback(edit: Boolean, callback: OnImageProgressShowListener, isOrigin: Boolean = false) {
        if (data.file != null) {
            Glide.with(context)
                .load(data.file)
                .signature(ObjectKey((System.currentTimeMillis()).toString()))
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                        callback.onShowFailed()
                        // Returning false lets Glide still apply its normal error or resource
                        // handling to the target after the callback.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        callback.onShowSuccess()
                        return false
                    }

                })
                .fitCenter()
                .into(findViewById<ImageView>(R.id.itemChangeImageIVContainer))
        } else if (!TextUtils.isEmpty(data.iDFile)) {
                Glide.with(context)
                    .load(data.imageAsByte)
                    .signature(ObjectKey((System.currentTimeMillis()).toString()))
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            callback.onShowFailed()
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            callback.onShowSuccess()
                            return false
                        }

                    })
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.itemChangeImageIVContainer))
        } else if (!TextUtils.isEmpty(data.url)) {
                val link = if (isOrigin) {
                    // The original-size image is shown unscaled at its centre; this scale type
                    // stays set on the view for later loads.
                    findViewById<ImageView>(R.id.itemChangeImageIVContainer).scaleType = ImageView.ScaleType.CENTER
                    data.urlOrigin
                } else data.url
            Glide.with(context)
                    .load(link)
                    .signature(ObjectKey((System.currentTimeMillis()).toString()))
                    .listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            callback.onShowFailed()
                            // The log includes the chosen link, so a failure shows whether url or
                            // urlOrigin was tried.
                            LogUtils.printHttpLog(this@PhotoLayout.javaClass.name +  " get image fail: " + link)
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            callback.onShowSuccess()
                            LogUtils.printHttpLog(this@PhotoLayout.javaClass.name +  " get image success: " + link)
                            return false
                        }

                    })
                    .fitCenter()
                    .into(findViewById<ImageView>(R.id.itemChangeImageIVContainer))
        } else {
            // No callback fires here, so the caller's loading view is not replaced by success or
            // error.
            enableTakePicture()
        }
    }

}
