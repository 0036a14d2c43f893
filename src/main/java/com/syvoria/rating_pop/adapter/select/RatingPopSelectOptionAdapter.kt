/*
 * Shows a single-choice list of options from a RatingPopSelectComponentDataModel and styles each
 * row by its isTrueItem() result and whether it is selected. The adapter tracks the selected row
 * index in currentSelecting. A bind sets it from the model's own currentSelecting id. A click
 * moves it, reports the option to the listener and rebinds every row. onDataChange clears it
 * before swapping in new data. setEnableItem only changes a flag that is read at bind time, so
 * rows already on screen keep their old enabled state until they are bound again.
 */
package com.syvoria.rating_pop.adapter.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.model.RatingPopSelectComponentDataModel

import fpt.inf.rad.core.util.CoreUtilHelper

class RatingPopSelectOptionAdapter(var data: RatingPopSelectComponentDataModel) : RecyclerView.Adapter<OptionViewHolder>() {

    var listener: OnRatingPopSelectOptionListener? = null

    /**
     * Row index, or -1 for none. It is written both by binding (from the model) and by clicks, and
     * the click handler compares against it to ignore repeat taps.
     */
    private var currentSelecting = -1
    private var isEnable = true

    fun setRatingPopOptionListener(onRatingPopSelectOptionListener: OnRatingPopSelectOptionListener) {
        this.listener = onRatingPopSelectOptionListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rating_pop_select_option, parent, false)
        return OptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.valueComponent.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        // This local shadows the data property, so the model is reached below as this.data.
        val data = data.valueComponent[position]

        // Recycled rows may still carry red text from an earlier bind. Every formatting path below
        // sets the colour again, to black or red.
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectTVOption).setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000_75))

        // Title, enabled state and click handler are bound whether or not the model has a
        // current selection.
        run {
            // The match is by option id, not by position. With a null model selection or no
            // matching id, every row is drawn unselected.
            if (this.data.currentSelecting != null && data.id == this.data.currentSelecting?.id) {
                currentSelecting = position
                handleItemFormat(holder, data.isTrueItem(), true)
            } else handleItemFormat(holder, data.isTrueItem(), false)

            holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectTVOption).text = data.title
            holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectContainer).isEnabled = isEnable
            holder.itemView.findViewById<LinearLayout>(R.id.itemRatingPopSelectContainer).setOnClickListener {
                // Tapping the row that is already selected does nothing, with no listener call and
                // no redraw. The redraw styles rows from the model's currentSelecting id, so the
                // tapped row shows as selected only if the model points to it by then.
                if (currentSelecting != position) {
                    currentSelecting = position
                    listener?.onSelectOptionChange(position, data)
                    // A full rebind is needed so that the previously marked row also loses its
                    // marker.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun handleItemFormat(holder: OptionViewHolder, isTrue: Boolean, isSelected: Boolean) {
        if (isTrue) {
            formatItemTrue(holder, isSelected)
        } else {
            formatItemNotTrue(holder, isSelected)
        }
    }

    private fun formatItemTrue(holder: OptionViewHolder, isSelected: Boolean) {
        holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectTVOption).setTextColor(CoreUtilHelper.getColorRes(R.color.black))
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelectOption).setBackgroundResource(R.drawable.background_circle_just_border_blue)
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).setBackgroundResource(R.drawable.background_circle_blue)
        if (isSelected) {
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).visibility = View.GONE
        }
    }

    /**
     * Unselected rows look the same as in formatItemTrue: blue ring, black text, hidden marker.
     * Only a selected row differs, showing red text, a red ring and a red marker.
     */
    private fun formatItemNotTrue(holder: OptionViewHolder, isSelected: Boolean) {
        holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).setBackgroundResource(R.drawable.rating_pop_background_circle_red)
        if (isSelected) {
            holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectTVOption).setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelectOption).setBackgroundResource(R.drawable.background_circle_just_border_red)
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelectOption).setBackgroundResource(R.drawable.background_circle_just_border_blue)
            holder.itemView.findViewById<TextView>(R.id.itemRatingPopSelectTVOption).setTextColor(CoreUtilHelper.getColorRes(R.color.black))
            holder.itemView.findViewById<ImageView>(R.id.itemRatingPopSelected).visibility = View.GONE
        }
    }

    /**
     * Without the reset, a stale index equal to a row position in the new list would make the
     * first tap on that row do nothing.
     */
    fun onDataChange(newData: RatingPopSelectComponentDataModel) {
        currentSelecting = -1
        data = newData
        notifyDataSetChanged()
    }

    /**
     * There is no notify here, so the flag applies only to rows bound after this call.
     */
    fun setEnableItem(enable: Boolean){
        isEnable = enable
    }
}
