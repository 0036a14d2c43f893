/*
 * Lists the earlier entries of one rating component as a history, with one row per before-data
 * item. The component's own view type, not the per-row type, picks one kind of holder for every
 * row. Select and switch rows each show a point, a step title, a note, a point container and a
 * horizontal strip of images, and any other type gets an unbound NoTypeMatch. Each row's strip
 * gets its own RatingPopImageHistoryAdapter, built only when the hosting activity yields a storage
 * token and fed a copy of that row's image list.
 */
package com.syvoria.rating_pop.adapter.select

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.rating_pop.Constants
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopBaseBeforeDataModel
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSelectComponentDataModel
import com.syvoria.rating_pop.model.RatingPopSwitchComponentDataModel
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase

/**
 * mContext must be a BaseGetTokenIStorageActivity, because binding casts it to fetch the storage
 * token, so any other context throws ClassCastException at the first bound select or switch row.
 */
class RatingPopHistoryAdapter(val mContext: Context,
                              val data: RatingPopBaseComponentDataModel,
                              private val currentStatusType: String?,
                              private val versionIStorage: IStorageVersion)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken once at construction, and an absent list becomes empty so getItemCount returns 0;
     * reassigning it later does not notify the adapter.
     */
    var historyItems: List<RatingPopBaseBeforeDataModel<*>>

    init {
        historyItems = data.getListBeforeData() ?: arrayListOf()
    }

    /**
     * The viewType argument is not used here; for example, a component whose view type is 3 yields
     * a RatingPopSelectHistory at every position, and 2 yields a RatingPopSwitchHistory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val itemSelectOptionHistory: RecyclerView.ViewHolder
        when {
            data.getViewType() == 3 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_rating_pop_select_option_history, parent, false)
                itemSelectOptionHistory = RatingPopSelectHistory(view)
            }
            data.getViewType() == 2 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_rating_pop_switch_history, parent, false)
                itemSelectOptionHistory = RatingPopSwitchHistory(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_rating_pop_select_option_history, parent, false)
                itemSelectOptionHistory = NoTypeMatch(view)
            }
        }
        return itemSelectOptionHistory
    }

    override fun getItemCount() = historyItems.size

    /**
     * Each branch sets every visibility both ways because holders are recycled and would otherwise
     * keep the state of the row they showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RatingPopSelectHistory -> {
                // With a select component every history item must be a SelectBeforeDataModel, or
                // this cast throws.
                val itemHistory = historyItems[position] as RatingPopSelectComponentDataModel.SelectBeforeDataModel
                if (itemHistory.data != null) {
                    // Set explicitly because a recycled holder may have been hidden for an earlier
                    // row whose data was null.
                    holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopSelectOptionHistoryContainer).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectOptionHistory_tvPoint).text = itemHistory.data?.point
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectOptionHistory_tvStep).text = Constants.getStatusTypeTitle(itemHistory.statusType)
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectOptionHistory_tvStepSelected).text = itemHistory.data?.title

                    // The copy keeps the placeholder that showLayoutNoneWhenListEmpty may add out
                    // of itemHistory.image.
                    val listImage = arrayListOf<ImageBase>()
                    listImage.addAll(itemHistory.image)
                    var imageAdapter: RatingPopImageHistoryAdapter? = null
                    (mContext as BaseGetTokenIStorageActivity).getToken()?.let {
                        imageAdapter = RatingPopImageHistoryAdapter(it, listImage, versionIStorage)
                    }
                    holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopSelectOptionHistory_RCImages).adapter = imageAdapter
                    holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopSelectOptionHistory_RCImages).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    // An empty image list becomes a single invisible placeholder cell, so the
                    // strip holds one hidden cell rather than none.
                    if (imageAdapter != null)
                        imageAdapter!!.showLayoutNoneWhenListEmpty()
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectHistory_tvNote).text = itemHistory.note
                    if (itemHistory.note.isNullOrEmpty()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectHistory_LnNote).gone()
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectHistory_LnNote).visible()
                        holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectHistory_tvNote).text = itemHistory.note
                    }
                    // The point container shows only when isNotConfirmStatus() returns true.
                    if (itemHistory.isNotConfirmStatus()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectOptionHistory_llPointContainer).visible()
                    } else holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectOptionHistory_llPointContainer).gone()
                } else holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopSelectOptionHistoryContainer).visibility = View.GONE
            }
            is RatingPopSwitchHistory -> {
                // With a switch component every history item must be a SwitchBeforeDataModel, or
                // this cast throws.
                val itemHistory = historyItems[position] as RatingPopSwitchComponentDataModel.SwitchBeforeDataModel
                if (itemHistory.data != null) {
                    holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryContainer).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSwitchHistory_tvPoint).text = itemHistory.data?.point
                    holder.itemView.findViewById<TextView>(R.id.itemRatingPopSwitchHistory_tvStep).text = Constants.getStatusTypeTitle(itemHistory.statusType)
                    // A null statusCheck shows the switch unchecked.
                    holder.itemView.findViewById<SwitchCompat>(R.id.layoutRatingPopSwitchHistory_swStatus).isChecked = itemHistory.data?.statusCheck ?: false

                    // Same copy, token and placeholder steps as in the select branch, applied to
                    // the switch row's own views.
                    val listImage = arrayListOf<ImageBase>()
                    listImage.addAll(itemHistory.image)
                    var imageAdapter: RatingPopImageHistoryAdapter? = null
                    (mContext as BaseGetTokenIStorageActivity).getToken()?.let {
                        imageAdapter = RatingPopImageHistoryAdapter(it, listImage, versionIStorage)
                    }
                    holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopSwitchHistory_RCImages).adapter = imageAdapter
                    holder.itemView.findViewById<RecyclerView>(R.id.itemRatingPopSwitchHistory_RCImages).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                    if (imageAdapter != null)
                        imageAdapter!!.showLayoutNoneWhenListEmpty()
                    // Unlike the select branch, the note text is written only when it is
                    // non-empty, so a hidden note container keeps whatever text it held before.
                    if (itemHistory.note.isNullOrEmpty()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSwitchHistory_LnNote).gone()
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSwitchHistory_LnNote).visible()
                        holder.itemView.findViewById<TextView>(R.id.itemRatingPopSwitchHistory_tvNote).text = itemHistory.note
                    }
                    if (itemHistory.isNotConfirmStatus()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSwitchHistory_llPointContainer).visible()
                    } else holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSwitchHistory_llPointContainer).gone()
                } else holder.itemView.findViewById<RelativeLayout>(R.id.itemRatingPopHistoryContainer).visibility = View.GONE
            }
        }
    }
}
