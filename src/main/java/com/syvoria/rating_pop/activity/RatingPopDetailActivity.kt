/*
 * Drives a multi-step checklist rating screen. It reads the task item, user role, pop type and tab
 * type from the launching intent, either from a JSON notification payload or from separate extras,
 * then asks the presenter for one step's detail at a time. Each response is mapped into a page of
 * a DynamicViewPager, and each page holds a RecyclerView with its own
 * RatingPopDetailReviewListAdapter; on tab type 2 an extra reviewer confirm page is added at the
 * end. Moving forward validates and uploads the current step before the pager advances, and
 * page-change callbacks then fetch the detail for the newly selected step. Points of saved steps
 * are kept per step index and added to the live point of the current step to rate the checklist on
 * the last normal page.
 */
package com.syvoria.rating_pop.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel
import com.syvoria.rating_pop.Constants
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.RatingPopDetailReviewListAdapter
import com.syvoria.rating_pop.cache.RatingPopRealmDbCacheHelper
import com.syvoria.rating_pop.callback_view.RatingPopDetailActivityView
import com.syvoria.rating_pop.component.RatingPopSwitchView
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopChecklistDetailModel
import com.syvoria.rating_pop.model.RatingPopChecklistStepModel
import com.syvoria.rating_pop.model.RatingPopConfirmRenovateModel
import com.syvoria.rating_pop.model.RatingPopEditTextComponentDataModel
import com.syvoria.rating_pop.model.RatingPopNotificationItemModel
import com.syvoria.rating_pop.model.RatingPopRatingComponentDataModel
import com.syvoria.rating_pop.model.RatingPopStepPageModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import com.syvoria.rating_pop.model.RatingPopUserRole
import com.syvoria.rating_pop.presenter.RatingPopDetailActivityPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.floating_action_button.DraggableFloatingActionButton
import fpt.inf.rad.core.custom.status_view.ConnectStatusView
import fpt.inf.rad.core.custom.status_view.DefaultHandlerStatusView
import fpt.inf.rad.core.custom.view.NonSwipeableViewPager
import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import fpt.inf.rad.core.viewpagedynamic.DynamicViewPager
import fpt.inf.rad.core.viewpagedynamic.StepViewModel

/**
 * Acts as the presenter's view callback target and as the pager's page-change listener, so
 * presenter results and page moves both land in this class and share its fields.
 */
