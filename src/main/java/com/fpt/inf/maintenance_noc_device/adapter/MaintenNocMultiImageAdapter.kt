/*
 * Binds each ImageBase in the caller's list to one image slot view (itemPLSingle) and forwards
 * that slot's events to a single OnImageActionListener. onBindViewHolder pushes the overlay info,
 * the enable state and the storage version into the slot. It then wires the slot's callbacks so
 * that adding, tapping, closing and cancelling each report the bound position. currentSelecting
 * holds the last slot the user tapped or closed, and a cancelled capture is reported for that
 * index. The list is owned by the caller and refilled in place by changeImageSize.
 */
package com.fpt.inf.maintenance_noc_device.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.fpt.inf.maintenance_noc_device.R

import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.image.callback.OnLoadedLocalImageToView
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

import kotlinx.android.synthetic.main.item_mainten_noc_single_image.view.*

class MaintenNocMultiImageAdapter(private val imageToken: String,
                                  private val images: ArrayList<ImageBase>,
                                  private val iStorageVersion: IStorageVersion = IStorageFactory.getDefaultVersion())
    : androidx.recyclerview.widget.RecyclerView.Adapter<ImageViewHolder>() {
    private var onImageActionListener: OnImageActionListener? = null
    private var overImage: ImageInfoOver? = null
    private var isEnable: Boolean = true
    private var canEdit: Boolean = true
    // Set only by a photo tap, not by closing an image.
    var currentViewHolder: ImageViewHolder? = null
    // Stays -1 until the first tap or close, and onActivityResult reports this index when a
    // capture is cancelled.
    var currentSelecting  = -1

    /**
     * Set callback using for events on images
     */
    fun addOnImageActionListener(callback: OnImageActionListener) {
        this.onImageActionListener = callback
    }

    /**
     * Layout data
     */
    fun setImageInfoOver(info: ImageInfoOver) {
        // The setters here do not notify the adapter, so slots that are already bound see a change
        // only when they are rebound.
        this.overImage = info
    }

    /**
     * Set Enable or not
     */
    fun setImageEnable(enable: Boolean) {
        // This call is ignored while canEdit is false, so the stored flag cannot change then.
        if (canEdit)
            this.isEnable = enable
    }

    /**
     * Get Enable status
     */
    private fun getEnable(): Boolean {
        // Yields isEnable when canEdit is true, otherwise false.
        return if (canEdit) isEnable else canEdit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mainten_noc_single_image, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        //set over image overImage
        overImage?.run { holder.itemView.itemPLSingle.setDataOverImage(this) }
        holder.itemView.itemPLSingle.setEnableTakeImage(getEnable())
        holder.itemView.itemPLSingle.setIStorageVersion(iStorageVersion)
        // The value depends only on whether CoreApp reports a production build: 3 outside
        // production, 1 in production.
        holder.itemView.itemPLSingle.setOptionClickTakePhoto(
            if (!CoreApp.isProduction()) {
                3
            } else {
                1
            }
        )
        // Uses the same getEnable result as setEnableTakeImage, so both settings agree for this
        // slot.
        holder.itemView.itemPLSingle.setImageModel(
            getEnable(),
            imageToken,
            images[position]
        )

        holder.itemView.itemPLSingle.setOnLoadedLocalImageToView(object : OnLoadedLocalImageToView {
            override fun onLoadedLocalImageToView(pathFile: String, actionRequestType: Int) {
                // Reports the position captured at bind time; actionRequestType is not forwarded.
                onImageActionListener?.onAddImage(position, pathFile)
            }
        })

        holder.itemView.itemPLSingle.setOnPhotoCallback(object : OnPhotoClick {
            override fun onPhotoClick(pathFile: String) {
                currentSelecting = position
                currentViewHolder = holder
            }

            override fun onCloseImage() {
                // The index is recorded before the listener is told, so a later cancel result
                // refers to this slot.
                currentSelecting = position
                onImageActionListener?.onRemoveImage(position)
            }
        })

        holder.itemView.itemPLSingle.setOnActivityResultListener { requestCode, resultCode, data ->
            onActivityResult(requestCode, resultCode, data)
        }

    }

    // Acts only on requestCode 1 with RESULT_CANCELED; other codes, other results and the data
    // Intent are ignored.
    private fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                onImageActionListener?.onImageCancel(currentSelecting)
            }
        }
    }

    fun changeImageSize(data: MutableList<ImageBase>) {

        // The constructor's list object is kept and refilled rather than replaced, so any other
        // holder of that reference sees the new contents.
        images.clear()
        images.addAll(data)

        // Rebinds every slot, which also applies any setter changes made since the last bind.
        notifyDataSetChanged()

    }

}
