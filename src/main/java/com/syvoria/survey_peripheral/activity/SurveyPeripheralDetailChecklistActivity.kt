/*
 * Runs one checklist as a step-by-step paged screen. Once the storage token arrives, it reads the
 * checklist from the intent, optionally checks in at the current location, and then asks the
 * presenter for each step's template and history, which it renders into pages of a non-swipeable
 * pager. The current page index is the single source for the step number, the visible page content
 * and the per-step result kept in totalResult. Image changes and the auto-review switch feed
 * setResultReview, which records the analysis and enables Next or Confirm only when an image and
 * an error-free result are present. Next saves the step through updateInfoStep; on the last page
 * Confirm checks distance, asks about a NOT-OK outcome and completes the checklist.
 */
package com.syvoria.survey_peripheral.activity

import android.os.Bundle
import android.text.SpannedString
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.model.LatLng
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralChecklistDetailAdapter
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralResultImgAnalysisAdapter
import com.syvoria.survey_peripheral.callback_view.SurveyPeripheralDetailActivityView
import com.syvoria.survey_peripheral.fragment.SurveyPeripheralFailReasonDFragment
import com.syvoria.survey_peripheral.model.CompleteChecklistRequest
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.SurveyPeripheralDetailStepViewPager
import com.syvoria.survey_peripheral.model.SurveyPeripheralRequestCheckInInfo
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResultItem
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel
import com.syvoria.survey_peripheral.model.detail_checklist.SurveyPeripheralDetailChecklistModel
import com.syvoria.survey_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.survey_peripheral.model.history.SurveyPeripheralStepHistory
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel
import com.syvoria.survey_peripheral.presenter.SurveyPeripheralDetailActivityPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.HighlightTextView
import fpt.inf.rad.core.custom.TOOLTIPS_GRAVITY_TOP
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.showToolTips
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.custom.view.NonSwipeableViewPager
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil.Companion.showMessage
import fpt.inf.rad.core.dialog.DialogUtil.Companion.showProgressDialog
import fpt.inf.rad.core.dialog.DialogUtil.Companion.showRetry
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreMapUtils.Companion.convertToLatLng
import fpt.inf.rad.core.util.CoreMapUtils.Companion.isAvailableDistance
import fpt.inf.rad.core.util.CoreTimeUtils.getStringCurrentTime
import fpt.inf.rad.core.util.CoreUtilHelper.formatImageName
import fpt.inf.rad.core.util.CoreUtilHelper.getCheckIStorageTime
import fpt.inf.rad.core.util.CoreUtilHelper.getColorHex
import fpt.inf.rad.core.util.CoreUtilHelper.getColorRes
import fpt.inf.rad.core.util.CoreUtilHelper.getDrawableRes
import fpt.inf.rad.core.util.CoreUtilHelper.getGson
import fpt.inf.rad.core.util.CoreUtilHelper.getStringRes
import fpt.inf.rad.core.util.CoreUtilHelper.hideSoftKeyboard
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager

/**
 * Acts as both the pager listener and the presenter's view, so template, save and history results
 * come back through the overrides below. The lateinit fields are only valid after
 * initializationTokenIstorage has run getTransferData and initData.
 */
