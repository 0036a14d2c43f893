/*
 * A RecyclerView holder that only wraps its item view, with no binding.
 */
package com.syvoria.rating_pop.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView : View): RecyclerView.ViewHolder(itemView)
