package com.syvoria.rating_pop.adapter.select

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RatingPopSelectHistory(itemView: View) : RecyclerView.ViewHolder(itemView)
