/*
 * Builds a search-option panel where the user picks a region, owner types, object types and tube
 * diameters, collecting the choices in a working filter model. initView wires the views and
 * listeners, then initData asks the presenter for regions and object types; owners are requested
 * only from the region spinner's selection listener, for the region just chosen. Each result
 * callback fills its list, restores selections saved by UndInfrastructureSaveOptionHandler or
 * falls back to a default, and marks its key in statusLoadOption. Submit merges the working filter
 * into the activity's filter, closes the bottom sheet and saves the selections; Cancel clears the
 * working filter and closes.
 */
package com.syvoria.underground_infrastructure.fragment

import android.content.Context
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.View
import android.widget.TextView
import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity
import com.syvoria.underground_infrastructure.adapter.UndInfrastructureOptionItemAdapter
import com.syvoria.underground_infrastructure.dialog.UndInfrastructureDiameterTubeDialog
import com.syvoria.underground_infrastructure.model.UndInfrastructureDataSearchModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureObjectsTypeModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureOwnersModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureRegionModel
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureSimpleModel
import com.syvoria.underground_infrastructure.presenter.UndInfrastructurePresenter
import com.syvoria.underground_infrastructure.utils.Constants
import com.syvoria.underground_infrastructure.utils.UndInfrastructureSaveOptionHandler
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
import java.util.Locale

class UndInfrastructureOptionFragment : BaseFragment() {
    companion object {
        fun newInstance(): UndInfrastructureOptionFragment {
            return UndInfrastructureOptionFragment()
        }
    }

    /**
     * Working copy of the user's choices, edited by every listener below; it reaches the
     * activity's filter only through mergeData on Submit, and Cancel clears it.
     */
    private val dataFilterKeepSelected = UndInfrastructureDataSearchModel()

    private val mPresenter: UndInfrastructurePresenter by lazy { UndInfrastructurePresenter() }

    private var spRegion: SpinnerSnackBar<UndInfrastructureRegionModel, String>? = null
    /**
     * Created only once regions arrive, so it is null before that and a search query typed earlier
     * changes nothing.
     */
    private var spinnerHandlerRegions: SpinnerSnackBarHandler<UndInfrastructureRegionModel>? = null

    /**
     * Full, unfiltered region list, kept so each search can filter from it and an empty query can
     * restore it.
     */
    private val mRegionListData = mutableListOf<UndInfrastructureRegionModel>()

    /**
     * Region id for which owners were last loaded, assigned in onGetOwnersDataResult.
     */
    private var regionIdGetOwner: String = ""

    private var statusConnectHandlerRegions: DefaultHandlerStatusView? = null
    private var statusConnectHandlerOwners: DefaultHandlerStatusView? = null
    private var statusConnectHandlerObjectType: DefaultHandlerStatusView? = null

    private val mAdapterOwners: UndInfrastructureOptionItemAdapter<UndInfrastructureOwnersModel> =
        UndInfrastructureOptionItemAdapter<UndInfrastructureOwnersModel>(arrayListOf())

    private val mAdapterObjectType: UndInfrastructureOptionItemAdapter<UndInfrastructureObjectsTypeModel> =
        UndInfrastructureOptionItemAdapter<UndInfrastructureObjectsTypeModel>(arrayListOf())

    /**
     * Lazy, so one dialog instance is reused and the diameter list given to it in
     * onGetObjectTypeResult is there for every later show.
     */
    private val diameterTubeDialog: UndInfrastructureDiameterTubeDialog by lazy { UndInfrastructureDiameterTubeDialog.newInstance() }

    override fun getResLayout(): Int = R.layout.fragment_underground_infrastructure_search_option

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Load flags keyed by the three KEY_DONE_ constants; checkEnableSubmitBtn enables the buttons
     * only when all are true.
     */
    private val statusLoadOption = SparseBooleanArray()
    private val KEY_DONE_REGIONS = 0
    private val KEY_DONE_OBJECT_TYPE = 1
    private val KEY_DONE_OWNERS = 2

