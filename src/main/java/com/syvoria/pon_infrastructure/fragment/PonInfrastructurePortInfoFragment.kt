/*
 * Shows port details for an object chosen on another screen. newInstance copies the object's id
 * and name into the private tempSelected and returns a new fragment. Once the view exists, the
 * presenter is asked for port info with tempSelected. Non-null data fills the title and the list;
 * null data shows the message in a dialog whose callback pops the back stack.
 */
package com.syvoria.pon_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.adapter.PonInfrastructurePortInfoAdapter
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataPortInfoModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil

class PonInfrastructurePortInfoFragment : PonInfrastructureBaseDetailObjectFragment() {
    private lateinit var portInfoAdapter: PonInfrastructurePortInfoAdapter
    private val mPresenter by lazy {
        PonInfrastructurePresenter()
    }


    override fun getChildResLayout(): Int {
        return R.layout.fragment_pon_infrastructure_port_info
    }

    override fun getTitleResID(): Int {
        return R.string.lbl_pon_infrastructure_port_info
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // A null message becomes an empty string via orEmpty before the result is handled.
        mPresenter.getInfoPort(tempSelected) { data, message ->
            onGetInfoPortResult(data, message.orEmpty())
        }
    }

    private fun onGetInfoPortResult(
        data: List<PonInfrastructureDataPortInfoModel>?,
        message: String
    ) {
        if (data != null) {
            // The result can arrive after the view is destroyed; returning here stops requireView
            // from throwing IllegalStateException.
            if (view == null) return
            requireView().findViewById<TextView>(R.id.frgPortInfo_tvTitlePort)
                .setText(tempSelected.objectName)
            // A new adapter is built over a mutable copy of the data for each result.
            portInfoAdapter = PonInfrastructurePortInfoAdapter(data.toMutableList())
            requireView().findViewById<RecyclerView>(R.id.frgPortInfo_rcvData).apply {
                adapter = portInfoAdapter
            }
        } else {
            // Show the error, then go back to the previous screen if there is one
            DialogUtil.showMessage(parentActivity, message) {
                if (parentActivity.supportFragmentManager.backStackEntryCount > 0) {
                    parentActivity.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only clears the cache when it still refers to this fragment, so a fragment made later by
        // newInstance stays cached.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        var instance: PonInfrastructurePortInfoFragment? = null
        /**
         * Only objectId and objectName are ever written to it, so its other fields keep the values
         * from its constructor.
         */
        private var tempSelected: PonInfrastructureInfoObjectSelected = PonInfrastructureInfoObjectSelected()
        fun newInstance(portSelected: PonInfrastructureInfoObjectSelected): PonInfrastructurePortInfoFragment {
            // Both branches do the same thing, so each call rewrites tempSelected and replaces
            // instance with a new fragment.
            if (instance == null) {
                setTempData(portSelected)
                instance = PonInfrastructurePortInfoFragment()
            } else {
                setTempData(portSelected)
                instance = PonInfrastructurePortInfoFragment()
            }
            return instance!!
        }

        private fun setTempData(objectSelected: PonInfrastructureInfoObjectSelected) {
            tempSelected.objectId = objectSelected.objectId
            tempSelected.objectName = objectSelected.objectName
        }
    }
}
