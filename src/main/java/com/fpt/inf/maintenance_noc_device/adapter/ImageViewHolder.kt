/*
 * Bare RecyclerView holder that only wraps the item view it is given.
 */
package com.fpt.inf.maintenance_noc_device.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
