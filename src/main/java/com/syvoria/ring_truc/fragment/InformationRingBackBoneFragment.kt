/*
 * Runs three cascading pickers that walk from region to branch to pop, fetching each level through
 * RingBackBonePresenter and writing the picks into a DetailInformationModel. After the view is
 * created, initView wires the spinners and initData asks for regions. Each presenter reply comes
 * back to onGetDataSuccess under a type tag, which builds that level's list handler and registers
 * this fragment for selection and search under further tags. A selection fetches the next level
 * and resets everything below it. The pop list also pages on scroll and searches on the server,
 * with checkSearch marking whether the next pop reply is a search result.
 */
package com.syvoria.ring_truc.fragment

import android.view.View

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.custom.BaseManageRingBackBoneFragment
import com.syvoria.ring_truc.listener.OnCheckActionButtonCancelListener
import com.syvoria.ring_truc.listener.OnGetRegionsBranchsListener
import com.syvoria.ring_truc.model.DetailInformationModel
import com.syvoria.ring_truc.model.InfoRingBackBoneOptionModel
import com.syvoria.ring_truc.presenter.RingBackBonePresenter

import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBar
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackBarHandler
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Three cascading pickers (region, then branch, then pop). The string tags passed to the spinners
 * and presenter route each callback to its branch in the when blocks below, so each tag must match
 * between registration and handling.
 * The no-argument form is the one the system uses when it restores this fragment; the manage
 * fragment then hands it both listeners again.
 */
