/*
 * Empty RecyclerView holder that only wraps an option item view.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
