/*
 * Drives a multi-step maintenance checklist screen: it reads the checklist passed in the intent,
 * optionally checks in at the site, then shows one pager page per step. For each step it loads the
 * step template, the saved history and the image-analysis result through the presenter. The
 * presenter reports back through the view callbacks, which fill the current page, reset the
 * per-step flags and decide whether Next or Confirm is enabled. In editable mode each Next click
 * sends the step's data and the user's agree/disagree feedback before paging on. On the last page,
 * Confirm checks the distance to the site, combines the per-step OK flags and either completes the
 * checklist or asks for a failure reason. State such as currentPage, resultSurvey and the review
 * flags is shared by all pages, refers only to the current step, and is reset each time a step
 * template arrives.
 */
package com.syvoria.maintenance_peripheral.activity

import android.os.Bundle
import android.text.SpannedString
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralChecklistDetailAdapter
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralResultImgAnalysisAdapter
import com.syvoria.maintenance_peripheral.callback_view.MaintenancePeripheralDetailActivityView
import com.syvoria.maintenance_peripheral.fragment.MaintenancePeripheralFailReasonDFragment
import com.syvoria.maintenance_peripheral.model.CompleteChecklistRequest
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralDetailStepViewPager
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralRequestCheckInInfo
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResult
import com.syvoria.maintenance_peripheral.model.cads_analysis.ImageAnalysisResultItem
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel
import com.syvoria.maintenance_peripheral.model.detail_checklist.MaintenancePeripheralDetailChecklistModel
import com.syvoria.maintenance_peripheral.model.feedback.FeedbackResultReviewModel
import com.syvoria.maintenance_peripheral.model.history.MaintenancePeripheralStepHistory
import com.syvoria.maintenance_peripheral.presenter.MaintenancePeripheralDetailActivityPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.HighlightTextView
import fpt.inf.rad.core.custom.TOOLTIPS_GRAVITY_TOP
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.showToolTips
import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.custom.view.NonSwipeableViewPager
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ListContentDgItemModel
import fpt.inf.rad.core.dialog.ListContentDialog
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager

/**
 * Acts both as the pager's page-change listener and as the presenter's view, so presenter results
 * and page moves all land in this one class.
 */
