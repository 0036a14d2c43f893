/*
 * Shows a table of cables for the selected object. initView binds an adapter over a backing list,
 * then requests the data from the presenter by the object's name, with getResult as the callback.
 * A non-null result sets the title text and refills the list. A null result shows the message in a
 * dialog instead. Taps on a row's QR code or cable name are forwarded to printQrCodeCable and
 * onCableNameClick.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureTableInfoInsideTubeAdapter
import com.syvoria.underground_infrastructure.model.UndInfrastructureCapInto
import com.syvoria.underground_infrastructure.model.UndInfrastructureStatisticalModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil

class UndInfrastructureObjectStatisticalFragment : UndInfrastructureBaseDetailObjectFragment(), UndInfrastructureTableInfoInsideTubeAdapter.OnItemClickActionListener {
    /**
     * This is assigned in initView before the request is sent, so getResult always finds it set.
     */
    private lateinit var statisticalAdapter: UndInfrastructureTableInfoInsideTubeAdapter
    /**
     * The adapter holds this same list, so getResult refills it in place.
     */
    private val dataList : ArrayList<UndInfrastructureCapInto> by lazy { arrayListOf<UndInfrastructureCapInto>() }
    private val mPresenter : UndInfrastructurePresenter by lazy { UndInfrastructurePresenter() }
    override fun getChildResLayout(): Int {
        return R.layout.fragment_underground_infrastructure_object_statistical
    }

    /**
     * Only type "2" gets the cable title. Every other type gets the ganivo title.
     */
    override fun getTitleResID(): Int {
        // "2" is the cable object type
        return if(objectSelected.type == "2"){
            R.string.lbl_underground_infrastructure_label_cable_statistical
        } else {
            R.string.lbl_underground_infrastructure_label_ganivo_statistical
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    private fun initView(){
        statisticalAdapter = UndInfrastructureTableInfoInsideTubeAdapter(dataList, this)
        // If the layout has no view with this id, no adapter is attached, but the request below is
        // still sent.
        view!!.findViewById<RecyclerView>(R.id.frgStatistical_rvData)?.apply {
            adapter = statisticalAdapter
        }
        // Only the name is sent here, not the type.
        mPresenter.getListCableInTBellowsAndTGanivo(objectSelected.name, ::getResult)
    }

    private fun getResult(result: UndInfrastructureStatisticalModel?, message: String?){
        result?.also {
            view?.findViewById<TextView>(R.id.frgStatistical_tvTitle)?.apply {
                text = result.name
            }
            dataList.clear()
            // Null entries are skipped, so a listCable of [a, null, b] gives two rows. A null
            // listCable leaves the table empty because the list was already cleared.
            it.listCable?.forEach { it?.also { dataList.add(it) } }
            statisticalAdapter.notifyDataSetChanged()
        } ?: run {
            // A null message is shown as empty text. The title and the rows keep their previous
            // contents.
            DialogUtil.showMessage(getParentActivity(), message.orEmpty())
        }
    }

    override fun onItemClickQrCode(item: UndInfrastructureCapInto) {
        printQrCodeCable(item)
    }

    override fun onItemClickCableName(item: UndInfrastructureCapInto) {
        onCableNameClick(item)
    }
}
