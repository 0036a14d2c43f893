/*
 * Runs a multi-step maintenance checklist screen. Once the base class delivers a storage token, it
 * reads the checklist item and tab type from the intent and fetches one step at a time through the
 * presenter. Each step is shown as a page in a dynamic pager, and a separate complete step page
 * always sits last. The presenter answers through the view callbacks, which build every page on
 * the first response, map the current step's criteria into that page's adapter and load earlier
 * history when the step number is above 1. In editable mode each step is validated, sent, cached
 * and then paged past, and the complete page's confirm button checks distance and images before
 * sending the final result and clearing the cache. The fields detailChecklistModel, step and
 * currentPage are rewritten on each fetch and page change, so later callbacks act on whatever step
 * was fetched last.
 */
package com.syvoria.component_maintenance.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.adapter.CompMaintenanceChecklistDetailAdapter
import com.syvoria.component_maintenance.cache.CompMaintenanceDbCacheHelper
import com.syvoria.component_maintenance.callback_view.CompMainDetailActivityView
import com.syvoria.component_maintenance.component.CompMaintenanceTextInventoryView
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.CompMaintenanceDetailStepViewPager
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceTextInventoryComponentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceCriteriaParentModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceDetailChecklistModel
import com.syvoria.component_maintenance.model.detail_checklist.CompMaintenanceStepChecklistModel
import com.syvoria.component_maintenance.model.history.CompCriteriaHistoryData
import com.syvoria.component_maintenance.presenter.CompMainDetailActivityPresenter
import com.syvoria.db.rating_pop.model.CompMaintenanceDetailCacheModel

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager

import kotlinx.android.synthetic.main.activity_component_maintenance_detail_checklist.*
import kotlinx.android.synthetic.main.layout_base_comp_detail_step.view.*

