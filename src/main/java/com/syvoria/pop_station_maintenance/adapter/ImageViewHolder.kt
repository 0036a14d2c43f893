/*
 * Wraps an item view for a RecyclerView, with no fields or binding logic of its own.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
