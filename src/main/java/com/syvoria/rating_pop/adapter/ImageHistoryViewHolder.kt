/*
 * A RecyclerView holder that only wraps its item view.
 */
package com.syvoria.rating_pop.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageHistoryViewHolder(itemView : View): RecyclerView.ViewHolder(itemView)
