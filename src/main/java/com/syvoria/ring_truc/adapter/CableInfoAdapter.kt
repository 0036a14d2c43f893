/*
 * Shows a fixed list of route cable models as rows and reports a tapped row's model to the
 * listener given at construction. Each view holder fills a type label and a name from its model.
 * Every position gets its own view type, so a holder is only reused at the position it was made
 * for.
 */
package com.syvoria.ring_truc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.RouteCableInfoModel

class CableInfoAdapter(
    val listCable: List<RouteCableInfoModel>,
    val listener: (routeCable: RouteCableInfoModel) -> Unit
) : RecyclerView.Adapter<CableInfoAdapter.CableInfoViewHolder>() {

    class CableInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(item: RouteCableInfoModel) {
            // Type 2 selects the route cable label, and any other value, unknown ones included,
            // falls back to the backbone cable label.
            itemView.findViewById<TextView>(R.id.itemCableInfo_tvCableType).text = if(item.type == 2) {
                itemView.context.getString(R.string.lbl_ring_back_bone_route_cable)
            } else {
                itemView.context.getString(R.string.lbl_ring_back_bone_cable)
            }
            itemView.findViewById<TextView>(R.id.itemCableInfo_tvCableName).text = item.name
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CableInfoViewHolder {
        return CableInfoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cable_info, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CableInfoViewHolder, position: Int) {
        val cableInfo = listCable[holder.adapterPosition]

        holder.onBind(cableInfo)
        // The click closure captures the model read at bind time, so a tap reports the item the
        // row showed when it was last bound.
        holder.itemView.setOnClickListener {
            listener(cableInfo)
        }
    }

    override fun getItemCount() = listCable.size

    /**
     * Returning the position gives each row its own view type, so RecyclerView recycles a holder
     * only into the same position. onCreateViewHolder ignores viewType, so every type still
     * inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


}
