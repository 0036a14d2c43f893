/*
 * Builds the search-option sheet for PON infrastructure. It loads regions and object types through
 * the presenter, restores previously saved choices into the region spinner and the object-type
 * list, and collects the user's picks in dataFilterKeepSelected. Picks stay local until submit,
 * which merges them into the activity's datFilter, closes the sheet and saves them through
 * PonInfrastructureSaveOptionHandler so the next load can restore them. Submit and cancel stay
 * disabled until both loads succeed, which statusLoadOption tracks.
 */
package com.syvoria.pon_infrastructure.fragment

import android.content.Context
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.activity.PonInfrastructureActivity
import com.syvoria.pon_infrastructure.adapter.PonInfrastructureChildOptionItemAdapter
import com.syvoria.pon_infrastructure.adapter.PonInfrastructureOptionItemAdapter
import com.syvoria.pon_infrastructure.model.PonInfrastructureDataSearchModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureRegionModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureSimpleModel
import com.syvoria.pon_infrastructure.presenter.PonInfrastructurePresenter
import com.syvoria.pon_infrastructure.utils.Constants
import com.syvoria.pon_infrastructure.utils.PonInfrastructureSaveOptionHandler
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBar
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBarHandler
import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.kt_ext.alignStart
import fpt.inf.rad.core.kt_ext.toArrayList
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.DoubleClickChecker
import fpt.inf.rad.core.util.LogUtils

class PonInfrastructureOptionFragment : BaseFragment() {
    override fun getResLayout(): Int = R.layout.fragment_pon_infrastructure_search_option

    private var statusConnectHandlerRegions: DefaultHandlerStatusView? = null
    private var statusConnectHandlerObjectType: DefaultHandlerStatusView? = null
    private var spRegion: SpinnerSnackBar<PonInfrastructureRegionModel, String>? = null
    private var spinnerHandlerRegions: SpinnerSnackBarHandler<PonInfrastructureRegionModel>? = null

    /**
     * Pending selections for this sheet. They reach the activity's datFilter only when submit
     * merges them, and cancel clears them without merging.
     */
    private val dataFilterKeepSelected = PonInfrastructureDataSearchModel()
    private val mPresenter by lazy { PonInfrastructurePresenter() }
    /**
     * Full region list, kept apart from the list the spinner shows. Each search then filters the
     * whole set rather than the previous search result.
     */
    private val mRegionListData = mutableListOf<PonInfrastructureRegionModel>()
    private val mAdapterObjectType = PonInfrastructureOptionItemAdapter(mutableListOf<PonInfrastructureObjectsTypeModel>())
    private val mAdapterChildOption = PonInfrastructureChildOptionItemAdapter(mutableListOf<PonInfrastructureSimpleModel>())
    /**
     * Load flags keyed by KEY_DONE_REGIONS and KEY_DONE_OBJECT_TYPE. A flag is false until its
     * data source has loaded successfully.
     */
    private val statusLoadOption = SparseBooleanArray()

    companion object {
        const val KEY_DONE_REGIONS = 0
        const val KEY_DONE_OBJECT_TYPE = 1

        fun newInstance() = PonInfrastructureOptionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    fun initView(view: View) {
        statusConnectHandlerRegions =
            requireView().findViewById<ConnectStatusView>(R.id.frgPonInfrastructureSearchOption_layStatusRegion)
                .createHandler()

        statusConnectHandlerObjectType =
            requireView().findViewById<ConnectStatusView>(R.id.frgPonInfrastructureSearchOption_layStatusObjectType)
                .createHandler()
        spRegion =
            view.findViewById<SpinnerSnackBar<PonInfrastructureRegionModel, String>>(R.id.frgPonInfrastructureSearchOption_sbRegion)


        // Cancel starts disabled. Only checkEnableSubmitBtn enables it, once both loads have
        // finished.
        requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnCancel)?.isEnabled = false

        requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnCancel)
            ?.setOnClickListener {
                dataFilterKeepSelected.clear()
                (parentActivity as PonInfrastructureActivity).closeOptionBottomSheet()
            }


