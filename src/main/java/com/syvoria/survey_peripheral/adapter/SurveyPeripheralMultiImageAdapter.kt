/*
 * Binds a list of images to PhotoLayout cells, each given the shared token, storage version, size
 * and overlay settings, and relays photo events back through an OnImageActionListener. Taps and
 * closes record the bound position in currentSelecting. A later cancelled result with request code
 * 1 reports that recorded position as onImageCancel. Callers replace the list with
 * changeImageSize.
 */
package com.syvoria.survey_peripheral.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.survey_peripheral.R

import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.image.callback.OnLoadedLocalImageToView
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

class SurveyPeripheralMultiImageAdapter(private val imageToken: String, private val images: ArrayList<ImageBase>, private val iStorageVersion: IStorageVersion) :
    RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * Receiver of add, remove and cancel events; every event is dropped while it is null.
     */
    private var onImageActionListener: OnImageActionListener? = null
    /**
     * Passed unchanged to each PhotoLayout on bind; null until setSizeImageOut is called.
     */
    private var originalSizePhoto: Int? = null
    private var overImage: ImageInfoOver? = null
    private var isEnable = true
    private var canEdit = true
    /**
     * Position of the last photo tapped or closed, -1 before any, and the index reported by
     * onImageCancel.
     */
    var currentSelecting: Int
    var currentViewHolder: ImageViewHolder? = null

    init {
        currentSelecting = -1
    }

    fun addOnImageActionListener(callback: OnImageActionListener) {
        onImageActionListener = callback
    }

    fun setImageInfoOver(info: ImageInfoOver) {
        this.overImage = info
    }

    /**
     * The request is ignored when canEdit is false, so isEnable then keeps its earlier value.
     */
    fun setImageEnable(enable: Boolean) {
        if (canEdit) this.isEnable = enable
    }

    /**
     * Effective editable state: isEnable while canEdit is true, otherwise false.
     */
    private val enable: Boolean
        get() = if (canEdit) isEnable else canEdit

    /**
     * Replaces the backing list in place, so the list passed to the constructor changes too, then
     * redraws every row.
     */
    fun changeImageSize(data: List<ImageBase>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }

    fun setSizeImageOut(originalSizePhoto: Int) {
        this.originalSizePhoto = originalSizePhoto
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_survey_peripheral_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The overlay is set only when one exists; otherwise a recycled layout is not reset by
        // this code.
        overImage?.let { (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setDataOverImage(it) }
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).originalSizePhoto = originalSizePhoto
        // 3 outside production, 1 in production
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout)
            .setOptionClickTakePhoto(if (!CoreApp.isProduction()) 3 else 1)
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setEnableTakeImage(enable)
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setIStorageVersion(iStorageVersion)
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setImageModel(
            enable,
            imageToken,
            images[position]
        )
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setOnPhotoCallback(object :
            OnPhotoClick {
            // A tap only records position and holder; nothing is forwarded to the listener.
            override fun onPhotoClick(pathFile: String) {
                currentSelecting = position
                currentViewHolder = holder
            }

            // Closing asks the listener to remove the item at this bound position; the list itself
            // is not changed here.
            override fun onCloseImage() {
                currentSelecting = position
                if (onImageActionListener != null) {
                    onImageActionListener!!.onRemoveImage(position)
                }
            }
        })
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setOnLoadedLocalImageToView(object :
            OnLoadedLocalImageToView {
            // A locally loaded file is reported as an addition at this position, with
            // actionRequestType ignored.
            override fun onLoadedLocalImageToView(pathFile: String, actionRequestType: Int) {
                if (onImageActionListener != null) {
                    onImageActionListener!!.onAddImage(position, pathFile)
                }
            }
        })
        (holder.itemView.findViewById<View>(R.id.itemPLSingleImage) as PhotoLayout).setOnActivityResultListener { requestCode: Int, resultCode: Int, data: Intent? ->
            onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    /**
     * Only a cancelled result with request code 1 is handled. It reports currentSelecting, which
     * is -1 if no photo was tapped or closed first.
     */
    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) if (onImageActionListener != null) {
            onImageActionListener!!.onImageCancel(currentSelecting)
        }
    }
}
