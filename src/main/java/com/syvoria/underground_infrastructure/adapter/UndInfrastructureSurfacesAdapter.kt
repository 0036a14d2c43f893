/*
 * Shows each surface model's nameFace in a simple row and hands the tapped model to the listener
 * lambda given at construction. The adapter only reads the list and has no selection state.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.SurfacesDetailDataModel

class UndInfrastructureSurfacesAdapter(
    private val dataList: ArrayList<SurfacesDetailDataModel>,
    private val listener: (SurfacesDetailDataModel) -> Unit
) : RecyclerView.Adapter<UndInfrastructureSurfacesAdapter.SurfaceHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurfaceHolder {
        val holder = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_surface, parent, false)
        return SurfaceHolder(holder)
    }

    override fun onBindViewHolder(holder: SurfaceHolder, position: Int) {
        // The model is looked up by holder.adapterPosition. The click handler repeats the lookup
        // at tap time, so it uses the row's position then rather than the position at bind time.
        val surfaceDataModel = dataList[holder.adapterPosition]
        holder.onBind(surfaceDataModel)
        holder.itemView.setOnClickListener {
            val dataModel = dataList[holder.adapterPosition]
            listener(dataModel)
        }
    }

    override fun getItemCount(): Int = dataList.size

    class SurfaceHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(surfaceDataModel: SurfacesDetailDataModel) {
            // If the layout has no such view, the safe call skips it and the text is left unset.
            itemView.findViewById<TextView>(R.id.itemSurface_tvTitle)?.let {
                it.text = surfaceDataModel.nameFace
            }
        }
    }
}
