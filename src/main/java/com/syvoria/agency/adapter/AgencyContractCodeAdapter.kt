/*
 * Shows a list of contract codes and highlights rows whose model is flagged selected. A row click
 * sets that flag, redraws the row and then reports the item to the registered listener. The
 * adapter keeps the list passed to its constructor and changes it in place when data is replaced
 * or cleared.
 */
package com.syvoria.agency.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.agency.R
import com.syvoria.agency.model.AgencyContractCodeItemModel

class AgencyContractCodeAdapter(private var mData: MutableList<AgencyContractCodeItemModel>) :
    RecyclerView.Adapter<AgencyContractCodeAdapter.ViewHolder>() {

    private var listener: OnItemSelectedListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mData[position]
        holder.txtTitle.text = itemData.codeContract
        // Selected rows are painted blue; other rows get back the backgrounds captured when their
        // holder was created, because a recycled view may still be blue from an earlier row.
        if (itemData.selected) {
            holder.itemView.setBackgroundResource(R.color.md_blue_50)
            holder.txtTitle.setBackgroundResource(R.color.md_blue_500)
        } else {
            holder.itemView.background = holder.itemBackground
            holder.txtTitle.background = holder.titleBackground
        }
        // The click only sets this item's flag to true and never clears other items, then redraws
        // the row at the position captured during this bind.
        holder.itemView.setOnClickListener {
            itemData.selected = true
            notifyItemChanged(position)
            listener?.onItemContractCodeSelected(itemData, position)
        }

    }


    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_agency_contract_code, parent, false)).also {
            return it
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtTitle = itemView.findViewById<TextView>(R.id.itemAgencyContractCode_txtTitle)!!
        /**
         * Captured once from the freshly inflated layout, before any bind repaints it, so
         * unselected rows can restore the layout's own background.
         */
        val itemBackground = itemView.background
        val titleBackground = txtTitle.background
    }

    interface OnItemSelectedListener {
        fun onItemContractCodeSelected(item: AgencyContractCodeItemModel, position: Int)
    }


    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Empties the backing list first, so a null argument leaves the adapter with no rows.
     */
    fun notifyDataChanged(data: List<AgencyContractCodeItemModel>?) {
        mData.clear()
        if (data != null) {
            mData.addAll(data)
        }
        notifyDataSetChanged()
    }

    fun clear() {
        // Notifies only when there were rows to remove.
        if (itemCount > 0) {
            mData.clear()
            notifyDataSetChanged()
        }
    }
}
