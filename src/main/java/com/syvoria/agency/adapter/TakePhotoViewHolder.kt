/*
 * Wraps an inflated item view; the adapter looks up its children itself on each bind.
 */
package com.syvoria.agency.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TakePhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