class RatingPopDetailActivity : BaseActionBarActivity(), RatingPopDetailActivityView,
        DynamicViewPager.OnPageChangeListener{
    /**
     * Set to status 0 when a fetch starts, 1 with a message on failure and 3 once a step is mapped
     * to its page; it stays null until initData runs.
     */
    private var statusConnectHandler: DefaultHandlerStatusView? = null

    private lateinit var dataChecklistItem: RatingPopTaskItemModel
    /**
     * Replaced by every successful step fetch; it holds the current step's data that
     * updateInfoStep and updateInfoLastStep upload.
     */
    private lateinit var detailChecklistModel: RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>
    /**
     * Taken from the first detail response on the confirm tab; once it is non-null, the reviewer
     * page is not built again.
     */
    private var stepReviewer : List<RatingPopChecklistStepModel>? = null

    private lateinit var dynamicPager: DynamicViewPager<RatingPopStepPageModel>
    /**
     * First element of the latest response's data list, cast to a step model; it is the source
     * that mapModelStepToPageView reads.
     */
    private lateinit var step: RatingPopChecklistStepModel

    private lateinit var userRole : RatingPopUserRole

    /**
     * True while the current page is the last non-reviewer page; in that case updateInfoStep does
     * not store the step point, because updateChecklistPoint already adds that page's live point.
     */
    private var lastIndexPageNormal = false

    /**
     * Result of getRole_2 on the user role; a value of 0 makes initData show an error and close
     * the screen.
     */
    private var typeRole = 0
    /**
     * Index of the selected pager page, set by onPageChange; it is also the step index sent to the
     * presenter and the key used in points.
     */
    private var currentStep = 0
    /**
     * Read from the intent. Tab 0 marks an insert, so createBy is set instead of updateBy. Tab 2
     * adds the reviewer confirm page. Tabs 1 and 4 skip validation in availableNextStep.
     */
    var tabType = 0
    private var isInsertDetail = false

    /**
     * Point of the page currently shown, refreshed by each updateChecklistPoint call.
     */
    private var lastStepPoint = 0
    private var isLastStep = false
    /**
     * Mirrors the reviewer confirm EditText as the user types. It is sent in the confirm model
     * and, when not empty, is also copied into the model's reviewer edit component.
     */
    private var reviewerNote = ""
    /**
     * Sticky flag: once any step reports "1" it stays true (see updateCheckListFailed).
     */
    var isCheckListFailed = false
    private var isConfirmTabType = false

    /**
     * Backing list shared with dynamicPager; buildPageView appends to it and then notifies the
     * pager.
     */
    private var pages: MutableList<RatingPopStepPageModel> = mutableListOf()
    private var popType = ""

    /**
     * Message from the last failed validation, shown when the next or confirm action is refused.
     */
    private var messageErrorData = ""
    private lateinit var presenter: RatingPopDetailActivityPresenter
    /**
     * Maps a step index to that step's point and is filled as steps are saved. put overwrites the
     * entry, so saving a step again replaces its point rather than adding it twice. Example: steps
     * 0 and 1 saved with 4 and 6 give totalPoint 10.
     */
    private val points = SparseIntArray()

    override fun getResLayout(): Int {
        return R.layout.activity_rating_pop_detail
    }

    override fun onResume() {
        enableCheckGPS()
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Screen setup waits for this callback rather than running in onCreate, so every field that
     * initData sets is unset before it fires.
     */
    override fun initializationTokenIstorage(token: String?) {
        initData()
    }

    /**
     * On the first page, back asks whether to exit. On later pages it steps back, first asking for
     * confirmation when the tab's steps are editable. Stepping back fires onPagePrevChange, which
     * refetches that step.
     */
    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this)
        // Before the pager is set up there is nothing to page through, so back just closes.
        if(!::dynamicPager.isInitialized) {
            finish()
            return
        }
        if(dynamicPager.isFirstPage) {
            onBackClick(CoreUtilHelper.getStringRes(R.string.msg_rating_pop_confirm_exit))
        } else if(isEnableStep()) {
            DialogUtil.showMessage(this,
                    CoreUtilHelper.getStringRes(R.string.msg_rating_pop_confirm_back),
                    CoreUtilHelper.getStringRes(R.string.lbl_ok_1), AlertDialog.OnDialogCallback {
                        dynamicPager.pagePrev()
                    },
                    CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), AlertDialog.OnDialogCallback {})
        } else dynamicPager.pagePrev()
    }

    /**
     * Forwards the result to the adapter of the page currently shown, so a result started from a
     * list row is handled by the adapter that owns that row. It expects the pager to be set up and
     * that page's RecyclerView to hold a RatingPopDetailReviewListAdapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val currentPage = dynamicPager.getItem(dynamicPager.selectedPosition)
        val rcView = currentPage.content.findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
        val adapter = rcView.adapter as RatingPopDetailReviewListAdapter
        adapter.onActivityResult(requestCode, resultCode, data)
    }

    override fun getRatingPopStepDetailStart() {
        statusConnectHandler?.setStatus(0)
    }

    override fun getRatingPopStepDetailFailed(message: String) {
        statusConnectHandler?.setStatus(1, message)
        // The retry listener is attached only once; it refetches the current step with the same
        // arguments.
        if(statusConnectHandler?.retryOnClickListener == null) {
            statusConnectHandler?.retryOnClickListener = {
                presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentStep)
            }
        }
    }

    /**
     * Stamps the task's code, checklist id and tab type into the response so later uploads carry
     * them. It then builds the pages on the first response only, builds the reviewer page once on
     * the confirm tab, and fills the current page. Any exception ends in an error dialog that
     * closes the screen.
     */
    override fun getRatingPopStepDetailSuccess(detailModel: RatingPopChecklistDetailModel<RatingPopBaseComponentDataModel>) {
        try {
            detailChecklistModel = detailModel
            detailChecklistModel.code = dataChecklistItem.code
            detailChecklistModel.checklistId = dataChecklistItem.checkListID
            detailChecklistModel.tabType = tabType
            // Only the first element is used; an empty list or an element of another type throws
            // here and reaches the catch below.
            step = detailModel.data[0] as RatingPopChecklistStepModel

            // The page count comes from the first response's stepNum; later fetches reuse the
            // pages already built.
            if(dynamicPager.isEmpty()) buildPageView()
            if (isConfirmTabType && stepReviewer == null) {
                stepReviewer = detailModel.reviewerStep
                buildPageViewReviewerConfirm()
            }
            mapModelStepToPageView(currentStep)
            onCompleteBuildModelToView(null)

        } catch (e: Exception) {
            DialogUtil.showMessage(this,
                    CoreUtilHelper.getStringRes(R.string.msg_rating_pop_get_step_detail_error),
                    {finish()})
        }
    }

    /**
     * The first action resends the step; the second refetches the step's detail from the presenter
     * instead.
     */
    override fun onUpdateStepDetailFailed(message: String) {
        DialogUtil.showRetry(this, CoreUtilHelper.getStringRes(R.string.msg_rating_pop_update_error, message),
                {
                    updateInfoStep() },
                {
                    presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentStep)
                })
    }

    /**
     * Advancing the pager fires onPageChange and onPageNextChange, which load the next step, so an
     * upload success is what moves the user on.
     */
    override fun onUpdateStepDetailSuccess(message: String) {
        try {
            dynamicPager.pageNext()
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * The screen closes after the user dismisses the message, which ends the flow.
     */
    override fun onUpdateLastStepDetailSuccess(message: String) {
        DialogUtil.showMessage(this, message, {finish()})
    }

    override fun onUpdateLastStepDetailFailed(message: String) {
        DialogUtil.showRetry(this, CoreUtilHelper.getStringRes(R.string.msg_rating_pop_update_error, message),
                {
                    updateInfoLastStep() },
                {
                    presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentStep)
                })
    }

    /**
     * Has two entry paths: a JSON notification payload, which also carries the role, pop type and
     * tab type, or separate intent extras. Both must yield a nonzero typeRole; otherwise the user
     * sees an error and the screen closes before the pager or the presenter exist.
     */
    private fun initData() {
        if (intent.hasExtra("data_notification")) {
            val notificationData = intent.getStringExtra("data_notification")
            val notificationItemModel = CoreUtilHelper.getGson().fromJson(notificationData,
                    RatingPopNotificationItemModel::class.java)
            if(notificationItemModel == null || notificationItemModel.invalid()) {
                DialogUtil.showMessage(this,
                        CoreUtilHelper.getStringRes(R.string.mgs_rating_data_notification_invalid),
                        {finish()})
                return
            }
            // The notification model is assigned as the task item, so it is used wherever a
            // RatingPopTaskItemModel is read afterwards.
            dataChecklistItem = notificationItemModel
            val role = RatingPopUserRole()
            role.role = notificationItemModel.role
            //TODO SET ROLE FOR REVIEWER OR SUPERVISOR NOTIFICATION
            role.userId = ""
            role.userRole = ""
            typeRole = role.getRole_2()
            userRole = role
            // typePop and tabType are read with !!, so a payload that passes invalid() but lacks
            // either of them throws here.
            popType = notificationItemModel.typePop!!
            tabType = notificationItemModel.tabType!!

        } else {
            // This path also uses !! on the role and pop type extras, so launching without them
            // throws.
            dataChecklistItem = intent.getSerializableExtra("data") as RatingPopTaskItemModel
            userRole = intent.getParcelableExtra<RatingPopUserRole>("user_role")!!
            popType = intent.getStringExtra("pop_type")!!
            typeRole = userRole.getRole_2()
            tabType = intent.getIntExtra("tab_type", 0)
        }
        if(typeRole == 0) {
            DialogUtil.showMessage(this,
                    CoreUtilHelper.getStringRes(R.string.mgs_rating_pop_user_role_invalid),
                    {finish()})
            return
        }
        // Tab 2 turns on the reviewer confirm page. Tab 0 marks a new record, which decides
        // between createBy and updateBy in updateInfoStep.
        isConfirmTabType = tabType == 2
        isInsertDetail = tabType == 0

        val fabClose = findViewById<DraggableFloatingActionButton>(R.id.actRatingPopDetail_fabClose)
        fabClose.enableMoving(true)
        fabClose.setOnActionClickListener(
                DraggableFloatingActionButton.OnFloatingActionClick {
                    onBackClick(CoreUtilHelper.getStringRes(R.string.msg_rating_pop_confirm_exit))
                })

        statusConnectHandler = DefaultHandlerStatusView(findViewById<ConnectStatusView>(R.id.actRatingPopDetail_SvMainContent))
        // The pager wraps the pages list while it is still empty; buildPageView fills it when the
        // first detail arrives.
        this@RatingPopDetailActivity.dynamicPager =
                DynamicViewPager(pages, findViewById<NonSwipeableViewPager>(R.id.actRatingPopDetail_viewPager))
        dynamicPager.setOnPageChangeListener(this)
        presenter = RatingPopDetailActivityPresenter(this, this)
        // Starts the fetch of step 0; the result arrives in one of the getRatingPopStepDetail
        // callbacks.
        presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentStep)

        getBtnToolBarRight().setImageDrawable(CoreUtilHelper.getDrawableRes(R.drawable.ic_next))
        getBtnToolBarRight().setColorFilter(CoreUtilHelper.getColorRes(R.color.md_white_1000), PorterDuff.Mode.SRC_ATOP)
        // The toolbar next button validates and then uploads; if validation fails, it shows the
        // message that availableNextStep stored.
        getBtnToolBarRight().setOnClickListener {
            if(availableNextStep()) updateInfoStep()
            else DialogUtil.showMessage(this@RatingPopDetailActivity, messageErrorData)
        }

        // Stored in Constants, so other code that reads currentStatusType sees this task's status
        // type.
        Constants.currentStatusType = dataChecklistItem.statusType
    }

    /**
     * Only ever turns the flag on, so a later step with "0" cannot clear a failure found earlier.
     * Example: the values "0", "1", "0" leave the flag true.
     */
    private fun updateCheckListFailed(value: String?) {
        if(!isCheckListFailed) isCheckListFailed = (value == "1")
    }

    /**
     * Encodes the sticky flag back into the same "1" or "0" form that the steps use.
     */
    private fun getCheckListFailed() : String {
        return if(isCheckListFailed) "1" else "0"
    }

    /**
     * Stores the step point unless this is the last normal page, and stamps createBy or updateBy
     * with the current username depending on whether this is an insert. It folds the step's
     * failure flag into the sticky flag, then uploads through the presenter. On tabs whose steps
     * are not editable it skips the upload and advances directly through
     * onUpdateStepDetailSuccess.
     */
    private fun updateInfoStep() {
        if (lastIndexPageNormal == false)  points.put(currentStep, detailChecklistModel.stepPoint)
        detailChecklistModel.createBy = if (isInsertDetail) CoreUtilHelper.getUserInfo()?.username.toString() else ""
        detailChecklistModel.updateBy = if (isInsertDetail) "" else CoreUtilHelper.getUserInfo()?.username.toString()
        updateCheckListFailed(detailChecklistModel.isChecklistFailed)

        if(isEnableStep())  {
            presenter.updateStepInfo(detailChecklistModel , currentStep)
        }
        else {
            onUpdateStepDetailSuccess("NoChange")
        }

    }

    /**
     * Sends the pass result as the inverse of the sticky failure flag, together with the status
     * type that Constants.nextStatusType derives from the task's current one.
     */
    internal fun updateInfoLastStep() {
        updateCheckListFailed(detailChecklistModel.isChecklistFailed)
        presenter.updateInfoLastStep(detailChecklistModel, !isCheckListFailed, currentStep, typeRole,Constants.nextStatusType(dataChecklistItem.statusType))
    }

    /**
     * Tabs 1 and 4 always pass. Other tabs run the model's validation, where a true first value
     * means the data is invalid (hence the negation) and the second value is the message.
     */
    private fun availableNextStep() : Boolean {
        CoreUtilHelper.hideSoftKeyboard(this)
        if (!(tabType == 1 || tabType == 4) ) {
            val result = detailChecklistModel.checkIsValidAndPrepareData(tabType, dataChecklistItem.statusType)
            messageErrorData = result.second
            return !result.first
        }
        return true
    }

    /**
     * Writes the model as JSON to the Realm cache, keyed by checklist id and code, with the step
     * stored as currentStep + 1. It does this only for tabs 0 and 3, and the callback only logs
     * the outcome.
     */
    private fun saveCacheData() {
        val step = currentStep + 1
        val json = CoreUtilHelper.getGson().toJson(detailChecklistModel)
        if(tabType == 0 || tabType == 3) {
            RatingPopRealmDbCacheHelper.writeCache(RatingPopDetailCacheModel(detailChecklistModel.checklistId, detailChecklistModel.code ,step, json, detailChecklistModel.typePop), true) {
                isSuccess ->
                if (isSuccess) {
                    LogUtils.printHttpLog("==== SAVE CACHE ========")
                    LogUtils.printHttpLog(json)
                } else {
                    LogUtils.printHttpLog("==== SAVE CACHE FAILED========")
                }
            }
        }
    }

    /**
     * Inflates stepNum pages, each with its own RecyclerView and adapter starting on an empty
     * list. parseInt throws on a non-numeric stepNum, and the caller's catch turns that into the
     * error dialog.
     */
    private fun buildPageView() {
        val numberPage = Integer.parseInt(detailChecklistModel.stepNum)
        for (i in 0 until numberPage) {
            val rootViewStep = LayoutInflater.from(this@RatingPopDetailActivity)
                    .inflate(R.layout.layout_base_rating_pop_detail_step, null, false)
            var datas = mutableListOf<RatingPopBaseComponentDataModel>()
            val adapter = RatingPopDetailReviewListAdapter(this@RatingPopDetailActivity, dataChecklistItem, datas)
            // The switch callback looks up the item by position at call time, so it reads the data
            // that mapModelStepToPageView sets later.
            adapter.setGetSwitchSettingValue(fun(url, position, viewItem) = getValueSettingSwitchItem(url, adapter.getItemAt(position)!!, viewItem))
            val rcContainer = rootViewStep.findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
            rcContainer.adapter = adapter
            rcContainer.addItemDecoration(DividerItemDecoration(rcContainer.context, DividerItemDecoration.VERTICAL))
            pages.add(RatingPopStepPageModel("", rootViewStep))
        }

        // On the confirm tab, a placeholder page of reviewer type is added last;
        // buildPageViewReviewerConfirm later replaces it.
        if(isConfirmTabType) {
            val addPageView = LayoutInflater.from(this@RatingPopDetailActivity)
                    .inflate(R.layout.layout_base_rating_pop_detail_step, null, false)
            pages.add(RatingPopStepPageModel("", addPageView, Constants.REVIEWER_TYPE_PAGE))
        }

        dynamicPager.notifyDataSetChanged()
    }


    /**
     * Flattens the step: each sub-section becomes a label row followed by its detail rows, and
     * that list replaces the data of the given page's adapter.
     */
    private fun mapModelStepToPageView(currentPage: Int) {
        try {
            var datas = mutableListOf<RatingPopBaseComponentDataModel>()
            step.subData.forEach { item ->
                datas.add(RatingPopBaseComponentDataModel().apply {
                    criterionName = item.subTitle
                    typeView = "label"
                })
                datas.addAll(item.detail)
            }

            val page = dynamicPager.getItem(currentPage)
            page.title = step.title.toString()
            getTextTitleToolBar().text = step.title

            val adapter = page.content
                    .findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
                    .adapter as RatingPopDetailReviewListAdapter
            adapter.setData(datas)
            // Caching as many views as there are items means no row view is recycled while the
            // user scrolls this page.
            page.content.findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
                    .setItemViewCacheSize(adapter.itemCount)

            // pages of type 0 (the reviewer confirm page) are not counted as normal step pages
            val pagesNormal = dynamicPager.views.filter { it.typePage != Constants.REVIEWER_TYPE_PAGE }
            // Example: with three step pages plus a reviewer page, pagesNormal has lastIndex 2, so
            // only page index 2 gets the extension data and the upload action.
            lastIndexPageNormal = pagesNormal.lastIndex == currentPage
            if(lastIndexPageNormal) {
                notifyHandleExtensionData(page)
            }


        } catch (e: Exception) {
            // Errors are only logged, so a failed mapping leaves the page's previous content in
            // place.
            LogUtils.e("mapModelStepToPageView error: " + e.message)
        }
    }

    /**
     * Asks the presenter for the setting at url under the task's popName, then writes the result
     * into the switch and its data; errors go to onGetSettingValueError.
     */
    internal fun getValueSettingSwitchItem(url: String, data: RatingPopBaseComponentDataModel, itemView: RatingPopSwitchView) {
        presenter.getSwitchSettingValue(url,
                dataChecklistItem.popName, this::onGetSettingValueError,
                fun(isChecked) {itemView.setValueSwitch(isChecked, data)})
    }

    /**
     * The total is the stored points of all saved steps plus the live point of the current step.
     * Example: points {0:4, 1:6} with a current point of 5 give 15.
     */
    fun updateChecklistPoint() : Int {
        lastStepPoint = detailChecklistModel.getCurrentStepPoint()
        return totalPoint() + lastStepPoint
    }

    /**
     * On the last normal page, adds the extension section: a label row, its first edit row and its
     * first rating row, with the rating preset to the current total and its star count. A change
     * listener recomputes the total and stars on any component edit and refreshes only the rating
     * row. first throws if the section lacks an edit or rating row, and mapModelStepToPageView's
     * catch logs that.
     */
    private fun notifyHandleExtensionData(page: StepViewModel) {
        val ratingComponent = detailChecklistModel.getRatingComponent()
        var total = updateChecklistPoint()
        val starNum = ratingComponent.getRatingStarNum(total)

        val adapter = page.content
                .findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
                .adapter as RatingPopDetailReviewListAdapter

        detailChecklistModel.extensionData?.let { extensionData ->
            adapter.add(RatingPopBaseComponentDataModel().apply {
                criterionName = extensionData.subTitle
                typeView = "label"
            })
            adapter.add(extensionData.detail.first { it.typeView.equals("edit", true) } as RatingPopEditTextComponentDataModel)
            val rating = extensionData.detail.first { it.typeView.equals("rating", true) } as RatingPopRatingComponentDataModel
            // total is captured by the listener below and updated in place, so the preset value
            // and later edits share one variable.
            rating.data.point = total.toString()
            rating.data.rating = starNum
            adapter.setOnComponentDataChangeListener(fun() {
                total = updateChecklistPoint()
                rating.data.point = total.toString()
                rating.data.rating = rating.getRatingStarNum(total)
                adapter.notifyItemChangedData(rating)
            })
            adapter.add(rating)
        }
        page.content.findViewById<RecyclerView>(R.id.layoutBaseDetailStep_rcContainer)
                .setItemViewCacheSize(adapter.itemCount)

        // Tabs 0 and 3 show the confirm action on this page; it validates, asks for confirmation
        // and then uploads the last step.
        if (tabType == 0 || tabType == 3) {
            page.content.findViewById<TextView>(R.id.layoutBaseRatingPopDetail_txtConfirm)
                    .visibility = View.VISIBLE
            page.content.findViewById<TextView>(R.id.layoutBaseRatingPopDetail_txtConfirm)
                    .setOnClickListener {
                        if(availableNextStep()) {
                            DialogUtil.showMessage(this,
                                    CoreUtilHelper.getStringRes(R.string.msg_rating_pop_confirm_upload),
                                    CoreUtilHelper.getStringRes(R.string.lbl_ok_1), AlertDialog.OnDialogCallback {
                                        updateInfoLastStep()
                                    },
                                    CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), AlertDialog.OnDialogCallback {}
                            )
                        } else DialogUtil.showMessage(this, messageErrorData)
                    }
        }
    }

    private fun showNextButton(isShow: Boolean) {
        // INVISIBLE, unlike GONE, keeps the button's space in the toolbar layout while it is
        // hidden.
        getBtnToolBarRight().visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private fun onCompleteBuildModelToView(message: String?) {
        // A non-empty message sets status 2 with that message; otherwise the status is set to 3.
        if(!message.isNullOrEmpty()) statusConnectHandler?.setStatus(2, message)
        else statusConnectHandler?.setStatus(3)
    }

    internal fun onGetSettingValueError(message: String) {
        DialogUtil.showMessage(this, message)
    }

    /**
     * Tab 0 always allows reviewer actions. Tab 2 allows them unless the task status is "3" or
     * "4". Every other tab returns false.
     */
    private fun isEnableActionReviewer(): Boolean {
        if (tabType == 0) return true
        if(tabType == 2) {
            if(dataChecklistItem.status == "3" ||
                    dataChecklistItem.status == "4") return false
            return true
        }
        return false
    }

    /**
     * Tabs 0, 2 and 3 count as editable: their steps are uploaded, and going back asks for
     * confirmation first.
     */
    private fun isEnableStep(): Boolean {
        return (tabType == 0 || tabType == 3 || tabType == 2 )
    }

    /**
     * Inflates the confirm layout and binds the first reviewer step's first edit component to the
     * EditText in both directions: the initial text comes from the component, and every keystroke
     * goes back into the component and reviewerNote. It then swaps this page in for the
     * placeholder. Missing data, such as a null or empty reviewer step list, falls into the catch
     * and shows an error instead.
     */
    private fun buildPageViewReviewerConfirm() {
        val rootStep = LayoutInflater.from(this@RatingPopDetailActivity)
                .inflate(R.layout.layout_rating_pop_detail_confirm_step, null, false)
        try {
            val step = stepReviewer!!.get(0)
            rootStep.findViewById<TextView>(R.id.layoutRatingPopConfirmStep_txtBtnConfirm).setOnClickListener(View.OnClickListener {
                DialogUtil.showMessage(this@RatingPopDetailActivity,
                        CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_ask_confirm),
                        CoreUtilHelper.getStringRes(R.string.lbl_ok_1), AlertDialog.OnDialogCallback {
                    // Passes the inverse of the sticky failure flag as the confirm result.
                    onClickConfirmChecklist(!isCheckListFailed)
                },
                        CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), AlertDialog.OnDialogCallback {}
                )
            })
            val editTextReviewerComponent = step.subData[0].detail[0] as RatingPopEditTextComponentDataModel
            val edtContent = rootStep.findViewById<EditText>(R.id.layoutRatingPopConfirmStep_edtContent)
            rootStep.findViewById<TextView>(R.id.layoutRatingPopConfirmStep_txtTitle).text = editTextReviewerComponent.criterionName
            edtContent.setText(editTextReviewerComponent.data)
            edtContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    reviewerNote = s.toString()
                    editTextReviewerComponent.data = s.toString()
                }
            })
            // When reviewer actions are not allowed, the note becomes read-only and the confirm
            // button container is hidden.
            if(!isEnableActionReviewer()) {
                edtContent.isEnabled = false
                rootStep.findViewById<LinearLayout>(R.id.layoutRatingPopConfirmStep_llConfirmContainer).visibility = View.GONE
            }
            // The placeholder added by buildPageView is the last page, so replacing at lastIndex
            // swaps it out.
            dynamicPager.replace(pages.lastIndex, RatingPopStepPageModel(step.title, rootStep, Constants.REVIEWER_TYPE_PAGE))
            dynamicPager.notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtils.e(e)
            DialogUtil.showMessage(this@RatingPopDetailActivity,
                    CoreUtilHelper.getStringRes(R.string.msg_error_data_not_available) + "(buildPageViewReviewerConfirm)")
        }
    }


    /**
     * Builds the confirm request from the checklist id, a "1" or "0" result, the reviewer note,
     * the total point with its star count and the next status type. The note is also written into
     * the model's reviewer edit component before both go to the presenter.
     */
    internal fun onClickConfirmChecklist(isConfirmCheckList: Boolean) {
        val totalPoint = updateChecklistPoint()
        val ratingComponent = detailChecklistModel.getRatingComponent()
        val statusTypeAfterConfirm = Constants.nextStatusType(dataChecklistItem.statusType)
        val confirmModel = RatingPopConfirmRenovateModel(dataChecklistItem.checkListID, if (isConfirmCheckList) "1" else "0" ,
                reviewerNote, totalPoint, ratingComponent.getRatingStarNum(totalPoint), statusTypeAfterConfirm)
        if(reviewerNote.isNotEmpty()) {
            detailChecklistModel.getReviewerEditTextComponent().data = reviewerNote
        }
        LogUtils.i("total point confirm $totalPoint")
        presenter.confirmStatusRenovate(confirmModel, detailChecklistModel,
                this::onConfirmStatusRenovateSuccess, this::onConfirmStatusRenovateFailed)
    }

    internal fun onConfirmStatusRenovateSuccess(message: String) {
        DialogUtil.showMessage(this, message, {finish()})
    }

    internal fun onConfirmStatusRenovateFailed(message: String) {
        DialogUtil.showMessage(this, message)
    }


    /**
     * Sums every stored step point; an empty array gives 0.
     */
    private fun totalPoint(): Int {
        var ret = 0
        for(i in 0 until points.size()) {
            ret += points.valueAt(i)
        }
        return ret
    }

    /**
     * Called on every page move: it hides the next button on the last page and makes the new index
     * the current step, which later fetches and uploads use.
     */
    override fun onPageChange(currentPage: Int, isFirstPage: Boolean, isLastPage: Boolean, oldPosition: Int) {
        showNextButton(!isLastPage)
        isLastStep = isLastPage
        currentStep = currentPage
        LogUtils.i("current point ${updateChecklistPoint()}")
    }

    override fun onPagePrevChange(currentPage: Int, oldPosition: Int) {
        // Going back refetches the step's detail, and the response remaps that page.
        presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentPage)
    }

    /**
     * Moving forward onto a normal page fetches its detail. The reviewer page has no fetch; it
     * only sets the toolbar title from the reviewer step, with a fixed fallback title when that
     * step is absent.
     */
    override fun onPageNextChange(currentPage: Int, oldPosition: Int) {
        if(dynamicPager.getItem(currentPage).typePage != Constants.REVIEWER_TYPE_PAGE) {
            presenter.getStepDetailRatingPop(tabType, popType, dataChecklistItem, currentPage)
            return
        }
        getTextTitleToolBar().text = stepReviewer?.get(0)?.title ?: "Đánh giá của giám sát viên"
    }

    /**
     * Collapses getRole_2 to 1 or 2, and anything else to -1.
     */
    fun getUserRole() : Int {
        if(userRole.getRole_2() == 1) return 1
        if(userRole.getRole_2() == 2) return 2
        return -1
    }

    override fun initIStorageVersion(): IStorageVersion {
        return super.initIStorageVersion()!!
    }

    override fun getTimeFileStorage(): String {
        return CoreUtilHelper.getCheckIStorageTime(360)
    }

    /**
     * Image names combine the tool name, the checklist id and today's date as yyyyMMdd, so images
     * from one checklist on one day share that prefix.
     */
    override fun getFileNameLocalImage(): String {
        return CoreUtilHelper.formatImageName(*arrayOf(getToolName(), dataChecklistItem.checkListID, CoreTimeUtils.getStringCurrentTime("yyyyMMdd")))
    }

    override fun getToolName(): String {
        return "RatingPop"
    }

    override fun isAutoGetToken(): Boolean {
        return true
    }
}
