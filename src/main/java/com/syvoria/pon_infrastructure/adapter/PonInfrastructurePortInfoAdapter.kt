/*
 * Binds a list of port records to rows, showing each port's name, status and contract. The list is
 * passed in at construction and read by position, and nothing in the adapter changes it.
 */
package com.syvoria.pon_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataPortInfoModel

import kotlinx.android.synthetic.main.item_pon_infrastructure_port_info.view.*

class PonInfrastructurePortInfoAdapter(
    private val listData: MutableList<PonInfrastructureDataPortInfoModel>
) : RecyclerView.Adapter<PonInfrastructurePortInfoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pon_infrastructure_port_info, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(listData[position])
    }

    override fun getItemCount(): Int = listData.size

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(model: PonInfrastructureDataPortInfoModel) {
            // The port-name view is reached with a safe call, so a row layout without it is
            // skipped rather than failing.
            view.itemPortInfo_tvPortName?.text = model.port
            view.itemPortInfo_tvStatus.text = model.status
            // A null or empty contract shows "-" so the cell is never blank.
            if (model.contract.isNullOrEmpty()) {
                view.itemPortInfo_tvContract.text = "-"
            } else {
                view.itemPortInfo_tvContract.text = model.contract
            }
        }
    }
}
