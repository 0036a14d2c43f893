/*
 * Shows the details of one cable in a list and lets the user pass that cable to the host
 * activity's drawCableLine. When the view is created it binds the adapter, then either reports
 * missing data if no cable id was given or asks UndInfrastructurePresenter for the cable info. The
 * callback fills the list and wires the view-core button. The overrides set up the base detail
 * fragment to show a back button and to hide the close button and the floating menu.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureCabInfoAdapter
import com.syvoria.underground_infrastructure.model.UndInfrastructureCabInfoModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * The cable id and type arrive through the constructor rather than through a Bundle.
 */
class UndInfrastructureInfoCableFragment(private val cableId: String?, private val type: String?) :
    UndInfrastructureBaseDetailObjectFragment() {


    /**
     * Lazy, so both the presenter and the adapter are created on their first use in initView.
     */
    private val mPresenter by lazy { UndInfrastructurePresenter() }
    private val mAdapter by lazy { UndInfrastructureCabInfoAdapter(mutableListOf()) }
    override fun getChildResLayout(): Int = R.layout.fragment_underground_infrastructure_info_cable

    override fun getTitleResID(): Int {
        return R.string.lbl_underground_infrastructure_info_cable
    }

    override fun isHideButtonClose(): Boolean {
        return true
    }

    override fun isHideButtonMenuFloating(): Boolean {
        return true
    }

    override fun isCollapseWhenClickTitle(): Boolean {
        return false
    }

    override fun isShowBack(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.dgSubsInfoCable_rcListInfo).adapter = mAdapter
        // A null or empty cableId stops here with a message and no request is made; the list stays
        // bound but empty.
        when {
            cableId.isNullOrEmpty() ->
                DialogUtil.showMessage(
                    parentActivity!!,
                    CoreUtilHelper.getStringRes(R.string.msg_data_not_availalibity)
                )
            else ->
                mPresenter.getCableInfo(cableId){model, message -> onGetInfoCableResult(model, message)}
        }
    }

    fun onGetInfoCableResult(model: UndInfrastructureCabInfoModel?, message: String?) {
        // also returns the non-null model, so the run branch executes only when the model is null
        // and then shows the message.
        model?.also {
            mAdapter.setDataChange(it.data)
            // Uses view? so that a callback arriving when the fragment has no view skips the
            // button wiring instead of throwing.
            view?.findViewById<TextView>(R.id.dgSubsInfoCable_btnViewCore)
                ?.setOnClickListener { _ ->
                    (parentActivity as UndInfrastructureActivity).drawCableLine(it)
                }
        } ?: kotlin.run {
            DialogUtil.showMessage(parentActivity!!, message.orEmpty())
        }
    }

}
