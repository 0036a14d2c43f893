/*
 * Binds each ImageBase in images to a PhotoLayout and forwards photo taps and removals to an
 * OnImageActionListener, tagged with the item position. Whether a row can take photos comes from
 * getEnable, which needs both canEdit and isEnable. A tap stores currentSelecting and
 * currentViewHolder. The host must then pass its activity result to onActivityResult, which sends
 * a successful request-code-1 result to that same PhotoLayout, or reports a cancel for the stored
 * position.
 */
package com.syvoria.rating_pop.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R

import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

class RatingPopImageAdapter(
    val canEdit: Boolean,
    val imageToken: String,
    val images: ArrayList<ImageBase>,
    val iStorageVersion: IStorageVersion
) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * Only changeable through setImageEnable, and only when canEdit is true.
     */
    var isEnable = true
    var onImageActionListener: OnImageActionListener? = null
    /**
     * Stays -1 until a photo is tapped or closed. A cancel before any tap therefore reports -1.
     */
    var currentSelecting = -1
    var overImage: ImageInfoOver? = null
    var currentViewHolder: ImageViewHolder? = null

    fun addOnImageActionListener(callback: OnImageActionListener) {
        this.onImageActionListener = callback
    }

    fun setImageInfoOver(info: ImageInfoOver) {
        this.overImage = info
    }

    /**
     * This does not rebind rows, so rows already shown keep their old enabled state until they are
     * bound again.
     */
    fun setImageEnable(enable: Boolean) {
        if (canEdit) {
            isEnable = enable
        }
    }

    /**
     * Returns false whenever canEdit is false, because canEdit itself is returned.
     */
    fun getEnable(): Boolean {
        return if (canEdit) {
            isEnable
        } else {
            canEdit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_rating_pop_image,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        if (overImage != null) {
            holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
                .setDataOverImage(overImage!!)
        }
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
            .setIStorageVersion(iStorageVersion)
        // onActivityResult below forwards successful results to the tapped PhotoLayout explicitly.
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage).isObserverActivityResultAtView =
            false
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
            .setEnableTakeImage(getEnable())
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
            .setImageModel(getEnable(), imageToken, images[position])
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
            .setOnPhotoCallback(object : OnPhotoClick {
                // The position is captured when the row is bound. The holder is kept so
                // onActivityResult can reach this row's PhotoLayout later.
                override fun onPhotoClick(pathFile: String) {
                    currentSelecting = position
                    currentViewHolder = holder
                    onImageActionListener?.onTakeImage(position, pathFile)
                }

                // Removal records the position but not the holder, so a later result still goes to
                // the last tapped row.
                override fun onCloseImage() {
                    currentSelecting = position
                    onImageActionListener?.onRemoveImage(position)
                }
            })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled; any other code, and any result other than OK or
        // CANCELED, is ignored.
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        currentViewHolder?.itemView?.findViewById<PhotoLayout>(R.id.itemRatingPopImage)
                            ?.onActivityResult(
                                requestCode,
                                resultCode,
                                data
                            )
                    }
                    Activity.RESULT_CANCELED -> {
                        onImageActionListener?.onImageCancel(currentSelecting)
                    }
                }
            }
        }
    }

    /**
     * Refills the same list passed to the constructor and redraws every row.
     */
    fun changeImageSize(data: List<ImageBase>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }
}
