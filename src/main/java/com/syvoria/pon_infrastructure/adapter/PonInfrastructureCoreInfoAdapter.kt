/*
 * Shows a read-only list of core info rows, binding each model's core, status and purpose into one
 * inflated row. The adapter never changes the list it is given, and its rows have no click
 * handling.
 */
package com.syvoria.pon_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemCoreInfoModel

//TAB THÔNG TIN CÁP
class PonInfrastructureCoreInfoAdapter(private val listData: List<PonInfrastructureItemCoreInfoModel>) :
    RecyclerView.Adapter<PonInfrastructureCoreInfoAdapter.CabInfoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CabInfoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pon_infrastructure_core_info, parent, false)
        return CabInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CabInfoViewHolder, position: Int) {
        holder.onBind(listData[position])
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Each onBind looks its views up by id rather than caching them.
     */
    class CabInfoViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(model: PonInfrastructureItemCoreInfoModel) {
            itemView.findViewById<TextView>(R.id.itemCoreInfo_tvCore).text = model.core
            itemView.findViewById<TextView>(R.id.itemCoreInfo_tvStatus).text = model.status
            // A null or empty purpose shows a dash, so the field never appears blank, e.g. purpose
            // "" displays "-".
            if (model.purpose.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.itemCoreInfo_tvPurpose).text = "-"

            } else {
                itemView.findViewById<TextView>(R.id.itemCoreInfo_tvPurpose).text = model.purpose
            }
        }

    }
}
