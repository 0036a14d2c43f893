/*
 * Holder for unrecognised view types, which the history adapter inflates but never binds.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoTypeMatch(itemView: View) : RecyclerView.ViewHolder(itemView)
