/*
 * Binds a list of ImageBase items into PhotoLayout cells and passes their photo events to a single
 * OnImageActionListener. Each bind pushes the shared settings (over-image info, original photo
 * size, enable state, storage version and token) into the cell. Setters such as setImageInfoOver
 * or setSizeImageOut therefore reach only cells bound after they are called. A photo click records
 * the cell's position and holder in currentSelecting and currentViewHolder, and onActivityResult
 * later uses that position to report a cancel.
 */
package com.syvoria.maintenance_peripheral.adapter

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.maintenance_peripheral.R

import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.image.callback.OnLoadedLocalImageToView
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

class MaintenancePeripheralMultiImageAdapter(
    private val imageToken: String,
    private val images: ArrayList<ImageBase>,
    private val iStorageVersion: IStorageVersion
) : RecyclerView.Adapter<ImageViewHolder>() {

    /**
     * Holds -1 until a cell's photo is clicked or closed. After that it holds that cell's bound
     * position, which onActivityResult reads.
     */
    var currentSelecting = -1
    private var onImageActionListener: OnImageActionListener? = null
    private var overImage: ImageInfoOver? = null
    private var isEnable: Boolean = true
    private var canEdit = true
    private var originalSizePhoto: Int? = null
    var currentViewHolder : ImageViewHolder? = null

    fun addOnImageActionListener(callback: OnImageActionListener) {
        this.onImageActionListener = callback
    }

    fun setImageInfoOver(info: ImageInfoOver) {
        this.overImage = info
    }

    /**
     * Takes effect only while canEdit is true.
     */
    fun setImageEnable(enable: Boolean) {
        if (canEdit) isEnable = enable
    }

    /**
     * Editing is on only when canEdit and isEnable are both true. For example, canEdit false gives
     * false whatever isEnable holds.
     */
    private fun getEnable(): Boolean {
        return if (canEdit) isEnable else canEdit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_maintenance_peripheral_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        with(holder) {
            // Read into a local val because Kotlin can't smart-cast a mutable property after a
            // null check.
            val overImage = this@MaintenancePeripheralMultiImageAdapter.overImage
            if (overImage != null) {
                itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setDataOverImage(overImage)
            }
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage)
                .originalSizePhoto = originalSizePhoto
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setOptionClickTakePhoto(
                if (CoreApp.isProduction()) 1 else
                    3
            )
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setEnableTakeImage(getEnable())
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setIStorageVersion(iStorageVersion)
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setImageModel(
                getEnable(),
                imageToken, images[position]
            )
            // The callbacks capture position at bind time, so they report the index this cell had
            // when it was last bound.
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setOnPhotoCallback(object : OnPhotoClick{
                override fun onPhotoClick(pathFile: String) {
                    // Remembers which cell opened the picker so that a later cancel can be
                    // reported against it.
                    currentSelecting = position
                    currentViewHolder = this@with
                }

                override fun onCloseImage() {
                    currentSelecting = position
                    onImageActionListener?.onRemoveImage(position)
                }
            })
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setOnLoadedLocalImageToView(object : OnLoadedLocalImageToView{
                override fun onLoadedLocalImageToView(pathFile: String, actionRequestType: Int) {
                    // A locally loaded image is reported with its file path; actionRequestType is
                    // not passed on.
                    onImageActionListener?.onAddImage(position, pathFile)
                }
            })
            // The cell's results go through the adapter, so a cancel is reported with
            // currentSelecting rather than this cell's own position.
            itemView.findViewById<PhotoLayout>(R.id.itemPLSingleImage).setOnActivityResultListener { requestCode, resultCode, data ->
                onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result for request code 1 is reported; any other code or result is
        // ignored here.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            onImageActionListener?.onImageCancel(currentSelecting)
        }
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list object changes
     * too. notifyDataSetChanged then rebinds every cell with the current settings.
     */
    fun changeImageSize(data: List<ImageBase>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }

    fun setSizeImageOut(originalSizePhoto: Int) {
        this.originalSizePhoto = originalSizePhoto
    }

}
