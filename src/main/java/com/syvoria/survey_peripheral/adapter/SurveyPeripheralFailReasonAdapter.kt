/*
 * Shows a single-choice list of failure reasons as radio buttons and tracks the chosen index in
 * selectedPotion. Each bind writes the match between its position and selectedPotion into the
 * model's isSelected flag. A click redraws the previous row and then the new one, which clears the
 * old check and sets the new one. getItemSelected returns the model at that index.
 */
package com.syvoria.survey_peripheral.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel

class SurveyPeripheralFailReasonAdapter(
    val mData: List<ReasonFailedItemModel>
) : RecyclerView.Adapter<SurveyPeripheralFailReasonAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first reason is checked before any click.
     */
    var selectedPotion = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_survey_peripheral_reason, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mData[position]
        // Writes the selection into the model itself, so isSelected stays correct for every row
        // that has been bound.
        model.isSelected = selectedPotion == position
        holder.itemView.findViewById<RadioButton>(R.id.rbSurveyPeripheralReason).text = model.value
        holder.itemView.findViewById<RadioButton>(R.id.rbSurveyPeripheralReason).isChecked = model.isSelected
        holder.itemView.findViewById<RadioButton>(R.id.rbSurveyPeripheralReason).setOnClickListener {
            // The old index is refreshed before it is overwritten; the position used is the one
            // captured when this row was last bound.
            notifyItemChanged(selectedPotion)
            selectedPotion = position
            notifyItemChanged(selectedPotion)
        }

    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Indexes the list directly, so an empty mData makes this throw.
     */
    fun getItemSelected(): ReasonFailedItemModel {
        return mData[selectedPotion]
    }
}
