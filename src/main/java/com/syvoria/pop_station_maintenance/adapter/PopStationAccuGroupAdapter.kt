/*
 * Shows accu models as collapsible groups, where each row is a titled section holding a nested
 * list built by PopStationAccuItemAdapter. setData replaces one flat list of models. The row count
 * is derived from that list's size. Each bound row filters the flat list down to the models whose
 * groupIndex matches its position. Tapping a row's title toggles its nested list and flips the
 * dropdown arrow.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.component_view.PopStationAccuComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.util.CoreUtilHelper

class PopStationAccuGroupAdapter(
    var modelData: PopStationAccuComponentModel,
    var maintenanceCode: String,
    var maintenanceNum: Int,
    var tabType: Int
) : RecyclerView.Adapter<PopStationAccuGroupAdapter.AccuGroupHolder>() {

    /**
     * Flat list covering every group, so each bind has to filter it.
     */
    private val dataList = mutableListOf<PopStationGroupAccuModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccuGroupHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pop_station_group_accu, parent, false)
        return AccuGroupHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: AccuGroupHolder, position: Int) {
        // Row positions are zero-based and groupIndex starts at one, so row 0 takes groupIndex 1
        // and row 1 takes groupIndex 2. The whole list is scanned on every bind.
        val filtered = dataList.filter { it.groupIndex.toInt() == (position + 1) }
        holder.onBind(filtered, position)
    }

    override fun getItemCount(): Int {
        // Integer division by four gives the row count, so 10 models give 2 rows and fewer than 4
        // give none. Models whose groupIndex exceeds the row count are never shown.
        return dataList.size / 4
    }

    inner class AccuGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(
            dataList: List<PopStationGroupAccuModel>,
            position: Int
        ) {
            itemView.findViewById<TextView>(R.id.itemPopStationGroupAccu_tvTitle)?.text =
                CoreUtilHelper.getStringRes(R.string.lbl_pop_station_checklist_accu_group_index, position + 1)

            // A fresh nested adapter is built on every bind and receives the outer adapter's
            // constructor values unchanged.
            val adapter = PopStationAccuItemAdapter(modelData, maintenanceCode, maintenanceNum, tabType)
            itemView.findViewById<RecyclerView>(R.id.itemPopStationGroupAccu_rvAccu)?.setAdapter(adapter)
            itemView.findViewById<RecyclerView>(R.id.itemPopStationGroupAccu_rvAccu)?.setHasFixedSize(true)
            adapter.setData(dataList)

            itemView.findViewById<LinearLayout>(R.id.itemPopStationGroupAccu_llTitle)?.setOnClickListener {
                // Expanded or collapsed state lives only in the nested list's visibility, and
                // onBind does not reset it.
                if (itemView.findViewById<RecyclerView>(R.id.itemPopStationGroupAccu_rvAccu)?.visibility == View.VISIBLE) {
                    itemView.findViewById<RecyclerView>(R.id.itemPopStationGroupAccu_rvAccu)?.gone()
                    itemView.findViewById<ImageView>(R.id.itemPopStationGroupAccu_ivDropDown)?.rotation = 0f
                } else {
                    itemView.findViewById<RecyclerView>(R.id.itemPopStationGroupAccu_rvAccu)?.visible()
                    itemView.findViewById<ImageView>(R.id.itemPopStationGroupAccu_ivDropDown)?.rotation = 180f
                }
            }
        }
    }

    fun setData(list: List<PopStationGroupAccuModel>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        notifyDataSetChanged()
    }
}
