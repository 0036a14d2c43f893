/*
 * Shows the attribute rows of a selected infrastructure object and lets a splitter row open the
 * uplink screen. newInstance copies the chosen object's type, id, name and position into the
 * shared tempSelected and keeps one cached fragment in instance. On view creation the adapter is
 * bound to objectInfoList, then the presenter is asked for data, with a loading state shown.
 * Success refills that list and, for types "6" and "7", writes the headPoint and tailPoint values
 * onto objectSelected; an error shows a retry that repeats the same request.
 */
package com.syvoria.pon_infrastructure.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.adapter.PonInfrastructureObjectInfoAdapter
import com.syvoria.pon_infrastructure.listener.OnGetPonInfrastructureObjectInfoListener
import com.syvoria.pon_infrastructure.model.PonInfrastructureSimpleItemModel
import com.syvoria.pon_infrastructure.model.data_post.PonInfrastructureInfoObjectSelected
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter

import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView

class PonInfrastructureObjectInfoFragment : PonInfrastructureBaseDetailObjectFragment(), OnGetPonInfrastructureObjectInfoListener, PonInfrastructureObjectInfoAdapter.OnItemClickActionListener {
    /**
     * Nulled in onDestroyView, so presenter callbacks arriving after the view is gone skip every
     * status call through the safe calls.
     */
    private var fmLayoutHandler: DefaultHandlerStatusView? = null
    private lateinit var objectInfoAdapter: PonInfrastructureObjectInfoAdapter
    /**
     * The one list instance the adapter holds; results are copied into it in place, never swapped
     * for a new list, so the adapter keeps seeing the current rows.
     */
    private val objectInfoList by lazy {
        ArrayList<PonInfrastructureSimpleItemModel>()
    }
    private val mPresenter by lazy {
        PonInfrastructurePresenter()
    }

    override fun getChildResLayout(): Int {
        return R.layout.fragment_pon_infrastructure_object_info
    }

    override fun getTitleResID(): Int {
        // Types "6" and "7" share one label; "1" and any unknown code, including null, both give
        // the ODF label.
        return when (objectSelected.objectType){
            "1" -> {
                R.string.lbl_pon_infrastructure_label_odf
            }
            "2" -> {
                R.string.lbl_pon_infrastructure_label_tu_cap
            }
            "3" -> {
                R.string.lbl_pon_infrastructure_label_tap_diem
            }
            "4" -> {
                R.string.lbl_pon_infrastructure_label_mang_xong
            }
            "5" -> {
                R.string.lbl_pon_infrastructure_label_pop
            }
            "6" -> {
                R.string.lbl_pon_infrastructure_label_cap
            }
            "7" -> {
                R.string.lbl_pon_infrastructure_label_cap
            }
            else->{R.string.lbl_pon_infrastructure_label_odf}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because the result callbacks use the lateinit objectInfoAdapter
        // and the status handler it creates.
        initView()
        getPonInfrastructureObjectInfo()
    }

    override fun onDestroyView() {
        // Clears the adapter on the old RecyclerView before the view is released; the handler is
        // dropped too, so later callbacks cannot reach it.
        view?.findViewById<RecyclerView>(R.id.frgPonInfrastructureObjInfo_rvObject)?.adapter = null
        fmLayoutHandler = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only clears the cache when it still points at this fragment, so a newer fragment made by
        // newInstance is not lost.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    private fun getPonInfrastructureObjectInfo() {
        // The lambda switches the status view to loading; this fragment receives the success or
        // error result.
        mPresenter.getPonInfrastructureObjectInfo(objectSelected, {
            fmLayoutHandler?.loading()
        }, this)
    }

    private fun initView() {
        fmLayoutHandler =
            requireView().findViewById<ConnectStatusView>(R.id.frgPonInfrastructureDetailOption)
                .createHandler()
        objectInfoAdapter = PonInfrastructureObjectInfoAdapter(objectInfoList, this)
        requireView().findViewById<RecyclerView>(R.id.frgPonInfrastructureObjInfo_rvObject).apply {
            adapter = objectInfoAdapter
        }
    }

    override fun onGetObjectInfoSuccess(dataList: List<PonInfrastructureSimpleItemModel>?) {
        // Cleared before the null check, so a null result leaves an empty list instead of the
        // previous rows.
        objectInfoList.clear()
        if (dataList != null) {
            objectInfoList.addAll(dataList)
            if (objectSelected.objectType == "6"||objectSelected.objectType == "7") {
                // Every matching row is joined with the default ", " separator, so rows "A" and
                // "B" give "A, B" and no match gives an empty string.
                objectSelected.headPoint = dataList.filter { item ->
                    item.key == "headPoint"
                }.joinToString(transform = { item ->
                    item.value
                })
                objectSelected.tailPoint = dataList.filter { item ->
                    item.key == "tailPoint"
                }.joinToString(transform = { item ->
                    item.value
                })
            }
        }

        fmLayoutHandler?.done();
        // Runs for null data as well, so the emptied list is redrawn.
        objectInfoAdapter.notifyDataSetChanged()
    }

    override fun onGetObjectInfoError(error: String?) {
        fmLayoutHandler?.error(error, {
            getPonInfrastructureObjectInfo()
        })
    }

    override fun onItemClickSplitter(splitter: String) {
        // Mutates the shared tempSelected, so the uplink screen gets the last chosen object's
        // fields plus this splitter level.
        tempSelected.splitterLevel = splitter
        showFragment(PonInfrastructureUpLinkFragment.newInstance(tempSelected), true)
    }

    companion object {
        var instance: PonInfrastructureObjectInfoFragment? = null
        /**
         * One object shared by all instances; setTempData overwrites only four of its fields, so
         * other fields such as splitterLevel keep the last values written.
         */
        var tempSelected: PonInfrastructureInfoObjectSelected = PonInfrastructureInfoObjectSelected()

        // Reuses the cached fragment unless a different object is selected
        fun newInstance(objectSelected: PonInfrastructureInfoObjectSelected): PonInfrastructureObjectInfoFragment {
            if (instance == null) {
                setTempData(objectSelected)
                instance = PonInfrastructureObjectInfoFragment()
            } else if (objectSelected != tempSelected) {
                setTempData(objectSelected)
                instance = PonInfrastructureObjectInfoFragment()
            }
            // When the object equals tempSelected, the cached fragment is returned as is and
            // tempSelected is not rewritten.
            return instance!!
        }

        private fun setTempData(objectSelected: PonInfrastructureInfoObjectSelected) {
            tempSelected.objectType = objectSelected.objectType
            tempSelected.objectId = objectSelected.objectId
            tempSelected.objectName = objectSelected.objectName
            tempSelected.objLatLng = objectSelected.objLatLng
        }
    }
}
