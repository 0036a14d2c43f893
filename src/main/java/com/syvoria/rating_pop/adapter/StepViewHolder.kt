/*
 * Bare RecyclerView holder that wraps an item view and adds nothing.
 */
package com.syvoria.rating_pop.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
