/*
 * Shows four horizontal option lists for display, object type, cable management and infrastructure
 * layer. initData asks the presenter for the option groups, which come back through
 * onGetDataSuccess or onGetDataFail under a type string. The same method registers click tags, so
 * user picks arrive in onItemClick. Picks are gathered into detailInformationModel, and the
 * display flag and layer id are also copied into RingBackBoneHelper. getDataDetailInfrastructure
 * hands back the gathered model.
 */
package com.syvoria.ring_truc.fragment

import android.view.View

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.listener.OnGetObjectType
import com.syvoria.ring_truc.model.DetailInfrastructureModel
import com.syvoria.ring_truc.model.ItemsTypeModel
import com.syvoria.ring_truc.presenter.RingBackBonePresenter
import com.syvoria.ring_truc.utils.RingBackBoneHelper

import fpt.inf.rad.core.custom.recyclerview.CustomRecyclerViewHorizontal
import fpt.inf.rad.core.custom.recyclerview.model.ModelItemRecyclerViewHorizontal
import fpt.inf.rad.core.dialog.DialogUtil

class InfrastructureLayerRingBackBoneFragment : BaseRingBackBoneFragment(), OnGetObjectType,
    CustomRecyclerViewHorizontal.OnResultData<ModelItemRecyclerViewHorizontal> {

    private lateinit var customRecyclerViewOptionDisplay: CustomRecyclerViewHorizontal<ModelItemRecyclerViewHorizontal>
    private lateinit var customRecyclerViewOptionObjectType: CustomRecyclerViewHorizontal<ModelItemRecyclerViewHorizontal>
    private lateinit var customRecyclerViewOptionCableManagement: CustomRecyclerViewHorizontal<ModelItemRecyclerViewHorizontal>
    private lateinit var customRecyclerViewOptionInfrastructure: CustomRecyclerViewHorizontal<ModelItemRecyclerViewHorizontal>
    private val spindleShaftPresenter: RingBackBonePresenter by lazy { RingBackBonePresenter() }
    /**
     * Holds the user's current picks for this fragment instance and is filled only by onItemClick.
     */
    private var detailInformationModel = DetailInfrastructureModel()


    override fun onCreateViewSuccess(view: View) {
        initView()
    }

    override fun getResLayout(): Int = R.layout.fragment_infrastructure_layer

    /**
     * requireView throws if it is called before the view exists. The lookups must come before
     * initData because initData sets listeners on these lists.
     */
    fun initView() {
        customRecyclerViewOptionDisplay = requireView().findViewById(R.id.rclOptionDisplay_frgInfrastructure)
        customRecyclerViewOptionObjectType = requireView().findViewById(R.id.rclOptionObjectType_frgInfrastructure)
        customRecyclerViewOptionCableManagement = requireView().findViewById(R.id.rclOptionCableManagement_frgInfrastructure)
        customRecyclerViewOptionInfrastructure = requireView().findViewById(R.id.rclOptionInfrasructure_frgInfrastructure)
        initData()
    }

    private fun initData() {
        // Load results use "ringBackBone..." type names, while clicks use the separate
        // "ringBackBoneClick..." tags set below.
        spindleShaftPresenter.getLayout(this)
        customRecyclerViewOptionDisplay.setOnResultData(this, "ringBackBoneClickOptionShow")
        customRecyclerViewOptionObjectType.setOnResultData(this, "ringBackBoneClickObjectType")
        customRecyclerViewOptionCableManagement.setOnResultData(this, "ringBackBoneClickManagement")
        customRecyclerViewOptionInfrastructure.setOnResultData(this, "ringBackBoneClickLayerType")
    }

    /**
     * Each load type reads a fixed index: display 0, layer 1, object type 2, management 3. For
     * example, "ringBackBoneManagement" reads itemsTypeModel[3], so the list must be long enough
     * for that index.
     */
    override fun onGetDataSuccess(itemsTypeModel: ArrayList<ItemsTypeModel>, type: String) {
        when (type) {
            "ringBackBoneOptionShow" -> {
                // Only the display list gets true as the third argument.
                customRecyclerViewOptionDisplay.setRecyclerViewHandler(itemsTypeModel[0].item, itemsTypeModel[0].multiSelect, true)
                // The first display item's selected flag decides whether marker names show, and
                // this throws if the group has no items.
                RingBackBoneHelper.isShowNameMarker = itemsTypeModel[0].item[0].selected
            }
            "ringBackBoneObjectType" -> customRecyclerViewOptionObjectType.setRecyclerViewHandler(itemsTypeModel[2].item, itemsTypeModel[2].multiSelect, null)
            "ringBackBoneManagement" -> customRecyclerViewOptionCableManagement.setRecyclerViewHandler(itemsTypeModel[3].item, itemsTypeModel[3].multiSelect, null)
            "ringBackBoneLayerType" -> {
                customRecyclerViewOptionInfrastructure.setRecyclerViewHandler(itemsTypeModel[1].item, itemsTypeModel[1].multiSelect, null)
                // If several items are selected, the last one in list order sets layerTypeId. If
                // none is selected, the previous value stays.
                for (i in itemsTypeModel[1].item) {
                    if (i.selected) RingBackBoneHelper.layerTypeId = i.id
                }
            }
        }
    }

    /**
     * A null message shows as an empty dialog text, and no dialog appears once the fragment is
     * detached.
     */
    override fun onGetDataFail(message: String?) {
        context?.let { DialogUtil.showMessage(it, message.orEmpty()) }
    }

    override fun onItemClick(arrayList: ArrayList<ModelItemRecyclerViewHorizontal>, position: Int, type: String) {
        when (type) {
            "ringBackBoneClickObjectType" -> {
                // Object type collects many picks. The contains check stops duplicates, and a
                // deselect removes the item.
                if (arrayList[position].selected) {
                    if (!detailInformationModel.objectType.contains(arrayList[position])) detailInformationModel.objectType.add(arrayList[position])
                } else detailInformationModel.objectType.remove(arrayList[position])
            }
            "ringBackBoneClickOptionShow" -> {
                // Deselecting keeps the previous optionShow but still turns isShowNameMarker off.
                if (arrayList[position].selected) detailInformationModel.optionShow = arrayList[position]
                RingBackBoneHelper.isShowNameMarker = arrayList[position].selected
            }
            "ringBackBoneClickLayerType" -> {
                // A deselect is ignored, so the last selected layer stays in both the model and
                // RingBackBoneHelper.
                if (arrayList[position].selected) {
                    detailInformationModel.layerType = arrayList[position]
                    RingBackBoneHelper.layerTypeId = arrayList[position].id
                }
            }
            "ringBackBoneClickManagement" -> {
                if (arrayList[position].selected) detailInformationModel.listManagement = arrayList[position]
            }
        }

    }

    /**
     * The return value of getStringObjectType is unused. The same mutable model is returned, so
     * the caller sees later clicks too.
     */
    fun getDataDetailInfrastructure(): DetailInfrastructureModel {
        detailInformationModel.getStringObjectType()
        return detailInformationModel
    }

}
