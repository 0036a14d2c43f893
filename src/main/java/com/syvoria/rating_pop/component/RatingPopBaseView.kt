/*
 * Provides a vertical LinearLayout base for rating step views. A subclass passes its content view
 * to addContentView, which stacks it above an inflated image panel holding an editable and a
 * read-only image list, and, except for label and star views, above a note EditText. The host
 * context must be a RatingPopDetailActivity, because tab type, user role, storage version, token
 * and GPS helper are all read from it by cast. Enablement is decided once from role and item
 * status when content is added, and again on every mappingModelToView call from the tab and the
 * model data. Each bind also fills earlier images and notes, rewires the note watcher and toggles
 * the history button.
 */
package com.syvoria.rating_pop.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.activity.RatingPopDetailActivity
import com.syvoria.rating_pop.adapter.RatingPopDetailReviewListAdapter
import com.syvoria.rating_pop.adapter.RatingPopImageAdapter
import com.syvoria.rating_pop.adapter.RatingPopImageOldAdapter
import com.syvoria.rating_pop.dialog.RatingPopHistoryStepDialog
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setMargins
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion
import fpt.inf.rad.core.util.CoreUtilHelper

abstract class RatingPopBaseView : LinearLayout {
    private lateinit var imageMainContainer: RelativeLayout
    private lateinit var editNote: EditText
    /**
     * The note listener added by the last bind is kept so the next bind can remove it; otherwise
     * every rebind would stack another watcher writing into an older model.
     */
    private var noteWatcher: TextWatcher? = null
    /**
     * The content view passed to addContentView is held here; it stays null until then, so enable
     * and disable calls in mappingModelToView do nothing before content is added.
     */
    private var subView: View? = null
    /**
     * On first access this casts the context; a context that is not a RatingPopDetailActivity
     * throws ClassCastException at that point, not at construction.
     */
    protected val tabType: Int by lazy { (context as RatingPopDetailActivity).tabType }
    protected val userRole: Int by lazy { (context as RatingPopDetailActivity).getUserRole() }
    protected val iStorageVersion: IStorageVersion
            by lazy { (context as RatingPopDetailActivity).initIStorageVersion() }
    constructor(context: Context) : this(context, null) {
        initView()
    }
    /**
     * Property initializers have already run when this body executes, so this assignment is not
     * overwritten. It must come before initInfoOverImage, which reads the code and location from
     * the item model.
     */
    constructor(context: Context, itemTaskItemModel: RatingPopTaskItemModel) : this(context, null) {
        itemModel = itemTaskItemModel
        initInfoOverImage()
        initView()
    }
    /**
     * Created on first use from initView. An empty or null token becomes "" before it reaches the
     * adapter.
     */
    private val imagesAdapter: RatingPopImageAdapter by lazy {
        val tokenString = if (!TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).getToken())) {
            (context as BaseGetTokenIStorageActivity).getToken().toString()
        } else {
            ""
        }

        RatingPopImageAdapter(
            true,
            tokenString,
            arrayListOf(),
            iStorageVersion
        )
    }
    /**
     * Recomputed on every bind and changed by disable and enable. Its final value decides whether
     * the note stays editable.
     */
    protected var isDisable = false

    /**
     * Set only in checkDisableViewByStatus and never cleared. Once role or status disables the
     * step, every later bind disables it again, although tab 0 still re-enables it afterwards.
     */
    protected var isDisableStep = false
    var listenerFocus: RatingPopDetailReviewListAdapter.OnViewHandleFocusListener? = null
    private val imagesOldPartAdapter: RatingPopImageOldAdapter by lazy {
        val tokenString = if (!TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).getToken())) {
            (context as BaseGetTokenIStorageActivity).getToken().toString()
        } else {
            ""
        }
        RatingPopImageOldAdapter(context, tokenString, arrayListOf(), iStorageVersion)
    }
    var itemModel: RatingPopTaskItemModel? = null

    /**
     * The model from the latest bind. showTakePhotoLayout records its visibility flag here rather
     * than on the model passed to it.
     */
    private var currentComponentData: RatingPopBaseComponentDataModel? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView()
    }

    fun initInfoOverImage() {
        // With no item model, the image overlay code is empty.
        val code = if (itemModel != null) itemModel?.code!! else ""
        val gpsHelper = (context as BaseGetTokenIStorageActivity).getGpsHelper()
        // Uses the live GPS fix when there is one, and otherwise falls back to the item's stored
        // lat/lng string.
        val location = gpsHelper?.location ?: CoreUtilHelper.convertStrToLocation(itemModel?.objLatLng)
        getAdapterImageItems().setImageInfoOver(ImageInfoOver(code, location))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Inflated with a null parent, so the panel gets no parent layout params; addContentView
        // attaches it later.
        imageMainContainer = (context as Activity).layoutInflater.inflate(
            R.layout.layout_item_image_handle,
            null
        ) as RelativeLayout
        imageMainContainer.findViewById<RecyclerView>(R.id.itemImageCanEditRCV).adapter =
            imagesAdapter
        imageMainContainer.findViewById<RecyclerView>(R.id.itemImageCanEditRCV).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        imageMainContainer.findViewById<RecyclerView>(R.id.itemImageNonEditRCV).adapter =
            imagesOldPartAdapter
        imageMainContainer.findViewById<RecyclerView>(R.id.itemImageNonEditRCV).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The note field is built here but not attached; addContentView adds it at index 2 for
        // views other than label and star views.
        editNote = EditText(context)
        editNote.setMargins(0, CoreUtilHelper.dpToPx(10), 0, CoreUtilHelper.dpToPx(10))
        editNote.background = CoreUtilHelper.getDrawableRes(R.drawable.background_radius_1_with_blue_color)
        editNote.hint = "Vui lòng nhập ghi chú"
    }

    /**
     * Call this once, after itemModel is set. It adds content at index 0, images at index 1 and
     * the note at index 2. A second call would add imageMainContainer again while it already has a
     * parent, which Android rejects with IllegalStateException.
     */
    protected fun addContentView(contentView: View) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        addView(contentView, 0)
        addView(imageMainContainer, 1)
        when (this) {
            is RatingPopLabelView, is RatingPopStarView -> {}
            else -> {
                editNote.visible()
                addView(editNote, 2)
            }
        }
        // Runs after the children are added, so disableAllChildView reaches the content, the image
        // panel and the note.
        checkDisableViewByStatus(contentView)
    }

    // Disables the step depending on the user role, the item status and the tab
    private fun checkDisableViewByStatus(view: View) {
        subView = view
        itemModel?.let {
            // Example traces. With role 2 and status "3" or "4", the step is disabled and the
            // editable images are hidden. With role 2 and another status, tab 0 shows the images,
            // tab 2 hides them, and other tabs disable and hide. Role 1 always disables and hides
            // images unless the status is "1". Other roles or a null item change nothing.
            if (userRole == 2) {
                if (it.status == "3" || it.status == "4") {
                    isDisableStep = true
                    disable(view)
                    getImageItemsViewContainer().gone()
                    return
                }

                if (tabType == 0 || tabType == 2) {
                    if (tabType == 0) {
                        getImageItemsViewContainer().visible()
                    } else {
                        getImageItemsViewContainer().gone()
                    }
                } else {
                    isDisableStep = true
                    disable(view)
                    getImageItemsViewContainer().gone()
                }
            } else if (userRole == 1) {
                isDisableStep = true
                disable(view)
                if (it.status != "1") {
                    getImageItemsViewContainer().gone()
                }
            }
        }
    }

    /**
     * Works only one level deep, on this layout's direct children and on the content view's direct
     * children; grandchildren keep their state. The title is re-enabled last so it stays
     * interactive.
     */
    private fun disable(view: View) {
        disableAllChildView()
        disableAdditionView(view)
        isDisable = true
        enableTitle()
    }

    /**
     * Clears the flag first and does not touch the title, which disable leaves enabled anyway.
     */
    private fun enable(view: View) {
        isDisable = false
        enableAllChildView()
        enableAdditionView(view)
    }

    private fun enableTitle() {
        if (getTitleNameID() != null) {
            getTitleNameID()?.isEnabled = true
        }
    }

    fun disableAllChildView() {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = false
        }
    }

    fun disableAdditionView(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                view.getChildAt(i).isEnabled = false
            }
        }
    }

    fun enableAllChildView() {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = true
        }
    }

    fun enableAdditionView(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                view.getChildAt(i).isEnabled = true
            }
        }
    }

    fun getImageItemsView(): RecyclerView {
        return imageMainContainer.findViewById(R.id.itemImageCanEditRCV)
    }

    fun getAdapterImageItems(): RatingPopImageAdapter {
        return imagesAdapter
    }

    fun getImageOldItemsViewContainer(): View {
        return imageMainContainer.findViewById(R.id.itemImageNonEditContainer)
    }

    fun getImageOldItemsView(): RecyclerView {
        return imageMainContainer.findViewById(R.id.itemImageNonEditRCV)
    }

    fun getImageItemsViewContainer(): View {
        return imageMainContainer.findViewById(R.id.itemImageCanEditContainer)
    }

    fun getAdapterImageOldItems(): RatingPopImageOldAdapter {
        return imagesOldPartAdapter
    }

    /**
     * Only the editable image adapter receives results; the read-only adapter gets none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imagesAdapter.onActivityResult(requestCode, resultCode, data)
    }

    private var historyHistory: RatingPopHistoryStepDialog? = null

    /**
     * The dialog is held in historyHistory until its onClose callback clears it. It is only built
     * when an item model exists.
     */
    fun requestShowHistory(modelData: RatingPopBaseComponentDataModel) {
        if (context != null) {
            historyHistory = itemModel?.let {
                RatingPopHistoryStepDialog(context,
                    tabType,
                    it,
                    modelData,
                    object : RatingPopHistoryStepDialog.OnStepDialogListener {
                        override fun onClose() {
                            historyHistory = null
                        }
                    },
                    itemModel?.statusType,
                    iStorageVersion)
            }
            historyHistory!!.show()
        }
    }

    /**
     * The status type defaults to "danh_gia". A completed model with a different status hides the
     * photo list. Otherwise, when hasItemTrue is true (the default), the list shows only for
     * "danh_gia" with an image. When hasItemTrue is false, it shows on tabs 0 and 3. Example:
     * "danh_gia", completed, has image gives shown.
     */
    protected fun handleShowImageByOptionChange(modelData: RatingPopBaseComponentDataModel) {
        val statusType = itemModel?.statusType ?: "danh_gia"

        if (modelData.isCompleted() && statusType != "danh_gia") {
            showTakePhotoLayout(false, modelData)
        } else {
            if (hasItemTrue(modelData)) {
                if (statusType == "danh_gia" && modelData.hasImage()) {
                    showTakePhotoLayout(true, modelData)
                } else {
                    showTakePhotoLayout(false, modelData)
                }
            } else {
                val isDisplay = if (tabType == 0 || tabType == 3) {
                    true
                } else {
                    false
                }
                showTakePhotoLayout(isDisplay, modelData)
            }
        }
    }

    /**
     * Tabs 1 and 4 always report disabled; every other tab reports disabled only when the model is
     * completed.
     */
    private fun isDisableWithDataRules(modelData: RatingPopBaseComponentDataModel): Boolean {
        return if (tabType == 1 || tabType == 4) {
            // always disabled on these tabs
            true
        } else modelData.isCompleted()
    }

    /**
     * Order matters. The model is stored, the history button toggled and earlier data filled
     * before enablement is decided, and tab 0 overrides any disable at the end.
     */
    open fun mappingModelToView(modelData: RatingPopBaseComponentDataModel) {
        currentComponentData = modelData
        checkEnableHistoryView(modelData)
        handleShowBeforeData(modelData)
        if (isDisableStep) {
            subView?.let { disable(it) }
        } else {
            isDisable = isDisableWithDataRules(modelData)
            if (isDisable) {
                subView?.let { disable(it) }
            }
        }
        if (tabType == 0) {
            subView?.let { enable(it) }
        }

        // bind modelData; the watcher of the previous bind is removed first
        noteWatcher?.let { editNote.removeTextChangedListener(it) }
        // Each text change writes into this bind's model only.
        noteWatcher = editNote.addTextChangedListener(afterTextChanged = {
            modelData.criterionNote = it?.toString() ?: ""
        })

        // The note is editable unless the step is disabled on a tab other than 2 or 3. Example:
        // tab 1 gives isDisable true, so the note is locked. Tab 2 with a completed model is
        // disabled but keeps the note editable.
        editNote.isEnabled = !(isDisable && (!(tabType == 2
                || tabType == 3)))
    }

    private fun handleShowBeforeData(modelData: RatingPopBaseComponentDataModel) {
        // Hien thi noi dung viet truoc do.
        val statusType = itemModel?.statusType ?: "danh_gia"
        // xoa cac du lieu khong can thiet.
        val listBeforeImage = modelData
            .getImageByBeforeStatus(statusType, modelData)
            .filter {
                // Images whose status type contains "xac_nhan_cai_tao" are never shown in the
                // earlier-images list.
                !it.statusType.contains("xac_nhan_cai_tao")
            }
        if (!modelData.donNotShowAnyImage()) {
            if (listBeforeImage.isNotEmpty()) {
                getImageOldItemsViewContainer().visible()
                getAdapterImageOldItems().changeImageSize(listBeforeImage.toMutableList())
                // The list is non-empty here, so lastIndex is at least 0.
                getImageOldItemsView().smoothScrollToPosition(listBeforeImage.lastIndex)
            } else {
                getImageOldItemsViewContainer().gone()
            }
        } else {
            getImageOldItemsViewContainer().gone()
        }

        // Tabs 1 and 4 take the last status recorded in history; other tabs resolve it from the
        // item's current status type.
        val statusLastHis = if (tabType == 1
            || tabType == 4
        ) {
            modelData.getLastStatusTypeIntoHistory()
        } else {
            modelData.checkAndGetLastStatusType(statusType)
        }

        val currentNote = modelData.getCriterionNoteByStatus(statusLastHis)
        // An empty note leaves the field's visibility and text as they were.
        if (currentNote.isNotEmpty()) {
            editNote.visible()
            editNote.setText(currentNote)
            modelData.criterionNote = currentNote
        }
    }

    private fun checkEnableHistoryView(modelData: RatingPopBaseComponentDataModel) {
        if (tabType == 0) {
            hideHistoryButton()
        } else showHistoryButton()
    }

    /**
     * This is a subclass hook. With the default null, hiding and showing the history button does
     * nothing.
     */
    open fun getHistoryButton(): View? = null

    /**
     * This is a subclass hook for the view kept enabled by disable; null skips that step.
     */
    open fun getTitleNameID(): View? = null

    private fun hideHistoryButton() {
        if (getHistoryButton() != null) {
            getHistoryButton()?.visibility = View.GONE
        }
    }

    private fun showHistoryButton() {
        if (getHistoryButton() != null) {
            getHistoryButton()?.visibility = View.VISIBLE
        }
    }

    fun getEditTextNote(): EditText {
        return editNote
    }

    /**
     * Hiding clears both the model note and the text. setText("") also fires the bound watcher,
     * which writes "" into the bound model.
     */
    fun handleShowNoteByOptionChange(isShowNote: Boolean, modelData: RatingPopBaseComponentDataModel) {
        if (isShowNote) {
            editNote.visible()
        } else {
            modelData.criterionNote = ""
            editNote.setText("")
            editNote.gone()
        }
    }

    /**
     * Only the RecyclerView's visibility changes; its container is left as it is. Images are
     * matched by title, and only the first current image with a given title is updated. History
     * images with no match are skipped.
     */
    fun showTakePhotoLayout(isShow: Boolean, modelData: RatingPopBaseComponentDataModel) {
        val statusType = itemModel?.statusType ?: "danh_gia"
        if (isShow) {
            getImageItemsView().visible()
        } else {
            getImageItemsView().gone()
        }

        // copy the history images into the matching current images, or clear them when hidden
        modelData.getHistoryImageByStatus(statusType)?.forEach { beforeImg ->
            modelData.image.firstOrNull { it.title == beforeImg.title }
                .also {
                    if (isShow) {
                        it?.link = beforeImg.link
                        it?.path = beforeImg.path
                        it?.title = beforeImg.title
                    } else {
                        it?.clearImage()
                    }
                }
        }
        // The adapter is refreshed with the full current list, so cleared or copied entries appear
        // immediately.
        getAdapterImageItems().changeImageSize(modelData.image)
        currentComponentData?.isShowTakePhotoLayout = isShow
    }

    /**
     * Subclasses override this to choose the branch taken in handleShowImageByOptionChange; the
     * default takes the has-item branch.
     */
    open fun hasItemTrue(modelData: RatingPopBaseComponentDataModel) = true
}
