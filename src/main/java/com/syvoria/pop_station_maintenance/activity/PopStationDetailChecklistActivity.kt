/*
 * Runs a POP station maintenance checklist as a paged wizard: one DynamicViewPager page per step,
 * plus one final complete-step page. Once the storage token arrives, initData reads the intent and
 * creates the presenter, then asks for the current step's detail. The success callback builds
 * every page once, fills the current page's adapter and, for maintenance numbers above one, loads
 * criteria history into it. Page changes reload step detail, or complete-step history on the last
 * page. The next button validates and saves each step; the complete page's confirm button checks
 * the distance to the station before uploading. detailChecklistModel, step and
 * isLastIndexPageNormal are shared between these callbacks, so they must be set before the
 * handlers that read them run.
 */
package com.syvoria.pop_station_maintenance.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.syvoria.pop_station_maintenance.Constant
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.PopStationChecklistDetailAdapter
import com.syvoria.pop_station_maintenance.callback_view.PopStationDetailActivityView
import com.syvoria.pop_station_maintenance.component.PopStationTextInventoryView
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.PopStationDetailStepViewPager
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationTextInventoryComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationCriteriaParentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDetailChecklistModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationStepChecklistModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryData
import com.syvoria.pop_station_maintenance.presenter.PopStationDetailActivityPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.CoreUtilHelper.getColorRes
import fpt.inf.rad.core.util.CoreUtilHelper.getDrawableRes
import fpt.inf.rad.core.util.CoreUtilHelper.getStringRes
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager

import kotlinx.android.synthetic.main.activity_pop_station_detail_checklist.*
import kotlinx.android.synthetic.main.layout_pop_station_base_detail_step.view.*