class MaintenancePeripheralDetailChecklistActivity : BaseActionBarActivity(),
    DynamicViewPager.OnPageChangeListener, MaintenancePeripheralDetailActivityView {
    /**
     * One entry per checklist step, filled once by buildPageView; the pager reads this same list,
     * so a page index equals its step number minus one.
     */
    private val pages: MutableList<MaintenancePeripheralDetailStepViewPager> = ArrayList()
    /**
     * Created on first use; the storage version comes from initIStorageVersion, whose !! throws a
     * NullPointerException if the base class returns none.
     */
    private val presenter: MaintenancePeripheralDetailActivityPresenter by lazy {
        MaintenancePeripheralDetailActivityPresenter(this, this, initIStorageVersion())
    }
    /**
     * 0 runs the check-in before loading, 1 makes the screen read-only, and any other value loads
     * editable data without check-in; defaults to 1 when the intent gives no tab_type.
     */
    private var tabType: Int = 1
    private lateinit var itemChecklistModel: MaintenancePeripheralChecklistModel
    /**
     * Zero-based index of the shown page; currentStep adds one to it, and pageContent and most
     * result helpers act on this page.
     */
    private var currentPage: Int = 0
    /**
     * Distance limit, passed in metres to availableLocationUpdate, allowed between the device and
     * the checklist location when confirming.
     */
    private val locationCheck = 50
    private var isReadOnly = false
    private lateinit var dynamicPager: DynamicViewPager<MaintenancePeripheralDetailStepViewPager>
    private lateinit var detailChecklistModel: MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>
    private lateinit var stepData: MaintenancePeripheralBaseComponentModel
    private var statusConnectHandler: DefaultHandlerStatusView? = null
    private var progressDialog: ProgressDialog? = null
    private var hasImageReview: Boolean = false
    private var hasResultAnalysis: Boolean = false
    /**
     * Starts on; while on, image changes trigger server-side analysis, while off a local failing
     * result is built instead.
     */
    private var isAutoReview: Boolean = true
    private var dialogErrorDetail: ListContentDialog? = null
    /**
     * Analysis result for the current step only; reset to empty on each new step and stored into
     * the step history before the step is sent.
     */
    private var resultSurvey: ImageAnalysisResult = ImageAnalysisResult.empty()
    /**
     * Step number of the completion page; the getter sees currentPage 0 here, so it starts at 1,
     * and buildPageView overwrites it with the last step number.
     */
    private var completeStep: Int = currentStep
    /**
     * Maps a step number to whether that step's analysis was OK; every setResultReview call writes
     * the current step, and handleConfirmClick treats any false entry as a not-OK checklist.
     */
    private val totalResult = SparseBooleanArray()
    /**
     * Set by handleConfirmClick and read by confirmChecklist to choose the result code and the
     * success message.
     */
    private var isNotOkResultFinal = false

    /**
     * Danh sách ảnh cũ cần phải xóa sau khi xác nhận lưu ảnh
     */
    private val listImageRemoved = mutableSetOf<String>()
    /**
     * Built in initData from the checklist id; its result is filled only in confirmChecklist, and
     * the fail-reason dialog receives the same instance.
     */
    private lateinit var completeRequest: CompleteChecklistRequest
    /**
     * True from the third maintenance onwards (maintenanceNumb >= 3); a not-OK result then goes
     * straight to the reason list.
     */
    private var isLastMaintenance = false

    override fun getResLayout(): Int {
        return R.layout.activity_maintenance_peripheral_detail_checklist
    }

    override fun initIStorageVersion(): IStorageVersion {
        return super.initIStorageVersion()!!
    }

    override fun getTimeFileStorage(): String {
        return CoreUtilHelper.getCheckIStorageTime(720)
    }

    /**
     * Loading starts only once the storage token is delivered; the intent data must be read first
     * because checkInCheckList and everything after it use itemChecklistModel and tabType.
     */
    override fun initializationTokenIstorage(token: String?) {
        super.initializationTokenIstorage(token)
        getTransferData()
        checkInCheckList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the GPS requirement is set before the base class's own
        // onCreate runs.
        enableCheckGPS()
        super.onCreate(savedInstanceState)
    }

    /**
     * Only tab type 0 checks in. The presenter callback's success branch shows its message and
     * closes the screen, while the other branch goes on to initData. Every other tab type loads
     * directly.
     */
    private fun checkInCheckList() {
        if (tabType == 0) {
            // Status code 5: the checklist has expired
            if (itemChecklistModel.statusCode == 5) {
                DialogUtil.showMessage(
                    this, CoreUtilHelper.getStringRes(R.string.mgs_maintenance_peripheral_component_expired_time)
                ) { this.finish() }
            } else {
                // The device position at this moment is sent together with the checklist id and
                // the site name.
                val currentLatlng = getCurrentLatlng()
                val info = MaintenancePeripheralRequestCheckInInfo(
                    itemChecklistModel.checklistId, itemChecklistModel.popName,
                    currentLatlng.latitude, currentLatlng.longitude
                )
                presenter.requestCheckIn(info) { isSuccess, message ->
                    if (isSuccess) {
                        DialogUtil.showMessage(this, message) { finish() }
                    } else {
                        initData()
                    }
                }
            }
        } else {
            initData()
        }
    }

    /**
     * Wires the pager, the status view, the toolbar Next button and the close button, then starts
     * the first template request; later presenter callbacks rely on dynamicPager and
     * statusConnectHandler being set here.
     */
    private fun initData() {
        isReadOnly = tabType == 1
        dynamicPager = DynamicViewPager(
            pages,
            findViewById<NonSwipeableViewPager>(R.id.actMaintenancePeripheralDetailChecklist_viewPagerMain)
        )
        dynamicPager.setOnPageChangeListener(this)
        statusConnectHandler =
            DefaultHandlerStatusView(findViewById<ConnectStatusView>(R.id.actMaintenancePeripheralDetail_SvMainContent))
        getTemplateChecklist()
        getBtnToolBarRight().setImageDrawable(CoreUtilHelper.getDrawableRes(R.drawable.ic_next))
        // Next starts enabled only in read-only mode; editable mode waits for
        // checkEnableNextOrConfirmBtn.
        enableNext(isReadOnly)
        // In editable mode Next saves the step first and pages on only from updateInfoStepSuccess;
        // in read-only mode it pages directly.
        getBtnToolBarRight().setClickDoubleClickChecker {
            CoreUtilHelper.hideSoftKeyboard(this)
            if (!isReadOnly)
                updateInfoStep()
            else {
                dynamicPager.pageNext()
            }
        }
        findViewById<DraggableFloatingActionButton>(R.id.actMaintenancePeripheralDetailChecklist_fabClose)
            .enableMoving(true)
        findViewById<DraggableFloatingActionButton>(R.id.actMaintenancePeripheralDetailChecklist_fabClose)
            .setOnActionClickListener(object : DraggableFloatingActionButton.OnFloatingActionClick {
                override fun onClick() {
                    // Uses the same confirmation text as onBackPressed does on the first page.
                    onBackClick(CoreUtilHelper.getStringRes(if (isReadOnly) R.string.msg_maintenance_peripheral_confirm_back_exit else R.string.msg_maintenance_peripheral_confirm_exit))
                }
            })
        completeRequest = CompleteChecklistRequest(itemChecklistModel.checklistId)
    }

    private fun getTemplateChecklist() {
        presenter.getTemplateChecklist(itemChecklistModel, currentStep)
    }

    /**
     * One-based step number; for example, page index 2 gives step 3. It is sent to the presenter
     * with every step request.
     */
    private val currentStep: Int
        get() = currentPage + 1

    /**
     * Image-layout callback for the current page. When the image is removed, the old result is
     * cleared and the first image's storage key is queued for deletion, so images must hold at
     * least one entry then. With an image and auto review off, a local result is built. The result
     * list is shown unless the result holds an error, and the buttons are re-evaluated.
     */
    fun notifyDataChangeImageLayout(images: List<ImageBase>, hasImage: Boolean) {
        hasImageReview = hasImage
        if (!hasImage) {
            clearResultData()
            listImageRemoved.add(images.first().iStorageInfoImage?.keyFile ?: "")
        }
        //When disable reviewAuto
        if (hasImage && !isAutoReview) {
            notifyGetResultSurvey(images)
        }
        if (!resultSurvey.hasError()) {
            showLayoutListResult(pageContent, isAutoReview)
        }
        checkEnableNextOrConfirmBtn()
    }

    /**
     * Called when the auto-review switch changes. isAutoReview is updated first, so
     * notifyGetResultSurvey takes the manual branch when switching off with an image present.
     * Switching from off to on clears the previous result, so a new analysis is needed before Next
     * is enabled.
     */
    fun notifyChangeStatusAutoReview(oldChecked: Boolean, checked: Boolean, images: List<ImageBase>) {
        isAutoReview = checked
        // True when at least one image is non-empty.
        val isImageHasNotEmpty = !images.all { it.isEmpty() }
        if (isImageHasNotEmpty) {
            if (!checked) {
                notifyGetResultSurvey(images)
            }
        }
        if (oldChecked != checked && checked) {
            clearResultData()
        }
        if (!resultSurvey.hasError()) {
            showLayoutListResult(pageContent, isAutoReview)
        }
        checkEnableNextOrConfirmBtn()
    }

    /**
     * With auto review on, the first image is sent for analysis; the progress dialog follows the
     * presenter's flag, the result arrives in setResultReview, and an error is only shown as a
     * message. With auto review off, the result list is cleared and an empty result with
     * angleStatus 1 and status "fail" is applied in its place.
     */
    fun notifyGetResultSurvey(images: List<ImageBase>) {
        if (isAutoReview) {
            var analysisProgress: ProgressDialog? = null
            var image = images.first()
            presenter.getAnalysisResult(
                isAutoReview,
                mTokenIstorage ?: "",
                currentStep,
                image,
                itemChecklistModel,
                { isDone ->
                    if (!isDone) { // the presenter reports false when the upload starts, true when it ends
                        analysisProgress = DialogUtil.showProgressDialog(
                            this, CoreUtilHelper.getStringRes(R.string.lbl_notice),
                            CoreUtilHelper.getStringRes(R.string.lbl_wait_loading)
                        )
                    } else {
                        analysisProgress?.dismiss()
                    }
                },
                { result, _ ->
                    setResultReview(result)
                }
            ) { error ->
                DialogUtil.showMessage(this, error)
            }
        } else {
            clearListResult()
            resultSurvey = ImageAnalysisResult.empty().apply {
                angleStatus = 1
                status = "fail"
            }
            setResultReview(resultSurvey)
        }
    }

    /**
     * The error dialog is created once and reused. Errors for the current step are numbered from 1
     * ("Lỗi 1", "Lỗi 2", ...), and the first error's contract name, when present, becomes the
     * subtitle. A request error or an empty list shows a message instead.
     */
    fun notifyGetErrorDetail() {
        if (dialogErrorDetail == null) {
            dialogErrorDetail = ListContentDialog(this, "Danh sách lỗi")
        }
        presenter.getDetailError(itemChecklistModel.checklistId, currentStep) { list, error, isResultError ->
            if (isResultError) {
                dialogErrorDetail?.showError(error)
            } else {
                if (list.isNullOrEmpty()) {
                    dialogErrorDetail?.showError("Không có lỗi nào tại góc ảnh này")
                } else {
                    val listDataNotice = ArrayList<ListContentDgItemModel>()
                    list.forEachIndexed { index, e ->
                        listDataNotice.add(
                            ListContentDgItemModel(
                                "Lỗi ${index + 1}", e.description, ""
                            )
                        )
                    }
                    val firstError = list.first()
                    dialogErrorDetail?.showDs(
                        listDataNotice, "Danh sách lỗi",
                        if (firstError.contractName.isNullOrEmpty()) null else "Số Hợp Đồng - ${firstError.contractName}"
                    )
                }
            }
        }
    }

    /**
     * Called for each newly loaded step, so flags and results from the previous step cannot enable
     * Next on the new one.
     */
    private fun resetStepValue() {
        hasImageReview = false
        resultSurvey = ImageAnalysisResult.empty()
        clearResultData()
    }

    /**
     * Creates one page per step, each with its own empty checklist adapter. With stepNum 3, the
     * pages for steps 1 and 2 are normal, step 3 is the completion page and completeStep becomes
     * 3. A count of 0 or less creates no pages.
     */
    private fun buildPageView() {
        val maxStep = detailChecklistModel.stepNum.toInt()
        for (step in 1..maxStep) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_maintenance_peripheral_base_detail_step, null, false)
            val adapter = MaintenancePeripheralChecklistDetailAdapter(
                this, itemChecklistModel,
                mutableListOf(), isReadOnly, false
            )
            val reClContent = view.findViewById<RecyclerView>(R.id.layoutBaseMaintenancePeripheralDetailStep_rcContainer)
            reClContent.adapter = adapter
            val isLastPage = step == maxStep
            // Page type 1 marks the last page, 2 a normal page
            val pageView = MaintenancePeripheralDetailStepViewPager(
                title = "", content = view, typePage = if (isLastPage) {
                    completeStep = step
                    MaintenancePeripheralDetailStepViewPager.COMPLETE_TYPE_PAGE
                } else {
                    MaintenancePeripheralDetailStepViewPager.NORMAL_TYPE_PAGE
                }

            )
            pages.add(pageView)
        }
        // Tells the pager that the shared pages list has grown.
        dynamicPager.notifyDataSetChanged()
    }

    /**
     * Fills the page at stepPageNum with a single-item list holding the current stepData, and sets
     * the page and toolbar titles. The confirm button is added when the pager's selected page is
     * the completion page. Any exception, such as a missing page, is logged and not rethrown.
     */
    private fun mapModelStepToPageView(stepPageNum: Int) {
        try {
            val listNormalView: MutableList<MaintenancePeripheralBaseComponentModel> = mutableListOf(stepData)
            val pageView = dynamicPager.getItem(stepPageNum)
            pageView.title = getStepTitle()
            getTextTitleToolBar().text = getStepTitle()
            val pageContent = pageView.content
            val reClContent = pageContent.findViewById<RecyclerView>(R.id.layoutBaseMaintenancePeripheralDetailStep_rcContainer)
            val checklistDetailAdapter = reClContent.adapter as MaintenancePeripheralChecklistDetailAdapter
            reClContent.setItemViewCacheSize(checklistDetailAdapter.itemCount)
            checklistDetailAdapter.setData(listNormalView)
            if (dynamicPager.selectedItem.typePage == MaintenancePeripheralDetailStepViewPager.COMPLETE_TYPE_PAGE) {
                addButtonConfirm(pageContent)
            }
        } catch (ex: Exception) {
            LogUtils.e("mapModelStepToPageView error: ${ex.message}")
        }
    }

    /**
     * A non-empty message sets the status view to 2 with that text; null or empty sets it to 3.
     */
    private fun onCompleteBuildModelToView(errorMessage: String?) {
        if (!errorMessage.isNullOrEmpty()) {
            statusConnectHandler?.setStatus(2, errorMessage)
        } else {
            statusConnectHandler?.setStatus(3)
        }
    }

    /**
     * Sends the current step. The rows of the analysis list become feedback entries tagged with
     * checklist, step and job type, and resultSurvey is stored in the step's history before the
     * presenter call. With no token, or with no stepData, nothing is sent. The outcome arrives in
     * updateInfoStepSuccess or updateInfoStepFailed, and isCompleteStep is carried through so
     * success knows whether to page on or complete.
     */
    fun updateInfoStep(isCompleteStep: Boolean = false) {
        // Khi button click -> Tạo fBj Review va gửi lên server
        detailChecklistModel.stepData?.currentStep = currentStep
        if (!isReadOnly) {
            val bearerToken = getToken() ?: return
            val data = ArrayList<FeedbackResultReviewModel>()
            // An absent or empty result adapter leaves the feedback list empty.
            val isResultComponentEmpty = getAdapterReviewResult(pageContent)?.getData().isNullOrEmpty()
            if (!isResultComponentEmpty) {
                getAdapterReviewResult(pageContent)?.getData()?.forEach {
                    data.add(FeedbackResultReviewModel().apply {
                        checklistId = itemChecklistModel.checklistId
                        id = it.id
                        result = it.isAgree()
                        step = currentStep
                        type = itemChecklistModel.typeJob
                    })
                }
            }
            detailChecklistModel.stepData?.let {
                // The analysis result travels inside the step history that is sent.
                it.tempHistoryData.historyData.data = resultSurvey
                presenter.updateInfoStep(itemChecklistModel, it.tempHistoryData, data,
                    bearerToken, currentStep, isCompleteStep,
                    it.title,
                    isAutoReview
                )
            }
        } else {
            dynamicPager.pageNext()
        }
    }

    override fun updateInfoStepStart() {
    }

    /**
     * Queued old image keys are deleted from storage, and the set is emptied only when the delete
     * call reports back. A normal step then pages on, while the completion step submits
     * completeRequest.
     */
    override fun updateInfoStepSuccess(isCompleteStep: Boolean) {
        presenter.deleteAnalysisImage(
            mTokenIstorage ?: "",
            listImageRemoved.toMutableList()
        ) {
            listImageRemoved.clear()
        }
        if (!isCompleteStep) {
            dynamicPager.pageNext()
        } else {
            confirmChecklist(completeRequest)
        }
    }

    override fun updateInfoStepFailed(error: String) {
        // The retry repeats the send and treats it as the completion step when the current step
        // equals completeStep, for example step 3 of 3.
        DialogUtil.showRetry(this, error, { updateInfoStep(currentStep == completeStep) }, {})
    }

    /**
     * Returns true without a location check when Constant.IS_NOT_CHECK_DISTANCE is set. Otherwise
     * it compares the current position with the checklist's stored coordinates against the given
     * limit.
     */
    private fun availableLocationUpdate(limitedDistanceMetre: Int): Boolean {
        if (Constant.IS_NOT_CHECK_DISTANCE) {
            return true
        }
        return CoreMapUtils.isAvailableDistance(
            getCurrentLatlng(), CoreMapUtils.convertToLatLng(itemChecklistModel.objLatLng), limitedDistanceMetre.toDouble()
        )
    }

    private fun showNextButton(isShow: Boolean) {
        // INVISIBLE keeps the button's space in the toolbar, unlike GONE.
        getBtnToolBarRight().visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Reuses one dialog instance for all history loads and shows it again only when it is hidden.
     */
    private fun showDialogProgress() {
        if (progressDialog == null) progressDialog = DialogUtil.showProgressDialog(
            this, CoreUtilHelper.getStringRes(R.string.lbl_notice), CoreUtilHelper.getStringRes(
                R.string.lbl_wait_loading
            )
        )
        if (!progressDialog!!.isShowing) progressDialog!!.show()
    }

    private fun hideDialogProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Loads the saved history and feedback for the current step; the loading state, success and
     * failure go to the three handlers below.
     */
    private fun requestGetStepHistory() {
        presenter.getStepHistory(
            itemChecklistModel.checklistId,
            currentStep,
            itemChecklistModel.typeObject,
            itemChecklistModel.maintenanceNumb,
            itemChecklistModel.typeJob,
            { isLoading -> onGetStepHistoryProcess(isLoading) },
            { history, feedback -> onGetHistorySuccess(history, feedback) },
            { message, isNotFound -> onGetHistoryError(message, isNotFound) })
    }

    /**
     * Hides Next on the last page, where the confirm button takes over, and disables it until the
     * new step's data re-enables it through setResultReview or the image callbacks.
     */
    override fun onPageChange(pageNum: Int, isFirstPage: Boolean, isLastPage: Boolean, position: Int) {
        currentPage = pageNum
        showNextButton(!isLastPage)
        enableNext(false)
    }

    /**
     * Both page-change directions reload the template for the new currentStep, which rebuilds that
     * page's content.
     */
    override fun onPagePrevChange(pageNum: Int, position: Int) {
        getTemplateChecklist()
    }

    /**
     * The toolbar title is taken from the stored page title here; mapModelStepToPageView sets it
     * again once the template arrives.
     */
    override fun onPageNextChange(pageNum: Int, position: Int) {
        val pageView = dynamicPager.getItem(pageNum)
        getTextTitleToolBar().text = pageView.title
        getTemplateChecklist()
    }

    override fun getMaintenancePeripheralStepTemplateStart() {
        //Start onGet StepTemplate
        statusConnectHandler?.setStatus(0)
    }

    /**
     * The retry action is installed only once, so repeated failures keep the same handler.
     */
    override fun getMaintenancePeripheralStepTemplateFailed(error: String) {
        //If onGetFailed StepTemplate
        statusConnectHandler?.setStatus(1, error)
        if (statusConnectHandler?.retryOnClickListener == null) {
            statusConnectHandler?.retryOnClickListener = {
                getTemplateChecklist()
            }
        }
    }

    /**
     * Stores the step template and, in editable mode, copies the checklist identity and the
     * current user into it. Pages are built only when the pager is still empty, that is, on the
     * first template. The per-step values are reset before the history request, so history results
     * fill a clean state. A null stepData fails the !! and, like any other exception here, shows
     * an error and closes the screen.
     */
    override fun getMaintenancePeripheralStepTemplateSuccess(detailModel: MaintenancePeripheralDetailChecklistModel<MaintenancePeripheralBaseComponentModel>) {
        try {
            this.detailChecklistModel = detailModel
            if (!isReadOnly) {
                detailChecklistModel.apply {
                    code = itemChecklistModel.maintenanceCode
                    checklistId = itemChecklistModel.checklistId
                    // An absent user leaves these two fields as empty strings.
                    createBy = userModel?.username ?: ""
                    updateBy = userModel?.username ?: ""
                    typeJob = itemChecklistModel.typeJob
                    statusNum = itemChecklistModel.statusCode.toString()
                    status = itemChecklistModel.status
                }
            }
            this.stepData = detailModel.stepData!!
            // Steps 1 to 3 get the error-list button title.
            if (mutableListOf(1, 2, 3).contains(currentStep)) {
                stepData.buttonErrorDetailTitle = "Xem danh sách lỗi"
            }
            //Check nếu pagerView chưa đc gọi -> Build PageView
            if (dynamicPager.isEmpty()) buildPageView()
            //Map data stepView to pageView
            mapModelStepToPageView(currentPage)

            //onComplete Process buildView
            onCompleteBuildModelToView(null)

            resetStepValue()
            requestGetStepHistory()
        } catch (ex: Exception) {
            DialogUtil.showMessage(
                this,
                CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_get_step_detail_error)
            ) {
                finish()
            }
        }
    }

    /**
     * Exposes the shared progress dialog, the same instance used for history loads.
     */
    fun getProgressDialog(): ProgressDialog? {
        return progressDialog
    }

    fun setProgressDialog(progressDialog: ProgressDialog?) {
        this.progressDialog = progressDialog
    }

    /**
     * The presenter's loading flag shows or hides the shared progress dialog.
     */
    internal fun onGetStepHistoryProcess(isGetting: Boolean) {
        if (isGetting) {
            showDialogProgress()
        } else {
            hideDialogProgress()
        }
    }

    /**
     * Copies the loaded history into the step's temporary history and refreshes the page's
     * checklist list. It then applies the stored analysis result together with the user's earlier
     * feedback, which also re-evaluates the buttons.
     */
    internal fun onGetHistorySuccess(history: MaintenancePeripheralStepHistory,
                                     resultReview: List<FeedbackResultReviewModel>?) {
        showDialogProgress()
        val temForm = getTempHistoryData()
        temForm.set(history)

        val reExMap =
            pageContent.findViewById<RecyclerView>(R.id.layoutBaseMaintenancePeripheralDetailStep_rcContainer)
        val mapAdapter = reExMap.adapter as MaintenancePeripheralChecklistDetailAdapter
        mapAdapter.notifyDataSetChanged()
        setResultReview(temForm.historyData.data, resultReview)
        hideDialogProgress()
    }

    /**
     * Only read-only mode reacts, by offering a retry; in editable mode the error is ignored and
     * the step starts without history.
     */
    internal fun onGetHistoryError(error: String?, isReviewEmptyData: Boolean) {
        if (isReadOnly) {
            DialogUtil.showRetry(this, error ?: "", { requestGetStepHistory() }, {})
        }
    }

    /**
     * On the first page, back asks whether to leave the checklist. On later pages, editable mode
     * asks for confirmation before going to the previous page, while read-only mode goes back
     * directly.
     */
    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this)
        if (dynamicPager.isFirstPage)
        //ConfirmBack For ExitChecklist
                onBackClick(CoreUtilHelper.getStringRes(if (isReadOnly) R.string.msg_maintenance_peripheral_confirm_back_exit else R.string.msg_maintenance_peripheral_confirm_exit))
        else {
            if (!isReadOnly) {
                // Only the OK choice goes back; cancel keeps the current page.
                DialogUtil.showMessage(this,
                    CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_confirm_exit), CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dynamicPager.pagePrev()
                        }
                    }, CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                        }
                    })
            } else {
                dynamicPager.pagePrev()
            }
        }
    }

    /**
     * Reads the checklist either as a serialized extra with an optional tab type, or as JSON from
     * a notification whose tab type comes from the model itself. One of the two extras must be
     * present, because itemChecklistModel is read right after.
     */
    private fun getTransferData() {
        if (intent.hasExtra("data")) {
            itemChecklistModel =
                intent.getSerializableExtra("data") as MaintenancePeripheralChecklistModel
            // A missing tab_type keeps the default 1, which means read-only.
            if (intent.hasExtra("tab_type")) {
                tabType = intent.getIntExtra("tab_type", 1)
            }
        } else if (intent.hasExtra("data_notification")) {
            //get from Notification
            val dataNotification = intent.getStringExtra("data_notification").toString()
            itemChecklistModel = CoreUtilHelper.getGson()
                .fromJson(dataNotification, MaintenancePeripheralChecklistModel::class.java)
            tabType = itemChecklistModel.tabType
        }
        isLastMaintenance = itemChecklistModel.maintenanceNumb >= 3
    }

    /**
     * Local image names combine the tool name, the checklist id and today's date as yyyyMMdd.
     */
    override fun getFileNameLocalImage(): String {
        return CoreUtilHelper.formatImageName(
            "MaintenancePeripheral",
            itemChecklistModel.checklistId,
            CoreTimeUtils.getStringCurrentTime("yyyyMMdd"),
        )
    }

    override fun getToolName() = "MaintenancePeripheral"
    override fun isAutoGetToken() = true

    private fun getStepTitle(): String {
        return CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_title, currentStep)
    }

    /**
     * Content view of the currently shown page; it is valid only after the pages are built.
     */
    private val pageContent: View
        get() {
            val pageView = dynamicPager.getItem(this.currentPage)
            return pageView.content
        }

    /**
     * Lấy tempHistoryData Step để set giá trị cho pageView
     * */
    private fun getTempHistoryData(): MaintenancePeripheralStepHistory {
        // Falls back to a new, unattached history object when stepData is null.
        return detailChecklistModel.stepData?.tempHistoryData ?: MaintenancePeripheralStepHistory()
    }

    private fun enableNext(enable: Boolean) {
        enableBtnToolBarRight(enable, R.color.md_white_1000, R.color.md_white_1000_15)
    }

    /**
     * All pages inflate the same layout, so each page holds this confirm view.
     */
    private fun enabledButtonConfirm(root: View, enable: Boolean) {
        root.findViewById<TextView>(R.id.layoutBaseMaintenancePeripheralDetail_txtConfirm).isEnabled = enable
    }

    /**
     * Only editable mode shows the confirm button, which starts disabled. A click first requires
     * the device to be within locationCheck of the site, then asks for confirmation before
     * handleConfirmClick runs.
     */
    private fun addButtonConfirm(root: View) {
        if (!isReadOnly) {
            enabledButtonConfirm(root, false)
            root.findViewById<TextView>(R.id.layoutBaseMaintenancePeripheralDetail_txtConfirm)?.visible()
            root.findViewById<TextView>(R.id.layoutBaseMaintenancePeripheralDetail_txtConfirm)?.setClickDoubleClickChecker {
                if (!availableLocationUpdate(locationCheck)) {
                    DialogUtil.showMessage(
                        this,
                        CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_location_invalid, locationCheck)
                    )
                    return@setClickDoubleClickChecker
                }
                DialogUtil.showMessage(
                    this, CoreUtilHelper.getStringRes(
                        R.string.msg_maintenance_peripheral_confirm_upload
                    ), CoreUtilHelper.getStringRes(R.string.lbl_ok_1), { handleConfirmClick() },
                    CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), {}
                )
            }
        }
    }

    /**
     * Shows or hides the whole analysis block; showing it also binds the disagree tooltip.
     */
    private fun showMainContentLayoutResult(root: View, isShow: Boolean) {
        if (isShow) {
            root.findViewById<View>(R.id.layoutMaintenancePeripheralImgAnalysisContent).visible()
            root.findViewById<ImageView>(R.id.imgMaintenancePeripheralTooltipDisagree)
                .setOnClickListener {
                    root.findViewById<ImageView>(R.id.imgMaintenancePeripheralTooltipDisagree)
                        .showToolTips(
                            TOOLTIPS_GRAVITY_TOP, CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_hint_disagree),
                            null, CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_bg_tooltips)
                        )
                }
        } else {
            root.findViewById<View>(R.id.layoutMaintenancePeripheralImgAnalysisContent).gone()
        }
    }

    /**
     * Sets the status label's text and colours for OK or not OK.
     */
    private fun setResultStatusAnalysisImg(root: View, isOk: Boolean) {
        root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview).visible()
        if (isOk) {
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview).text =
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_is_ok)
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview)
                .setTextColor(CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_is_ok_text))
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_is_ok))
        } else {
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview).text =
                CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_not_ok)
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview).setTextColor(
                CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_not_ok_text)
            )
            root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.maintenance_peripheral_not_ok))
        }
    }

    /**
     * Shows the result list and hides the message area. The result adapter is created on first use
     * and reused, and rows can be changed only outside read-only mode.
     */
    private fun setResultListAnalysisImg(root: View, results: List<ImageAnalysisResultItem>) {
        val reExListRes =
            root.findViewById<RecyclerView>(R.id.rcMaintenancePeripheralImgAnalysisListResult)
        showLayoutListResult(root, true)
        root.findViewById<LinearLayout>(R.id.layoutMaintenancePeripheralImgAnalysisMessage).gone()
        if (reExListRes.adapter == null) reExListRes.adapter =
            MaintenancePeripheralResultImgAnalysisAdapter(mutableListOf())
        val mapAdapter = reExListRes.adapter as MaintenancePeripheralResultImgAnalysisAdapter
        reExListRes.setItemViewCacheSize(mapAdapter.itemCount)
        reExListRes.isNestedScrollingEnabled = false
        mapAdapter.setEnable(!isReadOnly)
        mapAdapter.setData(results)
    }

    /**
     * Returns null when the page has no result adapter yet, which updateInfoStep treats as having
     * no feedback.
     */
    private fun getAdapterReviewResult(root: View): MaintenancePeripheralResultImgAnalysisAdapter? {
        val reExListRes = root.findViewById<RecyclerView>(R.id.rcMaintenancePeripheralImgAnalysisListResult)
        return if (reExListRes.adapter is MaintenancePeripheralResultImgAnalysisAdapter) {
            reExListRes.adapter as MaintenancePeripheralResultImgAnalysisAdapter
        } else null
    }

    /**
     * Replaces the result list and the status label with the error text.
     */
    private fun showErrorMessage(root: View, message: String) {
        showLayoutListResult(root, false)
        root.findViewById<LinearLayout>(R.id.layoutMaintenancePeripheralImgAnalysisMessage).visible()
        root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisMessage).text = message
        root.findViewById<TextView>(R.id.txtMaintenancePeripheralImgAnalysisStatusReview).gone()
    }

    private fun showLayoutListResult(root: View, isShow: Boolean) {
        if (isShow) {
            root.findViewById<LinearLayout>(R.id.layoutMaintenancePeripheralImgAnalysisResult).visible()
        } else {
            root.findViewById<LinearLayout>(R.id.layoutMaintenancePeripheralImgAnalysisResult).gone()
        }
    }

    /**
     * Applies an analysis result to the current page. The image flag is recomputed from the saved
     * history images, and the step's OK state is recorded in totalResult. Feedback items are
     * matched to result items by id to restore their disagree flag, and unmatched items keep
     * theirs. An error result shows its message instead of the list, and the buttons are
     * re-evaluated in every case.
     */
    internal fun setResultReview(result: ImageAnalysisResult, resultReview: List<FeedbackResultReviewModel>? = null) {
        hasResultAnalysis = true
        hasImageReview = getTempHistoryData().historyData.getImages().any { it.isNotEmpty() }
        resultSurvey = result
        totalResult.put(currentStep, result.isOk())
        var mapResultAnalysis = result.mergeResultData()
        resultReview?.let { feedback ->
            mapResultAnalysis = mapResultAnalysis.map { itemResult ->
                feedback.find { it.id == itemResult.id }?.let {
                    itemResult.isDisagree = it.isDisagree
                }
                return@map itemResult
            }
        }
        val statusAnalysis = result.isOk()
        showMainContentLayoutResult(this.pageContent, true)
        if (!result.hasError()) {
            setResultStatusAnalysisImg(this.pageContent, statusAnalysis)
            setResultListAnalysisImg(this.pageContent, mapResultAnalysis)
        } else {
            showErrorMessage(this.pageContent, result.getMsg())
        }
        checkEnableNextOrConfirmBtn()
    }

    /**Kiểm tra khi thay đổi flag ảnh, kết quả, auto review là có điều kiện để next hay không
     * Nếu có enable btn
     * */

    private fun checkEnableNextOrConfirmBtn() {
        // Confirm and Next are enabled together from the same condition.
        val isAvailableData = isAvailableData()
        enabledButtonConfirm(this.pageContent, isAvailableData)
        enableNext(isAvailableData)
    }

    /**
     * Editable mode needs an analysis result, an image and no analysis error; read-only mode is
     * always allowed.
     */
    private fun isAvailableData(): Boolean {
        if (isReadOnly) {
            return true
        }
        return hasResultAnalysis && hasImageReview && !resultSurvey.hasError()
    }

    /**
     * Empties the result adapter when the current page has one.
     */
    private fun clearListResult() {
        val adapterReviewResult = getAdapterReviewResult(pageContent)
        adapterReviewResult?.clear()
    }

    /**Khi bị lỗi hay ở chế độ auto_review thì clear resultSurvey for pageView*/
    private fun clearResultData() {
        // Clearing the result and its flag keeps Next disabled until a new result arrives.
        resultSurvey = ImageAnalysisResult.empty()
        hasResultAnalysis = false
        showMainContentLayoutResult(this.pageContent, false)
    }

    /**
     * Any step recorded as not OK makes the whole checklist not OK; for example, {1: true, 2:
     * false, 3: true} gives not OK, and an empty map gives OK. An OK checklist is submitted at
     * once. A not-OK last maintenance goes to the reason list; otherwise the user can submit
     * anyway or disagree and pick a reason.
     */
    internal fun handleConfirmClick() {
        isNotOkResultFinal = false
        if (totalResult.size() > 0) {
            for (i in 0 until totalResult.size()) {
                val key = totalResult.keyAt(i)
                // get the object by the key.
                val isResultStep = totalResult.get(key)
                if (!isResultStep) {
                    isNotOkResultFinal = true
                }
            }
        }
        if (!isNotOkResultFinal) {
            updateInfoStep(true)
        } else {
            if (isLastMaintenance) {
                getReasonList()
            } else {
                // The message is passed with the <& and > markers and the not-OK colour for
                // highlighting.
                val msg = HighlightTextView.highlightText(
                    CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_result_not_ok, itemChecklistModel.maintenanceCode),
                    "<&", ">",
                    *intArrayOf(R.color.maintenance_peripheral_not_ok_text)
                )
                DialogUtil.showMessage(this,
                    msg,
                    SpannedString.valueOf(CoreUtilHelper.getStringRes(R.string.lbl_ok_1)), { updateInfoStep(true) },
                    SpannedString.valueOf(CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_disagree))) {
                    getReasonList()
                }
            }
        }
    }

    /**
     * Loads fail reasons for the job type and opens the reason dialog with completeRequest and
     * isLastMaintenance; a failed load offers a retry that calls this method again.
     */
    internal fun getReasonList() {
        presenter.getListFailReason(itemChecklistModel.typeJob, {
            MaintenancePeripheralFailReasonDFragment.newInstance(it.toMutableList(), completeRequest, isLastMaintenance)
                .show(supportFragmentManager, MaintenancePeripheralFailReasonDFragment::class.java.name)
        }, {
            DialogUtil.showRetry(this, CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_get_reason_fail)) {
                getReasonList()
            }
        })
    }

    /**
     * Sets the result code from isNotOkResultFinal and submits. On success the message depends on
     * the result, and closing the dialog finishes the activity; on failure a retry resubmits the
     * same request.
     */
    fun confirmChecklist(completeRequest: CompleteChecklistRequest) {
        completeRequest.result = if (isNotOkResultFinal) Constant.STATUS_NOT_OK else Constant.STATUS_IS_OK
        presenter.completeChecklist(completeRequest, {}, {
            val msg: CharSequence = if (isNotOkResultFinal) {CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_update_success)} else {
                HighlightTextView.highlightText(CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_complete_checklist, itemChecklistModel.maintenanceCode),
                    "<&", ">", *arrayOf(CoreUtilHelper.getColorHex(R.color.maintenance_peripheral_is_ok_text)))
            }
            val btnMsg: String = if (isNotOkResultFinal) { CoreUtilHelper.getStringRes(R.string.lbl_ok_1) } else { CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_understand) }
            DialogUtil.showMessage(this, SpannedString.valueOf(msg), btnMsg, object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    finish()
                }
            })
        }, {
            DialogUtil.showRetry(this, CoreUtilHelper.getStringRes(R.string.msg_maintenance_peripheral_update_failed)) {
                confirmChecklist(completeRequest)
            }
        })
    }
}
