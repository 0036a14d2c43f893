/*
 * Lists the fields of the selected object in a RecyclerView. On view creation it builds the
 * adapter over a backing list and then asks the presenter for the object info, with itself as the
 * listener. Success replaces the list contents in place and notifies the adapter, while error
 * shows a dialog. The companion object caches one fragment together with the last selection's type
 * and name. newInstance reuses the cached fragment unless the selection differs, and onDestroy
 * clears the cache only when it still points at this fragment.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureObjectInfoAdapter
import com.syvoria.underground_infrastructure.listener.OnGetUndInfrastructureObjectInfoListener
import com.syvoria.underground_infrastructure.model.UndInfrastructureSimpleItemModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter

import fpt.inf.rad.core.dialog.DialogUtil

/**
 * Fragment hiển thị thông tin của 1 đối tượng
 */
class UndInfrastructureObjectInfoFragment : UndInfrastructureBaseDetailObjectFragment(),
        OnGetUndInfrastructureObjectInfoListener{
    /**
     * This is set in initView, which runs before the request is sent. A success callback arriving
     * before initView would throw UninitializedPropertyAccessException.
     */
    private lateinit var objectInfoAdapter : UndInfrastructureObjectInfoAdapter
    /**
     * The adapter keeps a reference to this same list, so the list is cleared and refilled rather
     * than replaced.
     */
    private val objectInfoList: ArrayList<UndInfrastructureSimpleItemModel> by lazy {
        ArrayList<UndInfrastructureSimpleItemModel>()
    }

    private val mPresenter : UndInfrastructurePresenter by lazy { UndInfrastructurePresenter() }

    override fun getChildResLayout(): Int {
        return R.layout.fragment_underground_infrastructure_object_info
    }

    /**
     * Types "1" to "4" each have their own title. Any other type falls back to the cable info
     * title, the same as "2".
     */
    override fun getTitleResID(): Int {
        return when(objectSelected.type){
            "1" -> {
                R.string.lbl_underground_infrastructure_label_ong_ngoi
            }
            "2" -> {
                R.string.lbl_underground_infrastructure_label_cable_info
            }
            "3" -> {
                R.string.lbl_underground_infrastructure_label_ganivo_info
            }
            "4" -> {
                R.string.lbl_underground_infrastructure_label_ong_ngam
            }
            else -> {
                R.string.lbl_underground_infrastructure_label_cable_info
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first so that objectInfoAdapter exists when onGetObjectInfoSuccess
        // runs.
        initView()
        mPresenter.getUndInfrastructureObjectInfo(objectSelected,this)
    }

    private fun initView(){
        objectInfoAdapter = UndInfrastructureObjectInfoAdapter(objectInfoList)
        // The view is already set during onViewCreated, so the !! does not throw when called from
        // there.
        view!!.findViewById<RecyclerView>(R.id.frgUndInfrastructureObjInfo_rvObject).run {
            adapter = objectInfoAdapter
        }
    }

    override fun onGetObjectInfoSuccess(dataList: List<UndInfrastructureSimpleItemModel>?) {
        // The list is cleared before the null check. A null dataList therefore empties the list
        // instead of keeping the old rows.
        objectInfoList.clear()
        dataList?.apply { objectInfoList.addAll(this) }
        objectInfoAdapter.notifyDataSetChanged()
    }

    override fun onGetObjectInfoError(error: String?) {
        context?.also {
            // A null error is shown as the text "null". No dialog appears if the fragment has no
            // context.
            DialogUtil.showMessage(it,error.toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check means that destroying an older fragment, one already replaced in the
        // cache, does not clear the newer cached fragment.
        if (instance === this) {
            instance = null
        }
    }

    companion object {
        /**
         * Holds the cached fragment. It is null before the first newInstance call and after the
         * cached fragment is destroyed.
         */
        var instance: UndInfrastructureObjectInfoFragment? = null
        /**
         * A single mutable object. newInstance copies type and name into it and does not keep the
         * caller's object.
         */
        var tempSelected: UndInfrastructureInfoObjectSelected = UndInfrastructureInfoObjectSelected()
        /**
         * This returns the cached fragment unless the selection differs from tempSelected. In that
         * case its type and name are copied into tempSelected and a new fragment replaces the
         * cache. The first call creates the fragment and records the selection the same way.
         */
        fun newInstance(objectSelected: UndInfrastructureInfoObjectSelected): UndInfrastructureObjectInfoFragment {
            if(instance == null){
                tempSelected.type = objectSelected.type
                tempSelected.name = objectSelected.name
                instance = UndInfrastructureObjectInfoFragment()
            }else{
                // != calls equals on the selection type. Only type and name are copied afterwards,
                // so they are the only fields recorded for the next comparison.
                if(objectSelected != tempSelected){
                    tempSelected.type = objectSelected.type
                    tempSelected.name = objectSelected.name
                    instance = UndInfrastructureObjectInfoFragment()
                }
            }
            // Both branches leave instance non-null, so the !! cannot throw.
            return instance!!
        }
    }

}