        // Both flags are reset to false before initData starts the requests, so a rebuilt view
        // waits for fresh results before enabling its buttons.
        statusLoadOption.put(KEY_DONE_REGIONS, false)
        statusLoadOption.put(KEY_DONE_OBJECT_TYPE, false)

        requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnSubmit)?.isEnabled = false

        requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnSubmit)
            ?.setOnClickListener {
                // Rapid repeat taps are ignored, so the merge and the saves below run only once
                // per click.
                if (!DoubleClickChecker.isDoubleClick()) {
                    (parentActivity as PonInfrastructureActivity).updateOptionSearch()
                    (parentActivity as PonInfrastructureActivity).datFilter.mergeData(dataFilterKeepSelected)
                    LogUtils.i("PonInfrastructureOptionFragment -> data filter ${dataFilterKeepSelected.toRequestParams()}")
                    (parentActivity as PonInfrastructureActivity).closeOptionBottomSheet()

                    // The whole object list is saved as the object-type choice. The subset that
                    // has child options is saved twice, once for the TapDiem child options and
                    // once for the Cable child options. onGetObjectTypeResult reads all three back
                    // on the next load.
                    val listObject = dataFilterKeepSelected.listObject
                    val list = listObject.filter { it.hasChildOption() }
                    PonInfrastructureSaveOptionHandler.saveOptionLocation(dataFilterKeepSelected.locationIDs)
                    PonInfrastructureSaveOptionHandler.saveOptionObjectType(listObject.toMutableList())
                    PonInfrastructureSaveOptionHandler.saveChildOptionTapDiem(list.toMutableList())
                    PonInfrastructureSaveOptionHandler.saveChildOptionCable(list.toMutableList())
                }
            }

        // Only the region id is kept. The handler is registered under the REGION_OPTION_TYPE tag.
        spRegion?.setOnItemSelectedChange({ item, _, _ ->
            dataFilterKeepSelected.locationIDs = item.id
        }, Constants.REGION_OPTION_TYPE)

        spRegion?.setOnQuerySearchData({ keyword, tag ->
            if (tag == Constants.REGION_OPTION_TYPE) {
                // The keyword is trimmed and lowercased before matching. For example, " Ha " keeps
                // every region whose lowercased name contains "ha". A blank keyword such as "  "
                // trims to "", which matches every name, so the full list comes back.
                if (keyword.isNotEmpty()) {
                    val list =
                        mRegionListData.filter { it.name!!.lowercase().contains(keyword.trim().lowercase()) }
                    spinnerHandlerRegions?.updateListData(list.toArrayList())
                } else {
                    spinnerHandlerRegions?.updateListData(mRegionListData.toArrayList())
                }
            }
        }, Constants.REGION_OPTION_TYPE)

        spRegion?.setHighlightBackgroundSpinner(true)

        requireView().findViewById<RecyclerView>(R.id.frgPonInfrastructureSearchOption_rvObjectType)
            .alignStart()
        mAdapterObjectType.selectedItemLimit = -1
        requireView().findViewById<RecyclerView>(R.id.frgPonInfrastructureSearchOption_rvObjectType)
            .adapter = mAdapterObjectType

        mAdapterObjectType.setOnItemOptionActionChange(object :
            PonInfrastructureOptionItemAdapter.OnItemOptionActionChange<PonInfrastructureObjectsTypeModel> {
            override fun onItemSelected(
                item: PonInfrastructureObjectsTypeModel,
                position: Int,
            ) {
                // Replace any previously kept entry with the same id by the newly selected item
                val model = dataFilterKeepSelected.listObject.firstOrNull { it.id == item.id }
                if (model != null) {
                    dataFilterKeepSelected.listObject.remove(model)
                }
                dataFilterKeepSelected.listObject.add(item)
            }
        })

        initData()
    }

    private fun initData() {
        getRegionsData()
        getObjectTypeData()
    }

    private fun getRegionsData() {
        // The first lambda puts the region status view into loading. The method reference receives
        // the result list and a message.
        mPresenter.getRegions({
            statusConnectHandlerRegions?.loading()
        }, ::onGetRegionsResult)

    }

    private fun getObjectTypeData() {
        mPresenter.getObjectTypeData({
            statusConnectHandlerObjectType?.loading()
        }, ::onGetObjectTypeResult)

    }


    private fun onGetObjectTypeResult(data: List<PonInfrastructureObjectsTypeModel>?, message: String) {
        // Only null counts as failure here. A non-null empty list is accepted and marks object
        // types as done.
        if (data != null) {
            mAdapterObjectType.setData(data)
            val optionObjectType = PonInfrastructureSaveOptionHandler.getOptionObjectType()
            val childOptionTapDiem = PonInfrastructureSaveOptionHandler.getChildOptionTapDiem()
            val childOptionCable = PonInfrastructureSaveOptionHandler.getChildOptionCable()

            // With no saved object types, every type is selected. Otherwise the saved ids are
            // restored, together with the saved TapDiem and Cable child options.
            if (optionObjectType.isEmpty()) {
                mAdapterObjectType.selectedAll()
            } else {
                mAdapterObjectType.selectedById(optionObjectType)
                mAdapterObjectType.selectedByIdTapDiem(childOptionTapDiem)
                mAdapterObjectType.selectedByIdCable(childOptionCable)
            }

            statusConnectHandlerObjectType?.done()

            statusLoadOption.put(KEY_DONE_OBJECT_TYPE, true)
            checkEnableSubmitBtn()

        } else {
            // On failure a message dialog is shown and the status view gets a retry action that
            // requests the data again. The done flag stays false, so submit stays disabled.
            DialogUtil.showMessage(parentActivity as Context, message)
            statusConnectHandlerObjectType?.error(message, {
                getObjectTypeData()
            })
        }
    }

    private fun onGetRegionsResult(data: List<PonInfrastructureRegionModel>?, message: String) {
        // Unlike object types, an empty region list is treated as a failure: it shows the retry
        // status and leaves the regions flag false.
        if (data != null && data.isNotEmpty()) {
            mRegionListData.clear()
            mRegionListData.addAll(data)

            // The handler is rebuilt on every successful load, and the search callback above then
            // works on this new handler.
            spinnerHandlerRegions = SpinnerSnackBarHandler(parentActivity as Context, data.toArrayList())
            spinnerHandlerRegions?.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_select_region))
            spRegion?.setSpinnerSnackBarHandler(spinnerHandlerRegions, CoreUtilHelper.getStringRes(R.string.lbl_pon_infrastructure_select_region))

            val optionLocation = PonInfrastructureSaveOptionHandler.getOptionLocation()
            // With no saved location, the first region is selected. Otherwise the region whose id
            // equals the saved location id is selected.
            if (optionLocation.isNullOrEmpty()) {
                spinnerHandlerRegions?.setSelectedAt(0)
            } else {
                spinnerHandlerRegions?.setSelectedByCondition { it.id == optionLocation }
            }

            statusConnectHandlerRegions?.done()
            statusLoadOption.put(KEY_DONE_REGIONS, true)
            checkEnableSubmitBtn()

        } else {
            statusConnectHandlerRegions?.error(message, {
                getRegionsData()
            })
        }
    }

    // Submit and cancel become enabled only after every option source has finished loading
    private fun checkEnableSubmitBtn(){
        var enableClick = true
        // The buttons are enabled only if no flag is false. For example, if regions have loaded
        // (true) but object types have not (false), the loop stops at the false entry and both
        // buttons stay disabled. An empty array leaves enableClick true.
        val size = statusLoadOption.size()

        if (size > 0) {
            for (index in 0 until size) {
                val key = statusLoadOption.keyAt(index)

                if(!statusLoadOption.valueAt(index)){
                    enableClick = false
                    break
                }
            }
        }

        if(!enableClick){
            requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnSubmit)
                .isEnabled = false
            requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnCancel)?.isEnabled = false
        }else{
            requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnSubmit)
                ?.isEnabled = true
            requireView().findViewById<TextView>(R.id.frgPonInfrastructureSearchOption_btnCancel)?.isEnabled = true
        }
    }
}
