/*
 * Inflates a cable-info panel into this FrameLayout, with a Close button and a RecyclerView of
 * route cable rows. Row taps and Close both go to the given listener, and setData replaces the
 * rows.
 */
package com.syvoria.ring_truc.custom

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.CableInfoAdapter
import com.syvoria.ring_truc.listener.OnActionCableInfoListener
import com.syvoria.ring_truc.model.RouteCableInfoModel

class CableInfoLayout(
    context: Context,
    private val onActionCableInfoListener: OnActionCableInfoListener
) : FrameLayout(context) {
    private lateinit var cableInfoAdapter: CableInfoAdapter
    private lateinit var cableInfoList: ArrayList<RouteCableInfoModel>

    private fun initView(view: View) {
        view.findViewById<Button>(R.id.layoutCableInfo_btnCancel).setOnClickListener {
            onActionCableInfoListener.onClose()
        }
        cableInfoList = arrayListOf()
        cableInfoAdapter = CableInfoAdapter(cableInfoList) {
            // Each tap passes the first row's id and name along with the tapped item, so the list
            // must hold at least one row.
            onActionCableInfoListener.onItemClick(it, cableInfoList[0].id, cableInfoList[0].name)
        }
        view.findViewById<RecyclerView>(R.id.layoutCableInfo_rvCableInfo)
            .apply {
                adapter = cableInfoAdapter
            }
    }

    fun setData(listData: List<RouteCableInfoModel>) {
        // Cleared and refilled in place rather than reassigned, then a full redraw is requested.
        cableInfoList.clear()
        cableInfoList.addAll(listData)
        cableInfoAdapter.notifyDataSetChanged()
    }

    init {
        val view = inflate(context, R.layout.layout_cable_info, this)
        initView(view)
    }
}
