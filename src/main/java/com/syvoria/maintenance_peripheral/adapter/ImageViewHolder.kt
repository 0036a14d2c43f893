/*
 * Wraps one item view in a RecyclerView holder with no extra state or behavior.
 */
package com.syvoria.maintenance_peripheral.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
