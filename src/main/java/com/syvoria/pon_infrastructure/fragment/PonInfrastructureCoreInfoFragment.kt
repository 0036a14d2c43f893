/*
 * Shows core details for a selected object. The selection is stored in a companion-level object
 * that newInstance fills before the fragment is created. Once the view exists, the presenter is
 * asked for core info using that stored selection. A non-null result fills the start and end point
 * titles and the list. A null result shows the message, and after the user dismisses it the
 * fragment pops the back stack. The companion also keeps the most recent fragment in instance,
 * which onDestroy clears.
 */
package com.syvoria.pon_infrastructure.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.adapter.PonInfrastructureCoreInfoAdapter
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemCoreInfoModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil

class PonInfrastructureCoreInfoFragment : PonInfrastructureBaseDetailObjectFragment() {

    private val mPresenter: PonInfrastructurePresenter by lazy { PonInfrastructurePresenter() }
    private lateinit var coreInfoAdapter: PonInfrastructureCoreInfoAdapter

    override fun getChildResLayout(): Int = R.layout.fragment_pon_infrastructure_core_info

    override fun getTitleResID(): Int = R.string.lbl_pon_infrastructure_core_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Reads the shared tempSelected, so the request uses whatever selection newInstance last
        // stored.
        mPresenter.getInfoCore(tempSelected, this::onGetInfoCoreResult)
    }

    private fun onGetInfoCoreResult(data: List<PonInfrastructureItemCoreInfoModel>?, message: String?) {
        data?.let {
            // The result can arrive after the view is destroyed; in that case the data is dropped
            // instead of touching missing views.
            if (view == null) return
            view!!.findViewById<TextView>(R.id.frgCoreInfo_tvTitleStartPoint).text = tempSelected.headPoint
            view!!.findViewById<TextView>(R.id.frgCoreInfo_tvTitleEndPoint).text = tempSelected.tailPoint

            coreInfoAdapter = PonInfrastructureCoreInfoAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.frgCoreInfo_rcvData).adapter = coreInfoAdapter
        } ?: run {
            // A null message is shown as an empty string. The back stack is popped only if it has
            // an entry, so a fragment at the root is not popped.
            DialogUtil.showMessage(parentActivity, message.orEmpty()) {
                if (parentActivity.supportFragmentManager.backStackEntryCount > 0) {
                    parentActivity.supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the field only if it still points to this fragment, so destroying an older
        // fragment does not clear a newer one.
        if (instance === this) {
            instance = null
        }
    }

    companion object {

        private var tempSelected = PonInfrastructureInfoObjectSelected()

        var instance: PonInfrastructureCoreInfoFragment? = null

        /**
         * Both branches store the new selection and create a fresh fragment, so instance always
         * ends up holding the fragment returned here.
         */
        fun newInstance(coreSelected: PonInfrastructureInfoObjectSelected): PonInfrastructureCoreInfoFragment {
            if (instance == null) {
                setTempData(coreSelected)
                instance = PonInfrastructureCoreInfoFragment()
            } else {
                setTempData(coreSelected)
                instance = PonInfrastructureCoreInfoFragment()
            }

            return instance!!

        }

        private fun setTempData(objectSelected: PonInfrastructureInfoObjectSelected) {
            // Only these four fields are copied into the one shared object; the caller's object
            // itself is not kept.
            tempSelected.objectId = objectSelected.objectId
            tempSelected.objectName = objectSelected.objectName
            tempSelected.headPoint = objectSelected.headPoint
            tempSelected.tailPoint = objectSelected.tailPoint
        }
    }
}