class PopStationDetailChecklistActivity : BaseActionBarActivity(), DynamicViewPager.OnPageChangeListener,
    PopStationDetailActivityView {

    // Built over the pages list; buildPageView appends to that list and then calls
    // notifyDataSetChanged so the pager shows the new pages.
    private lateinit var dynamicPager: DynamicViewPager<PopStationDetailStepViewPager>
    private lateinit var itemChecklistModel: PopStationChecklistModel
    private lateinit var presenter: PopStationDetailActivityPresenter
    private var statusConnectHandler: DefaultHandlerStatusView? = null
    // Set only in getPopStationStepDetailSuccess; the next button and the complete-page code read
    // it, so they throw UninitializedPropertyAccessException if used before the first successful
    // detail response.
    private lateinit var detailChecklistModel: PopStationDetailChecklistModel<PopStationBaseComponentModel>
    private lateinit var step: PopStationStepChecklistModel
    // Zero-based index of the shown page, kept by onPageChange; getCurrentStep turns it into the
    // one-based step number sent to the presenter, e.g. page 0 requests step 1.
    private var currentPage = 0
    private var pages: MutableList<PopStationDetailStepViewPager> = mutableListOf()
    // The value 1 makes the screen read-only in initData; getTransferData may overwrite it from
    // the intent.
    private var tabType = 1

    private val getCurrentStep: Int
        get() = currentPage + 1

    private var isReadOnly = false

    var progressDialog: ProgressDialog? = null

    // Used as both the distance limit for availableLocationUpdate and the number inserted into the
    // location-invalid message.
    private val locationCheck = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
    }

    override fun getResLayout(): Int {
        return R.layout.activity_pop_station_detail_checklist
    }

    override fun initIStorageVersion(): IStorageVersion? {
        return super.initIStorageVersion()
    }

    override fun getTimeFileStorage(): String {
        return CoreUtilHelper.getCheckIStorageTime(180)
    }

    // All setup waits for the token, so the presenter, pager and buttons exist only after this
    // callback.
    override fun initializationTokenIstorage(token: String?) {
        super.initializationTokenIstorage(token)
        initData()
    }

    private fun initData() {
        // Must run first: it sets tabType, which decides isReadOnly, and every adapter built later
        // is given isReadOnly.
        getTransferData()
        isReadOnly = tabType == 1
        dynamicPager = DynamicViewPager(pages, actPopStationDetailChecklist_viewPagerMain)
        dynamicPager.setOnPageChangeListener(this)
        statusConnectHandler =
            DefaultHandlerStatusView(actPopStationDetail_SvMainContent)
        // The base initIStorageVersion result is nullable; the !! throws here if it returns null.
        this.presenter = PopStationDetailActivityPresenter(this, this, initIStorageVersion()!!)
        getDetailChecklist()
        getBtnToolBarRight().setImageDrawable(getDrawableRes(R.drawable.ic_next))
        getBtnToolBarRight().setColorFilter(
            getColorRes(R.color.md_white_1000),
            PorterDuff.Mode.SRC_ATOP
        )
        // Checks run in order: accuracy numbers first, then step validity; only when both pass
        // does an editable checklist save the step (paging on success), while a read-only one just
        // pages forward.
        getBtnToolBarRight().setOnClickListener {
            if (this.detailChecklistModel.checkDataAccu()) {
                if (this.availableNextStep()) {
                    if (!isReadOnly) {
                        this.updateInfoStep()
                    } else {
                        dynamicPager.pageNext()
                    }
                } else DialogUtil.showMessage(this, getStringRes(R.string.msg_pop_station_data_invalid))
            } else DialogUtil.showMessage(this, getStringRes(R.string.msg_check_accu_number))
        }
        actPopStationDetailChecklist_fabClose.enableMoving(true)
        actPopStationDetailChecklist_fabClose.setOnActionClickListener(object : DraggableFloatingActionButton.OnFloatingActionClick {
            override fun onClick() {
                val msg = getStringRes(if (isReadOnly) R.string.msg_pop_station_confirm_back_exit else R.string.msg_pop_station_confirm_exit)
                onBackClick(msg)
            }
        })
    }

    private fun getDetailChecklist() {
        presenter.getDetailChecklist(itemChecklistModel, getCurrentStep)
    }

    // The complete page gets its own adapter with the last flag true and no inventory callback;
    // its COMPLETE_TYPE_PAGE type is how later filters find it.
    private fun buildPageViewModelForCompleteStep(): PopStationDetailStepViewPager {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_pop_station_base_detail_step, null, false)
        val mData = mutableListOf<PopStationBaseComponentModel>()
        val adapter =
            PopStationChecklistDetailAdapter(
                this,
                itemChecklistModel,
                mData,
                isReadOnly,
                true
            )
        view.layoutBasePopStationDetailStep_rcContainer.adapter = adapter
        // page type 1 is the complete step
        return PopStationDetailStepViewPager("", view, PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE)
    }

    // Creates stepNum normal pages with empty adapters plus the complete page; e.g. stepNum "3"
    // gives four pages with the complete page at index 3. A non-numeric stepNum throws, which the
    // caller turns into an error dialog and finish.
    private fun buildPageView() {
        for (i in 0 until detailChecklistModel.stepNum.toInt()) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_pop_station_base_detail_step, null, false)
            val mData = mutableListOf<PopStationBaseComponentModel>()
            val adapter =
                PopStationChecklistDetailAdapter(
                    this,
                    itemChecklistModel,
                    mData,
                    isReadOnly,
                    false
                )
            // requiredInventory is not used; only the item and its view are passed on.
            adapter.setGetInventoryValue { item, requiredInventory, viewItem ->
                setGetInventoryValue(item, viewItem)
            }
            view.layoutBasePopStationDetailStep_rcContainer.adapter = adapter
            pages.add(PopStationDetailStepViewPager("", view))
        }
        pages.add(buildPageViewModelForCompleteStep())
        dynamicPager.notifyDataSetChanged()
    }

    // Flattens the step into one list: each parent becomes a "label" row followed by its children,
    // each child tagged with that label's id; a parent with two children yields three rows.
    private fun mapModelStepToPageView(currentPos: Int) {
        try {
            val mData = mutableListOf<PopStationBaseComponentModel>()
            //map criteria parent data to single list child on adapter to render in to view
            step.criteriaParent.forEach { parent ->
                val parentModel = PopStationBaseComponentModel()
                parentModel.title = parent.parentTitle
                parentModel.id = parent.id
                parentModel.typeView = "label"
                parentModel.parentSelected = parent.parentSelected
                mData.add(parentModel)
                val listChild = parent.criteriaChild
                listChild.forEach { it.labelParentId = parentModel.id }
                mData.addAll(listChild)
            }
            @Suppress("UNCHECKED_CAST")
            val pageCurrentMap = this.dynamicPager.getItem(currentPos)
            pageCurrentMap.title = step.stepTitle
            this.getTextTitleToolBar().text = step.stepTitle
            val content = pageCurrentMap.content
            val rc = content.layoutBasePopStationDetailStep_rcContainer
            val mAdapter = rc.adapter
            @Suppress("UNCHECKED_CAST")
            val adapter = mAdapter as PopStationChecklistDetailAdapter
            //notify size invalid capacity adapter
            rc.setItemViewCacheSize(adapter.itemCount)
            // The same list is given both to setData and to submitList.
            adapter.setData(mData)
            adapter.submitList(mData)
            //handle check type step before request call api history criteria step current and load data into ui
            val currentDataPage = this.dynamicPager.views.filter { it.typePage != PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE }
            isLastIndexPageNormal = currentDataPage.lastIndex == currentPos

            if (isLastIndexPageNormal) notifyHandleCompleteStep()
        } catch (e: Exception) {
            // Mapping errors are only logged, so the page keeps whatever it showed before.
            LogUtils.e("mapModelStepToPageView error: " + e.message)
        }
    }

    // Read by requestGetHistoryCompeteStep; complete-step history is requested only after the last
    // normal page has been mapped.
    private var isLastIndexPageNormal: Boolean = false

    private fun onCompleteBuildModelToView(error: String?) {
        if (!error.isNullOrEmpty()) statusConnectHandler?.setStatus(2, error)
        else statusConnectHandler?.setStatus(3)
    }

    // Fills the complete page from detailChecklistModel.completeStep. Its adapter cast is not
    // null-safe, so this throws if no complete page exists.
    private fun notifyHandleCompleteStep() {
        val completePage = dynamicPager.filter { it.typePage == PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE }
        val content = completePage?.content
        val rc = content?.layoutBasePopStationDetailStep_rcContainer
        val mAdapter = rc?.adapter
        val adapter = mAdapter as PopStationChecklistDetailAdapter
        rc!!.setItemViewCacheSize(adapter.itemCount)
        //mapping data to view
        val completeStep = detailChecklistModel.completeStep
        completeStep?.let {
            val mData = mutableListOf<PopStationBaseComponentModel>()
            // The title and rows change only when completeStep is non-null; otherwise the adapter
            // keeps its old data.
            completePage!!.title = it.stepTitle
            it.criteriaParent.forEach { parent ->
                mData.addAll(parent.criteriaChild)
            }
            // Flags every child so its history data is treated as belonging to the complete step.
            mData.forEach { childModel ->
                childModel.tempHistoryData.isHistoryOfCompleteStep = true
            }
            adapter.setData(mData)
            adapter.submitList(mData)
        }
        // show the confirm button when the checklist is editable
        if (!isReadOnly) {
            content!!.layoutBasePopStationDetail_txtConfirm?.visibility = View.VISIBLE
            content.layoutBasePopStationDetail_txtConfirm?.setOnClickListener {
                // check the distance to the station before confirming the upload
                if (availableLocationUpdate(locationCheck)) {
                    DialogUtil.showMessage(this, getStringRes(R.string.msg_pop_station_confirm_upload),
                        getStringRes(R.string.lbl_ok_1),
                        object : AlertDialog.OnDialogCallback {
                            override fun onClick() {
                                updateInfoCompleteStep()
                            }
                        },
                        getStringRes(R.string.lbl_cancel_vn),
                        object : AlertDialog.OnDialogCallback {
                            override fun onClick() {}
                        }
                    )
                } else DialogUtil.showMessage(
                    this,
                    getStringRes(R.string.msg_pop_station_location_invalid, locationCheck)
                )
            }
        }
    }

    private fun updateInfoStep() {
        val listStepNormal = this.dynamicPager.views.filter { it.typePage != PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE }
        // Tells the presenter whether the saved page is the last normal step, by comparing it with
        // the selected pager position.
        val isCurrentPageLast = listStepNormal.lastIndex == dynamicPager.selectedPosition
        if (!isReadOnly) {
            // With a null token nothing is sent and no message is shown.
            getToken()?.let {
                presenter.updateInfoStep(
                    itemChecklistModel,
                    detailChecklistModel,
                    it,
                    isCurrentPageLast
                )
            }
        } else {
            dynamicPager.pageNext()
        }
    }

    // Both totals are reset to the string "0" before the complete step is sent.
    internal fun updateInfoCompleteStep() {
        getToken()?.let {
            this.detailChecklistModel.completeStep?.totalFailed = 0.toString()
            this.detailChecklistModel.completeStep?.totalSuccess = 0.toString()
            presenter.updateInfoCompleteStep(itemChecklistModel, detailChecklistModel, it)
        }
    }

    private fun availableNextStep(): Boolean {
        CoreUtilHelper.hideSoftKeyboard(this)
        // Hides the keyboard, then allows the next step only when checkIsValidAndPrepareData
        // returns false; that call also receives tabType and the maintenance number.
        return !detailChecklistModel.checkIsValidAndPrepareData(tabType, itemChecklistModel.maintenanceNumb)
    }

    private fun availableLocationUpdate(distance: Int): Boolean {
        // When Constant.IS_NOT_CHECK_DISTANCE is set, the location check always passes.
        if (Constant.IS_NOT_CHECK_DISTANCE) return true
        val current = getCurrentLatlng()
        val objectLocation = CoreMapUtils.convertToLatLng(itemChecklistModel.objLatLng)
        return CoreMapUtils.isAvailableDistance(current, objectLocation, distance.toDouble())
    }

    // Returns true only if the first complete-step child with any images has no empty image. It
    // returns false when completeStep is null or no child has images.
    private fun hasImagePartner(): Boolean {
        detailChecklistModel.completeStep?.criteriaParent?.let { parents ->
            for (parentModel in parents) {
                for (it in parentModel.criteriaChild) {
                    if (it.tempHistoryData.getImage().isNullOrEmpty()) continue
                    // only the first criteria that has images is checked
                    val img: ImageBase? = it.tempHistoryData.getImage().find { imgItem -> imgItem.isEmpty() }
                    return img == null
                }
            }
        }
        return false
    }

    private fun showNextButton(isShow: Boolean) {
        getBtnToolBarRight().visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    // The next button is hidden on the last page, which is the complete page.
    override fun onPageChange(currentPage: Int, isFirstPage: Boolean, isLastPage: Boolean, oldPosition: Int) {
        this.currentPage = currentPage
        this.showNextButton(!isLastPage)
    }

    // Going back reloads detail for the step now shown, since currentPage was already updated by
    // onPageChange.
    override fun onPagePrevChange(currentPage: Int, oldPosition: Int) {
        this.getDetailChecklist()
    }

    // Moving forward reloads a normal step's detail, or fetches history when the complete page is
    // reached.
    override fun onPageNextChange(currentPage: Int, oldPosition: Int) {
        val view = dynamicPager.getItem(currentPage)
        getTextTitleToolBar().text = view.title
        if (view.typePage != PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE) {
            getDetailChecklist()
        } else {
            requestGetHistoryCompeteStep()
        }
    }

    override fun getPopStationStepDetailStart() {
        statusConnectHandler?.setStatus(0)
    }

    // The retry listener is installed only once and repeats the detail request for the current
    // step.
    override fun getPopStationStepDetailFailed(msg: String) {
        statusConnectHandler?.setStatus(1, msg)
        if (statusConnectHandler?.retryOnClickListener == null) {
            statusConnectHandler?.retryOnClickListener = {
                getDetailChecklist()
            }
        }
    }

    // In editable mode, stamps the response with ids, user, pop type and status from the list item
    // so later saves carry them. Any exception, including a null stepData, shows an error and
    // closes the screen.
    override fun getPopStationStepDetailSuccess(detailModel: PopStationDetailChecklistModel<PopStationBaseComponentModel>) {
        try {
            this.detailChecklistModel = detailModel
            if (!isReadOnly) {
                detailModel.code = itemChecklistModel.maintenanceCode
                detailChecklistModel.checklistId = itemChecklistModel.checklistId
                detailChecklistModel.createBy = userModel?.username ?: ""
                detailChecklistModel.updateBy = userModel?.username ?: ""
                detailChecklistModel.deviceId = itemChecklistModel.typePop
                detailChecklistModel.typePop = itemChecklistModel.typePop
                detailChecklistModel.typeJob = "BTPop"
                detailChecklistModel.statusNum = itemChecklistModel.statusCode.toString()
                detailChecklistModel.status = itemChecklistModel.status
            }
            @Suppress("IfThenToElvis")
            this.step = detailModel.stepData!!
            //build page view in the first time load data
            if (this.dynamicPager.isEmpty()) {
                this.buildPageView()
            }
            //map data to view
            this.mapModelStepToPageView(currentPos = this.currentPage)
            this.onCompleteBuildModelToView(null)
            // History exists only for maintenance numbers above one, so the first maintenance
            // never requests it.
            if (step.maintenanceStepNum > 1) {
                requestGetStepHistory()
            }
        } catch (e: Exception) {
            DialogUtil.showMessage(
                this,
                getStringRes(R.string.msg_pop_station_get_step_detail_error)
            ) { finish() }
        }
    }

    override fun updateInfoStepStart() {}

    // Paging forward fires onPageNextChange, which loads the next step or the complete-step
    // history.
    override fun updateInfoStepSuccess() {
        dynamicPager.pageNext()
    }

    override fun updateInfoStepFailed(message: String) {
        DialogUtil.showRetry(
            this,
            message,
            { this.updateInfoStep() },
            {}
        )
    }

    override fun updateInfoCompleteStepFailed(message: String) {
        DialogUtil.showRetry(
            this,
            message,
            { updateInfoCompleteStep() },
            {}
        )
    }

    // The activity closes when the success dialog's button is pressed.
    override fun updateInfoCompleteStepSuccess(message: String) {
        DialogUtil.showMessage(this, message, getStringRes(R.string.btn_tool_cancel),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    finish()
                }
            })
    }

    override fun updateInfoCompleteStepStart() {}

    // lifecycle request get history
    internal fun onGetHistoryStart(status: Boolean) {
        if (status) showDialogProgress() else hideDialogProgress()
    }

    // The dialog is created lazily once and reused; show is skipped if it is already visible.
    fun showDialogProgress() {
        if (progressDialog == null)
            progressDialog = DialogUtil.showProgressDialog(this, getStringRes(R.string.lbl_notice), getStringRes(R.string.lbl_wait_loading))
        if (!progressDialog!!.isShowing)
            progressDialog!!.show()
    }

    fun hideDialogProgress() {
        progressDialog?.dismiss()
    }

    // Complete-step history failures are only logged; step history failures offer a retry of
    // requestGetStepHistory.
    internal fun onGetHistoryError(message: String, isHistoryCompleteStep: Boolean) {
        if (isHistoryCompleteStep) {
            LogUtils.e("history CompleteStep $message")
        } else {
            DialogUtil.showRetry(this, message, {
                requestGetStepHistory()
            }, {})
        }
    }

    // Step number 0 is passed here for the complete step, unlike the one-based step numbers used
    // elsewhere; the same maintenance-number rule as for step history applies.
    private fun requestGetHistoryCompeteStep() {
        if (isLastIndexPageNormal) {
            if (step.maintenanceStepNum > 1) {
                presenter.getHistoryCriteria(
                    itemChecklistModel.checklistId,
                    0,
                    itemChecklistModel.typePop,
                    itemChecklistModel.maintenanceNumb,
                    ::onGetHistoryStart,
                    ::onGetHistorySuccess,
                    ::onGetHistoryCompletedSuccess,
                    ::onGetHistoryError
                )
            }
        }
    }

    private fun requestGetStepHistory() {
        presenter.getHistoryCriteria(
            itemChecklistModel.checklistId,
            getCurrentStep,
            itemChecklistModel.typePop,
            itemChecklistModel.maintenanceNumb,
            ::onGetHistoryStart,
            ::onGetHistorySuccess,
            ::onGetHistoryCompletedSuccess,
            ::onGetHistoryError
        )
    }

    // Writes history into the complete-step model objects and redraws; the !! throws if no
    // complete page exists.
    internal fun onGetHistoryCompletedSuccess(data: List<PopStationCriteriaHistoryData>) {
        this.detailChecklistModel.completeStep?.criteriaParent?.let {
            mappingHistoryDataIntoTemplate(data, it)
        }
        val completePage = dynamicPager.filter { it.typePage == PopStationDetailStepViewPager.COMPLETE_TYPE_PAGE }!!
        val content = completePage.content
        val rc = content.layoutBasePopStationDetailStep_rcContainer
        val mAdapter = rc?.adapter
        val adapter = mAdapter as PopStationChecklistDetailAdapter
        adapter.notifyDataSetChanged()
    }

    // Mapping runs synchronously between showing and hiding the progress dialog.
    internal fun onGetHistorySuccess(data: List<PopStationCriteriaHistoryData>) {
        showDialogProgress()
        val pageCurrentMap = this.dynamicPager.getItem(currentPage)
        val content = pageCurrentMap.content
        val rc = content.layoutBasePopStationDetailStep_rcContainer
        val mAdapter = rc.adapter
        val adapter = mAdapter as PopStationChecklistDetailAdapter
        // adapter.mData is passed so the parent label rows in the adapter also receive
        // parentSelected.
        mappingHistoryDataIntoTemplate(data, this.step.criteriaParent, adapter.mData)
        adapter.notifyDataSetChanged()
        hideDialogProgress()
    }

    // end handle request get history

    private fun mappingHistoryDataIntoTemplate(
        dataHistory: List<PopStationCriteriaHistoryData>,
        detailStep: List<PopStationCriteriaParentModel<PopStationBaseComponentModel>>,
        mData: MutableList<PopStationBaseComponentModel>? = null
    ): PopStationStepChecklistModel {
        // Each child takes the first history entry with the same id. For a parent, the label id
        // and parentSelected come from the last child that matched; if none matched,
        // selectedParent stays null.
        detailStep.forEach { parent ->
            var labelParentId = ""
            var selectedParent: String? = null
            parent.criteriaChild.forEach { criteriaItem ->
                for (historyItem in dataHistory) {
                    if (historyItem.id == criteriaItem.id) {
                        labelParentId = historyItem.parentId
                        selectedParent = historyItem.parentSelected
                        criteriaItem.tempHistoryData.clone(historyItem)
                        break
                    }
                }
            }
            // Only rows in mData are updated here; without mData this step is skipped. The
            // function always returns the current step, whatever list was mapped.
            val parentItem = mData?.firstOrNull { item -> item.id == labelParentId }
            parentItem?.tempHistoryData?.parentSelected = selectedParent
        }
        return step
    }

    // Only text-inventory items trigger a lookup; typePop is passed in both type arguments. An
    // error shows the message, otherwise the view is updated with the returned data.
    private fun setGetInventoryValue(item: PopStationBaseComponentModel, viewItem: PopStationTextInventoryView) {
        (item as? PopStationTextInventoryComponentModel)?.let { component ->
            presenter.getInventoryValue(component.keyMapping, itemChecklistModel.typePop, itemChecklistModel.typePop
            ) { error, data, message ->
                if (error) DialogUtil.showMessage(this, message)
                else viewItem.notifyUpdateValue(data, item)
            }
        }
    }

    // On the first page, back asks to leave the screen; on later pages an editable checklist asks
    // for confirmation before paging back, and paging back reloads that step.
    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this)
        if (dynamicPager.isFirstPage) {
            val msg = getStringRes(if (isReadOnly) R.string.msg_pop_station_confirm_back_exit else R.string.msg_pop_station_confirm_exit)
            onBackClick(msg)
        } else {
            if (!isReadOnly) {
                DialogUtil.showMessage(this, getStringRes(R.string.msg_pop_station_confirm_exit),
                    getStringRes(R.string.lbl_ok_1),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dynamicPager.pagePrev()
                        }
                    },
                    getStringRes(R.string.lbl_cancel_vn),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {}
                    }
                )
            } else dynamicPager.pagePrev()
        }
    }

    // A Serializable "data" extra takes precedence, with "tab_type" defaulting to 1. Otherwise
    // "data_notification" is parsed as JSON with Gson and its own tabType is used. With neither
    // extra, itemChecklistModel stays uninitialized and later access throws.
    private fun getTransferData() {
        if (intent.hasExtra("data")) {
            itemChecklistModel = intent.getSerializableExtra("data") as PopStationChecklistModel
            if (intent.hasExtra("tab_type"))
                tabType = intent.getIntExtra("tab_type", 1)
        } else if (intent.hasExtra("data_notification")) {
            val dataStr = intent.getStringExtra("data_notification").toString()
            val data = CoreUtilHelper.getGson().fromJson(dataStr, PopStationChecklistModel::class.java)
            itemChecklistModel = data
            tabType = data.tabType
        }
    }

    // Local image names combine the tool name, the checklist id and today's date as yyyyMMdd.
    override fun getFileNameLocalImage(): String {
        return CoreUtilHelper.formatImageName(
            "BTPopStation",
            itemChecklistModel.checklistId, CoreTimeUtils.getStringCurrentTime("yyyyMMdd")
        )
    }

    override fun getToolName(): String = "BTPopStation"

    override fun isAutoGetToken(): Boolean = true
}
