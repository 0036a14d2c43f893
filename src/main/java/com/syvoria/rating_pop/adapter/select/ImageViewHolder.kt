/*
 * Plain holder for one image cell, whose views RatingPopImageHistoryAdapter looks up by id.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
