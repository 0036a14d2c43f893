/*
 * Shows a flat list of header rows and key/value data rows in which tapping a header expands or
 * collapses its child entries in place. The list passed in is mutated directly: expanding inserts
 * one row per child entry right after the header, and collapsing removes the same count.
 * getItemViewType hands each row's type to onCreateViewHolder, which picks the header or data
 * layout; onBindViewHolder checks the type again to fill the right views. Every change ends with
 * notifyDataSetChanged, so all visible rows are rebound.
 */
package com.syvoria.pon_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemUpLinkModel

class PonInfrastructureUpLinkAdapter(private var mList: MutableList<PonInfrastructureItemUpLinkModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are compared against each model's type, which getItemViewType passes through
     * unchanged; any type other than 0 gets the data layout.
     */
    companion object {
        const val HEADER_VIEW = 0
        const val DATA_VIEW = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == HEADER_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pon_infrastructure_uplink, parent, false)
            holder = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pon_infrastructure_object_info, parent, false)
            holder = DataViewHolder(view)
        }
        return holder
    }

    /**
     * The click listener captures the position at bind time. This stays correct only because each
     * expand or collapse calls notifyDataSetChanged, which rebinds every row with its new index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = mList[position]
        // check header view
        if (model.type == 0) {
            holder as HeaderViewHolder
            holder.itemView.findViewById<TextView>(R.id.txtUpLinkPonInfrastructureTitle).text = model.key
            holder.itemView.findViewById<TextView>(R.id.txtUpLinkPonInfrastructureName).text = model.value
            holder.itemView.findViewById<AppCompatImageView>(R.id.txtUpLinkPonInfrastructureDropDown)
                .setImageResource(
                    if (model.isExpand) R.drawable.ic_pon_infrastructure_collapse
                    else R.drawable.ic_pon_infrastructure_expand
                )
            holder.itemView.setOnClickListener {
                changeIconDropdown(holder, model, position)
            }
        }
        // data view
        else {
            holder as DataViewHolder
            holder.itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvLabel).text = model.key
            holder.itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvValue).text = model.value
        }
    }

    /**
     * Inserts at position+1, position+2, and so on. A header at 2 with three children gets rows at
     * 3, 4 and 5. A null child still adds a row, with an empty key and value, so the row count
     * always equals the child list size.
     */
    private fun expandParentRow(position: Int) {
        val model = mList[position]
        var position = position
        val subList = model.childData ?: ArrayList()
        if (model.type == 0) {
            for (model1 in subList) {
                val key = model1?.key ?: ""
                val value = model1?.value ?: ""
                val newModel = PonInfrastructureItemUpLinkModel(key, value, 1, false,
                    subList
                )
                mList.add(++position, newModel)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removing at the same index each time works because later rows shift down. For a header at 2
     * with three children, index 3 is removed three times, which clears the rows that were at 3, 4
     * and 5.
     */
    private fun collapseParentRow(position: Int) {
        val childList = mList[position].childData
        mList[position].isExpand = false

        if (mList[position].type == 0) {
            var nextPosition = position + 1
            // a header without child data was expanded with no rows, so nothing to remove
            for (i in 0 until (childList?.size ?: 0)) {
                mList.removeAt(nextPosition)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type
    }

    /**
     * The flag is flipped before the branch, so the branch acts on the new state: collapsed
     * becomes expanded, and the collapse icon is shown.
     */
    private fun changeIconDropdown(
        holder: HeaderViewHolder,
        data: PonInfrastructureItemUpLinkModel,
        position: Int) {
        data.isExpand = !data.isExpand
        if (data.isExpand) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.txtUpLinkPonInfrastructureDropDown)
                .setImageResource(R.drawable.ic_pon_infrastructure_collapse)
            expandParentRow(position)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.txtUpLinkPonInfrastructureDropDown)
                .setImageResource(R.drawable.ic_pon_infrastructure_expand)
            collapseParentRow(position)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class DataViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