class SurveyPeripheralDetailChecklistActivity : BaseActionBarActivity(), DynamicViewPager.OnPageChangeListener,
    SurveyPeripheralDetailActivityView {

    /**
     * Handed to the DynamicViewPager in initData. buildPageView appends one page per step to it
     * and then notifies the pager, and it is only filled while the pager is empty.
     */
    private var pages: MutableList<SurveyPeripheralDetailStepViewPager> = ArrayList()

    /**
     * Replaced on each successful template load. Its stepData holds the step being edited,
     * including the tempHistoryData that updateInfoStep sends back.
     */
    private lateinit var detailChecklistModel: SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>
    private lateinit var dynamicPager: DynamicViewPager<SurveyPeripheralDetailStepViewPager>
    /**
     * Assigned by getTransferData from the intent. Later requests read the checklist id, job type
     * and codes from it, so it must be set before checkInCheckList runs.
     */
    private lateinit var itemChecklistModel: SurveyPeripheralChecklistModel
    /**
     * Created at the end of initData with the checklist id. confirmChecklist fills in its result,
     * and the fail-reason dialog receives the same instance.
     */
    private lateinit var completeRequest: CompleteChecklistRequest
    private lateinit var stepData: SurveyPeripheralBaseComponentModel

    var progressDialog: ProgressDialog? = null
    private var statusConnectHandler: DefaultHandlerStatusView? = null

    /**
     * Zero-based index of the page on screen, kept current by onPageChange.
     */
    private var currentPage = 0
    /**
     * Stays 1 when the intent gives no tab type, and initData treats 1 as read-only.
     */
    private var tabType = 1

    /**
     * Radius passed to the distance check before confirming; it is also shown in the out-of-range
     * message.
     */
    private val locationCheck = 50

    /**
     * True while the auto-review switch is on. It decides whether notifyGetResultSurvey asks the
     * presenter for an analysis or builds a local failed result, and it is sent with each step
     * update.
     */
    private var isAutoReview = true

    private var resultSurvey: ImageAnalysisResult = ImageAnalysisResult.empty()
    /**
     * One-based step number derived from the page; for example, page index 2 gives step 3. It is
     * used in every presenter request and as the key in totalResult.
     */
    private val currentStep: Int
        get() = currentPage + 1
    /**
     * Starts at step 1 and is moved to the last step number when buildPageView marks the final
     * page.
     */
    private var completeStep = currentStep
    /**
     * Maps a step number to whether that step's analysis was OK; handleConfirmClick treats any
     * false entry as an overall NOT-OK result.
     */
    private var totalResult = SparseBooleanArray()

    /**
     * Written by handleConfirmClick and read by confirmChecklist to choose both the result status
     * and the final message.
     */
    private var isNotOkResultFinal = false

    /**
     * Remembers the mode of the last updateInfoStep call so that a retry after a failure repeats
     * the same kind of save.
     */
    private var lastUpdateIsCompleteStep = false

    /**
     * Storage keys of removed images. Because it is a set, a key queued twice is sent once; it is
     * cleared in the delete callback.
     */
    private val listImageRemoved = mutableSetOf<String>()

    /**
     * Built on first access, which follows the token's arrival, with this activity as both context
     * and view callback.
     */
    private val presenter by lazy {
        SurveyPeripheralDetailActivityPresenter(
            this, this, initIStorageVersion()
        )
    }

    /**
     * isReadOnly comes from tabType in initData. hasImageReview and hasResultAnalysis are the two
     * flags that isAvailableData needs, besides an error-free result, before Next or Confirm is
     * enabled.
     */
    private var isReadOnly = false
    private var hasImageReview = false
    private var hasResultAnalysis = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the GPS setting is made before the base class's own
        // creation logic runs.
        enableCheckGPS()
        super.onCreate(savedInstanceState)
    }

    override fun getResLayout(): Int {
        return R.layout.activity_survey_peripheral_detail_checklist
    }

    override fun getToolName(): String = "SurveyPeripheral"

    override fun isAutoGetToken(): Boolean {
        return true
    }

    override fun initIStorageVersion(): IStorageVersion {
        // The non-null assertion throws if the base class returns no storage version, which the
        // presenter is built with.
        return super.initIStorageVersion()!!
    }

    override fun getTimeFileStorage(): String {
        // Passes 15 * 24 = 360 to the storage time helper.
        return getCheckIStorageTime(15 * 24)
    }

    override fun initializationTokenIstorage(token: String?) {
        super.initializationTokenIstorage(token)
        // Reading the intent and starting check-in wait for the token. getTransferData must come
        // first because checkInCheckList reads itemChecklistModel.
        getTransferData()
        checkInCheckList()
    }

    private fun checkInCheckList() {
        // Tab type 0 reaches initData only through a successful check-in; other tabs load directly.
        if (tabType == 0) {
            // A status code of 5 shows the expired-time message and closes the screen on
            // dismissal, with no check-in request.
            if (itemChecklistModel.statusCode == 5) {
                showMessage(this, getStringRes(R.string.mgs_survey_peripheral_component_expired_time))
                { finish() }
            } else {
                // The device's current coordinates are sent together with the checklist id and
                // popName. Pages are built only if the presenter reports no error; otherwise its
                // message closes the screen.
                val curLatLng: LatLng = getCurrentLatlng()
                var info = SurveyPeripheralRequestCheckInInfo(
                    itemChecklistModel.checklistId,
                    itemChecklistModel.popName,
                    curLatLng.latitude,
                    curLatLng.longitude
                )

                presenter.requestCheckIn(info) { isError: Boolean, message: String ->
                    if (!isError) {
                        initData()
                    } else {
                        showMessage(
                            this,
                            message
                        ) { finish() }
                    }
                }
            }
        } else {
            initData()
        }
    }

    private fun initData() {
        // Tab type 1 is read-only, and every other value allows editing.
        isReadOnly = tabType == 1
        // The pager must exist before getTemplateChecklist, because the success callback builds
        // pages into it and pageContent reads from it.
        dynamicPager = DynamicViewPager(
            pages, findViewById<NonSwipeableViewPager>(R.id.actSurveyPeripheralDetailChecklist_viewPagerMain)
        )
        dynamicPager.setOnPageChangeListener(this)
        statusConnectHandler = DefaultHandlerStatusView(findViewById<ConnectStatusView>(R.id.actSurveyPeripheralDetail_SvMainContent))
        getTemplateChecklist()

        getBtnToolBarRight().setImageDrawable(getDrawableRes(R.drawable.ic_next))
        // A read-only screen starts with Next enabled since nothing has to be filled in; an
        // editable one waits for checkEnableNextOrConfirmBtn.
        enableNext(isReadOnly)
        // In edit mode, Next saves the step first and the page only advances from
        // updateInfoStepSuccess; in read-only mode it just turns the page.
        getBtnToolBarRight().setClickDoubleClickChecker ({
            hideSoftKeyboard(this)
            if (!isReadOnly)
                updateInfoStep()
            else
                dynamicPager.pageNext()
        })

        // The floating close button uses the same exit confirmation as the back key on the first
        // page.
        findViewById<DraggableFloatingActionButton>(R.id.actSurveyPeripheralDetailChecklist_fabClose).also {
            it.enableMoving(true)
            it.setOnActionClickListener(object : DraggableFloatingActionButton.OnFloatingActionClick {
                override fun onClick() {
                    val msg = getStringRes(
                        if (isReadOnly)
                            R.string.msg_survey_peripheral_confirm_back_exit
                        else
                            R.string.msg_survey_peripheral_confirm_exit
                    )
                    onBackClick(msg)
                }
            })
        }
        // Assigned last, so completeRequest can only be used once initData has run to the end.
        completeRequest = CompleteChecklistRequest(itemChecklistModel.checklistId)
    }

    private fun getTemplateChecklist() {
        // Requests the template of currentStep; the answer arrives in
        // getSurveyPeripheralStepTemplateSuccess or getSurveyPeripheralStepTemplateFailed.
        presenter.getTemplateChecklist(itemChecklistModel, currentStep)
    }

    private fun resetStepValue(){
        // Runs for each newly loaded step, so the previous step's analysis, image flag and result
        // panel do not carry over before the new history arrives.
        clearResultData()
        hasImageReview = false
        resultSurvey = ImageAnalysisResult.empty()
    }

    private fun buildPageView() {
        // Creates one page per step, each with its own empty checklist adapter. For stepNum 3,
        // steps 1 and 2 become normal pages and step 3 the complete page, leaving completeStep at
        // 3.
        for (i in 1..detailChecklistModel.stepNum.toInt()) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_survey_peripheral_base_detail_step, null, false)


            val adapter = SurveyPeripheralChecklistDetailAdapter(
                this, itemChecklistModel, ArrayList(), isReadOnly, false
            )
            view.findViewById<RecyclerView>(R.id.layoutBaseSurveyPeripheralDetailStep_rcContainer).adapter = adapter

            pages.add(SurveyPeripheralDetailStepViewPager("", view).also {
                // the last step shows the confirm button (1), the others only content (2)
                it.typePage = when {
                    detailChecklistModel.stepNum.toInt() == i -> {
                        completeStep = i
                        SurveyPeripheralDetailStepViewPager.COMPLETE_TYPE_PAGE
                    }
                    else -> SurveyPeripheralDetailStepViewPager.NORMAL_TYPE_PAGE
                }
            })
        }
        dynamicPager.notifyDataSetChanged()
    }

    private fun mapModelStepToPageView(pagePosition: Int) {
        try {
            // The adapter always receives a one-item list holding the current stepData.
            ArrayList<SurveyPeripheralBaseComponentModel>().also { list ->
                list.add(stepData)
                val page = dynamicPager.getItem(pagePosition)
                page.title = getStepTitle()
                getTextTitleToolBar().text = getStepTitle()
                page.content.findViewById<RecyclerView>(R.id.layoutBaseSurveyPeripheralDetailStep_rcContainer).also {
                    (it.adapter as SurveyPeripheralChecklistDetailAdapter).apply {
                        // The cache size is taken from the adapter's item count before setData
                        // replaces the list.
                        it.setItemViewCacheSize(itemCount)
                        setData(list)
                    }
                }

                // The button is added only when the selected page is the complete-type last page.
                if (dynamicPager.selectedItem.typePage == SurveyPeripheralDetailStepViewPager.COMPLETE_TYPE_PAGE)
                    addButtonConfirm(page.content)
            }
        } catch (e: Exception) {
            // Any failure while binding is logged and swallowed, and the page keeps its previous
            // content.
            LogUtils.e("mapModelStepToPageView error: ${e.message}")
        }
    }

    private fun onCompleteBuildModelToView(errorMessage: String?) {
        // Called with null after a successful bind; only a non-empty message is handed to the
        // status view as an error text.
        if (!errorMessage.isNullOrEmpty()) {
            statusConnectHandler?.setStatus(2, errorMessage)
        } else {
            statusConnectHandler?.setStatus(3)
        }

    }

    fun updateInfoStep(isCompleteStep: Boolean = false) {
        // The step number is written into the model before the save, so the request carries the
        // step being left.
        detailChecklistModel.stepData?.currentStep = currentStep
        lastUpdateIsCompleteStep = isCompleteStep
        if (!isReadOnly) {
            // Nothing is sent when getToken returns null.
            getToken()?.also { token ->
                val feedbackList =
                    getAdapterReviewResult(pageContent)?.getData()?.map {
                        // Each row of the review list becomes one feedback record with its agree
                        // flag and the current step. Without a review adapter the list is empty.
                        FeedbackResultReviewModel().apply {
                            checklistId = itemChecklistModel.checklistId
                            id = it.id
                            result = it.isAgree
                            step = currentStep
                            type = itemChecklistModel.typeJob
                        }
                    } ?: ArrayList()

                detailChecklistModel.stepData?.also { itemStep ->
                    itemStep.tempHistoryData.historyData.data = resultSurvey
                    // The outcome comes back through updateInfoStepSuccess or
                    // updateInfoStepFailed.
                    presenter.updateInfoStep(
                        itemChecklistModel,
                        itemStep.tempHistoryData,
                        feedbackList.toMutableList(),
                        token,
                        currentStep,
                        isCompleteStep,
                        itemStep.title,
                        isAutoReview
                    )
                }

            }
        } else {
            // Read-only steps are never saved; the pager just advances.
            dynamicPager.pageNext()
        }

    }

    private fun availableLocationUpdate(radius: Int): Boolean {
        // A global constant can switch the distance check off entirely.
        if (Constant.IS_NOT_CHECK_DISTANCE) return true
        // Compares the current location with the checklist object's stored position using the
        // given radius; for example, 50 becomes 50.0.
        return isAvailableDistance(getCurrentLatlng(), convertToLatLng(itemChecklistModel.objLatLng), radius.toDouble())
    }

    private fun showNextButton(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the toolbar.
        getBtnToolBarRight().visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    // *******************************//
    //        Base override View
    // ******************************//

    override fun onPageChange(pagePosition: Int, isFirst: Boolean, isLast: Boolean, oldPosition: Int) {
        // currentStep and pageContent both derive from currentPage, so it must change first. Next
        // is hidden on the last page, where Confirm takes over, and disabled until the new step's
        // data allows it.
        currentPage = pagePosition
        showNextButton(!isLast)
        enableNext(false)
    }

    override fun onPagePrevChange(pagePosition: Int, prevPosition: Int) {
        // Going back reloads the template for the page now shown.
        getTemplateChecklist()
    }

    override fun onPageNextChange(pagePosition: Int, nextPosition: Int) {
        // Moving forward sets the toolbar to the stored page title before loading the new step's
        // template.
        val page = dynamicPager.getItem(pagePosition)
        getTextTitleToolBar().text = page.title
        getTemplateChecklist()

    }

    // *******************************//
    //        Callback View
    // ******************************//

    override fun getSurveyPeripheralStepTemplateStart() {
        statusConnectHandler?.setStatus(0)
    }

    override fun getSurveyPeripheralStepTemplateFailed(message: String) {
        statusConnectHandler?.setStatus(1, message)
        // The retry listener is attached only once; when tapped, it reloads the template of
        // whichever step is current.
        if (statusConnectHandler?.retryOnClickListener == null)
            statusConnectHandler?.retryOnClickListener = {
                getTemplateChecklist()
            }
    }

    override fun getSurveyPeripheralStepTemplateSuccess(detailModel: SurveyPeripheralDetailChecklistModel<SurveyPeripheralBaseComponentModel>) {
        try {
            detailChecklistModel = detailModel
            // Only editable sessions stamp the model with the checklist identifiers, status and
            // user name. The user name falls back to an empty string when there is no user.
            if (!isReadOnly) {
                detailModel.also {
                    it.code = itemChecklistModel.maintenanceCode
                    it.checklistId = itemChecklistModel.checklistId
                    it.createBy = (userModel?.username ?: "")
                    it.updateBy = (userModel?.username ?: "")
                    it.typeJob = itemChecklistModel.typeJob
                    it.statusNum = itemChecklistModel.statusCode.toString()
                    it.status = itemChecklistModel.status
                }
            }

            // A missing stepData throws here and lands in the catch below, which shows an error
            // and closes the screen.
            stepData = detailModel.stepData!!
            // Pages are built only on the first load; later loads reuse them and rebind just the
            // current page.
            if (dynamicPager.isEmpty()) buildPageView()
            mapModelStepToPageView(currentPage)
            onCompleteBuildModelToView(null)
            // The page must be bound before resetStepValue hides its result panel, and the history
            // request comes last so its data lands on the cleared page.
            resetStepValue()
            requestGetStepHistory()
        } catch (e: Exception) {
            showMessage(this, getStringRes(R.string.msg_survey_peripheral_get_step_detail_error))
            { finish() }
        }
    }

    override fun updateInfoStepStart() {

    }

    override fun updateInfoStepSuccess(isCompleteStep: Boolean) {
        // delete analysis
        presenter.deleteAnalysisImage(mTokenIstorage ?: "", listImageRemoved.toMutableList()) {
            listImageRemoved.clear()
        }

        // A normal save advances the pager, while a complete-step save goes on to close the
        // checklist.
        if (!isCompleteStep) {
            dynamicPager.pageNext()
        } else {
            confirmChecklist(completeRequest)
        }
    }

    override fun updateInfoStepFailed(message: String) {
        // Retry repeats the save with the mode kept in lastUpdateIsCompleteStep, and cancel does
        // nothing.
        showRetry(this, message,
            { updateInfoStep(lastUpdateIsCompleteStep) }, { })
    }

    private fun showDialogProgress() {
        // A single dialog is created lazily and reused; show is called only when it is not already
        // visible.
        progressDialog = progressDialog ?: showProgressDialog(
            this, getStringRes(R.string.lbl_notice), getStringRes(R.string.lbl_wait_loading)
        )
        if (progressDialog?.isShowing ==false) progressDialog?.show()

    }

    private fun hideDialogProgress() {
        progressDialog?.dismiss()
    }

    private fun requestGetStepHistory() {
        // Loading state, success and error are reported through the three callbacks, all for the
        // current step.
        presenter.getStepHistory(
            itemChecklistModel.checklistId, currentStep, itemChecklistModel.typeObject,
            itemChecklistModel.maintenanceNumb, itemChecklistModel.typeJob,
            { isLoading -> onGetStepHistoryProcess(isLoading) },
            { historyStep, listFeedBack -> onGetHistorySuccess(historyStep, listFeedBack) },
            { message, isNoData -> onGetHistoryError(message, isNoData) }
        )

    }

    //  Gọi mỗi khi load một step khác
    internal fun onGetStepHistoryProcess(isLoading: Boolean) {
        // true shows the shared progress dialog, and false dismisses it.
        if (isLoading)
            showDialogProgress()
        else
            hideDialogProgress()
    }

    internal fun onGetHistorySuccess(
        historyStep: SurveyPeripheralStepHistory?,
        listFeedBack: List<FeedbackResultReviewModel>?
    ) {
        // The fetched history is copied into the step's temp data, and the adapter is refreshed to
        // show it. The saved analysis result and feedback are then redisplayed through
        // setResultReview.
        showDialogProgress()
        getTempHistoryData().also { temp ->
            temp.set(historyStep)
            pageContent.findViewById<RecyclerView>(R.id.layoutBaseSurveyPeripheralDetailStep_rcContainer).also {
                (it.adapter as SurveyPeripheralChecklistDetailAdapter).apply {
                    notifyDataSetChanged()
                }
            }

            setResultReview(temp.historyData.data, listFeedBack)
        }
        hideDialogProgress()
    }

    internal fun onGetHistoryError(message: String, isNoData: Boolean) {
        // Only read-only sessions offer a retry; in edit mode a history error is ignored.
        if (isReadOnly)
            showRetry(this, message, { requestGetStepHistory() }, { })

    }


    override fun onBackPressed() {
        hideSoftKeyboard(this)
        // On the first page, back asks to leave the screen. On later pages, edit mode asks for
        // confirmation before paging back, and read-only mode pages back directly.
        if (dynamicPager.isFirstPage) {
            onBackClick(
                getStringRes(
                    if (isReadOnly)
                        R.string.msg_survey_peripheral_confirm_back_exit
                    else R.string.msg_survey_peripheral_confirm_exit
                )
            )
        } else {
            if (!isReadOnly)
                showMessage(this, getStringRes(R.string.msg_survey_peripheral_confirm_exit),
                    getStringRes(R.string.lbl_ok_1),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dynamicPager.pagePrev()
                        }
                    },
                    getStringRes(R.string.lbl_cancel_vn),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                        }
                    }
                )
            else
                dynamicPager.pagePrev()
        }
    }


    // *******************************//
    //        Logic Content
    // ******************************//

    private fun getTransferData() {
        // A list launch passes a serialized model and an optional tab_type that defaults to 1. A
        // notification launch passes JSON and takes the tab type from the parsed model. With
        // neither extra, itemChecklistModel stays unassigned.
        if (intent.hasExtra("data")) {
            itemChecklistModel = intent.getSerializableExtra("data") as SurveyPeripheralChecklistModel
            if (intent.hasExtra("tab_type"))
                tabType = intent.getIntExtra("tab_type", 1)
        } else if (intent.hasExtra("data_notification")) {
            itemChecklistModel = getGson()
                .fromJson(intent.getStringExtra("data_notification").toString(), SurveyPeripheralChecklistModel::class.java)
            tabType = itemChecklistModel.tabType
        }
    }

    override fun getFileNameLocalImage(): String {
        // The name is built from the tool name, the checklist id and today's date in yyyyMMdd
        // form.
        return formatImageName(*arrayOf(
            "SurveyPeripheral",
            itemChecklistModel.checklistId,
            getStringCurrentTime("yyyyMMdd")
        ))
    }


    private fun getStepTitle(): String {
        // The title resource is formatted with the one-based step number.
        return getStringRes(R.string.lbl_survey_peripheral_title, currentStep)
    }

    private fun enableNext(isEnable: Boolean) {
        enableBtnToolBarRight(
            isEnable,
            R.color.md_white_1000,
            R.color.md_white_1000_15
        )
    }

    private fun getTempHistoryData(): SurveyPeripheralStepHistory {
        // Without stepData, a fresh history object is returned, so changes made to it are not kept
        // in the model.
        return detailChecklistModel.stepData?.tempHistoryData ?: SurveyPeripheralStepHistory()
    }

    internal fun getReasonList() {
        // Loads the fail reasons for the job type and opens the reason dialog with them and
        // completeRequest; a failed load offers a retry that calls this method again.
        presenter.getListFailReason(itemChecklistModel.typeJob, { response: List<ReasonFailedItemModel> ->
            SurveyPeripheralFailReasonDFragment.newInstance(
                response.toMutableList(), completeRequest
            ).show(supportFragmentManager, SurveyPeripheralFailReasonDFragment::class.java.name)
        }, { _: String ->
            showRetry(
                this,
                getStringRes(R.string.msg_survey_peripheral_get_reason_fail)
            ) { getReasonList() }
        })
    }

    // *******************************//
    //        View Handler
    // ******************************//

    internal fun handleConfirmClick() {
        // Reset first so that a NOT-OK result from an earlier tap does not stick. Any step
        // recorded as false makes the result NOT-OK; for example, {1: true, 2: false} gives true.
        isNotOkResultFinal = false
        totalResult.apply {
            for (i in 0 until size()) {
                this.keyAt(i)
                if (!this.valueAt(i))
                    isNotOkResultFinal = true
            }
        }

        // With a NOT-OK result, the user chooses between saving anyway (OK) and giving a fail
        // reason (disagree). An all-OK result saves at once.
        if (isNotOkResultFinal) {
            showMessage(
                this,
                HighlightTextView.highlightText(
                    getStringRes(R.string.msg_survey_peripheral_result_not_ok, itemChecklistModel.maintenanceCode),
                    "<&", ">", *intArrayOf(R.color.survey_peripheral_not_ok_text)
                ),
                SpannedString.valueOf(getStringRes(R.string.lbl_ok_1)),
                { updateInfoStep(true) },
                SpannedString.valueOf(getStringRes(R.string.lbl_survey_peripheral_disagree)),
                { getReasonList() }
            )
        } else {
            updateInfoStep(true)
        }
    }

    /**
     * The view of the current step's page, where most helpers below look up their views, so it
     * follows currentPage.
     */
    private val pageContent: View
        get() = dynamicPager.getItem(currentPage).content

    private fun enabledButtonConfirm(content: View, isEnable: Boolean) {
        content.findViewById<TextView>(R.id.layoutBaseSurveyPeripheralDetail_txtConfirm).isEnabled = isEnable
    }

    private fun addButtonConfirm(content: View) {
        // Read-only sessions never get a confirm button. It starts disabled and is enabled later
        // by checkEnableNextOrConfirmBtn.
        if (!isReadOnly) {
            enabledButtonConfirm(content, false)
            content.findViewById<TextView>(R.id.layoutBaseSurveyPeripheralDetail_txtConfirm)?.visible()
            content.findViewById<TextView>(R.id.layoutBaseSurveyPeripheralDetail_txtConfirm)?.setClickDoubleClickChecker {
                // The device must be within locationCheck of the object before the upload
                // confirmation appears.
                if (availableLocationUpdate(locationCheck)) {
                    showMessage(this,
                        getStringRes(R.string.msg_survey_peripheral_confirm_upload),
                        getStringRes(R.string.lbl_ok_1),
                        { handleConfirmClick() },
                        getStringRes(R.string.lbl_cancel_vn),
                        { })
                } else {
                    showMessage(this,
                        getStringRes(R.string.msg_survey_peripheral_location_invalid, locationCheck))
                }
            }
        }
    }

    private fun showMainContentLayoutResult(content: View, isShow: Boolean) {
        // Showing the result panel also wires the disagree hint icon to its tooltip.
        if (isShow) {
            content.findViewById<View>(R.id.layoutSurveyPeripheralImgAnalysisContent).visible()
            content.findViewById<ImageView>(R.id.imgSurveyPeripheralTooltipDisagree).setOnClickListener {
                showDisagreeTooltip(content)
            }
        } else {
            content.findViewById<View>(R.id.layoutSurveyPeripheralImgAnalysisContent).gone()
        }
    }

    private fun showDisagreeTooltip(content: View) {
        content.findViewById<ImageView>(R.id.imgSurveyPeripheralTooltipDisagree).showToolTips(
            TOOLTIPS_GRAVITY_TOP,
            getStringRes(R.string.lbl_survey_peripheral_hint_disagree),
            backgroundColor = getColorRes(R.color.survey_peripheral_bg_tooltips)
        )
    }

    private fun setResultStatusAnalysisImg(content: View, isResultOK: Boolean) {
        content.findViewById<TextView>(R.id.txtSurveyPeripheralImgAnalysisStatusReview).apply {
            visible()
            // The OK and NOT-OK states differ only in label, text colour and background colour.
            if (isResultOK) {
                text = getStringRes(R.string.lbl_survey_peripheral_is_ok)
                setTextColor(getColorRes(R.color.survey_peripheral_is_ok_text))
                setBackgroundColor(getColorRes(R.color.survey_peripheral_is_ok))
            } else {
                text = getStringRes(R.string.lbl_survey_peripheral_not_ok)
                setTextColor(getColorRes(R.color.survey_peripheral_not_ok_text))
                setBackgroundColor(getColorRes(R.color.survey_peripheral_not_ok))
            }
        }
    }

    private fun setResultListAnalysisImg(content: View, listResult: List<ImageAnalysisResultItem>) {
        content.findViewById<RecyclerView>(R.id.rcSurveyPeripheralImgAnalysisListResult).also {
            showLayoutListResult(content, true)
            content.findViewById<LinearLayout>(R.id.layoutSurveyPeripheralImgAnalysisMessage).gone()
            // The adapter is created once per page and reused; later calls only swap its data and
            // editable state.
            if (it.adapter == null) {
                it.adapter = SurveyPeripheralResultImgAnalysisAdapter(ArrayList())
            }

            (it.adapter as SurveyPeripheralResultImgAnalysisAdapter).also { adapter ->
                it.setItemViewCacheSize(adapter.itemCount)
                it.isNestedScrollingEnabled = false
                // Rows can be changed only outside read-only mode.
                adapter.setEnable(!isReadOnly)
                adapter.setData(listResult)
            }

        }
    }

    private fun getAdapterReviewResult(content: View): SurveyPeripheralResultImgAnalysisAdapter? {
        // Returns null until setResultListAnalysisImg has given this list an adapter, so callers
        // fall back to empty or skip.
        return content.findViewById<RecyclerView>(R.id.rcSurveyPeripheralImgAnalysisListResult).adapter
                as? SurveyPeripheralResultImgAnalysisAdapter
    }

    private fun showErrorMessage(content: View, message: String) {
        // An error result hides the list and the status label and shows only the message.
        showLayoutListResult(content, false)
        content.findViewById<LinearLayout>(R.id.layoutSurveyPeripheralImgAnalysisMessage).visible()
        content.findViewById<TextView>(R.id.txtSurveyPeripheralImgAnalysisMessage).text = message
        content.findViewById<TextView>(R.id.txtSurveyPeripheralImgAnalysisStatusReview).gone()
    }

    private fun showLayoutListResult(content: View, isShow: Boolean) {
        if (isShow)
            content.findViewById<LinearLayout>(R.id.layoutSurveyPeripheralImgAnalysisResult).visible()
        else
            content.findViewById<LinearLayout>(R.id.layoutSurveyPeripheralImgAnalysisResult).gone()
    }

    private fun checkEnableNextOrConfirmBtn() {
        // The confirm button and Next both follow the same rule from isAvailableData.
        val isEnable = isAvailableData()
        enabledButtonConfirm(pageContent, isEnable)
        enableNext(isEnable)
    }

    fun notifyDataChangeImageLayout(listImages: List<ImageBase>, hasImage: Boolean) {
        // Only the first image's key is queued, or an empty key when it has no storage info.
        // listImages must not be empty here, because first() throws on an empty list.
        hasImageReview = hasImage
        if (!hasImage) {
            clearResultData()
            // queue the analysis image for deletion
            listImageRemoved.add(listImages.first().iStorageInfoImage?.keyFile ?: "")
        }

        // update resultSurvey
        if (hasImage && !isAutoReview)
            // With auto-review off, a new image gets a locally built result instead of an
            // analysis.
            notifyGetResultSurvey(listImages)

        // The result list is visible only while auto-review is on, and it is left untouched while
        // the current result holds an error.
        if (!resultSurvey.hasError()) {
            showLayoutListResult(pageContent, isAutoReview)
        }

        checkEnableNextOrConfirmBtn()
    }

    fun notifyChangeStatusAutoReview(oldStatus: Boolean, isChecked: Boolean, listImages: List<ImageBase>) {
        // Turning auto-review off with at least one non-empty image builds the local result.
        // Switching it from off back to on clears the result, so a new analysis is needed.
        isAutoReview = isChecked
        if (!isChecked && listImages.any { !it.isEmpty() })
            notifyGetResultSurvey(listImages)

        if (oldStatus != isChecked && isChecked)
            clearResultData()

        if (!resultSurvey.hasError()) {
            showLayoutListResult(pageContent, isAutoReview)
        }

        checkEnableNextOrConfirmBtn()
    }

    fun notifyGetResultSurvey(listImages: List<ImageBase>) {
        if (isAutoReview) {
            // Auto mode analyses the first image through the presenter, with a local progress
            // dialog driven by the progress callback. Its result goes to setResultReview, and
            // failures show the message.
            var analysisProgress: ProgressDialog? = null
            val image = listImages.first()
            presenter.getAnalysisResult(isAutoReview,
                mTokenIstorage ?: "", currentStep, image, itemChecklistModel,
                { isDone ->
                    if (!isDone) // false when the upload starts, true when it ends
                        analysisProgress = showProgressDialog(
                            this, getStringRes(R.string.lbl_notice), getStringRes(R.string.lbl_wait_loading)
                        )
                    else
                        analysisProgress?.dismiss()
                },
                { result, _ ->
                    setResultReview(result)
                },
                {
                    showMessage(this, it)
                }
            )
        } else {
            // Manual mode empties the list and stores a fresh result with angleStatus 1 and status
            // "fail", so the step still gets a result without any analysis request.
            clearListResult()
            resultSurvey = ImageAnalysisResult.empty()
            resultSurvey.also {
                it.angleStatus = 1
                it.status = "fail"
            }
            setResultReview(resultSurvey)
        }
    }

    internal fun setResultReview(resultData: ImageAnalysisResult, listFeedBack: List<FeedbackResultReviewModel>? = null) {
        // hasImageReview is recomputed from the step's stored history images and is true if any
        // image string is non-empty.
        hasResultAnalysis = true
        hasImageReview = getTempHistoryData().historyData.getImages().any { it.isNotEmpty() }

        resultSurvey = resultData
        // The outcome is stored per step, overwriting any earlier value; for example, a NOT-OK
        // result on step 2 stores 2 -> false.
        totalResult.put(currentStep, resultData.isOk())
        // Each merged item takes the disagree flag of the feedback with the same id; items without
        // a match keep their own flag.
        val data: MutableList<ImageAnalysisResultItem> =
            resultData.mergeResultData().map{ item ->
                listFeedBack?.firstOrNull{
                    it.id == item.id
                }?.also {
                    item.isDisagree = it.isDisagree()
                }
                item
            }.toMutableList()
        val status = resultData.isOk()

        showMainContentLayoutResult(pageContent, true)
        // An error result shows only its message; otherwise the OK or NOT-OK label and the item
        // list are shown.
        if (resultData.hasError()) {
            showErrorMessage(pageContent,resultData.msg)
        } else {
            // summary
            setResultStatusAnalysisImg(pageContent, status)

            // data result
            setResultListAnalysisImg(pageContent, data)
        }

        checkEnableNextOrConfirmBtn()
    }

    private fun isAvailableData(): Boolean {
        // Read-only mode always counts as available; otherwise a result, an image and no error are
        // all required.
        if (isReadOnly) return true
        return hasResultAnalysis && hasImageReview && !resultSurvey.hasError()
    }

    private fun clearListResult() {
        getAdapterReviewResult(pageContent)?.clear()
    }

    private fun clearResultData() {
        resultSurvey = ImageAnalysisResult.empty()
        hasResultAnalysis = false
        showMainContentLayoutResult(pageContent, false)
    }

    fun confirmChecklist(completeRequest: CompleteChecklistRequest) {
        // The final status follows handleConfirmClick's last scan of totalResult.
        completeRequest.result = if (isNotOkResultFinal)
            Constant.STATUS_NOT_OK else Constant.STATUS_IS_OK

        // On success, an OK checklist shows the highlighted completion message with the understand
        // button, and a NOT-OK one shows the update message; both close the screen on tap. Failure
        // offers a retry with the same request.
        presenter.completeChecklist(completeRequest, { }, { _ ->
            showMessage(this,
                SpannedString.valueOf(
                    if (!isNotOkResultFinal) HighlightTextView.highlightText(
                        getStringRes(R.string.msg_survey_peripheral_complete_checklist, itemChecklistModel.maintenanceCode),
                        "<&", ">", *arrayOf(getColorHex(R.color.survey_peripheral_is_ok_text))
                    ) else getStringRes(R.string.msg_survey_peripheral_update_success)
                ),
                if (!isNotOkResultFinal) getStringRes(R.string.lbl_survey_peripheral_understand) else getStringRes(R.string.lbl_ok_1),
                object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        finish()
                    }
                })
        }) {
            showRetry(this, getStringRes(R.string.msg_survey_peripheral_update_failed)) {
                confirmChecklist(completeRequest)
            }
        }
    }
}
