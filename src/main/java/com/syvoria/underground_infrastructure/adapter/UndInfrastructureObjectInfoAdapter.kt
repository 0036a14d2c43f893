/*
 * Shows a fixed list of label/value rows that describe an object, filling two TextViews from the
 * key and value of each UndInfrastructureSimpleItemModel.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel

/**
 * The adapter takes a read-only List and has no setter or notify call, so it never changes which
 * rows it shows by itself.
 */
class UndInfrastructureObjectInfoAdapter(
    private val listData: List<UndInfrastructureSimpleItemModel>
) : RecyclerView.Adapter<UndInfrastructureObjectInfoAdapter.ObjectInfoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectInfoViewHolder {
        return ObjectInfoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_underground_infrastructure_object_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ObjectInfoViewHolder, position: Int) {
        holder.onBind(listData[holder.adapterPosition])
    }

    override fun getItemCount(): Int = listData.size

    /**
     * Giving each position its own view type keeps RecyclerView from handing one row's holder to a
     * different position.
     */
    override fun getItemViewType(position: Int): Int = position

    class ObjectInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(model: UndInfrastructureSimpleItemModel) {

            // With ?., a layout that is missing the label or the value view leaves that field
            // unset instead of crashing.
            itemView.findViewById<TextView>(R.id.itemUndInfrastructureObjectInfo_tvLabel)?.text =
                model.key
            itemView.findViewById<TextView>(R.id.itemUndInfrastructureObjectInfo_tvValue)?.text =
                model.value
        }

    }
}