class InformationRingBackBoneFragment(var checkButton: BaseRingBackBoneFragment.CheckButton? = null, var onCheckActionButtonCancelListener: OnCheckActionButtonCancelListener? = null) : BaseRingBackBoneFragment(), SpinnerSnackBar.OnItemSelectedChange<InfoRingBackBoneOptionModel, String>,
    OnGetRegionsBranchsListener<InfoRingBackBoneOptionModel>, SpinnerSnackBar.OnQuerySearchData, BaseRingBackBoneFragment.OnActionButtonCancel {

    /**
     * Found in initView and always dereferenced with !!, so they can be used only after
     * onCreateViewSuccess has run.
     */
    private var spSnackDetailOptionRegions: SpinnerSnackBar<InfoRingBackBoneOptionModel, String>? = null
    private var spSnackDetailOptionBranch: SpinnerSnackBar<InfoRingBackBoneOptionModel, String>? = null
    private var spSnackDetailOptionPop: SpinnerSnackBar<InfoRingBackBoneOptionModel, String>? = null

    /**
     * Set just before a server pop search. It makes the next getPop reply replace the shown list
     * instead of appending, and makes a failure empty that list. Both paths reset it.
     */
    private var checkSearch = false

    /**
     * Picks accumulate here: locationIDs from region, branchIds from branch, popName from pop.
     */
    var detail = DetailInformationModel()
    private val spindleShaftPresenter by lazy { RingBackBonePresenter() }
    /**
     * Every non-search page of pops loaded for the current branch. It is cleared whenever a new
     * region or branch is picked.
     */
    private var mListDataLoad: ArrayList<InfoRingBackBoneOptionModel> = ArrayList()
    private var userId = ""
    private var mPageNum = 1
    /**
     * Each handler holds the list shown in one picker's popup. They stay null until that level's
     * first reply.
     */
    private var spinnerHandlerPop: SpinnerSnackBarHandler<InfoRingBackBoneOptionModel>? = null
    private var spinnerHandlerRegions: SpinnerSnackBarHandler<InfoRingBackBoneOptionModel>? = null
    private var spinnerHandlerBranch: SpinnerSnackBarHandler<InfoRingBackBoneOptionModel>? = null
    /**
     * Last trimmed pop search text. Scroll paging sends it only when it has at least 3 characters.
     */
    private var query = ""
    /**
     * First pop page for the current branch, shown again when the search text drops below 3
     * characters.
     */
    private var mListDataFirst: ArrayList<InfoRingBackBoneOptionModel>? = null

    override fun onCreateViewSuccess(view: View) {
        // initView must come first because the replies to initData's request use the spinner
        // fields.
        initView()
        initData()
    }

    override fun getResLayout(): Int {
        return R.layout.layout_infomation_ring_back_bone
    }

    private fun initView() {
        userId = CoreUtilHelper.getUserName()
        // Hands this fragment, as an OnActionButtonCancel, to the manage fragment so that its
        // clear action can reach onClickButtonCancelClear.
        BaseManageRingBackBoneFragment.setActionButtonClear(this)

        spSnackDetailOptionRegions =
            requireView().findViewById<SpinnerSnackBar<InfoRingBackBoneOptionModel, String>>(
                R.id.spSnackDetailOptionRegions
            )
        spSnackDetailOptionBranch =
            requireView().findViewById<SpinnerSnackBar<InfoRingBackBoneOptionModel, String>>(
                R.id.spSnackDetailOptionBranchs
            )
        spSnackDetailOptionPop =
            requireView().findViewById<SpinnerSnackBar<InfoRingBackBoneOptionModel, String>>(
                R.id.spSnackDetailOptionPop
            )

        spSnackDetailOptionRegions!!.setHint(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_region))
        spSnackDetailOptionBranch!!.setHint(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_branch))
        spSnackDetailOptionPop!!.setHint(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_pop))

        // Lower levels start disabled and are enabled only once the level above has a pick.
        spSnackDetailOptionBranch!!.setEnable(false)
        spSnackDetailOptionPop!!.setEnable(false)
    }

    private fun initData() {
        // The "getRegions" tag selects the branch in onGetDataSuccess that builds the region
        // handler.
        spindleShaftPresenter.getRegions(userId, this@InformationRingBackBoneFragment, "getRegions")
    }

    /**
     * Dismisses any popup that has been created so it is not left showing while the fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        if (spinnerHandlerBranch != null)
            spinnerHandlerBranch!!.dismiss()

        if (spinnerHandlerRegions != null)
            spinnerHandlerRegions!!.dismiss()

        if (spinnerHandlerPop != null)
            spinnerHandlerPop!!.dismiss()
    }

    /**
     * type is the tag given to setOnItemSelectedChange in onGetDataSuccess; a null item or tag
     * does nothing.
     */
    override fun onItemSelectedChange(item: InfoRingBackBoneOptionModel?, position: Int, type: String?) {
        if (item != null && type != null) {
            when (type) {
                "ringBackBoneRegions" -> {
                    // The branch list arrives later under "getBranch". The rest of this block runs
                    // at once to reset the lower levels.
                    spindleShaftPresenter.getBranch(
                        item.id
                        , this@InformationRingBackBoneFragment
                        , "getBranch"
                    )
                    detail.locationIDs = item.id
                    spSnackDetailOptionBranch!!.setEnable(true)
                    // Dereferenced with !!, so this listener and checkButton must be supplied
                    // before the user picks anything.
                    onCheckActionButtonCancelListener!!.onCheckAction(true)
                    spSnackDetailOptionBranch!!.clear()
                    spSnackDetailOptionPop!!.clear()
                    spSnackDetailOptionBranch!!.setHighlightBackgroundSpinner(true)
                    spSnackDetailOptionPop!!.setHighlightBackgroundSpinner(false)
                    spSnackDetailOptionPop!!.setEnable(false)
                    // The pop must be picked again before the check button is set.
                    checkButton!!.checKed(false)
                    // Paging and search state belonged to the old branch. The next getPop reply
                    // refills mListDataFirst.
                    mListDataLoad.clear()
                    mListDataFirst = null
                    query = ""
                }

                "ringBackBoneBranchs" -> {
                    // An empty query and page 1 ask for the first unfiltered page of pops.
                    spindleShaftPresenter.getPop(
                        item.id,
                        "",
                        this@InformationRingBackBoneFragment, 1, "getPop"
                    )
                    detail.branchIds = item.id
                    spSnackDetailOptionPop!!.setEnable(true)
                    spSnackDetailOptionPop!!.clear()
                    spSnackDetailOptionPop!!.setHighlightBackgroundSpinner(true)
                    checkButton!!.checKed(false)
                    mListDataLoad.clear()
                    mListDataFirst = null
                    query = ""
                }
                "ringBackBonePop" -> {
                    // Picking a pop records its name and marks the check button as checked.
                    detail.popName = item.name
                    if (detail.popName == item.name) {
                        checkButton!!.checKed(true)
                    } else {
                        checkButton!!.checKed(false)
                    }
                }
            }
        }
    }

    /**
     * Returns the same instance that later picks keep writing to.
     */
    fun getDataDetailInformation(): DetailInformationModel {
        return detail
    }

    /**
     * After a failed pop search, the popup list is emptied before the message is shown, and only
     * while a context is attached.
     */
    override fun onGetDataFail(message: String) {
        if (checkSearch) {
            spinnerHandlerPop!!.updateListData(ArrayList())
            checkSearch = false
        }
        context?.let {
            DialogUtil.showMessage(it, message)
        }
    }

    override fun onGetDataSuccess(
        listData: ArrayList<InfoRingBackBoneOptionModel>,
        message: String,
        type: String
    ) {
        // type is the tag the presenter call was made with.
        when (type) {
            "getRegions" -> {
                // A fresh handler replaces any earlier region list.
                spinnerHandlerRegions =
                    SpinnerSnackBarHandler(
                        context,
                        listData
                    )
                spinnerHandlerRegions!!.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_region))
                spSnackDetailOptionRegions!!.setSpinnerSnackBarHandler(
                    spinnerHandlerRegions,
                    CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_region)
                )
                spSnackDetailOptionRegions!!.setOnItemSelectedChange(
                    this@InformationRingBackBoneFragment,
                    "ringBackBoneRegions"
                )
                spSnackDetailOptionRegions!!.setOnQuerySearchData(
                    this@InformationRingBackBoneFragment,
                    "ringBackBoneSearchRegions"
                )
                spSnackDetailOptionRegions!!.setHighlightBackgroundSpinner(true)
            }

            "getBranch" -> {
                spinnerHandlerBranch =
                    SpinnerSnackBarHandler(
                        context,
                        listData
                    )
                spinnerHandlerBranch!!.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_branch))
                spSnackDetailOptionBranch!!.setSpinnerSnackBarHandler(
                    spinnerHandlerBranch,
                    CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_branch)
                )
                spSnackDetailOptionBranch!!.setOnItemSelectedChange(
                    this@InformationRingBackBoneFragment,
                    "ringBackBoneBranchs"
                )
                spSnackDetailOptionBranch!!.setOnQuerySearchData(
                    this@InformationRingBackBoneFragment,
                    "ringBackBoneSearchBranchs"
                )
                spSnackDetailOptionBranch!!.setHighlightBackgroundSpinner(true)
                spSnackDetailOptionPop!!.setHighlightBackgroundSpinner(false)
            }

            "getPop" -> {
                // Example: page 1 brings 20 pops and page 2 another 20, so mListDataLoad holds 40.
                // A search reply of 5 only replaces what is shown.
                if (!checkSearch) {
                    mListDataLoad.addAll(listData)
                }

                // Set from the first getPop response after the pop list was last cleared.
                if(mListDataFirst == null) {
                    mListDataFirst = ArrayList()
                    mListDataFirst!!.addAll(listData)
                }

                // Search results replace the shown list rather than joining it. mListDataLoad
                // does not gain them above.
                if (checkSearch) {
                    spinnerHandlerPop!!.updateListData(listData)
                } else {
                    // Non-search replies rebuild the handler over the whole accumulated list, so
                    // earlier pages stay visible.
                    spinnerHandlerPop =
                        SpinnerSnackBarHandler(
                            context,
                            mListDataLoad
                        )
                }
                spinnerHandlerPop!!.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_pop))
                spSnackDetailOptionPop!!.setSpinnerSnackBarHandler(
                    spinnerHandlerPop,
                    CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_select_pop)
                )
                spSnackDetailOptionPop!!.setOnItemSelectedChange(
                    this@InformationRingBackBoneFragment,
                    "ringBackBonePop"
                )
                // Load the next page of pops when the list is scrolled to its end
                spinnerHandlerPop!!.setScrollView { page, isCanLoadMore ->
                    if (isCanLoadMore) {
                        // The paging request keeps the search text only when it has 3 or more
                        // characters, so "ab" pages the unfiltered list. The reply arrives with
                        // checkSearch already false and is appended.
                        spindleShaftPresenter.getPop(
                            detail.branchIds
                            , if (query.length >= 3) query else ""
                            , this@InformationRingBackBoneFragment
                            , page
                            , "getPop"
                        )
                    }
                }
                spSnackDetailOptionPop!!.setOnQuerySearchData(
                    this@InformationRingBackBoneFragment,
                    "ringBackBoneSearchPop"
                )
                // Clearing the flag here lets later scroll pages append rather than replace.
                checkSearch = false
                spSnackDetailOptionPop!!.setHighlightBackgroundSpinner(true)
            }
        }
    }

    /**
     * typeQuery is the tag set with setOnQuerySearchData for each picker.
     */
    override fun onSearch(query: String, typeQuery: String) {
        when (typeQuery) {
            "ringBackBoneSearchRegions" -> {
                // Region and branch searches filter the loaded list inside the spinner; only pop
                // search goes to the server.
                spSnackDetailOptionRegions!!.filterDataSearch(query)
            }

            "ringBackBoneSearchBranchs" -> {
                spSnackDetailOptionBranch!!.filterDataSearch(query)
            }
            "ringBackBoneSearchPop" -> {
                this.query = query.trim()
                // Example: "  ab " trims to 2 characters and restores the first page, while "abc"
                // starts a server search for page 1.
                if (query.trim().length >= 3) {
                    checkSearch = true
                    spindleShaftPresenter.getPop(
                        detail.branchIds,
                        query.trim(),
                        this@InformationRingBackBoneFragment,
                        1,
                        "getPop"
                    )
                }else{
                    spinnerHandlerPop!!.updateListData(mListDataFirst)
                }
            }
        }
    }

    /**
     * Returns the pickers to their start state: region is cleared but stays enabled, and branch
     * and pop are disabled and unhighlighted. The detail model keeps its values.
     */
    override fun onClickButtonCancelClear() {
        spSnackDetailOptionRegions!!.clear()
        spSnackDetailOptionBranch!!.clear()
        spSnackDetailOptionPop!!.clear()
        spSnackDetailOptionBranch!!.setEnable(false)
        spSnackDetailOptionPop!!.setEnable(false)
        spSnackDetailOptionBranch!!.setHighlightBackgroundSpinner(false)
        spSnackDetailOptionPop!!.setHighlightBackgroundSpinner(false)
    }
}
