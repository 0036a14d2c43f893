/*
 * Shows image-analysis result items, each with a status text and colour, an expandable title and a
 * disagree toggle. Tapping the toggle flips the item's isDisagree in the backing list, passes the
 * new value to onCheckedDisagreeListener and rebinds that row. setEnable switches every toggle on
 * or off by rebinding all rows. setData, clear and getData all work on the same mutable list the
 * adapter was built with.
 */
package com.syvoria.maintenance_peripheral.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResultItem

import fpt.inf.rad.core.custom.view.ExpandableTextView

class MaintenancePeripheralResultImgAnalysisAdapter(
    private val mList: MutableList<ImageAnalysisResultItem>,
    var onCheckedDisagreeListener : ((isDisagree: Boolean) -> Unit)? = null
) : RecyclerView.Adapter<MaintenancePeripheralResultImgAnalysisAdapter.ViewHolder>() {

    private var enable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_maintenance_peripheral_result_img_analysis, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ItemsViewModel = mList[position]
        holder.itemView.findViewById<TextView>(R.id.txtItemResultsImgAnalysisStatus).text =
            ItemsViewModel.getStatusText()
        holder.itemView.findViewById<TextView>(R.id.txtItemResultsImgAnalysisStatus)
            .setTextColor(ItemsViewModel.getStatusColorText())
        holder.itemView.findViewById<ExpandableTextView>(R.id.txtItemResultsImgAnalysisTitle).text =
            ItemsViewModel.title
        // The checked drawable shows while isDisagree is false, and the unchecked one while it is
        // true.
        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree)
            .setImageResource(if (!ItemsViewModel.isDisagree) R.drawable.is_maintenance_peripheral_checked else R.drawable.is_maintenance_peripheral_uncheck)
        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree)
            .setOnClickListener {
                // The item object itself is changed, so the new value stays in mList and is
                // visible through getData.
                ItemsViewModel.isDisagree = !ItemsViewModel.isDisagree
                onCheckedDisagreeListener?.invoke(ItemsViewModel.isDisagree)
                // Rebinds only this row so the icon matches the new value; position is the one
                // captured at bind time.
                notifyItemChanged(position)
            }
        // This is set on each bind, so setEnable reaches rows only through the full rebind it
        // triggers.
        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree)
            .isEnabled = enable
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces the contents of the constructor's list in place, then rebinds every row.
     */
    fun setData(results: List<ImageAnalysisResultItem>) {
        mList.clear()
        mList.addAll(results)
        notifyDataSetChanged()
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {

    }

    /**
     * Returns the live list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    fun getData() = mList

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

    fun setEnable(enable: Boolean) {
        this.enable = enable
        notifyDataSetChanged()
    }

}
