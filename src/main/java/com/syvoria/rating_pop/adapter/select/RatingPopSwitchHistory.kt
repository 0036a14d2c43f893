/*
 * A RecyclerView view holder that only wraps its item view.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RatingPopSwitchHistory(itemView: View) : RecyclerView.ViewHolder(itemView)
