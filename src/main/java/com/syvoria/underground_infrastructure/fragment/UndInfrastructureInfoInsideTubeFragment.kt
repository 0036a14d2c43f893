/*
 * Shows the contents of a tube or underground object picked from a parent screen: one list of info
 * rows and one table of cables. onViewCreated runs initView, which attaches two adapters to their
 * backing lists and then sends one of two presenter requests, chosen by whether
 * objectSelected.type is "1" or "4". The presenter answers through the statistical listener
 * callbacks on this fragment. On success, both lists are refilled in place, and the same type test
 * picks the cable source and the header visibility. Taps on table rows go to handlers in the base
 * fragment.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureInfoInsideTubeAdapter
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureTableInfoInsideTubeAdapter
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectStatisticalListener
import com.syvoria.underground_infrastructure.model.DataInfo
import com.syvoria.underground_infrastructure.model.SurfacesChildDetailDataModel
import com.syvoria.underground_infrastructure.model.UndInfrastructureCapInto
import com.syvoria.underground_infrastructure.model.UndInfrastructureItemInfoInsideTubeModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoTubeRequest
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInsideTubeDetailRequest
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil

/**
 * childData arrives through the constructor and supplies the id, name and type used in both
 * request kinds.
 */
class UndInfrastructureInfoInsideTubeFragment(private val childData: SurfacesChildDetailDataModel)
    : UndInfrastructureBaseDetailObjectFragment(), OnGetUndInfrastructureObjectStatisticalListener,
    UndInfrastructureTableInfoInsideTubeAdapter.OnItemClickActionListener {

    /**
     * This list is handed to infoInsideTubeAdapter by reference, so it is cleared and refilled in
     * place rather than replaced.
     */
    private val dataList by lazy {
        arrayListOf<DataInfo>()
    }

    /**
     * This list is shared with tableInfoInsideTubeAdapter in the same way as dataList.
     */
    private val tableDataList by lazy {
        arrayListOf<UndInfrastructureCapInto>()
    }

    /**
     * Assigned in initView; the success callback uses it, so a callback before initView would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var infoInsideTubeAdapter: UndInfrastructureInfoInsideTubeAdapter

    private lateinit var tableInfoInsideTubeAdapter: UndInfrastructureTableInfoInsideTubeAdapter

    private val undInfPresenter by lazy {
        UndInfrastructurePresenter()
    }

    override fun getChildResLayout(): Int = R.layout.fragment_underground_infrastructure_info_inside_tube

    override fun getTitleResID(): Int {
        // Types "2" and "3" get the tube label; "1", "4" and any other value get the detail label.
        return when(objectSelected.type) {
            "2", "3" -> R.string.lbl_underground_infrastructure_label_pi_tube
            else -> R.string.lbl_underground_infrastructure_label_pi_detail
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        infoInsideTubeAdapter = UndInfrastructureInfoInsideTubeAdapter(dataList)
        requireView().findViewById<RecyclerView>(R.id.frgInfoInsideTube_rvData)?.adapter = infoInsideTubeAdapter
        tableInfoInsideTubeAdapter = UndInfrastructureTableInfoInsideTubeAdapter(tableDataList, this)
        requireView().findViewById<RecyclerView>(R.id.frgInfoInsideTube_rvTable)?.adapter = tableInfoInsideTubeAdapter
        // Types "1" and "4" use the tube-info request; all other types use the inside-tube
        // request, which also sends the child type and the selected object's name.
        if(objectSelected.type == "1"
            || objectSelected.type == "4") {
            val request = UndInfrastructureInfoTubeRequest(childData.id.toString(), childData.name.toString(), objectSelected.type)
            undInfPresenter.getInfoTubeDetail(request,this)
        } else {
            // A null childData.type is sent as -1.
            val req = UndInfrastructureInsideTubeDetailRequest(childData.id.toString(),
                childData.name.toString(),
                childData.type ?: -1, objectSelected.name, objectSelected.type)
            undInfPresenter.getInfoInsideTubeDetail(req, this)
        }

    }

    override fun onGetObjectStatisticalSuccess(data: UndInfrastructureItemInfoInsideTubeModel) {
        // The answer can arrive after the view is destroyed; requireView would throw then, so the
        // update is skipped.
        if (view == null) return
        requireView().findViewById<TextView>(R.id.frgInfoInsideTube_tvName)?.text = data.name
        dataList.clear()
        // Null entries in the response are dropped rather than passed to the adapter.
        data.data?.forEach {
            it?.let { itData ->
                this@UndInfrastructureInfoInsideTubeFragment.dataList.add(itData)
            }
        }
        infoInsideTubeAdapter.notifyDataSetChanged()
        tableDataList.clear()
        // This is the same type test as in initView, so the table source always matches the
        // request that was sent: "1"/"4" read listCabIntoPi, others read listCapIntoObj.
        val isInfoDevice = (objectSelected.type == "1"
                || objectSelected.type == "4")
        if(isInfoDevice) {
            requireView().findViewById<TextView>(R.id.frgInfoInsideTube_tvFromPi)?.gone()
            requireView().findViewById<TextView>(R.id.frgInfoInsideTube_tvToPi)?.gone()
            data.listCabIntoPi?.forEach {
                it?.let {itData ->
                    this@UndInfrastructureInfoInsideTubeFragment.tableDataList.add(itData)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.frgInfoInsideTube_tvFromPi)?.visible()
            requireView().findViewById<TextView>(R.id.frgInfoInsideTube_tvToPi)?.visible()
            data.listCapIntoObj?.forEach {
                it?.let {itData ->
                    this@UndInfrastructureInfoInsideTubeFragment.tableDataList.add(itData)
                }
            }
        }

        // The flag also goes to the adapter, so the row layout matches the headers hidden or shown
        // above.
        tableInfoInsideTubeAdapter.hideFromAndToPi(isInfoDevice)
        tableInfoInsideTubeAdapter.notifyDataSetChanged()
    }


    override fun onGetObjectStatisticalError(error: String?) {
        // Skipped when the fragment is detached. A null error becomes the text "null" through
        // Kotlin's nullable toString, and the dismiss lambda does nothing.
        context?.run {
            DialogUtil.showMessage(this, error.toString()) {

            }
        }
    }

    /**
     * The QR action is handled by printQrCodeCable in the base fragment.
     */
    override fun onItemClickQrCode(item: UndInfrastructureCapInto) {
        printQrCodeCable(item)
    }

    /**
     * The cable-name tap is handled by onCableNameClick in the base fragment.
     */
    override fun onItemClickCableName(item: UndInfrastructureCapInto) {
        onCableNameClick(item)
    }

    override fun isShowBack() = true
}
