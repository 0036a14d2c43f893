/*
 * Shows a strip of stored images for one history entry, each drawn by a PhotoLayout given the
 * storage version and token. After attaching it, a caller may call showLayoutNoneWhenListEmpty to
 * turn an empty list into one hidden placeholder cell.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.rating_pop.R
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.custom.invisible
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

/**
 * images must be mutable because the placeholder is appended to it in place.
 */
class RatingPopImageHistoryAdapter(val istoreageToken: String,
                                   val images: MutableList<ImageBase>,
                                   val versionIStorage: IStorageVersion) : RecyclerView.Adapter<ImageViewHolder>() {
    /**
     * Once set to true it is never reset, so every cell this adapter binds afterwards is hidden.
     */
    var isInvisibleItem = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rating_pop_history_image, parent, false)
        return ImageViewHolder(view)
    }


    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imaBase = images[position]
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopHistory_ivImage).setIStorageVersion(versionIStorage)
        holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopHistory_ivImage).setImageModel(false, istoreageToken, imaBase)
        if (isInvisibleItem) holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopHistory_ivImage).invisible()
        else holder.itemView.findViewById<PhotoLayout>(R.id.itemRatingPopHistory_ivImage).visible()
    }

    fun showLayoutNoneWhenListEmpty() {
        // A second call does nothing because the list is no longer empty. Binding runs on a later
        // layout pass, so the flag is already true when the placeholder is bound.
        if (images.isEmpty()) {
            images.add(ImageBase())
            notifyDataSetChanged()
            isInvisibleItem = true
        }
    }
}
