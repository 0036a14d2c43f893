/*
 * Shows label/value rows for an object and turns some values into links that report a splitter to
 * the listener given at construction. Each bind sets the value text first. It then styles the
 * value and wires a click only for keys containing "boChia" with a positive value, and prefixes
 * the label with a bullet for keys containing "ePON" or "gPON". getItemViewType gives each
 * position its own type, so a holder is reused only for the same row.
 */
package com.syvoria.pon_infrastructure.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel
import fpt.inf.rad.core.util.CoreUtilHelper

class PonInfrastructureObjectInfoAdapter(
    private val listData: List<PonInfrastructureSimpleItemModel>,
    private val onItemClickSplitter: OnItemClickActionListener
) :
    RecyclerView.Adapter<PonInfrastructureObjectInfoAdapter.ObjectInfoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectInfoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pon_infrastructure_object_info, parent, false)
        return ObjectInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ObjectInfoViewHolder, position: Int) {
        holder.onBind(listData[holder.layoutPosition], onItemClickSplitter)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    class ObjectInfoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun onBind(
            model: PonInfrastructureSimpleItemModel,
            onclick: OnItemClickActionListener
        ) {
            itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvValue)?.text = model.value

            // The link color, underline and click listener are added only when both conditions
            // hold. Other rows keep the layout's styling.
            if (model.key.contains("boChia") && model.getValue() > 0) {
                itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvValue)
                    ?.setTextColor(
                        CoreUtilHelper.getColorRes(
                            fpt.inf.rad.core.R.color.color_item_custom_recyclerview
                        )
                    )
                // Assigning the flag replaces every existing paint flag with underline alone.
                itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvValue)
                    ?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
                itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvValue)
                    ?.setOnClickListener {
                        // Sends only the key's last character as a string, e.g. a key ending in
                        // '2' sends "2". The key contains "boChia" here, so it is never empty and
                        // last() cannot throw.
                        onclick.onItemClickSplitter(model.key.last().toString())
                    }
            }
            if (model.key.contains("ePON") || model.key.contains("gPON")){
                //add  dấu chấm trước tittle nếu là cổng pon
                val nameView = " • " + model.name
                itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvLabel)?.text = nameView
            }else{
                itemView.findViewById<TextView>(R.id.itemPonInfrastructureObjectInfo_tvLabel)?.text = model.name
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface OnItemClickActionListener {
        fun onItemClickSplitter(splitter: String)
    }
}
