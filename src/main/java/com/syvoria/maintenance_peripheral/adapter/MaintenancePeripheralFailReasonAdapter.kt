/*
 * Shows fail reasons as a single-choice list of radio buttons and tracks the choice by position in
 * selectedPotion, not in the models. Each bind rewrites the model's isSelected from that index. A
 * click redraws only the old row and the new row, and getItemSelected returns the model at the
 * stored index.
 */
package com.syvoria.maintenance_peripheral.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.model.reason.ReasonFailedItemModel

class MaintenancePeripheralFailReasonAdapter constructor(
        val mData: List<ReasonFailedItemModel>)
    : RecyclerView.Adapter<MaintenancePeripheralFailReasonAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first reason shows as checked before any click.
     */
    var selectedPotion: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_maintenance_peripheral_reason, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mData[position]
        model.isSelected = selectedPotion == position
        holder.itemView.findViewById<RadioButton>(R.id.rbMaintenancePeripheralReason).text = model.value
        holder.itemView.findViewById<RadioButton>(R.id.rbMaintenancePeripheralReason).isChecked = model.isSelected
        holder.itemView.findViewById<RadioButton>(R.id.rbMaintenancePeripheralReason).setOnClickListener {
            // The old row is notified before the index changes so that it rebinds as unchecked.
            // position is the value captured when this row was bound.
            notifyItemChanged(selectedPotion)
            selectedPotion = position
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getItemSelected(): ReasonFailedItemModel {
        return mData[selectedPotion]
    }
}
