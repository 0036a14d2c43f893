/*
 * Lists child surfaces by name and passes the item of a tapped row to the listener that the caller
 * supplies.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.SurfacesChildDetailDataModel

class UndInfrastructureChildSurfacesAdapter(
    private val dataList: ArrayList<SurfacesChildDetailDataModel>,
    private val listener: (SurfacesChildDetailDataModel) -> Unit
) :
    RecyclerView.Adapter<UndInfrastructureChildSurfacesAdapter.SurfaceHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurfaceHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_child_surface, parent, false)
        return SurfaceHolder(view)
    }

    override fun onBindViewHolder(holder: SurfaceHolder, position: Int) {
        val item = dataList.get(holder.adapterPosition)
        holder.onBind(item)
        // The handler reads holder.adapterPosition again when the tap happens, so it passes
        // whichever item sits at that row at click time, not an item captured during binding.
        holder.itemView.setOnClickListener {
            listener.invoke(dataList[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int = dataList.size

    class SurfaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(item: SurfacesChildDetailDataModel) {
            // With ?., a layout that lacks the title view leaves the row untouched, and piName is
            // turned into text with toString.
            itemView.findViewById<TextView>(R.id.itemChildSurface_tvTitle)?.text =
                item.piName.toString()
        }
    }
}
