/*
 * Binds a list of ImageBase entries to PhotoLayout rows, each able to take or remove a photo, and
 * reports those actions through an OnImageActionListener. A take-photo tap records the row's
 * position and holder. The host must later pass its activity result to onActivityResult, which
 * forwards a successful result to that same row's PhotoLayout or reports a cancel with the
 * recorded position. changeImageSize replaces the contents of the list the caller passed in.
 */
package com.syvoria.component_maintenance.adapter

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.component_maintenance.R

import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.IStorageFactory
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

class CompMultiImageAdapter(private val imageToken: String, private val images: ArrayList<ImageBase>, private val iStorageVersion: IStorageVersion = IStorageFactory.getDefaultVersion()) : RecyclerView.Adapter<ImageViewHolder>() {
    private var onImageActionListener: OnImageActionListener? = null
    private var overImage: ImageInfoOver? = null
    /**
     * isEnable changes only while canEdit is true, and getEnable folds both flags into the value
     * each row receives.
     */
    private var isEnable: Boolean = true
    private var canEdit: Boolean = true
    /**
     * Position of the row last tapped to take or remove a photo, or -1 before any tap.
     */
    var currentSelecting = -1
    /**
     * Set only by a take-photo tap, so a remove tap leaves it pointing at the earlier row.
     */
    var currentViewHolder: ImageViewHolder? = null

    fun addOnImageActionListener(callback: OnImageActionListener) {
        onImageActionListener = callback
    }

    fun setImageInfoOver(info: ImageInfoOver) {
        overImage = info
    }

    fun setImageEnable(enable: Boolean) {
        if (canEdit) {
            this.isEnable = enable
        }
    }

    /**
     * Returns isEnable while canEdit is true, otherwise false.
     */
    private fun getEnable(): Boolean {
        return if (canEdit) {
            this.isEnable
        } else {
            canEdit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_single_image, parent, false)
        return ImageViewHolder(imageView)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The overlay info is applied only after setImageInfoOver has been called.
        if (overImage != null) {
            holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setDataOverImage(overImage!!)
        }
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setEnableTakeImage(getEnable())
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).isObserverActivityResultAtView = false
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setIStorageVersion(iStorageVersion)
        // The same enable flag goes to setEnableTakeImage and to setImageModel, along with the
        // token and this row's image.
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setImageModel(getEnable(), imageToken, images[position])
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setOptionClickTakePhoto(1, 4)
        // The callback captures the bind-time position, so each row reports its own index to the
        // listener.
        holder.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).setOnPhotoCallback(object : OnPhotoClick {
            override fun onPhotoClick(pathFile: String) {
                currentSelecting = position
                currentViewHolder = holder
                if (onImageActionListener != null) {
                    onImageActionListener!!.onTakeImage(position, pathFile)
                }
            }

            override fun onCloseImage() {
                currentSelecting = position
                if (onImageActionListener != null) {
                    onImageActionListener!!.onRemoveImage(position)
                }
            }
        })
    }

    /**
     * Handles only request code 1. On RESULT_OK the stored holder's PhotoLayout processes the
     * data, on RESULT_CANCELED the listener gets currentSelecting, and any other result code is
     * ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode === 1) {
            when (resultCode) {
                RESULT_OK -> {
                    if (currentViewHolder != null && currentViewHolder!!.itemView != null && currentViewHolder!!.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle) != null) {
                        currentViewHolder!!.itemView.findViewById<PhotoLayout>(R.id.itemPLSingle).onActivityResult(requestCode, resultCode, data)
                    }
                }
                RESULT_CANCELED -> if (onImageActionListener != null) {
                    onImageActionListener!!.onImageCancel(currentSelecting)
                }
            }
        }
    }

    fun changeImageSize(data: List<ImageBase>) {
        with(images) {
            clear()
            addAll(data)
            notifyDataSetChanged()
        }
    }
}
