/*
 * Hosts one page of the detail bottom sheet. It inflates a shared frame layout and puts the
 * subclass's own layout inside it, then shows or hides the header icons and the floating menu
 * according to overridable flags. The floating menu's entries are shown and titled according to
 * the selected object's type. Each entry collapses the menu, restores the title and asks the
 * activity's bottom sheet to swap in another detail fragment. The calls must run in a fixed order:
 * onCreateView builds the views, then onViewCreated reads objectSelected before wiring any
 * listener, and reads the token last, so token stays null until setup is done.
 */
package com.syvoria.underground_infrastructure.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.getbase.floatingactionbutton.AddFloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.activity.UndInfrastructureActivity
import com.syvoria.underground_infrastructure.model.UndInfrastructureCapInto
import com.syvoria.underground_infrastructure.model.UndInfrastructureSurfacesDetailImageModel
import com.syvoria.underground_infrastructure.model.data_post.UndInfrastructureInfoObjectSelected
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.PhotoLayout
import fpt.inf.rad.core.custom.floating_action_button.MyFloatActionMenu
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.kt_ext.setOnTouch
import fpt.inf.rad.core.listener.OnClickOutsideBottomSheetListener
import fpt.inf.rad.core.model.ImageBase
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Subclasses supply the child layout and the title and may override the visibility flags. The host
 * activity must be an UndInfrastructureActivity and parentActivity a BaseGetTokenIStorageActivity,
 * because both are cast without a check and a different host throws ClassCastException.
 */
abstract class UndInfrastructureBaseDetailObjectFragment : BaseFragment() {

    /**
     * Assigned at the end of onViewCreated from the parent activity, so it is null before then.
     * loadImage sends an empty string in its place while it is null.
     */
    var token: String? = null
    /**
     * Assigned in initView from the activity. Reading it before onViewCreated runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var objectSelected: UndInfrastructureInfoObjectSelected

    /**
     * Layout resource that onCreateView inflates and adds into the frame container of the shared
     * layout.
     */
    abstract fun getChildResLayout(): Int

    /**
     * String resource that setTitle writes into the header; it is read again on every menu click,
     * so the header always returns to this title.
     */
    @StringRes
    abstract fun getTitleResID(): Int

    /**
     * The back icon is shown only when this returns true; by default it is hidden.
     */
    open fun isShowBack() = false

    /**
     * The upload icon is shown only when this returns true.
     */
    open fun isShowUpload() = false

    /**
     * When true, the close icon is hidden at setup, and later shown or hidden by the title click
     * and hideCloseButton according to whether the bottom sheet is open.
     */
    open fun isHideButtonClose() = false

    /**
     * When true, the whole container of floating buttons is hidden, not only the menu.
     */
    open fun isHideButtonMenuFloating() = false // ẩn menu floating

    open fun isCollapseWhenClickTitle() = true

    /**
     * The shared outer layout; it must contain the frame container and every id looked up in this
     * class, otherwise those lookups find nothing.
     */
    override fun getResLayout(): Int = R.layout.base_detail_underground_infrastructure_fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is taken from BaseFragment first, and the child layout is then placed into
        // its frame container.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        view?.findViewById<FrameLayout>(R.id.fragDetailUndInfrastructure_frContainer)?.run {
            // The container is passed only to supply layout params; attachToRoot is false so the
            // child is added to the frame here rather than to the fragment's container.
            addView(inflater.inflate(getChildResLayout(), container, false))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before bindEvent is relied on, because initView assigns
        // objectSelected, which initOption and the side button's click handler switch on.
        initView()
        bindEvent()

