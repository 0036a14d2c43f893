/*
 * Bare RecyclerView holder that wraps an item view and adds no binding logic.
 */
package com.syvoria.survey_peripheral.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