class CompMaintenanceDetailChecklistActivity : BaseActionBarActivity(),
    DynamicViewPager.OnPageChangeListener,
    CompMainDetailActivityView {
    // Distance limit handed to CoreMapUtils.isAvailableDistance for the confirm button; it is also
    // formatted into the message shown when that distance check fails.
    private val locationCheck = 50

    // Comes from the "tab_type" extra, defaulting to 1; it also feeds checkIsValidAndPrepareData
    // when deciding whether the next step is allowed.
    private var tabType = 1
    private var isReadOnly = false

    private lateinit var itemChecklistModel: CompMaintenanceChecklistModel
    private lateinit var detailChecklistModel: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>
    private lateinit var step: CompMaintenanceStepChecklistModel

    private var currentPage = 0
    // One-based step number sent to the presenter and cache, derived from the zero-based pager
    // index, so page 0 asks for step 1 and page 2 asks for step 3.
    private val currentStep: Int
        get() = currentPage + 1

    private lateinit var presenter: CompMainDetailActivityPresenter

    // The same list is handed to DynamicViewPager, so pages appended in buildPageView become
    // visible once notifyDataSetChanged is called.
    private var pages: MutableList<CompMaintenanceDetailStepViewPager> = ArrayList()
    private lateinit var dynamicPager: DynamicViewPager<CompMaintenanceDetailStepViewPager>

    private var statusConnectHandler: DefaultHandlerStatusView? = null

    // Set by mapModelStepToPageView when the page just mapped is the last normal step;
    // requestGetHistoryCompeteStep does nothing unless it is true.
    private var isLastIndexPageNormal = false

    // Created lazily by showDialogProgress and then reused, so repeated loading phases show one
    // dialog instead of stacking new ones.
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // GPS checking is switched on before the base class setup runs; the position read later
        // through getCurrentLatlng is what the confirm button compares against the object's
        // location.
        enableCheckGPS()
        super.onCreate(savedInstanceState)
    }

    override fun getResLayout(): Int {
        return R.layout.activity_component_maintenance_detail_checklist
    }

    override fun initIStorageVersion(): IStorageVersion {
        return super.initIStorageVersion()!!
    }

    override fun getTimeFileStorage(): String {
        // The check time passed on is 3 * 60 = 180.
        return CoreUtilHelper.getCheckIStorageTime(3 * 60)
    }

    override fun initializationTokenIstorage(token: String?) {
        super.initializationTokenIstorage(token)
        // Setup is deferred until the token arrives, so the pager, presenter and buttons do not
        // exist before this point.
        initData()
    }

    // Builds the pager over the shared pages list and the presenter, then starts the first fetch
    // with currentPage 0, i.e. step 1. Pages are only created later, when that fetch answers.
    private fun initData() {
        itemChecklistModel = intent.getSerializableExtra("data") as CompMaintenanceChecklistModel
        tabType = intent.getIntExtra("tab_type", 1)

        // tab type 1 opens the checklist read-only
        isReadOnly = tabType == 1

        dynamicPager = DynamicViewPager(pages, actCompDetailChecklist_viewPagerMain)
        dynamicPager.setOnPageChangeListener(this)

        statusConnectHandler = DefaultHandlerStatusView(actRatingPopDetail_SvMainContent)
        presenter = CompMainDetailActivityPresenter(this,
            this,
            initIStorageVersion())

        getDetailChecklist()

        getBtnToolBarRight().setImageDrawable(CoreUtilHelper.getDrawableRes(R.drawable.ic_next))
        getBtnToolBarRight().setColorFilter(CoreUtilHelper.getColorRes(R.color.md_white_1000),
            PorterDuff.Mode.SRC_ATOP)
        // Validation runs first in both modes. In editable mode the pager moves only after the
        // server accepts the step (updateInfoStepSuccess), while read-only mode pages forward at
        // once.
        getBtnToolBarRight().setOnClickListener {
            if (availableNextStep()) {
                if (!isReadOnly) {
                    updateInfoStep()
                } else {
                    dynamicPager.pageNext()
                }
            } else {
                DialogUtil.showMessage(
                    this,
                    CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_data_invalid)
                )
            }
        }
        actCompDetailChecklist_fabClose.enableMoving(true)
        // The confirmation text differs by mode: read-only uses the back-exit message and editable
        // uses the exit message, as onBackPressed does on the first page.
        actCompDetailChecklist_fabClose.setOnActionClickListener(object :
            DraggableFloatingActionButton.OnFloatingActionClick {
            override fun onClick() {
                val message =
                    CoreUtilHelper.getStringRes(if (isReadOnly) R.string.msg_comp_maintenance_confirm_back_exit else R.string.msg_comp_maintenance_confirm_exit)
                onBackClick(message)
            }
        })
    }

    private fun getDetailChecklist() {
        // Results arrive asynchronously through getCompMaintenanceStepDetailStart, Success and
        // Failed.
        presenter.getDetailChecklist(itemChecklistModel,
            currentStep)
    }

    // The last constructor flag is true only for this page, and no inventory lookup is attached.
    // The list starts empty and is filled by notifyHandleCompleteStep once the last normal step is
    // mapped.
    private fun buildPageViewModelForCompleteStep(): CompMaintenanceDetailStepViewPager {
        val layout = LayoutInflater.from(this)
            .inflate(R.layout.layout_base_comp_detail_step, null, false)

        val containerData = ArrayList<CompMaintenanceBaseComponentModel>()
        val adapter =
            CompMaintenanceChecklistDetailAdapter(this, itemChecklistModel, containerData, isReadOnly, true)
        layout.layoutBaseCompDetailStep_rcContainer.adapter = adapter
        // page type 1 marks the complete step page
        return CompMaintenanceDetailStepViewPager("", layout, CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE)
    }

    // Creates one normal page per step, each with its own empty adapter, then appends the complete
    // page. With stepNum 3, indices 0 to 2 are normal steps and index 3 is the complete page, 4
    // pages in all.
    private fun buildPageView() {
        val numStep = detailChecklistModel.stepNum.toInt()
        for (i in 0 until numStep) {
            val layout = LayoutInflater.from(this)
                .inflate(R.layout.layout_base_comp_detail_step, null, false)

            val containerData = ArrayList<CompMaintenanceBaseComponentModel>()
            val adapter =
                CompMaintenanceChecklistDetailAdapter(this, itemChecklistModel, containerData, isReadOnly, false)
            // Inventory lookups from the adapter are routed to setGetInventoryValue; the middle
            // argument is ignored.
            adapter.setGetInventoryValue { inventoryKey, _, viewItem ->
                setGetInventoryValue(inventoryKey, viewItem)
            }
            layout.layoutBaseCompDetailStep_rcContainer.adapter = adapter

            pages.add(CompMaintenanceDetailStepViewPager("", layout))
        }

        pages.add(buildPageViewModelForCompleteStep())

        dynamicPager.notifyDataSetChanged()
    }

    // Flattens the step into adapter rows: each parent becomes a "label" row carrying its title,
    // followed by its children. Two parents with 2 and 3 children give 7 rows. Any exception, such
    // as a null stepTitle, is only logged, leaving the page as it was.
    private fun mapModelStepToPageView(currentPage: Int) {
        try {
            val mappingData = ArrayList<CompMaintenanceBaseComponentModel>()
            step.criteriaParent.forEach {
                val title = CompMaintenanceBaseComponentModel().apply {
                    title = it.parentTitle
                    typeView = "label"
                }
                mappingData.add(title)

                mappingData.addAll(it.criteriaChild)
            }

            val dataStepView = dynamicPager.getItem(currentPage)
            dataStepView.title = step.stepTitle!!
            getTextTitleToolBar().text = step.stepTitle!!

            val adapter = dataStepView.content.layoutBaseCompDetailStep_rcContainer
                .adapter as CompMaintenanceChecklistDetailAdapter
            dataStepView.content.layoutBaseCompDetailStep_rcContainer.setItemViewCacheSize(adapter.itemCount)
            adapter.setData(mappingData)

            // Compares the index against non-complete pages only. With 3 normal pages the last
            // index is 2, so only currentPage 2 triggers filling the complete page.
            isLastIndexPageNormal =
                dynamicPager.views.filterNot { it.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }.lastIndex == currentPage
            if (isLastIndexPageNormal) {
                notifyHandleCompleteStep()
            }
        } catch (e: Exception) {
            LogUtils.e("mapModelStepToPageView error: ${e.message}")
        }
    }

    private fun onCompleteBuildModelToView(message: String?) {
        // A non-empty message sets status 2 with that text; otherwise status 3 is set. The only
        // call here passes null.
        if (!message.isNullOrEmpty()) {
            statusConnectHandler?.setStatus(2, message)
        } else {
            statusConnectHandler?.setStatus(3)
        }
    }

    // Unlike normal pages, the complete page shows children only, with no parent label rows. In
    // editable mode it also reveals the confirm button, which checks distance first, then images,
    // and only then asks for confirmation before updateInfoCompleteStep.
    private fun notifyHandleCompleteStep() {
        val pageView = dynamicPager.filter { it.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }
        val content = pageView?.content
        val rv = content?.layoutBaseCompDetailStep_rcContainer

        val adapter = rv?.adapter as CompMaintenanceChecklistDetailAdapter
        rv.setItemViewCacheSize(adapter.itemCount)

        val completeStep = detailChecklistModel.completeStep
        if (completeStep != null) {
            val mappingData = ArrayList<CompMaintenanceBaseComponentModel>()
            pageView?.title = completeStep.stepTitle
            completeStep.criteriaParent.forEach {
                mappingData.addAll(it.criteriaChild)
            }

            val items: List<CompMaintenanceBaseComponentModel> = mappingData.map {
                // apply changes each item in place, so the flag is set on the same objects that
                // are passed to setData below.
                it.apply { this.tempHistoryData.isHistoryOfCompleteStep = true }
            }

            adapter.setData(mappingData)
        }

        if (!isReadOnly) {
            content?.layoutBaseRatingPopDetail_txtConfirm?.visibility = View.VISIBLE
            content?.layoutBaseRatingPopDetail_txtConfirm?.setOnClickListener {
                // Order of checks: distance within locationCheck, then a usable partner image,
                // then the OK/cancel dialog. Only OK sends the complete step.
                if (availableLocationUpdate(locationCheck)) {
                    if (hasImagePartner()) {
                        DialogUtil.showMessage(
                            this,
                            CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_confirm_upload),
                            CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                            object : AlertDialog.OnDialogCallback {
                                override fun onClick() {}
                            },
                            CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
                            object : AlertDialog.OnDialogCallback {
                                override fun onClick() { updateInfoCompleteStep() }
                            }
                        )
                    } else {
                        DialogUtil.showMessage(
                            this,
                            CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_required_image_partner)
                        )
                    }
                } else {
                    DialogUtil.showMessage(this,
                        CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_location_invalid,
                            locationCheck))
                }
            }
        }
    }

    private fun updateInfoStep() {
        // The step counts as last when the selected pager index equals the last index of the
        // non-complete pages; the presenter receives this flag with the step data.
        val isLastStep = dynamicPager.views
            .filter { it.typePage != CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }.lastIndex == dynamicPager.selectedPosition
        if (!isReadOnly) {
            val token = getToken()
            if (token != null) {
                presenter.updateInfoStep(itemChecklistModel, detailChecklistModel, token, isLastStep)
            }
        } else {
            dynamicPager.pageNext()
        }
    }

    // Without a token nothing is sent and no callback or message follows.
    internal fun updateInfoCompleteStep() {
        val token = getToken()
        if (token != null) {
            presenter.updateInfoCompleteStep(itemChecklistModel, detailChecklistModel, token)
        }
    }

    // Hides the keyboard before validating. Next is allowed only when checkIsValidAndPrepareData
    // returns false for this tab type and maintenance number, because its result is negated here.
    private fun availableNextStep(): Boolean {
        CoreUtilHelper.hideSoftKeyboard(this)
        return !detailChecklistModel.checkIsValidAndPrepareData(tabType, itemChecklistModel.maintenanceNumb)
    }

    private fun availableLocationUpdate(locationCheck: Int): Boolean {
        // Compares the device's current position with the object's stored coordinates against the
        // given limit.
        val currentLatlng = getCurrentLatlng()
        val destLatlng = CoreMapUtils.convertToLatLng(itemChecklistModel.objLatLng)
        return CoreMapUtils.isAvailableDistance(currentLatlng, destLatlng, locationCheck.toDouble())
    }

    // Looks across all complete-step children for the first one with a non-empty image list, and
    // checks only that list. It returns false when no child has images or when that first list
    // holds an empty entry. For children A (no images) and B (one filled and one empty entry), B
    // is chosen and the result is false.
    private fun hasImagePartner(): Boolean {
        val completeStep = detailChecklistModel.completeStep
        val firstChecklist = completeStep?.criteriaParent
            ?.asSequence()?.flatMap { it.criteriaChild.asSequence() }
            ?.firstOrNull { !it.tempHistoryData.getImage().isNullOrEmpty() }
        return !(firstChecklist == null || firstChecklist.tempHistoryData.getImage().find { it.isEmpty() } != null)
    }

    // Serializes the whole detail model and writes it only in editable mode, keyed by checklistId,
    // code, currentStep and device type. The callback just logs the outcome together with the
    // JSON.
    private fun saveCacheData() {
        val gson = CoreUtilHelper.getGson()
        val stepDataGson = gson.toJson(detailChecklistModel)
        if (!isReadOnly) {
            CompMaintenanceDbCacheHelper.writeCache(CompMaintenanceDetailCacheModel(detailChecklistModel.checklistId,
                detailChecklistModel.code,
                currentStep,
                stepDataGson,
                itemChecklistModel.typeDevice), true) { LogUtils.e("saveCacheData $it: $stepDataGson") }
        }
    }

    private fun showNextButton(isShow: Boolean) {
        // INVISIBLE keeps the button's space in the toolbar layout, unlike GONE.
        getBtnToolBarRight().visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    override fun onPageChange(
        currentPage: Int,
        isFirstPage: Boolean,
        isLastPage: Boolean,
        oldPosition: Int,
    ) {
        // On the last page, which is the complete page, the next button is hidden.
        this.currentPage = currentPage
        showNextButton(!isLastPage)
    }

    override fun onPagePrevChange(currentPage: Int, oldPosition: Int) {
        // Going back re-fetches the step for the current index, so the page is refilled from the
        // server.
        getDetailChecklist()
    }

    override fun onPageNextChange(currentPage: Int, oldPosition: Int) {
        val dataStepView = dynamicPager.getItem(currentPage)
        getTextTitleToolBar().text = dataStepView.title

        // Entering the complete page loads completion history instead of fetching a step.
        if (dataStepView.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE) {
            //call api get history completed step
            requestGetHistoryCompeteStep()
        } else {
            getDetailChecklist()
        }
    }

    override fun getCompMaintenanceStepDetailStart() {
        statusConnectHandler?.setStatus(0)
    }

    override fun getCompMaintenanceStepDetailFailed(message: String) {
        statusConnectHandler?.setStatus(1, message)
        // The retry action is attached only once and reused on later failures.
        if (statusConnectHandler?.retryOnClickListener == null) {
            statusConnectHandler?.retryOnClickListener = { getDetailChecklist() }
        }
    }

    override fun getCompMaintenanceStepDetailSuccess(detailModel: CompMaintenanceDetailChecklistModel<CompMaintenanceBaseComponentModel>) {
        try {
            // The whole model is replaced on every fetch, so completeStep and the validation state
            // come from the latest response.
            detailChecklistModel = detailModel
            // Editable mode stamps identifiers from the list item and the logged-in user onto the
            // model that is later sent and cached; a missing user gives empty names.
            if (!isReadOnly) {
                detailChecklistModel.code = itemChecklistModel.maintenanceCode
                detailChecklistModel.checklistId = itemChecklistModel.checklistId
                detailChecklistModel.createBy = userModel?.username ?: ""
                detailChecklistModel.updateBy = userModel?.username ?: ""
                detailChecklistModel.deviceId = itemChecklistModel.deviceName
                detailChecklistModel.deviceType = itemChecklistModel.typeDevice
                detailChecklistModel.typeJob = "BTComponent"
                detailChecklistModel.statusNum = itemChecklistModel.statusCode.toString()
                detailChecklistModel.status = itemChecklistModel.status
            }
            // A missing stepData throws, and so do other failures in this block. They land in the
            // catch, which shows an error and closes the screen after the dialog.
            this.step = detailModel.stepData!!
            // Pages are built only on the first successful response; later fetches only remap the
            // current page.
            if (dynamicPager.isEmpty()) {
                buildPageView()
            }
            mapModelStepToPageView(currentPage)
            onCompleteBuildModelToView(null)

            // Only steps numbered above 1 request history.
            if (step.maintenanceStepNum > 1) {
                requestGetStepHistory()
            }
        } catch (e: Exception) {
            DialogUtil.showMessage(this,
                CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_get_step_detail_error)) {
                finish()
            }
        }
    }

    override fun updateInfoStepStart() {
    }

    override fun updateInfoStepSuccess() {
        // The cache is saved before paging, so currentStep still refers to the step that was just
        // accepted.
        saveCacheData()
        dynamicPager.pageNext()
    }

    override fun updateInfoStepFailed(message: String) {
        // Retry reruns updateInfoStep, recomputing the last-step flag and token; cancel does
        // nothing.
        DialogUtil.showRetry(this,
            message,
            { updateInfoStep() },
            { })
    }

    override fun updateInfoCompleteStepStart() {
    }

    override fun updateInfoCompleteStepFailed(message: String) {
        DialogUtil.showRetry(this,
            message,
            { updateInfoCompleteStep() },
            { })
    }

    override fun updateInfoCompleteStepSuccess(message: String) {
        // Successful completion removes the cached data of every step for this checklist and
        // device type; the screen closes after the message is dismissed.
        CompMaintenanceDbCacheHelper.deleteCacheAllStep(itemChecklistModel.checklistId, itemChecklistModel.typeDevice, "BTComponent", null)
        DialogUtil.showMessage(this, message) {
            finish()
        }
    }

    // The presenter calls this with true when loading starts and false when it ends.
    internal fun onGetHistoryStart(isLoading: Boolean) {
        if (isLoading) {
            showDialogProgress()
        } else {
            hideDialogProgress()
        }
    }

    private fun showDialogProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.showProgressDialog(this,
                CoreUtilHelper.getStringRes(R.string.lbl_notice),
                CoreUtilHelper.getStringRes(R.string.lbl_wait_loading))
        }
        progressDialog?.let { dlg ->
            if (!dlg.isShowing) {
                dlg.show()
            }
        }
    }

    private fun hideDialogProgress() {
        progressDialog?.dismiss()
    }

    internal fun onGetHistoryError(message: String, isHistoryCompleteStep: Boolean) {
        // Failures of complete-step history are only logged, while step history failures offer a
        // retry.
        if (isHistoryCompleteStep) {
            LogUtils.e("history CompleteStep $message")
        } else {
            DialogUtil.showRetry(this,
                message,
                { requestGetStepHistory() },
                { }
            )
        }
    }

    // Runs only after the last normal step has been mapped and when its step number is above 1. A
    // null step is passed, and both success callbacks fill the complete page.
    private fun requestGetHistoryCompeteStep() {
        if (isLastIndexPageNormal) {
            if (step.maintenanceStepNum > 1) {
                presenter.getHistoryCriteria(
                    itemChecklistModel.checklistId,
                    null,
                    itemChecklistModel.typeDevice,
                    itemChecklistModel.maintenanceNumb,
                    { isLoading -> onGetHistoryStart(isLoading) },
                    { data -> onGetHistoryCompletedSuccess(data) },
                    { data -> onGetHistoryCompletedSuccess(data) },
                    { message, _ -> onGetHistoryError(message, true) }
                )
            }
        }
    }

    private fun requestGetStepHistory() {
        // The first success callback refreshes the current step page and the second fills the
        // complete step page.
        presenter.getHistoryCriteria(
            itemChecklistModel.checklistId,
            currentStep,
            itemChecklistModel.typeDevice,
            itemChecklistModel.maintenanceNumb,
            { isLoading -> onGetHistoryStart(isLoading) },
            { data -> onGetHistorySuccess(data) },
            { data -> onGetHistoryCompletedSuccess(data) },
            { message, _ -> onGetHistoryError(message, false) }
        )
    }

    internal fun onGetHistoryCompletedSuccess(data: List<CompCriteriaHistoryData>) {
        // History is merged into the complete step template, then its adapter is redrawn. The page
        // lookup is expected to find the complete page that buildPageView always appends.
        detailChecklistModel.completeStep?.let { mappingHistoryDataIntoTemplate(data, it.criteriaParent) }

        val pageViewData =
            dynamicPager.filter { it.typePage == CompMaintenanceDetailStepViewPager.COMPLETE_TYPE_PAGE }
        (pageViewData!!.content.layoutBaseCompDetailStep_rcContainer
            .adapter as CompMaintenanceChecklistDetailAdapter).notifyDataSetChanged()
    }

    internal fun onGetHistorySuccess(data: List<CompCriteriaHistoryData>) {
        // The mapping runs synchronously between show and hide, so the dialog covers only this
        // update.
        showDialogProgress()
        mappingHistoryDataIntoTemplate(data, step.criteriaParent)

        val dataStepView = dynamicPager.getItem(currentPage)
        (dataStepView.content.layoutBaseCompDetailStep_rcContainer
            .adapter as CompMaintenanceChecklistDetailAdapter).notifyDataSetChanged()

        hideDialogProgress()
    }

    // For each child, copies the first history entry whose id matches into tempHistoryData. The
    // labelled return leaves the history loop after that match, so later duplicates are ignored
    // and children without a match keep their data.
    private fun mappingHistoryDataIntoTemplate(
        dataHistory: List<CompCriteriaHistoryData>,
        detailStep: List<CompMaintenanceCriteriaParentModel<CompMaintenanceBaseComponentModel>>,
    ): CompMaintenanceStepChecklistModel {
        detailStep.forEach { detailStepItem ->
            detailStepItem.criteriaChild.forEach { criteria ->
                run typeBreak@{
                    dataHistory.forEach { history ->
                        if (history.id == criteria.id) {
                            criteria.tempHistoryData.clone(history)
                            return@typeBreak
                        }
                    }
                }
            }
        }
        return step
    }

    // Only text inventory models trigger a lookup, using their keyMapping with the device name and
    // type. An error shows the message; otherwise the row's view is updated with the returned
    // value.
    private fun setGetInventoryValue(item: CompMaintenanceBaseComponentModel, viewItem: CompMaintenanceTextInventoryView) {
        if (item is CompMaintenanceTextInventoryComponentModel) {
            val map = item.keyMapping
            presenter.getInventoryValue(map,
                itemChecklistModel.deviceName,
                itemChecklistModel.typeDevice) { hasError, value, message ->
                if (hasError) {
                    DialogUtil.showMessage(this, message)
                } else {
                    viewItem.notifyUpdateValue(value, item)
                }
            }
        }
    }

    override fun getToolName(): String {
        // The same tool name is used as typeJob and when deleting the cache.
        return "BTComponent"
    }

    override fun getFileNameLocalImage(): String {
        // The image name is built from the tool name, checklistId and the current date formatted
        // as yyyyMMdd.
        val data = arrayOf("BTComponent", itemChecklistModel.checklistId, CoreTimeUtils.getStringCurrentTime("yyyyMMdd"))
        return CoreUtilHelper.formatImageName(*data)
    }

    override fun isAutoGetToken() = true

    // On the first page, back asks before leaving the screen. On later pages editable mode asks
    // before moving back, while read-only mode moves back at once. Moving back triggers
    // onPagePrevChange, which re-fetches the step.
    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this)
        if (dynamicPager.isFirstPage) {
            onBackClick(CoreUtilHelper.getStringRes(
                if (isReadOnly) R.string.msg_comp_maintenance_confirm_back_exit else R.string.msg_comp_maintenance_confirm_exit))
        } else {
            if (!isReadOnly) {
                DialogUtil.showMessage(
                    this,
                    CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_confirm_exit),
                    CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() { dynamicPager.pagePrev() }
                    },
                    CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {}
                    }
                )
            } else {
                dynamicPager.pagePrev()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to the adapter of the currently selected page, whether a normal
        // step or the complete page.
        val dataStepView = dynamicPager.getItem(dynamicPager.selectedPosition)
        (dataStepView.content.layoutBaseCompDetailStep_rcContainer.adapter as CompMaintenanceChecklistDetailAdapter)
            .onActivityResult(requestCode, resultCode, data)
    }
}
