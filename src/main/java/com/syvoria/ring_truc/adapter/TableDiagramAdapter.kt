/*
 * Renders diagram table rows with a name, a core value and a cable length, each in an
 * ExpandableTextView cell. The list is fixed at construction. There is no click handling, and one
 * view type is used for all rows.
 */
package com.syvoria.ring_truc.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.ItemDataDiagramModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

/**
 * The ArrayList is held by reference. If the caller edits it, those changes appear only after the
 * adapter is notified.
 */
class TableDiagramAdapter(private val listData: ArrayList<ItemDataDiagramModel>) :
    RecyclerView.Adapter<TableDiagramAdapter.TableDiagramHolder>() {

    class TableDiagramHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(item: ItemDataDiagramModel) {
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvName)
                .setText(item.name)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvPortCore)
                .setText(item.coreValue)
            itemView.findViewById<ExpandableTextView>(R.id.itemTableDiagram_tvCabLength)
                .setText(item.cabLength)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableDiagramHolder {
        return TableDiagramHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_table_diagram, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TableDiagramHolder, position: Int) {
        // The item is read by the holder's adapter position, which equals the bound position while
        // the list is unchanged.
        val data = listData[holder.adapterPosition]
        holder.onBind(data)
    }

    override fun getItemCount() = listData.size
}
