/*
 * Shows a list of ImageBase items as RecyclerView cells, each bound to a PhotoLayout that takes or
 * removes a photo, and passes those actions to an OnImageActionListener. Binding records the
 * position and holder last touched in currentSelecting and currentViewHolder. onActivityResult,
 * set as each PhotoLayout's result listener, later uses them to send a capture result back to that
 * cell or to report a cancel. The list given to the constructor is the adapter's backing store,
 * and changeImageSize replaces its contents in place.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pop_station_maintenance.R
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

class PopStationMultiImageAdapter(
        private val imageToken: String,
        private val images: ArrayList<ImageBase>,
        private val iStorageVersion: IStorageVersion = IStorageFactory.getDefaultVersion()
) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * Set only on a photo click, never on close, so after a remove it still points at the last
     * clicked cell.
     */
    var currentViewHolder: ImageViewHolder? = null
    private var onImageActionListener: OnImageActionListener? = null
    private var overImage: ImageInfoOver? = null

    private var isEnable: Boolean  = true
    private var canEdit: Boolean = true

    /**
     * Position of the last clicked or closed cell; stays -1 until a cell is clicked or closed.
     */
    var currentSelecting: Int = -1

    fun addOnImageActionListener(callback: OnImageActionListener) {
        this.onImageActionListener = callback
    }

    fun setImageInfoOver (info: ImageInfoOver)
    {
        this.overImage = info
    }

    /**
     * Ignored while canEdit is false, so isEnable can only change when editing is allowed.
     */
    fun setImageEnable(isEnable: Boolean) {
        if (canEdit) this.isEnable = isEnable
    }

    /**
     * Works out to canEdit && isEnable: with canEdit false it returns false whatever isEnable
     * holds.
     */
    private fun getEnable(): Boolean {
        return when (canEdit) {
            true -> this.isEnable
            else -> this.canEdit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_image, parent, false))
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * The callbacks capture this bind's position and holder, so they report the position the cell
     * had when it was last bound.
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        overImage?.let {
            holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setDataOverImage(it)
        }
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setEnableTakeImage(getEnable())
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).isObserverActivityResultAtView = true
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setIStorageVersion(iStorageVersion)
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setImageModel(getEnable(), imageToken, images[position])
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setOnPhotoCallback(object : OnPhotoClick {
            override fun onPhotoClick(pathFile: String) {
                currentSelecting = position
                currentViewHolder = holder
                onImageActionListener?.onTakeImage(position, pathFile)
            }

            override fun onCloseImage() {
                currentSelecting = position
                onImageActionListener?.onRemoveImage(position)
            }

        })
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setOnActivityResultListener (this::onActivityResult)
    }

    /**
     * Result codes other than RESULT_OK and RESULT_CANCELED are dropped. An OK result goes only to
     * currentViewHolder's PhotoLayout, so if no photo has been clicked yet, that holder is null
     * and nothing happens.
     */
    internal fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Only the image capture request (code 1) is handled here
            if (requestCode == 1) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        currentViewHolder?.itemView?.findViewById<PhotoLayout>(R.id.itemPLSingle)?.onActivityResult(requestCode, resultCode, data)
                    }
                    Activity.RESULT_CANCELED -> {
                        onImageActionListener?.onImageCancel(currentSelecting)
                    }
                }
            }
        }

    /**
     * Clears and refills the constructor's list itself, so anything else holding that list sees
     * the new contents; the full notify rebinds every cell.
     */
    fun changeImageSize(data: MutableList<ImageBase>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }

}
