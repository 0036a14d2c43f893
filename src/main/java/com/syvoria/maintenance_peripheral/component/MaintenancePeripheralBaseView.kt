/*
 * Lays out one checklist item from a shared layout, with an optional subclass content view placed
 * at the top of its container, a horizontal image list and a note field. The constructor inflates
 * everything and sets up the image adapter. A later call to mappingModelToView binds a component
 * model, writing the note and auto-review flag back into its history data. Checkbox clicks, image
 * add/remove, review and error-detail taps are forwarded to the hosting activity only when it is a
 * MaintenancePeripheralDetailChecklistActivity. The context must also be a
 * BaseGetTokenIStorageActivity, since it is cast to one during construction.
 */
package com.syvoria.maintenance_peripheral.component

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralChecklistDetailAdapter
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralMultiImageAdapter
import com.syvoria.maintenance_peripheral.adapter.OnImageActionListener
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel

import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.enableAllChildView
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Used for all child layout of checklist
 * Parent layout of this class is [R.layout.layout_maintenance_peripheral_base_view]
 * which includes all the components shared by the checklist items
 */
open class MaintenancePeripheralBaseView @JvmOverloads constructor(context: Context, itemChecklist: MaintenancePeripheralChecklistModel, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read only once, by buildImageContainer during construction, so changing it afterwards does
     * not resize images. It is initialised before the init block because property initialisers and
     * init blocks run in declaration order.
     */
    var originalSizePhoto: Int = 1080

    lateinit var itemCheckListData: MaintenancePeripheralChecklistModel

    /**
     * Assigned only when getResId returns a layout, so reading it for a view without one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View

    /** Notified when an image is added or removed */
    var listenerFocus: MaintenancePeripheralChecklistDetailAdapter.OnViewHandleFocusListener? = null

    /**
     * Invoked with the new checked state on user clicks of the auto-review checkbox only; setting
     * isChecked in code does not reach it.
     */
    var onAutoReviewChecked: ((Boolean) -> Unit)? = null

    /** Provide item image adapter for the review image view*/
    internal val imageAdapter by lazy {
        // Created on first access, which happens inside buildImageContainer while the constructor
        // runs. An empty token is passed as "". The cast fails with ClassCastException if the
        // context is not a BaseGetTokenIStorageActivity.
        MaintenancePeripheralMultiImageAdapter(
            if (TextUtils.isEmpty((context as BaseGetTokenIStorageActivity).getToken())) "" else context.getToken().toString(),
            ArrayList(), CoreUtilHelper.getIStorageVersionByContext(getContext())
        )
    }

    /** handler change status of all widget in current item */
    private var isEnable: Boolean = true

    /**
     * Kept so a repeated mappingModelToView can detach the previous watcher; otherwise older
     * watchers would keep writing typed text into the earlier model's history data.
     */
    private var noteWatcher: TextWatcher? = null

    /**
     * Layout resource of the child content view, or null when there is none.
     */
    open fun getResId(): Int? = null

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        itemCheckListData = itemChecklist
        // Runs from the base class init, so subclass overrides of getResId and
        // onCreateViewComplete execute before the subclass's own properties are initialised.
        initView(context)
    }

    fun setOnAutoReviewCheckedListener(onAutoReviewChecked: (Boolean) -> Unit) {
        this.onAutoReviewChecked = onAutoReviewChecked
    }

    private fun initView(mContext: Context) {
        // Passing this as root attaches the shared layout's children directly to this
        // LinearLayout.
        LinearLayout.inflate(mContext, R.layout.layout_maintenance_peripheral_base_view, this)
        // getResId is called twice here, so an override must return the same value each time.
        if (getResId() != null) {
            //We will inflate the view using  -------------------------->layoutInflater<------------------------------------
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // With a null parent, the layout_ attributes of the XML root are not applied; addView
            // then gives the view default LinearLayout params.
            contentView = inflater.inflate(getResId()!!, null)
            addContentView(contentView)
        }
        buildBottomView()
        onCreateViewComplete()
    }

    /**
     * Called after the base view and the child content view are inflated.
     */
    open fun onCreateViewComplete() {}

    private fun addContentView(contentView: View) {
        // Index 0 puts the subclass content above whatever the shared container already holds.
        findViewById<LinearLayout>(R.id.layBaseMaintenancePeripheralContainer).addView(contentView, 0)
    }

    private fun buildBottomView() {
        // Size and adapter are set before the overlay info, and all of this happens before any
        // model is bound.
        buildImageContainer()
        setInfoOverImage()
        //========================================================show images===========================================================
        val getLayBaseImages: RecyclerView = findViewById(R.id.layBaseMaintenancePeripheralListImages)
        // Both sections are always requested visible here, so the hide branch of
        // checkShowOrHideView is not reached from this method.
        checkShowOrHideView(true, getLayBaseImages)
        val layBaseNote: RelativeLayout = findViewById(R.id.layBaseMaintenancePeripheralNote)
        checkShowOrHideView(true, layBaseNote)
    }

    /**
     * On the show path, visibility is only written when it differs, avoiding a needless relayout
     * request.
     */
    private fun checkShowOrHideView(isShow: Boolean, componentView: View) {
        if (isShow) {
            if (componentView.visibility != View.VISIBLE) {
                componentView.visibility = View.VISIBLE
            }
        } else {
            componentView.visibility = View.GONE
        }
    }

    /**
     * Because we use same view parent for all child view then we need mapping all data of child review to view.
     * @param modelData used to mapping to special widget
     */
    open fun mappingModelToView(modelData: MaintenancePeripheralBaseComponentModel) {
        // The note and auto-review flag are written back into this object, so it is the model's
        // live state, not a copy.
        val dataHistory = modelData.tempHistoryData.historyData
        // toMutableList builds a new list, but its elements are the same ImageBase objects, so
        // path changes below modify the model's images.
        val lstImagesByMaintenancePeripheral = dataHistory.getImages().toMutableList()
        findViewById<TextView>(R.id.txtBaseMaintenancePeripheralTitle).text = modelData.title
        findViewById<TextView>(R.id.btnBaseMaintenancePeripheralReviewSurvey).text = modelData.buttonTitle
        findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).text = modelData.checkBoxTitle
        // Setting isChecked before the click listener exists triggers nothing; the click listener
        // below reacts only to user taps.
        findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).isChecked = dataHistory.isAutoReview()
        findViewById<EditText>(R.id.edtBaseMaintenancePeripheralNote).hint = modelData.hintNote

        // The error-detail button is hidden when its title is null or empty and styled and shown
        // otherwise.
        if (modelData.buttonErrorDetailTitle.isNullOrEmpty()) {
            findViewById<TextView>(R.id.btnBaseMaintenancePeripheralDetailError).gone()
        } else {
            /** Put background for button detail error if title is not null - empty*/
            val drawableDetailError = GradientDrawable()
            drawableDetailError.shape = GradientDrawable.RECTANGLE
            // A 10 dp corner radius converted with the system display density, e.g. 10 × 2.0 = 20
            // px.
            drawableDetailError.cornerRadius = 10f * Resources.getSystem().displayMetrics.density
            drawableDetailError.setColor(CoreUtilHelper.getColorRes(R.color.md_amber_800))
            findViewById<TextView>(R.id.btnBaseMaintenancePeripheralDetailError).background = drawableDetailError
            /** End control button view detail error*/
            findViewById<TextView>(R.id.btnBaseMaintenancePeripheralDetailError).text = modelData.buttonErrorDetailTitle
            findViewById<TextView>(R.id.btnBaseMaintenancePeripheralDetailError).setClickDoubleClickChecker {
                notifyRequestViewDetailError()
            }
            findViewById<TextView>(R.id.btnBaseMaintenancePeripheralDetailError).visible()
        }

        // Detach the watcher from any earlier binding before creating the new one.
        noteWatcher?.let { findViewById<EditText>(R.id.edtBaseMaintenancePeripheralNote).removeTextChangedListener(it) }
        noteWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke replaces the stored note with the whole current text.
                dataHistory.note = text.toString()
            }
        }
        findViewById<EditText>(R.id.edtBaseMaintenancePeripheralNote).addTextChangedListener(noteWatcher)

        imageAdapter.addOnImageActionListener(object : OnImageActionListener {
            override fun onAddImage(imageIndex: Int, path: String) {
                // Guards only against an empty list; imageIndex is assumed to be within range.
                if (lstImagesByMaintenancePeripheral.isNotEmpty()) {
                    lstImagesByMaintenancePeripheral[imageIndex].path = path
                }
                notifyImageChange(lstImagesByMaintenancePeripheral)
                listenerFocus?.onViewHolderFocus()
            }

            // Cancelling only clears the path and sends no notification, so the review button
            // state is left unchanged.
            override fun onImageCancel(imageIndex: Int) {
                if (lstImagesByMaintenancePeripheral.isNotEmpty()) {
                    lstImagesByMaintenancePeripheral[imageIndex].path = ""
                }
            }

            override fun onRemoveImage(imageIndex: Int) {
                if (lstImagesByMaintenancePeripheral.isNotEmpty()) {
                    // The image data is cleared, and then only that row is refreshed.
                    lstImagesByMaintenancePeripheral[imageIndex].clearImage()
                    imageAdapter.notifyItemChanged(imageIndex)
                }
                notifyImageChange(lstImagesByMaintenancePeripheral)
                listenerFocus?.onViewHolderFocus()
            }
        })
        // first throws NoSuchElementException on an empty list, so a bound model must hold at
        // least one image.
        val imageFirst = lstImagesByMaintenancePeripheral.first()
        /**
         * Check if we can enable or not button
         */
        modelData.isBtnConfirmEnable = isAutoReviewChecked() && imageFirst.isNotEmpty() && isEnable
        // The button is enabled only when auto review is checked, the first image is present and
        // the view is not read-only; after setReadOnly(true) it is always false here.
        enabledReviewButton(modelData.isBtnConfirmEnable)
        // Old and new states are the same value, which reports the initial state to the host
        // without implying a toggle.
        notifyChangeStatusAutoReview(
            findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).isChecked,
            findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).isChecked,
            lstImagesByMaintenancePeripheral
        )
        findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).setOnClickListener {
            // OnClickListener fires after the CheckBox has toggled, so isChecked is the new state
            // and its negation is the old one.
            val isChecked = (it as CheckBox).isChecked
            notifyChangeStatusAutoReview(!isChecked, isChecked, lstImagesByMaintenancePeripheral)

            // Any image counts here, e.g. checked with images [empty, filled] gives true.
            modelData.isBtnConfirmEnable = isChecked && lstImagesByMaintenancePeripheral.any { it.isNotEmpty() }
            enabledReviewButton(modelData.isBtnConfirmEnable)
            dataHistory.setAutoReview(isChecked)

            onAutoReviewChecked?.invoke(isChecked)
        }
        findViewById<TextView>(R.id.btnBaseMaintenancePeripheralReviewSurvey).setClickDoubleClickChecker {
            notifyRequestReviewSurvey(lstImagesByMaintenancePeripheral)
        }
        // Re-applied after the listeners are attached; this does not fire the click listener.
        findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).isChecked = dataHistory.isAutoReview()
        // setText fires the note watcher attached above, which writes the same text back into
        // dataHistory.note.
        findViewById<EditText>(R.id.edtBaseMaintenancePeripheralNote).setText(dataHistory.note)
        imageAdapter.changeImageSize(lstImagesByMaintenancePeripheral)
    }

    /**
     * The background is chosen from the button's resulting enabled state, so enable state and
     * drawable stay in step.
     */
    fun enabledReviewButton(isEnabled: Boolean) {
        findViewById<TextView>(R.id.btnBaseMaintenancePeripheralReviewSurvey).isEnabled = isEnabled
        findViewById<TextView>(R.id.btnBaseMaintenancePeripheralReviewSurvey).background =
            if (findViewById<TextView>(R.id.btnBaseMaintenancePeripheralReviewSurvey).isEnabled) {
                CoreUtilHelper.getDrawableRes(R.drawable.bg_btn_confirm_enabled)
            } else {
                CoreUtilHelper.getDrawableRes(R.drawable.bg_btn_confirm_disabled)
            }
    }

    /**
     * Reads the live checkbox, not the stored history flag.
     */
    fun isAutoReviewChecked(): Boolean = findViewById<CheckBox>(R.id.cbBaseMaintenancePeripheralAutoSurvey).isChecked


    fun getImageItemsView() = findViewById<RecyclerView>(R.id.layBaseMaintenancePeripheralListImages)

    fun getAdapterImageItems() = imageAdapter

    /**
     * Built once during construction, so the title and GPS location shown over images are those at
     * creation time.
     */
    private fun setInfoOverImage() {
        val imageInfoOver = ImageInfoOver()
        imageInfoOver.title = getCheckListData().maintenanceCode
        imageInfoOver.location = (context as BaseGetTokenIStorageActivity).getGpsHelper().location
        imageAdapter.setImageInfoOver(imageInfoOver)
    }

    private fun buildImageContainer() {
        /**
         * Secure max size of images
         */
        imageAdapter.setSizeImageOut(originalSizePhoto)
        findViewById<RecyclerView>(R.id.layBaseMaintenancePeripheralListImages).adapter = imageAdapter
        // Horizontal LinearLayoutManager, so images scroll sideways in one row.
        findViewById<RecyclerView>(R.id.layBaseMaintenancePeripheralListImages).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun setReadOnly(readOnly: Boolean) {
        // isEnable is only consulted by the next mappingModelToView, so read-only state should be
        // set before binding for the review button check to use it.
        isEnable = !readOnly
        enabledReviewButton(!readOnly)
        this.enableAllChildView(!readOnly)
        // Disables child views and image actions in the adapter alongside the review button.
        imageAdapter.setImageEnable(!readOnly)
    }

    private fun getCheckListData(): MaintenancePeripheralChecklistModel = itemCheckListData

    internal fun notifyImageChange(images: List<ImageBase>) {
        // For example, images [empty, filled] with auto review checked enable the button, and the
        // host receives imgChanged = true.
        val imgChanged: Boolean = images.any { it.isNotEmpty() }
        enabledReviewButton(imgChanged && isAutoReviewChecked())
        // When the context is any other activity, the change is not reported; the same rule holds
        // for the three notify methods below.
        if (context is MaintenancePeripheralDetailChecklistActivity) {
            (context as MaintenancePeripheralDetailChecklistActivity).notifyDataChangeImageLayout(images, imgChanged)
        }
    }

    private fun notifyChangeStatusAutoReview(oldChecked: Boolean, isChecked: Boolean, defaultImages: List<ImageBase>) {
        if (context is MaintenancePeripheralDetailChecklistActivity) {
            (context as MaintenancePeripheralDetailChecklistActivity).notifyChangeStatusAutoReview(oldChecked, isChecked, defaultImages)
        }
    }

    private fun notifyRequestReviewSurvey(images: List<ImageBase>) {
        if (context is MaintenancePeripheralDetailChecklistActivity) {
            (context as MaintenancePeripheralDetailChecklistActivity).notifyGetResultSurvey(images)
        }
    }

    private fun notifyRequestViewDetailError() {
        if (context is MaintenancePeripheralDetailChecklistActivity) {
            (context as MaintenancePeripheralDetailChecklistActivity).notifyGetErrorDetail()
        }
    }
}
