/*
 * Shows a list of past image groups, one row per RatingPopImageHistory entry. Each row holds a
 * nested read-only RatingPopImageAdapter over that entry's image list. Rows with no images hide
 * their container. The last entry gets a bordered background and the others get a transparent one.
 */
package com.syvoria.rating_pop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopImageHistory

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion

class RatingPopImageOldAdapter(
    val context: Context,
    val imageToken: String,
    val images: ArrayList<RatingPopImageHistory>,
    val iStorageVersion: IStorageVersion
) : RecyclerView.Adapter<ImageHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHistoryViewHolder {
        return ImageHistoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_rating_pop_image_history,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ImageHistoryViewHolder, position: Int) {
        val data = images[position]
        // An entry with an empty image list hides its whole container, border included.
        if (data.image.isEmpty()) {
            holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopImageHistoryContainerBorder).visibility =
                View.GONE
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopImageHistoryContainerBorder).visibility =
                View.VISIBLE
        }
        // A new adapter and layout manager are built on every bind. Passing canEdit = false makes
        // the nested adapter's getEnable always false, so no photo can be taken or changed. The
        // entry's own image list is handed over directly.
        val adapter = RatingPopImageAdapter(false, imageToken, data.image, iStorageVersion)

        holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopImageHistoryRCV).adapter = adapter
        holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopImageHistoryRCV).layoutManager =
            LinearLayoutManager(context)
        // Only the last entry gets the bordered background. With a single entry, position 0 is the
        // one highlighted.
        if (position == images.lastIndex) {
            holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopImageHistoryContainerBorder)
                .setBackgroundResource(R.drawable.background_grey_with_border_red_10)
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopImageHistoryContainerBorder)
                .setBackgroundResource(android.R.color.transparent)
        }
    }

    /**
     * Clears and refills the list given to the constructor, then rebinds every row, which rebuilds
     * each nested adapter.
     */
    fun changeImageSize(data: List<RatingPopImageHistory>) {
        images.clear()
        images.addAll(data)
        notifyDataSetChanged()
    }
}
