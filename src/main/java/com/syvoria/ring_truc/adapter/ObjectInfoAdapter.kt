/*
 * Shows a fixed list of object info models as label and value rows. The value text comes from each
 * model's handleValue instead of a raw field. Rows have no click handling, and each position has
 * its own view type.
 */
package com.syvoria.ring_truc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.ObjectInfoModel

class ObjectInfoAdapter(private val listData: List<ObjectInfoModel>) :
    RecyclerView.Adapter<ObjectInfoAdapter.ObjectInfoViewHolder>() {
    class ObjectInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(model: ObjectInfoModel) {
            itemView.findViewById<TextView>(R.id.itemObjectInfo_tvLabel).text = model.title
            itemView.findViewById<TextView>(R.id.itemObjectInfo_tvValue).text = model.handleValue()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectInfoViewHolder {
        return ObjectInfoViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_object_info, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ObjectInfoViewHolder, position: Int) {
        holder.onBind(listData[holder.adapterPosition])
    }

    override fun getItemCount() = listData.size

    /**
     * Each position becomes its own view type, so a holder is reused only at the position it was
     * created for. Every type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
