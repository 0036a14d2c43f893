/*
 * Holds one inflated image row for CompMultiImageAdapter, adding nothing to the base holder.
 */
package com.syvoria.component_maintenance.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(view : View) : RecyclerView.ViewHolder(view) {
}
