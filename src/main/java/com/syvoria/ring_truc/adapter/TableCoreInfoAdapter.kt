/*
 * Renders core info table rows. Each row holds two connection points, a core value and two device
 * names, shown in ExpandableTextView cells. When a row's view cell is tapped, its model goes to
 * the listener given at construction. Only that one cell is clickable, not the whole row.
 */
package com.syvoria.ring_truc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.ItemDataCoreInfoModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

/**
 * The list is fixed at construction and there is no setter, so the shown rows change only if the
 * caller changes this same list.
 */
class TableCoreInfoAdapter(private val dataList: List<ItemDataCoreInfoModel>, private val listener : (item: ItemDataCoreInfoModel) -> Unit) :
    RecyclerView.Adapter<TableCoreInfoAdapter.TableCoreInfoHolder>() {

    class TableCoreInfoHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(item: ItemDataCoreInfoModel) {
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvConnectionPoint1)
                .setText(item.pointConnect1)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvCore)
                .setText(item.coreValue)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvConnectionPoint2)
                .setText(item.pointConnect2)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvDevice1)
                .setText(item.deviceName1)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvDevice2)
                .setText(item.deviceName2)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableCoreInfoHolder {
        return TableCoreInfoHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_table_core_info, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TableCoreInfoHolder, position: Int) {
        holder.onBind(dataList[holder.adapterPosition])
        // The item is looked up by the holder's adapter position when the tap happens, not from a
        // value captured at bind time. A tap therefore reports whichever item the holder currently
        // sits at.
        holder.itemView.findViewById<TextView>(R.id.itemTableDiagram_tvView).setOnClickListener {
            listener(dataList[holder.adapterPosition])
        }
    }

    override fun getItemCount() = dataList.size

}
