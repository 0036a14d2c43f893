/*
 * Shows condition results as a read-only list. Each row displays the model's maintenanceCode and a
 * disabled OK or not-OK switch. setData replaces the whole list and redraws every row.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.angads25.toggle.widget.LabeledSwitch
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel

import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.util.CoreUtilHelper

import java.util.ArrayList

class PopStationItemConditionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so code that edits it directly must notify the adapter itself.
     */
    val mData: ArrayList<PopStationDataConditionModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemConditionHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pop_station_text_switch, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemConditionHolder) {
            // adapterPosition is read at bind time, when it matches the bound position.
            val model = mData[holder.adapterPosition]
            holder.itemView.findViewById<ExpandableTextView>(R.id.layoutPopStationTextSW_txtTitle)
                .text = model.maintenanceCode
            // The labels are reapplied on every bind, along with the state, enablement and
            // disabled color below.
            holder.itemView.findViewById<LabeledSwitch>(R.id.layoutPopStationTextSW_SWStatus).labelOn =
                CoreUtilHelper.getStringRes(R.string.lbl_switch_ok)
            holder.itemView.findViewById<LabeledSwitch>(R.id.layoutPopStationTextSW_SWStatus).labelOff =
                CoreUtilHelper.getStringRes(R.string.lbl_switch_not_ok)
            // "1".toString() is just "1", so only a status of exactly "1" shows on, and "0", null
            // or any other value shows off.
            holder.itemView.findViewById<LabeledSwitch>(R.id.layoutPopStationTextSW_SWStatus).isOn =
                (model.status == "1".toString())
            // Disabling the switch keeps the user from flipping it, and colorDisabled sets how the
            // disabled switch is drawn.
            holder.itemView.findViewById<LabeledSwitch>(R.id.layoutPopStationTextSW_SWStatus).isEnabled =
                false
            holder.itemView.findViewById<LabeledSwitch>(R.id.layoutPopStationTextSW_SWStatus).colorDisabled =
                CoreUtilHelper.getColorRes(R.color.md_blue_A200)
        }
    }

    /**
     * Copies the given items into mData, so later changes to the caller's list do not reach the
     * adapter.
     */
    fun setData(data: List<PopStationDataConditionModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ItemConditionHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
