/*
 * Shows a list of title and value rows describing a device, with setData replacing the backing
 * list in place and redrawing every row. The entry's isShow flag shows each row's container or
 * takes it out of the layout.
 */
package com.syvoria.component_maintenance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompDeviceData

class CompMaintenanceItemDeviceInfoAdapter(val mData: MutableList<CompDeviceData>) : RecyclerView.Adapter<CompMaintenanceItemDeviceInfoAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_component_device_info, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        with(holder) {
            val item = mData[position]
            // Both branches set visibility, so a recycled row hidden for one entry is shown again
            // for the next, and GONE also frees the row's space.
            if (item.isShow) {
                itemView.findViewById<RelativeLayout>(R.id.itemCompInfoContainer).visibility = View.VISIBLE
            } else {
                itemView.findViewById<RelativeLayout>(R.id.itemCompInfoContainer).visibility =View.GONE
            }
            itemView.findViewById<TextView>(R.id.itemCompInfoTVName).text = item.title
            itemView.findViewById<TextView>(R.id.itemCompInfoTVValue).text = item.value
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The constructor list is the one cleared and refilled, so the caller's list holds the new
     * data too.
     */
    fun setData(data: List<CompDeviceData>) {
        with(mData) {
            clear()
            addAll(data)
            notifyDataSetChanged()
        }
    }
}
