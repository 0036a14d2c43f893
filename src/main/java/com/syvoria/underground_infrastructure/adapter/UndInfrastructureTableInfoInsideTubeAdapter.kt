/*
 * Shows one item_table_info_inside_tube row per UndInfrastructureCapInto and reports taps on a
 * row's cable name or QR code icon to the listener. The host sets one flag through
 * hideFromAndToPi, and each bind passes it to CabInfoViewHolder.onBind, which fills the text
 * fields and shows or hides the from/to Pi columns.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.UndInfrastructureCapInto

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible

class UndInfrastructureTableInfoInsideTubeAdapter(
    private val listData: List<UndInfrastructureCapInto>,
    private val listener: OnItemClickActionListener
) : RecyclerView.Adapter<UndInfrastructureTableInfoInsideTubeAdapter.CabInfoViewHolder>() {

    /**
     * Shared by all rows and read at bind time, so a change shows only on rows bound after it.
     */
    private var hideFromAndToPi = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CabInfoViewHolder {
        return CabInfoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_table_info_inside_tube,
                    parent,
                    false
                )
        )
    }

    /**
     * Listeners are set again on every bind because holders are recycled; each new lambda replaces
     * the old one and captures the item at this position.
     */
    override fun onBindViewHolder(holder: CabInfoViewHolder, position: Int) {
        val into = listData[position]
        holder.onBind(into, hideFromAndToPi)
        holder.itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvCabName)
            .setOnClickListener {
                listener.onItemClickCableName(into)
            }

        holder.itemView.findViewById<ImageView>(R.id.itemTableInfoInsideTube_ivQrCode)
            .setOnClickListener {
                listener.onItemClickQrCode(into)
            }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * This does not notify the adapter, so rows already on screen keep their old column visibility
     * until the caller triggers a rebind, for example with notifyDataSetChanged.
     */
    fun hideFromAndToPi(isHide: Boolean) {
        hideFromAndToPi = isHide
    }

    class CabInfoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup uses a safe call, so a view missing from the layout is skipped instead of
         * failing.
         */
        fun onBind(model: UndInfrastructureCapInto, isHidePi: Boolean) {
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvCabName)?.text =
                model.cableName
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvPartner)?.text =
                model.partner
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvContract)?.text =
                model.contract
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvCapacity)?.text =
                model.capacity
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvCabLength)?.text =
                model.length
            // Both branches set visibility explicitly, since a recycled row may still carry its
            // previous item's state.
            if (isHidePi) {
                itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvFromPi)?.gone()
                itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvToPi)?.gone()
            } else {
                itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvFromPi)?.visible()
                itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvToPi)?.visible()
            }
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvFromPi)?.text =
                model.fromPi ?: ""
            itemView.findViewById<TextView>(R.id.itemTableInfoInsideTube_tvToPi)?.text =
                model.toPi ?: ""
        }
    }

    /**
     * Callbacks receive the model captured when the tapped row was last bound.
     */
    interface OnItemClickActionListener {
        fun onItemClickCableName(item: UndInfrastructureCapInto)
        fun onItemClickQrCode(item: UndInfrastructureCapInto)
    }
}