        // Read last, so it is not available to anything called during initView or bindEvent.
        token = (parentActivity as BaseGetTokenIStorageActivity).getToken()
    }

    private fun initView() {
        // Must come first in initView because initOption, called next, switches on its type.
        objectSelected = (activity as UndInfrastructureActivity).getObjectSelected()
        initOption()
        setTitle()
        // Visibility is set in both branches, so the result does not depend on the default
        // visibility declared in the layout.
        if (isShowUpload()) {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivUpload)
                ?.run {
                    visible()
                }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivUpload)
                ?.run {
                    gone()
                }
        }

        // Same pattern as the upload icon: the flag alone decides visibility.
        if (isShowBack()) {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivBack)
                ?.run { visible() }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivBack)
                ?.run { gone() }
        }

        // The close icon logic is inverted against the other icons: the flag hides it and the
        // default shows it.
        if (isHideButtonClose()) {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                ?.run {
                    gone()
                }
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                ?.run {
                    visible()
                }
        }

        // Hides or shows the button container rather than the menu, so all floating entries
        // disappear together.
        if (isHideButtonMenuFloating()) {
            requireView().findViewById<View>(R.id.fragDetailUndInfrastructure_flButton)
                ?.run { gone() }
        } else {
            requireView().findViewById<View>(R.id.fragDetailUndInfrastructure_flButton)
                ?.run { visible() }
        }

        // The touch callback receives a Boolean that decides which side the labels go on. The
        // layout request makes the menu lay its labels out again on the new side.
        getAddFloatingActionButton().setOnTouch(
            requireView().findViewById(R.id.fragDetailUndInfrastructure_rootView)
        ) {
            setLabelsPosition(it)
            requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                ?.requestLayout()
        }
    }

    private fun bindEvent() {
        // Posting delays this until the view has been laid out, so the logged heights are measured
        // values. The menu starts non-clickable while it is collapsed.
        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
            ?.post {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        isClickable = false
                    }
                Log.d(
                    "FloatingUndInfrastructure",
                    "menuFloatingUndInfrastructure = ${
                        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)!!.height
                    }"
                )
                Log.d(
                    "FloatingUndInfrastructure",
                    "fragDetailUndInfrastructure_rootView = ${
                        requireView().findViewById<ConstraintLayout>(R.id.fragDetailUndInfrastructure_rootView)!!.height
                    }"
                )

            }

        // Clickability follows the expanded state: the menu takes clicks only while it is open,
        // and the click listener below then collapses it.
        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
            ?.setOnFloatingActionsMenuUpdateListener(
                object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
                    override fun onMenuExpanded() {
                        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                            ?.run {
                                isClickable = true
                            }
                    }

                    override fun onMenuCollapsed() {
                        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                            ?.run {
                                isClickable = false
                            }
                    }

                })
        // A tap on the menu itself while it is expanded collapses it.
        requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        collapse()
                    }
            }

        // Every entry follows the same steps: toggle the open menu closed, restore the title, then
        // replace the sheet content through showFragment without a back stack entry.
        requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        toggle()
                    }
                setTitle()
                showFragment(UndInfrastructureObjectInfoFragment())
            }

        requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        toggle()
                    }
                // Chooses the detail fragment by type. Types "1" and "4" open
                // UndInfrastructureChildDetailFragment, and types "2" and "3" open
                // UndInfrastructureObjectDetailFragment. For example, type "3" leads to
                // UndInfrastructureObjectDetailFragment. Any other type only restores the title
                // and changes no content.
                when (objectSelected.type) {
                    "1" -> {
                        showFragment(UndInfrastructureChildDetailFragment())
                        setTitle()
                    }

                    "2" -> {
                        showFragment(UndInfrastructureObjectDetailFragment())
                        setTitle()
                    }

                    "3" -> {
                        showFragment(UndInfrastructureObjectDetailFragment())
                        setTitle()
                    }

                    "4" -> {
                        showFragment(UndInfrastructureChildDetailFragment())
                        setTitle()
                    }

                    else -> {
                        setTitle()
                    }
                }
            }

        // Only reachable for types "2" and "3", since initOption hides this entry for types "1"
        // and "4".
        requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        toggle()
                    }
                setTitle()
                showFragment(UndInfrastructureObjectDiagramFragment())
            }

        // Hidden for types "1" and "4" by initOption, like the diagram entry.
        requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        toggle()
                    }
                setTitle()
                showFragment(UndInfrastructureObjectStatisticalFragment())
            }

        // Visible for types "1", "2" and "3"; initOption hides it for type "4".
        requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
            ?.setOnClickListener {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        toggle()
                    }
                setTitle()
                showFragment(UndInfrastructureImageFragment())
            }

        // Back navigation is handed to the activity, which decides what is popped.
        requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivBack)
            ?.setOnClickListener {
                (activity as UndInfrastructureActivity).onBackPressed()
            }

        // Closes the whole detail sheet through the activity, not just this page.
        requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
            ?.setOnClickListener {
                (activity as UndInfrastructureActivity).closeBottomSheetDetailInfo()
            }

        // When the close flag is set, the close icon's visibility follows the sheet's open state,
        // read before the sheet is collapsed. The collapse call then receives true only when this
        // fragment is an UndInfrastructureInfoCableFragment.
        requireView().findViewById<TextView>(R.id.fragDetailUndInfrastructure_tvTitle)
            ?.setOnClickListener {
                if (isHideButtonClose()) {
                    if ((activity as UndInfrastructureActivity).bottomSheetDetail
                            ?.isOpen == true
                    ) {
                        requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                            ?.run {
                                visible()
                            }
                    } else {
                        requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                            ?.run {
                                gone()
                            }
                    }
                }
                (activity as UndInfrastructureActivity).collapseBottomSheet(
                    this is UndInfrastructureInfoCableFragment
                )
            }

        (activity as UndInfrastructureActivity).bottomSheetDetail?.setOnClickOutside(object :
            OnClickOutsideBottomSheetListener {
            // Collapses the menu so it does not stay expanded after a tap outside the bottom
            // sheet.
            override fun onClickOutside() {
                requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)
                    ?.run {
                        collapse()
                    }
            }
        })
    }

    // Reads the menu's private add button by reflection
    private fun getAddFloatingActionButton(): AddFloatingActionButton {
        // getDeclaredField finds only fields declared on the class it is called on, so it must be
        // looked up on FloatingActionsMenu, not on the MyFloatActionMenu subclass. Field.get then
        // reads the add button from the menu instance.
        val field = FloatingActionsMenu::class.java.getDeclaredField("mAddButton")
        field.isAccessible = true
        return field.get(requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure)) as AddFloatingActionButton
    }

    // Sets the menu's private labels position by reflection: 1 when shown left, else 0
    private fun setLabelsPosition(isShowLeft: Boolean) {
        val field = FloatingActionsMenu::class.java.getDeclaredField("mLabelsPosition")
        field.isAccessible = true
        if (isShowLeft) {
            field.set(requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure), 1)
        } else {
            field.set(requireView().findViewById<MyFloatActionMenu>(R.id.menuFloatingUndInfrastructure), 0)
        }
    }

    /**
     * For types "1" to "4", sets the visibility of all five entries and titles only the visible
     * ones; any other type leaves the layout's defaults. Type "1" shows detail, side and image
     * entries. Types "2" and "3" show all five with different titles. Type "4" shows only detail
     * and side.
     */
    private fun initOption() {
        when (objectSelected.type) {
            "1" -> {
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        gone()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        gone()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ong_ngoi)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_amount_of_ong_ngoi)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_manage)
                    }
            }

            "2" -> {
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_cable_info)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_detail_side)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_diagram)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_stat)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_manage)
                    }
            }

            "3" -> {
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ganivo_info)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ganivos_detail)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ganivo_diagram)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ganivo_statistical)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_image_manage)
                    }
            }

            "4" -> {
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        visible()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDiagramUndInfrastructure)
                    ?.run {
                        gone()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabStatUndInfrastructure)
                    ?.run {
                        gone()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabImageMangeUndInfrastructure)
                    ?.run {
                        gone()
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailObjectUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_ong_ngam)
                    }
                requireView().findViewById<FloatingActionButton>(R.id.fabDetailSideUndInfrastructure)
                    ?.run {
                        title =
                            CoreUtilHelper.getStringRes(R.string.lbl_underground_infrastructure_label_tubes_detail)
                    }
            }
        }
    }

    /**
     * Re-reads getTitleResID on each call, so any title shown before is replaced by the page's own
     * title.
     */
    private fun setTitle() {
        requireView().findViewById<TextView>(R.id.fragDetailUndInfrastructure_tvTitle)
            ?.run {
                text = CoreUtilHelper.getStringRes(getTitleResID())
            }
    }

    /**
     * Does nothing when the activity has no bottomSheetDetail. addBackStack is passed through
     * unchanged, and the menu entries all use the default false.
     */
    fun showFragment(fragment: BaseFragment, addBackStack: Boolean = false) {
        (activity as UndInfrastructureActivity).bottomSheetDetail?.run {
            attachContentView(fragment, addBackStack)
        }
    }

    /**
     * Hiện nút X khi bottom sheet đang mở, ẩn khi không mở
     */
    fun hideCloseButton() {
        // Does nothing unless isHideButtonClose is true, so pages with the close icon always shown
        // keep the visibility that initView gave them.
        if (isHideButtonClose()) {
            if ((activity as UndInfrastructureActivity).bottomSheetDetail
                    ?.isOpen == true
            ) {
                requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                    ?.run {
                        visible()
                    }
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.fragDetailUndInfrastructure_ivClose)
                    ?.run {
                        gone()
                    }
            }
        }
    }

    /**
     * Hàm load ảnh của các đối tượng
     * @param imageData object chứa link của ảnh
     * @param image view sẽ hiển thị ảnh
     * @param messageView view sẽ hiển thị thông báo khi ảnh không tải được hoặc đối tượng không có ảnh
     */
    fun loadImage(
        imageData: UndInfrastructureSurfacesDetailImageModel?,
        image: PhotoLayout?,
        messageView: TextView?
    ) {
        // Any exception while binding the image shows a generic data error dialog instead of
        // propagating.
        try {
            // The message view's parent is shown and hidden as a whole, so whatever surrounds the
            // message moves with it. It is null when there is no message view or its parent is not
            // a ViewGroup.
            var wrapView =
                if (messageView != null && messageView.parent is ViewGroup) messageView.parent as ViewGroup else null
            if (imageData != null) {
                // On an error or a missing image, the image is hidden and the message area shown.
                // The text is replaced only when a non-empty message exists; otherwise the
                // existing text stays.
                if (imageData.hasError() || imageData.notFoundImage()) {
                    image?.run { gone() }
                    wrapView?.run { visible() }
                    if (!imageData.message.isNullOrEmpty()) messageView?.text = imageData.message
                } else {
                    image?.run { visible() }
                    // The link comes straight from the model's data, and an empty token is sent
                    // when the token has not been read yet.
                    var image1 = ImageBase()
                    image1.link = imageData.data
                    image?.setImageModel(false, token ?: "", image1, true)
                    wrapView?.run { gone() }
                }
            } else {
                // With no model, only the message area is shown; the image's visibility and the
                // message text are left as they were.
                wrapView?.run { visible() }
            }
        } catch (e: Exception) {
            DialogUtil.showMessage(
                parentActivity,
                CoreUtilHelper.getStringRes(R.string.msg_error_data)
            )
        }
    }

    /**
     * In mã Qr của hộp cáp
     */
    fun printQrCodeCable(model: UndInfrastructureCapInto) {
        // The payload joins id, cable type and a fixed suffix with '@'. For example, id "12" and
        // typeCable "2" give "12@2@htngam". A null id or type appears as the text "null", since
        // Kotlin templates render null that way. A missing cable name becomes an empty label.
        val dataCodeModel = RequestPrinterModel(
            "${model.id}@${model.typeCable}@htngam",
            "",
            model.cableName ?: ""
        )
        // Sends a one-item list to the printer screen.
        CoreUtilHelper.gotoQRCodePrinter(parentActivity, arrayListOf(dataCodeModel))
    }

    /**
     * An id that is null or empty only shows an unavailable message. Otherwise the id is passed to
     * the activity, and the non-null assertion holds because the check above excluded null.
     */
    fun onCableNameClick(item: UndInfrastructureCapInto) {
        if (item.id.isNullOrEmpty()) {
            DialogUtil.showMessage(
                parentActivity,
                CoreUtilHelper.getStringRes(R.string.msg_cable_data_unavailable)
            )
        } else {
            (parentActivity as UndInfrastructureActivity).onClickCableName(item.id!!)
        }
    }
}
