/*
 * Shows key/value rows in a RecyclerView, filling two ExpandableTextView fields in each row with
 * an item's key and value. The adapter owns a mutable list that onBindViewHolder reads by
 * position, and setDataChange replaces that list's whole contents and then redraws every row.
 */
package com.syvoria.underground_infrastructure.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

/**
 * setDataChange clears and refills listData in place, so the list the caller passed in is changed
 * along with the adapter.
 */
class UndInfrastructureCabInfoAdapter(private val listData: MutableList<UndInfrastructureSimpleItemModel>) : RecyclerView.Adapter<UndInfrastructureCabInfoAdapter.UndInfrastructureCabInfoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UndInfrastructureCabInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_underground_infrastructure_cab_info, parent, false)
        return UndInfrastructureCabInfoViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: UndInfrastructureCabInfoViewHolder, position: Int) {
        holder.onBind(listData[position])
    }

    override fun getItemCount(): Int {
        return listData.size
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setDataChange(data: List<UndInfrastructureSimpleItemModel>?) {
        // A null or empty list is ignored, so the rows already on screen stay as they are instead
        // of being cleared.
        if (!data.isNullOrEmpty()) {
            listData.clear()
            listData.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class UndInfrastructureCabInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(model: UndInfrastructureSimpleItemModel) {
            itemView.findViewById<ExpandableTextView>(R.id.itemSubsCabInfo_tvTitle).apply {
                text = model.key
            }
            itemView.findViewById<ExpandableTextView>(R.id.itemSubsCabInfo_tvValue).apply {
                text = model.value
            }
        }
    }
}
