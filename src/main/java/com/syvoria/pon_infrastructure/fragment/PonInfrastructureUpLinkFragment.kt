/*
 * Shows the uplink detail of a selected PON object as a list of collapsible headers, each carrying
 * its own rows. newInstance copies objectId, objectName and splitterLevel into the shared
 * companion object tempSelected and then creates a fresh fragment. Once the view is created,
 * initView asks the presenter for the uplink detail of tempSelected, and the callback passes the
 * result to onGetUpLinkDetailResult. Because tempSelected is one shared object, every fragment
 * loads whatever selection newInstance stored last. On failure a message dialog is shown, and its
 * callback pops the back stack if it has an entry.
 */
package com.syvoria.pon_infrastructure.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.adapter.PonInfrastructureUpLinkAdapter
import com.syvoria.pon_infrastructure.model.PonInfrastructureItemUpLinkModel
import com.syvoria.pon_infrastructure.model.PonInfrastructureUpLinkModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil

class PonInfrastructureUpLinkFragment :
    PonInfrastructureBaseDetailObjectFragment() {

    private val mPresenter: PonInfrastructurePresenter by lazy {
        PonInfrastructurePresenter()
    }

    private lateinit var uplinkAdapter: PonInfrastructureUpLinkAdapter

    companion object {
        /**
         * Set by newInstance and cleared in onDestroy only while it still points at the fragment
         * being destroyed.
         */
        var instance: PonInfrastructureUpLinkFragment? = null
        /**
         * A single object reused for every selection; setTempData changes its fields instead of
         * replacing it, so any holder of this reference sees the newest values.
         */
        var tempSelected: PonInfrastructureInfoObjectSelected =
            PonInfrastructureInfoObjectSelected()

        fun newInstance(objectSelected: PonInfrastructureInfoObjectSelected): PonInfrastructureUpLinkFragment {
            if (null == instance) {
                setTempData(objectSelected)
                instance = PonInfrastructureUpLinkFragment()
            } else {
                setTempData(objectSelected)
                instance = PonInfrastructureUpLinkFragment()
            }
            return instance!!
        }

        /**
         * Only these three fields are copied; any other field of the argument is not carried into
         * tempSelected.
         */
        private fun setTempData(objectSelected: PonInfrastructureInfoObjectSelected) {
            tempSelected.objectId = objectSelected.objectId
            tempSelected.objectName = objectSelected.objectName
            tempSelected.splitterLevel = objectSelected.splitterLevel
        }
    }

    override fun getChildResLayout(): Int {
        return R.layout.fragment_pon_infrastructure_up_link_detail
    }

    override fun getTitleResID(): Int {
        return R.string.lbl_pon_infrastructure_title_detail_uplink
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // A null message from the presenter becomes an empty string before it reaches the result
        // handler.
        mPresenter.getUpLinkDetail(tempSelected){data,message->
            onGetUpLinkDetailResult(data,message.orEmpty())
        }
    }

    /**
     * A result that arrives after the view is gone is not shown; null data means the load failed.
     */
    fun onGetUpLinkDetailResult(data:List<PonInfrastructureUpLinkModel>?, message:String){
        if(data != null){
            val list = arrayListOf<PonInfrastructureItemUpLinkModel>()
            data.forEach {
                // Each header gets a new childData list holding its group's rows, type 0 and a
                // collapsed state. The adapter therefore receives one collapsed header per group;
                // for example, groups with 3 and 2 rows give a list of 2 headers. Starting from a
                // new list means a second load does not add the same rows twice.
                it.header.childData = arrayListOf()
                it.header.childData.addAll(it.data)
                it.header.type = 0
                it.header.isExpand = false
                list.add(it.header)
            }
            uplinkAdapter = PonInfrastructureUpLinkAdapter(list)
            view?.findViewById<RecyclerView>(R.id.rcvPonInfrastructureUpLink)?.adapter = uplinkAdapter
        }else{
            DialogUtil.showMessage(parentActivity,message){
                // The pop runs only when there is an entry, so an empty back stack is left
                // untouched.
                if (parentActivity.supportFragmentManager.backStackEntryCount > 0) {
                    parentActivity.supportFragmentManager.popBackStack()
                }
            }

        }
    }

    override fun isShowBack(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
    }
}
