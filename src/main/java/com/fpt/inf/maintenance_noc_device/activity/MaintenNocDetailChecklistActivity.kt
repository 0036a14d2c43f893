/*
 * Runs a multi-step maintenance checklist screen. Once the base class delivers a token, it reads
 * the checklist item from the intent and either checks in or stops, depending on the item's status
 * code. It then loads one step at a time from the presenter into a non-swipeable pager. Pages are
 * built once from the first response's page count. Each time a step loads, that page's adapter is
 * refilled with one label row per parent criterion followed by its children. The toolbar's next
 * button validates the step and, when the screen is editable, uploads it before paging. The last
 * page's confirm button uploads the completion with an overall result folded from per-step failure
 * flags. Presenter callbacks drive the status view, retry dialogs and paging. Steps with empty
 * data are skipped in the direction of the last navigation.
 */
package com.fpt.inf.maintenance_noc_device.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.adapter.MaintenNocChecklistDetailAdapter
import com.fpt.inf.maintenance_noc_device.callback_view.MaintenNocDetailActivityView
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.MaintenNocDetailStepViewPager
import com.fpt.inf.maintenance_noc_device.model.MaintenNocRequestCheckInInfo
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocLabelComponentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocCriteriaParentModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocDetailChecklistModel
import com.fpt.inf.maintenance_noc_device.model.detail_checklist.MaintenNocStepChecklistModel
import com.fpt.inf.maintenance_noc_device.model.history.MaintenNocCriteriaHistoryData
import com.fpt.inf.maintenance_noc_device.presenter.MaintenNocDetailActivityPresenter
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.TOOLTIPS_GRAVITY_BOTTOM
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.showToolTips
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.custom.view.NonSwipeableViewPager
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager

class MaintenNocDetailChecklistActivity: BaseActionBarActivity(), DynamicViewPager.OnPageChangeListener,
    MaintenNocDetailActivityView{
    /**
     * Wraps `pages` and the view pager. It is assigned only in initData, which is why
     * onBackPressed checks `isInitialized` before using it.
     */
    private lateinit var dynamicPager: DynamicViewPager<MaintenNocDetailStepViewPager>
    /**
     * Must be set by getTransferData before handleCheckIn reads its status code. It comes from
     * either the serializable "data" extra or the JSON "data_notification" extra.
     */
    private lateinit var itemChecklistModel: MaintenNocChecklistModel
    /**
     * The current step's data, replaced on every successful detail load. Its `totalFailed` feeds
     * `totalResult`, and its criteria receive history values.
     */
    private lateinit var step: MaintenNocStepChecklistModel
    /**
     * Replaced on every successful load. It supplies the page count for buildPageView and performs
     * the validation used by availableUploadStep.
     */
    private lateinit var detailChecklistModel: MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>

    var progressDialog: ProgressDialog? = null
    private var statusConnectHandler: DefaultHandlerStatusView? = null
    /**
     * Zero-based pager index, kept in sync by onPageChange. `currentStep` adds one for the API, so
     * page 0 requests step 1.
     */
    private var currentPage: Int = 0
    /**
     * Records the direction of the last navigation, so that a step with empty data is skipped
     * forward or backward accordingly.
     */
    private var statePageChange: Int = INIT_DATA
    /**
     * Set in initData as `tabType == 1`. Since `tabType` defaults to 1, the screen is read-only
     * unless the intent supplies another tab type.
     */
    private var isReadOnly = false
    private var isCompleteStep = false
    private var tabType = 1

    /**
     * Shared with `dynamicPager`. It is filled only by buildPageView, which runs once while the
     * pager is empty.
     */
    private val pages = mutableListOf<MaintenNocDetailStepViewPager>()
    private val presenter by lazy { MaintenNocDetailActivityPresenter(this, this) }
    /**
     * Maps a parent criterion id to its child models, filled per step in mapModelStepToPageView.
     * Entries are overwritten by id and never cleared, so ids from earlier steps remain.
     */
    var mapGroupData = mutableMapOf<String, List<MaintenNocBaseComponentModel>>()
    /**
     * Maps a step number to whether that step had at least one failed criterion. An entry is
     * written when an editable step is uploaded via next and when the completion is confirmed.
     */
    private val totalResult = SparseBooleanArray()

    private val currentStep: Int get() = currentPage + 1

    /**
     * Values for `statePageChange`.
     */
    companion object {
        const val NEXT_PAGE = 1
        const val PREVIOUS_PAGE = -1
        const val INIT_DATA = 0
    }

    /**
     * Enables the base class's GPS check before its onCreate runs; the check-in path later reads
     * the current location.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
    }

    override fun getTimeFileStorage() = CoreUtilHelper.getCheckIStorageTime(2160)

    /**
     * Starting point of the screen's flow. It runs after the base class supplies the storage
     * token, because isAutoGetToken returns true. Tapping the toolbar title shows its full text in
     * a tooltip below it.
     */
    override fun initializationTokenIstorage(token: String?) {
        super.initializationTokenIstorage(token)
        getTransferData()
        handleCheckIn()
        getTextTitleToolBar().setOnClickListener {
            it.showToolTips(
                TOOLTIPS_GRAVITY_BOTTOM,
                getTextTitleToolBar().text.toString(),
            )
        }
    }


    /**
     *Luồng xử lý checkin
     * Nếu trạng thái của item là: CHƯA BẮT ĐẦU thì check in                  ==> statusCode = 0
     * Nếu trạng thái của item là: ĐÃ QUÁ HẠN thì không check in              ==> statusCode = 5
     * Còn lại => bỏ qua check in
     * ==> Khi checkIn xong ==> Bắt đầu call api lấy data của các step chi tiết
    **/
    private fun handleCheckIn() {
        // Status 0 checks in with the checklist id and the current latitude and longitude. An
        // empty error message from the callback means success and continues to initData; a
        // non-empty message is shown and the activity then finishes.
        if (itemChecklistModel.statusCode == 0) {
            val latLng = getCurrentLatlng()
            val requestInfo = MaintenNocRequestCheckInInfo(itemChecklistModel.checklistId, latLng.latitude, latLng.longitude)
            presenter.requestCheckIn(requestInfo) { messageError ->
                if (messageError.isNotEmpty()) {
                    DialogUtil.showMessage(this, messageError) {
                        finish()
                    }
                } else {
                    initData()
                }
            }
        } else if (itemChecklistModel.statusCode == 5) {
            // Status 5 blocks the screen entirely: the message is shown and the activity closes
            // without loading any step.
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_component_expired_time)) {
                finish()
            }
        } else {
            // Any other status skips check-in and loads data directly.
            initData()
        }
    }

    /**
     * The pager and status handler must exist before getDetailTemplateStep runs, because the
     * presenter callbacks use both. On the first call `currentPage` is 0, so step 1 is requested.
     */
    private fun initData() {
        statePageChange = INIT_DATA
        isReadOnly = tabType == 1
        dynamicPager =
            DynamicViewPager(pages, findViewById<NonSwipeableViewPager>(R.id.actMaintenNocDetailChecklist_viewPagerMain))
        dynamicPager.setOnPageChangeListener(this)
        statusConnectHandler = DefaultHandlerStatusView(findViewById<ConnectStatusView>(R.id.actMaintenNocDetail_SvMainContent))
        getDetailTemplateStep()

        getBtnToolBarRight().setImageDrawable(CoreUtilHelper.getDrawableRes(R.drawable.ic_next))
        getBtnToolBarRight().setColorFilter(CoreUtilHelper.getColorRes(R.color.md_white_1000), PorterDuff.Mode.SRC_ATOP)
        getBtnToolBarRight().setOnClickListener {
            // When editable, this records the current step's failure flag and uploads the step;
            // paging happens only later, in updateInfoStepSuccess. When read-only, it pages
            // immediately after validation.
            if (availableUploadStep()) {
                if (!isReadOnly) {
                    totalResult.put(currentStep, step.totalFailed > 0)
                    updateInfoStep()
                } else {
                    dynamicPager.pageNext()
                }
            } else {
                DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_mainten_noc_data_invalid))
            }
        }

        findViewById<DraggableFloatingActionButton>(R.id.actMaintenNocDetailChecklist_fabClose).enableMoving(true)
        findViewById<DraggableFloatingActionButton>(R.id.actMaintenNocDetailChecklist_fabClose)
            .setOnActionClickListener(object : DraggableFloatingActionButton.OnFloatingActionClick {
                override fun onClick() {
                    // Read-only and editable screens use different exit confirmation texts.
                    val message = CoreUtilHelper.getStringRes(if (isReadOnly) R.string.msg_mainten_noc_confirm_back_exit else R.string.msg_mainten_noc_confirm_exit)
                    onBackClick(message)
                }
            })
    }

    // call api get step detail data
    private fun getDetailTemplateStep() { presenter.getDetailTemplateStep(itemChecklistModel, currentStep) }

    // tạo pages view cho viewPagerMain
    private fun buildPageView() {
        // Creates `totalPageNum` pages, each with an empty adapter that is filled later per step.
        // The last page gets typePage 1 and the others 2; for example, 3 pages give types 2, 2, 1.
        // A page count of 0 creates no pages.
        for (i in 1..detailChecklistModel.totalPageNum) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_mainten_noc_base_detail_step, null, false)
            view.findViewById<RecyclerView>(R.id.layoutBaseMaintenNocDetailStep_rcContainer).adapter =
                MaintenNocChecklistDetailAdapter(this, itemChecklistModel, mutableListOf(), isReadOnly, false)
            view.apply {
                val isLastPage = (i == detailChecklistModel.totalPageNum)
                val data = MaintenNocDetailStepViewPager("", this)
                // 1: trang cuối, 2: các trang còn lại
                data.typePage = if (isLastPage) 1 else 2
                pages += data
            }
        }
        dynamicPager.notifyDataSetChanged()
    }

    /**
     * Flattens the step into adapter rows. For each parent it adds a synthetic label model, then
     * that parent's own child objects. For example, parents A with two children and B with one
     * produce [label A, a1, a2, label B, b1]. Because the rows are the same child instances, later
     * changes to them show up after a refresh. Exceptions are logged and swallowed.
     */
    private fun mapModelStepToPageView(pageNum: Int) {
        try {
            val newData = mutableListOf<MaintenNocBaseComponentModel>()
            step.criteriaParent.forEach { parentModel ->
                val labelModel = MaintenNocLabelComponentModel().apply {
                    title = parentModel.parentTitle
                    typeView = "label"
                    dependentName = parentModel.dependentName
                }
                newData += labelModel

                val listModelChild = parentModel.criteriaChild
                newData += listModelChild

                // add to map group data
                mapGroupData[parentModel.id] = listModelChild
            }

            getItem(pageNum).apply {
                title = step.stepTitle
                getTextTitleToolBar().text = step.stepTitle
                content.findViewById<RecyclerView>(R.id.layoutBaseMaintenNocDetailStep_rcContainer).run {
                    (adapter as MaintenNocChecklistDetailAdapter).run {
                        content.findViewById<RecyclerView>(R.id.layoutBaseMaintenNocDetailStep_rcContainer).setItemViewCacheSize(itemCount)
                        setData(newData)
                        // The confirm button is added based on the pager's selected item, not the
                        // page at `pageNum`.
                        if (dynamicPager.selectedItem.typePage == 1) {
                            addButtonConfirm(content)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("mapModelStepToPageView error: ${e.message}")
        }
    }

    private fun getItem(pageNum: Int) = dynamicPager.getItem(pageNum)
    private fun onCompleteBuildModelToView(error: String?) {
        if (error.isNullOrEmpty()) statusConnectHandler?.setStatus(3)
        else statusConnectHandler?.setStatus(2, error)
    }

    // call api update data
    private fun updateInfoStep() {
        if (!isReadOnly) {
            // Sends a non-final update. The result is "0" once any recorded step has failed,
            // otherwise "1". Nothing is sent when getToken returns null.
            getToken()?.let { presenter.updateInfoStep(itemChecklistModel, detailChecklistModel, it, false, if (isNotOkResultFinal) "0" else "1") }
        } else {
            dynamicPager.pageNext()
        }
    }
    /**
     * Same upload as updateInfoStep, but flagged as the completion. It also does nothing when
     * there is no token.
     */
    private fun updateInfoCompleteStep() { getToken()?.let { presenter.updateInfoStep(itemChecklistModel, detailChecklistModel, it, true, if (isNotOkResultFinal) "0" else "1") } }

    /**
     * Hides the keyboard first, then allows upload only when `checkIsValidAndPrepareData`, given
     * the tab type and maintenance number, returns false.
     */
    private fun availableUploadStep() = CoreUtilHelper.hideSoftKeyboard(this@MaintenNocDetailChecklistActivity)
        .run { !detailChecklistModel.checkIsValidAndPrepareData(tabType, itemChecklistModel.maintenanceNumb) }

    // hiển thị nút next
    private fun showNextButton(show: Boolean) { getBtnToolBarRight().visibility = if (show) View.VISIBLE else View.INVISIBLE }

    // handle call back từ dynamic viewPager
    override fun onPageChange(currentPage: Int, isFirstPage: Boolean, isLastPage: Boolean, oldPosition: Int) {
        this.currentPage = currentPage
        isCompleteStep = dynamicPager.getItem(currentPage).typePage == 1
        showNextButton(!isLastPage)
    }

    /**
     * Marks the direction as backward and reloads the step for `currentStep`, so an empty step is
     * skipped backward.
     */
    override fun onPagePrevChange(currentPage: Int, oldPosition: Int) {
        statePageChange = PREVIOUS_PAGE
        getDetailTemplateStep()
    }
    override fun onPageNextChange(currentPage: Int, oldPosition: Int) {
        // Sets the toolbar from the title stored on the page, then reloads the step.
        statePageChange = NEXT_PAGE
        val item = getItem(currentPage)
        getTextTitleToolBar().text = item.title
        getDetailTemplateStep()
    }

    // xử lý các call get api step detail data
    override fun getDetailTemplateStepStart() {
        // Status codes 0 and 1 are passed to the status view for load start and failure.
        statusConnectHandler?.setStatus(0)
    }
    override fun getDetailTemplateStepFailed(message: String) {
        statusConnectHandler?.setStatus(1, message)
        // The retry listener is attached only once. It calls getDetailTemplateStep, which reads
        // `currentStep` at click time, so it always retries whatever page is current.
        if (statusConnectHandler?.retryOnClickListener == null) {
            statusConnectHandler?.retryOnClickListener = { getDetailTemplateStep() }
        }
    }
    /**
     * Handles each loaded step. In editable mode it stamps identity and audit fields onto the
     * model for the later upload. If every step is empty, it finishes. It builds pages on the
     * first response, fills the current page, then either skips an empty step or fetches history.
     * Any exception, including a null `stepData`, shows an error and closes the activity.
     */
    override fun getDetailTemplateStepSuccess(detailModel: MaintenNocDetailChecklistModel<MaintenNocBaseComponentModel>) {
        try {
            detailChecklistModel = detailModel

            if (!isReadOnly) {
                detailModel.code = itemChecklistModel.maintenanceCode
                detailChecklistModel.checklistId = itemChecklistModel.checklistId
                detailChecklistModel.createBy = CoreUtilHelper.getUserInfo()?.username ?: ""
                detailChecklistModel.updateBy = CoreUtilHelper.getUserInfo()?.username ?: ""
                detailChecklistModel.typeJob = "BTNoc"
                detailChecklistModel.statusNum = itemChecklistModel.statusCode.toString()
            }

            step = detailModel.stepData!!

            // kiểm tra xem data có rỗng không
            if (detailChecklistModel.isPageEmpty) {
                DialogUtil.showMessage(
                    this,
                    CoreUtilHelper.getStringRes(R.string.msg_all_step_no_data),
                ) { finish() }
                return
            }

            // Build Pager View
            if (dynamicPager.isEmpty()) buildPageView()
            mapModelStepToPageView(currentPage)
            onCompleteBuildModelToView(null)

            // kiểm tra xem step đó có data ko
            val isEmptyData = detailChecklistModel.isEmptyDataTrue()
            // An empty step is skipped in the direction of travel, and initial loading moves
            // forward. Moving back past the first page closes the screen (see continuePrevPage).
            if (isEmptyData) {
                when (statePageChange) {
                    NEXT_PAGE -> dynamicPager.pageNext()
                    PREVIOUS_PAGE -> continuePrevPage()
                    INIT_DATA -> dynamicPager.pageNext()
                }
            } else {
                // call api get history value result
                if (step.maintenanceStepNum > 1) requestGetStepHistory()
            }
        } catch (e: Exception) {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_mainten_noc_get_step_detail_error)) {
                finish()
            }
        }
    }
    private fun continuePrevPage() {
        if (dynamicPager.isFirstPage) finish() else dynamicPager.pagePrev()
    }

    // xử lý call get api update data Start/Success/Failed
    override fun updateInfoCompleteStepStart() {}
    override fun updateInfoStepStart() {}
    /**
     * The pager advances only after the step upload succeeds.
     */
    override fun updateInfoStepSuccess() {
        dynamicPager.pageNext()
    }
    override fun updateInfoStepFailed(message: String) {
        // Retry re-sends the step. Cancel does nothing, leaving the user on the same page.
        DialogUtil.showRetry(this, message, { updateInfoStep() }, { })
    }
    override fun updateInfoCompleteStepFailed(message: String) {
        DialogUtil.showRetry(this, message, { updateInfoCompleteStep() }, { })
    }
    /**
     * The button on the success message ends the activity.
     */
    override fun updateInfoCompleteStepSuccess(message: String) {
        DialogUtil.showMessage(this, message, CoreUtilHelper.getStringRes(R.string.btn_tool_cancel),
            object : AlertDialog.OnDialogCallback {
                override fun onClick() {
                    finish()
                }
            }
        )
    }

    /** get step history data **/
    // xử lý gọi exc api lấy history của value result
    internal fun onGetHistoryStart(isLoading: Boolean) {
        if (isLoading) showDialogProgress()
        else hideDialogProgress()
    }
    /**
     * Creates the dialog lazily and keeps reusing the same instance; it is shown only if not
     * already visible.
     */
    private fun showDialogProgress() {
        if (progressDialog == null)
            progressDialog = DialogUtil.showProgressDialog(
                this,
                CoreUtilHelper.getStringRes(R.string.lbl_notice),
                CoreUtilHelper.getStringRes(R.string.lbl_wait_loading)
            )
        if (!progressDialog!!.isShowing)
            progressDialog?.show()
    }
    private fun hideDialogProgress() { progressDialog?.dismiss() }

    internal fun onGetHistoryError(message: String) {
        DialogUtil.showRetry(this, message,
            { requestGetStepHistory() },
            { })
    }
    private fun requestGetStepHistory() {
        presenter.getHistoryCriteria(
            itemChecklistModel.checklistId,
            currentStep,
            itemChecklistModel.maintenanceNumb,
            this::onGetHistoryStart,
            this::onGetHistorySuccess,
            this::onGetHistoryError
        )
    }
    /**
     * Writes history into the same child instances that the adapter holds. A full adapter refresh
     * then redraws the current page with the history values.
     */
    internal fun onGetHistorySuccess(historyData: Map<String, MaintenNocCriteriaHistoryData>) {
        showDialogProgress()
        // step 1: map data history vào từng criteria
        mappingHistoryDataIntoTemplate(historyData, step.criteriaParent)

        // step 2: notifyChanged data
        ((getItem(currentPage)
            .content.findViewById<RecyclerView>(R.id.layoutBaseMaintenNocDetailStep_rcContainer)
            .adapter) as MaintenNocChecklistDetailAdapter).notifyDataSetChanged()
        hideDialogProgress()
    }

    /**
     * Matches each child criterion by id against the history map and clones the history into that
     * child's `tempHistoryData`. Children without a history entry are left unchanged. It returns
     * the `step` field, not a new model.
     */
    private fun mappingHistoryDataIntoTemplate(
        dataHistory: Map<String, MaintenNocCriteriaHistoryData>,
        detailStep: List<MaintenNocCriteriaParentModel<MaintenNocBaseComponentModel>>
    ): MaintenNocStepChecklistModel {
        detailStep.forEach { criteriaParentModel ->
            criteriaParentModel.criteriaChild.forEach { criteriaModel ->
                val dataHistoryFinal = dataHistory[criteriaModel.id]
                // check null do 1 child có thể ko có data lịch sử
                if (dataHistoryFinal != null) criteriaModel.tempHistoryData.clone(dataHistoryFinal)
            }
        }

        return step
    }

    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this@MaintenNocDetailChecklistActivity)
        // On the first page, or before the pager has been built, back asks for confirmation to
        // exit. Otherwise an editable screen asks before moving back a page, while a read-only
        // screen moves back directly.
        if (!::dynamicPager.isInitialized || dynamicPager.isFirstPage) {
            val message = CoreUtilHelper.getStringRes(if (isReadOnly) R.string.msg_mainten_noc_confirm_back_exit else R.string.msg_mainten_noc_confirm_exit)
            onBackClick(message)
        } else {
            if (!isReadOnly) {
                DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_mainten_noc_confirm_exit),
                    CoreUtilHelper.getStringRes(R.string.lbl_ok_1),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dynamicPager.pagePrev()
                        }
                    },
                    CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn),
                    object : AlertDialog.OnDialogCallback {
                        override fun onClick() {}
                    })
            } else {
                dynamicPager.pagePrev()
            }
        }
    }

    override fun getResLayout() = R.layout.activity_mainten_noc_detail_checklist

    override fun isAutoGetToken() = true

    // get transfer data
    private fun getTransferData() {
        // A direct launch passes the model as a serializable extra and may pass `tab_type`. A
        // notification launch passes JSON, and the tab type is then taken from the parsed model.
        if (intent.hasExtra("data")) {
            itemChecklistModel = intent.getSerializableExtra("data") as MaintenNocChecklistModel
            if (intent.hasExtra("tab_type"))
                tabType = intent.getIntExtra("tab_type", 1)
        } else {
            if (intent.hasExtra("data_notification")) {
                val data = intent.getStringExtra("data_notification").toString()
                itemChecklistModel = CoreUtilHelper.getGson().fromJson(data, MaintenNocChecklistModel::class.java)
                tabType = itemChecklistModel.tabType
            }
        }
    }

    override fun getToolName() = "MaintenanceNoc"

    /**
     * The image file name is built from the tool name, the checklist id and today's date in
     * yyyyMMdd form.
     */
    override fun getFileNameLocalImage() = CoreUtilHelper.formatImageName("MaintenanceNoc", itemChecklistModel.checklistId,
                    CoreTimeUtils.getStringCurrentTime("yyyyMMdd"))

    /**
     * Applies a parent's enabled state to the children grouped under `idDependentChild`. Only
     * children whose `isDisableByParent` differs are changed, and each refresh is posted 200 ms
     * later on the current page's recycler. An unknown id does nothing.
     */
    fun notifyToChildUpdateStatus(idDependentChild: String, statusParent: Boolean) {
        val childRcView = getItem(currentPage)
            .content.findViewById<RecyclerView>(R.id.layoutBaseMaintenNocDetailStep_rcContainer)
        val adapter = childRcView.adapter as MaintenNocChecklistDetailAdapter
        if(mapGroupData.containsKey(idDependentChild)) {
            mapGroupData[idDependentChild]?.forEach { model ->
                if (statusParent != model.isDisableByParent) {
                    model.isDisableByParent = statusParent
                    childRcView.postDelayed({
                        adapter.notifyItemChangedData(model)
                    }, 200)
                    Log.i("NocDebug", "notifyItemChangedData id: ${model.id} - statusParent: $statusParent - idDependentChild: $idDependentChild")
                }
            }
        }
    }

    /**
     * The confirm button appears only in editable mode. After validation it asks for confirmation
     * before calling handleConfirmClick.
     */
    private fun addButtonConfirm(view: View) {
        if (!isReadOnly) {
            view.findViewById<TextView>(R.id.layoutBaseMaintenNocDetail_txtConfirm)?.visible()
            view.findViewById<TextView>(R.id.layoutBaseMaintenNocDetail_txtConfirm)?.setClickDoubleClickChecker {
                if (availableUploadStep()) {
                    DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_mainten_noc_confirm_upload),
                        CoreUtilHelper.getStringRes(R.string.lbl_ok_1) , { handleConfirmClick() },
                        CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), { })
                } else {
                    DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.msg_mainten_noc_data_invalid))
                }
            }
        }
    }

    /**
     * Once any step has failed this becomes true, and it is never reset afterwards. Both upload
     * paths then send "0".
     */
    private var isNotOkResultFinal = false
    /**
     * Records the current step's flag and then scans every recorded step. For example, {1: false,
     * 2: true, 3: false} sets the final result to not-OK, so the completion is sent with "0".
     */
    internal fun handleConfirmClick() {
        // update total result
        totalResult.put(currentStep, step.totalFailed > 0)

        val listSize = totalResult.size()
        if (listSize > 0) {
            for (index in 0 until listSize) {
                totalResult.keyAt(index)
                if (totalResult.valueAt(index)) isNotOkResultFinal = true
            }
        }

        updateInfoCompleteStep()
    }
}
