/*
 * Shows a fixed list of label/value pairs for data inside a tube, with one row for each DataInfo.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.DataInfo

/**
 * The list is read-only here and the adapter offers no method to replace it or signal changes, so
 * the rows are set when the adapter is built.
 */
class UndInfrastructureInfoInsideTubeAdapter(
    private val listData: List<DataInfo>
) : RecyclerView.Adapter<UndInfrastructureInfoInsideTubeAdapter.ObjectInfoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectInfoViewHolder {
        return ObjectInfoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_data_info_inside_tube, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ObjectInfoViewHolder, position: Int) {
        val model = listData[holder.adapterPosition]
        holder.onBind(model)
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Each position is its own view type, so a holder is only reused for the row it was first made
     * for.
     */
    override fun getItemViewType(position: Int): Int = position

    class ObjectInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(model: DataInfo) {
            // With ?., a layout that lacks either TextView leaves that field unset instead of
            // throwing.
            itemView.findViewById<TextView>(R.id.itemDataInfoInsideTube_tvLabel)?.text = model.key
            itemView.findViewById<TextView>(R.id.itemDataInfoInsideTube_tvValue)?.text = model.value
        }

    }
}
