/*
 * Displays photo slots, each a PhotoLayout with a title, and keeps each ImageBase in step with
 * what the user does in its slot. onBindViewHolder gives the layout the file name format, storage
 * version and overlay data from the constructor. It then wires callbacks that write back into the
 * bound ImageBase: a loaded local image sets its path, closing the image clears it, and a
 * cancelled result with request code 1 empties the path. getData returns that same list, so
 * reading it after user actions gives the updated paths.
 */
package com.syvoria.underground_infrastructure.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureManagerImagesModel

import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.custom.setMargins
import fpt.inf.rad.core.image.callback.OnLoadedLocalImageToView
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper

class UndInfrastructureImageItemAdapter(private val images: MutableList<ImageBase>,
                                        private val token: String,
                                        private val formatName:String,
                                        private val iStorageVersion: IStorageVersion,
                                        private var overImage: ImageInfoOver) : RecyclerView.Adapter<UndInfrastructureImageItemAdapter.UndInfrastructureImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UndInfrastructureImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_underground_infrastructure_image, parent, false)
        return UndInfrastructureImageViewHolder(view, token)
    }

    /**
     * The holder sets the title, size and image first, and the adapter then adds settings from its
     * own constructor, which the holder does not keep.
     */
    override fun onBindViewHolder(holder: UndInfrastructureImageViewHolder, position: Int) {
        images[position].let {
            holder.onBind(it)
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).localImageFileName = formatName
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).setIStorageVersion(iStorageVersion)
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).setDataOverImage(overImage)
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).setOnActivityResultListener { requestCode, resultCode, data ->
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        it.path = ""
                    }
                }
            }
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).setOnPhotoCallback(object : OnPhotoClick {
                override fun onPhotoClick(pathFile: String) {

                }
                // After the model is cleared, rebinding the row lets the PhotoLayout redraw from
                // the now empty ImageBase.
                override fun onCloseImage() {
                    it.clearImage()
                    notifyItemChanged(position)
                }
            })
            // Storing the loaded file path in the model is what lets a caller of getData read the
            // picture chosen for each slot.
            holder.itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).setOnLoadedLocalImageToView(object : OnLoadedLocalImageToView {
                override fun onLoadedLocalImageToView(pathFile: String, actionRequestType: Int) {
                    it.path = pathFile
                }
            })
        }
    }

    override fun getItemCount(): Int = images.size

    @SuppressLint("NotifyDataSetChanged")
    fun setDataImage(mListImage: List<ImageBase>?) {
        // A null or empty list is ignored, which leaves the current slots and their stored paths
        // as they are.
        if (!mListImage.isNullOrEmpty()) {
            images.clear()
            images.addAll(mListImage)
            notifyDataSetChanged()
        }
    }

    fun getData() = images

    /**
     * token is kept in each holder because onBind passes it to setImageModel together with every
     * item.
     */
    class UndInfrastructureImageViewHolder(itemView: View, val token: String) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun onBind(item: ImageBase) {
            // Each slot is half the screen width minus 20 dp. On a 1080 px wide screen at density
            // 3 this gives 540 - 60 = 480 px.
            val width: Int = CoreUtilHelper.getScreenSize(itemView.context as Activity).first / 2 - CoreUtilHelper.dpToPx(
                itemView.context,
                20
            )
            itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView).layoutParams.width =
                width
            itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView)
                .setMargins(rightMarginDp = 10, bottomMarginDp = 10)
            itemView.findViewById<TextView>(R.id.itemUndInfrastructureItem_txtTitle).text =
                UndInfrastructureManagerImagesModel.getTitleString(item.title)
            itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView)
                .setImageModel(
                    true,
                    token,
                    item
                )
            // The take-photo option is 1 in production builds and 3 in all other builds.
            itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView)
                .setOptionClickTakePhoto(if (CoreApp.isProduction()) 1 else 3)
            itemView.findViewById<PhotoLayout>(R.id.itemUndInfrastructureItem_imgView)
                .setEnableTakeImage(true)
        }
    }
}