    fun initView(view: View) {
        // requireView() throws if the fragment has no view, so initView must run only after the
        // view is created, as onViewCreated does.
        statusConnectHandlerRegions = requireView().findViewById<ConnectStatusView>(R.id.frgUndInfrastructureSearchOption_layStatusRegion).createHandler()
        statusConnectHandlerObjectType = requireView().findViewById<ConnectStatusView>(R.id.frgUndInfrastructureSearchOption_layStatusObjectType).createHandler()
        statusConnectHandlerOwners = requireView().findViewById<ConnectStatusView>(R.id.frgUndInfrastructureSearchOption_layStatusOwners).createHandler()

        spRegion = view.findViewById(R.id.frgUndInfrastructureSearchOption_sbRegion)

        requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnCancel)?.apply {
            isEnabled = false
            setOnClickListener {
                dataFilterKeepSelected.clear()
                getParentActivity<UndInfrastructureActivity>().closeOptionBottomSheet()
            }
        }

        // These entries are written before initData starts any request; if the array were empty,
        // checkEnableSubmitBtn would find no false flag and enable the buttons after the first
        // result.
        statusLoadOption.put(KEY_DONE_REGIONS, false)
        statusLoadOption.put(KEY_DONE_OBJECT_TYPE, false)
        statusLoadOption.put(KEY_DONE_OWNERS, false)

        requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnSubmit)?.apply {
            isEnabled = false
            setOnClickListener {
                // Repeated taps within the checker's window are ignored, so the merge and saves
                // run once per tap.
                if (DoubleClickChecker.isDoubleClick().not()) {
                    getParentActivity<UndInfrastructureActivity>().getDatFilter().mergeData(dataFilterKeepSelected)

                    LogUtils.i("UndInfrastructureOptionFragment -> data filter ${dataFilterKeepSelected.toJsonObject()}")

                    getParentActivity<UndInfrastructureActivity>().closeOptionBottomSheet()

                    // The saved values are read back by the result callbacks the next time the
                    // lists load, to restore these selections.
                    UndInfrastructureSaveOptionHandler.saveOptionRegions(dataFilterKeepSelected.regionIDs)
                    UndInfrastructureSaveOptionHandler.saveOptionOwners(dataFilterKeepSelected.listOwnersType.toMutableList())
                    UndInfrastructureSaveOptionHandler.saveOptionObjectType(dataFilterKeepSelected.listObjectType.toMutableList())
                    UndInfrastructureSaveOptionHandler.saveOptionDiameterTube(dataFilterKeepSelected.diameterTube.toMutableList())
                }
            }
        }

        // Every region change stores its id and reloads owners, whose result replaces the owners
        // selection.
        spRegion?.setOnItemSelectedChange({ model, _, _ ->
            dataFilterKeepSelected.regionIDs = model.id
            getOwnersData()
        }, Constants.REGION_OPTION_TYPE)

        // Case-insensitive substring match on the trimmed query, e.g. " nor " matches "North
        // Zone". A blank query such as "  " is not empty, but trims to "" and so matches every
        // region.
        spRegion?.setOnQuerySearchData({ value, typeName ->
            if (typeName == Constants.REGION_OPTION_TYPE) {
                if (value.isNotEmpty()) {
                    spinnerHandlerRegions?.updateListData(mRegionListData.filter {
                        it.name.lowercase(Locale.ROOT).contains(value.trim().lowercase(Locale.ROOT))
                    }.toArrayList())
                } else {
                    spinnerHandlerRegions?.updateListData(mRegionListData.toArrayList())
                }
            }
        }, Constants.REGION_OPTION_TYPE)

        spRegion?.setHighlightBackgroundSpinner(true)

        val rvObjectType = requireView().findViewById<RecyclerView>(R.id.frgUndInfrastructureSearchOption_rvObjectType)
        rvObjectType.alignStart()

        val rvOwners = requireView().findViewById<RecyclerView>(R.id.frgUndInfrastructureSearchOption_rvOwners)
        rvOwners.alignStart()

        mAdapterObjectType.selectedItemLimit = -1
        rvObjectType.adapter = mAdapterObjectType
        mAdapterObjectType.setOnItemOptionActionChange(object : UndInfrastructureOptionItemAdapter.OnItemOptionActionChange<UndInfrastructureObjectsTypeModel> {
            override fun onItemSelected(item: UndInfrastructureObjectsTypeModel, position: Int) {
                dataFilterKeepSelected.listObjectType.add(item)
            }

            override fun onItemUnselected(item: UndInfrastructureObjectsTypeModel, position: Int) {
                // Matches by id rather than by object identity, so an equal-id instance is
                // removed; only the first match goes.
                dataFilterKeepSelected.listObjectType.firstOrNull { it.id == item.id }?.let { data->
                    dataFilterKeepSelected.listObjectType.remove(data)
                }
            }

            override fun onItemEditChildClick(item: UndInfrastructureObjectsTypeModel, position: Int) {
                // Only items carrying child data open the diameter dialog.
                if (item.data.isNullOrEmpty().not()) {
                    diameterTubeDialog.show(childFragmentManager)
                }
            }
        })

        diameterTubeDialog.setOnDiameterTubeSelected(object : UndInfrastructureDiameterTubeDialog.OnDiameterTubeSelectedListener {
            override fun onDiameterTubeOpen(selectedItems: List<UndInfrastructureSimpleModel>) {
                // Opening and dismissing the dialog both replace the diameter selection with the
                // dialog's list and rebuild the subtitle on the items that have child options.
                dataFilterKeepSelected.diameterTube.clear()
                dataFilterKeepSelected.diameterTube.addAll(selectedItems)

                // Duplicates by id are dropped before joining, e.g. [1 "D50", 1 "D50", 2 "D110"]
                // gives "D50|D110".
                val subtitle = dataFilterKeepSelected.diameterTube
                    .distinctBy { diameterTube -> diameterTube.id }
                    .joinToString("|") { it.name }
                mAdapterObjectType.updateTitleParentOption(subtitle) { it.hasChildOption() }
            }

            override fun onDiameterTubeDismiss(selectedItems: List<UndInfrastructureSimpleModel>) {
                dataFilterKeepSelected.diameterTube.clear()
                dataFilterKeepSelected.diameterTube.addAll(selectedItems)

                val subtitle = dataFilterKeepSelected.diameterTube
                    .distinctBy { diameterTube -> diameterTube.id }
                    .joinToString("|") { it.name }
                mAdapterObjectType.updateTitleParentOption(subtitle) { it.hasChildOption() }
            }
        })

        // Owners allow at most 3 selections, unlike object types.
        mAdapterOwners.selectedItemLimit = 3
        rvOwners.adapter = mAdapterOwners
        mAdapterOwners.setOnItemOptionActionChange(object : UndInfrastructureOptionItemAdapter.OnItemOptionActionChange<UndInfrastructureOwnersModel> {
            override fun onItemSelected(item: UndInfrastructureOwnersModel, position: Int) {
                dataFilterKeepSelected.listOwnersType.add(item)
            }

            override fun onItemUnselected(item: UndInfrastructureOwnersModel, position: Int) {
                // Removal here uses equality of the item itself, not an id match as for object
                // types.
                dataFilterKeepSelected.listOwnersType.remove(item)
            }
        })

        initData()
    }

    /**
     * Regions and object types load independently; owners depend on the region chosen.
     */
    private fun initData() {
        getRegionsData()
        getObjectTypeData()
    }

    private fun getRegionsData() {
        // The first lambda shows loading; the result lambda turns the data into a mutable list and
        // a null message into "".
        mPresenter.getRegions(onGetRegionsStart = {
            statusConnectHandlerRegions?.loading()
        }) { d, m -> onGetRegionsResult(d?.toMutableList(), m.orEmpty()) }
    }

    private fun getObjectTypeData() {
        mPresenter.getObjectTypeData(onObjectTypeStart = {
            statusConnectHandlerObjectType?.loading()
        }) { d, m -> onGetObjectTypeResult(d?.toMutableList(), m.orEmpty()) }
    }

    private fun getOwnersData() {
        // Passes the currently chosen region; the result returns a region id that
        // onGetOwnersDataResult compares with the saved one.
        mPresenter.getOwnersData(dataFilterKeepSelected.regionIDs, onOwnerStart = {
            statusConnectHandlerOwners?.loading()
        }) { d, m, r -> onGetOwnersDataResult(d?.toMutableList(), m.orEmpty(), r) }
    }

    /**
     * A null list means failure; an empty list still counts as loaded here.
     */
    private fun onGetObjectTypeResult(data: MutableList<UndInfrastructureObjectsTypeModel>?, message: String) {
        if (data != null) {
            mAdapterObjectType.setData(data)

            val optionObjectType = UndInfrastructureSaveOptionHandler.getOptionObjectType()
            // With nothing saved, every object type is selected by default.
            if (optionObjectType.isEmpty()) {
                mAdapterObjectType.selectedAll()
            } else {
                mAdapterObjectType.selectedById(optionObjectType)
            }

            val diameter = UndInfrastructureSaveOptionHandler.getOptionDiameterTube()
            // Diameters come from the first object type with child options. Saved ids mark
            // matching entries selected; with none saved, the first entry is marked, e.g. saved
            // ids [2, 5] select only entries with those ids.
            val diameterTube = data.firstOrNull { it.hasChildOption() }?.data
            if (diameter.isNotEmpty()) {
                diameter.forEach { key ->
                    diameterTube?.firstOrNull { it.id == key }?.apply { isSelected = true }
                }
            } else {
                diameterTube?.first()?.isSelected = true
            }
            // The dialog gets the list with its flags already set; the working filter's
            // diameterTube is filled only by the dialog callbacks.
            diameterTubeDialog.setData(diameterTube ?: mutableListOf())

            statusConnectHandlerObjectType?.done()
            statusLoadOption.put(KEY_DONE_OBJECT_TYPE, true)
            checkEnableSubmitBtn()
        } else {
            // Failure shows the message and an error state whose retry repeats the request.
            DialogUtil.showMessage(getParentActivity(), message)
            statusConnectHandlerObjectType?.error(message, {
                getObjectTypeData()
            })
        }
    }

    private fun onGetRegionsResult(data: MutableList<UndInfrastructureRegionModel>?, message: String) {
        // Unlike object types, an empty region list is handled as a failure, so the check below
        // guarantees data is non-null.
        if (data.isNullOrEmpty().not()) {
            mRegionListData.clear()
            mRegionListData.addAll(data ?: mutableListOf())

            val snackBarHandler = SpinnerSnackBarHandler(getParentActivity<Context>(), data!!.toArrayList())
            spinnerHandlerRegions = snackBarHandler

            spinnerHandlerRegions?.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_select_region))

            spRegion?.setSpinnerSnackBarHandler(spinnerHandlerRegions, CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_select_region)
            )

            // The saved value is one region id compared with each region's id; with none saved the
            // first region is selected.
            val optionRegions = UndInfrastructureSaveOptionHandler.getOptionRegions()
            if (optionRegions.isEmpty()) {
                spinnerHandlerRegions?.setSelectedAt(0)
            } else {
                spinnerHandlerRegions?.setSelectedByCondition { it.id == optionRegions }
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

    private fun onGetOwnersDataResult(data: MutableList<UndInfrastructureOwnersModel>?, message: String, regionId: String) {
        // An empty owners list is a failure; retry requests owners again for the region in the
        // working filter.
        if (data.isNullOrEmpty()) {
            statusConnectHandlerOwners?.error(message, { getOwnersData() })
        } else {
            mAdapterOwners.setData(data)

            // Saved owners apply only to the saved region, so for any other region the first owner
            // is selected. The working list is cleared in both branches before the new selection
            // is made.
            if (UndInfrastructureSaveOptionHandler.getOptionRegions() != regionId) {
                dataFilterKeepSelected.listOwnersType.clear()
                mAdapterOwners.selectedAtFirst()
            } else {
                dataFilterKeepSelected.listOwnersType.clear()
                val optionOwners = UndInfrastructureSaveOptionHandler.getOptionOwners()
                if (optionOwners.isEmpty()) {
                    mAdapterOwners.selectedAtFirst()
                } else {
                    // Saved owners are restored by name, whereas object types are restored by id.
                    mAdapterOwners.selectedByName(optionOwners)
                }
            }

            regionIdGetOwner = regionId

            statusLoadOption.put(KEY_DONE_OWNERS, true)

            statusConnectHandlerOwners?.done()

            checkEnableSubmitBtn()
        }
    }

    // The buttons are enabled only after every option list has finished loading.
    private fun checkEnableSubmitBtn() {
        // Any flag still false disables both buttons and returns at once, e.g. regions and object
        // types done but owners pending keeps them disabled.
        statusLoadOption.forEach { _, value ->
            if (value.not()) {
                requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnSubmit).isEnabled = false
                requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnCancel)?.isEnabled = false
                return
            }
        }

        // Reached only when all three flags are true.
        requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnSubmit)?.isEnabled = true
        requireView().findViewById<TextView>(R.id.frgUndInfrastructureSearchOption_btnCancel)?.isEnabled = true
    }
}
