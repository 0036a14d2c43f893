/*
 * Hosts the agency screen's tabbed pager inside a bottom sheet and passes agency detail, contract
 * history and location changes down to the page fragments through AgencyHeadMenuAdapter. The
 * hosting activity supplies the sheet behavior with setBehavior and the province with setProvince,
 * then pushes data in through notifyDataDetailChange, notifyHistoryContractChange,
 * setLocationChange and updateLocationConfirm. Opening and closing the sheet animate the toolbar
 * colours, rotate the expand icon and show or hide the delete and save buttons. Save and delete
 * hand the stored AgencyDetailModel back to the activity, and save goes ahead only after the image
 * page reports usable images.
 */
package com.syvoria.agency.fragment

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.syvoria.agency.R
import com.syvoria.agency.activity.BaseAgencyActivity
import com.syvoria.agency.adapter.AgencyHeadMenuAdapter
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel

import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.fragment.BaseFragment
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.fragment_agency_menu.*

class AgencyMenuFragment : BaseFragment() {

    companion object {
        /**
         * The type argument is read back in onCreate: 0 shows the add title, 1 turns on update
         * mode, and any other value shows the detail title without update mode.
         */
        fun newInstance(type: Int) = AgencyMenuFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }

    // Stays null until setBehavior is called; openBottomSheet dereferences it with !!, while the
    // click toggle and closeBottomSheet check for null first.
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    // lateinit, so getProvince throws if neither setProvince nor a restored argument has filled
    // it.
    private lateinit var provinceSelected: GeneralSpinnerItemModel

    // Whenever no value is stored, the getter asks the activity's map for its GPS location, so
    // reading it casts parentActivity to BaseAgencyActivity and throws ClassCastException under
    // any other host.
    var gpsLocation: LatLng? = null
        get() = field ?: (parentActivity as BaseAgencyActivity).map.getGpsLocationMap()

    // Falls back to the map's pin point in the same way as gpsLocation, with the same cast.
    var pinPoint: LatLng? = null
        get() = field ?: (parentActivity as BaseAgencyActivity).map.getPinPointLocation()

    // Kept even while the fragment is hidden, so onViewCreated can replay it to the pages in
    // update mode.
    var contractAgencyInfoSelected: AgencyContractCodeItemModel? = null

    private var headMenuAdapter: AgencyHeadMenuAdapter? = null

    // Set only by notifyDataDetailChange; while it is null, save shows a message and delete does
    // nothing.
    private var agencyDetail: AgencyDetailModel? = null

    var type = 0
    // True only for type 1; it picks the image check used by save and decides whether delete and
    // save appear when the sheet opens.
    private var isTypeUpdate: Boolean = true



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws on a fragment built without a bundle; newInstance always
        // supplies one.
        this.type = requireArguments().getInt("type")
        this.isTypeUpdate = type == 1
        // A recreated fragment takes back the province that setProvince kept with the type.
        if (!::provinceSelected.isInitialized && requireArguments().containsKey("provinceId")) {
            // Missing keys fall back to empty strings.
            provinceSelected = GeneralSpinnerItemModel().apply {
                id = requireArguments().getString("provinceId", "")
                title = requireArguments().getString("provinceTitle", "")
            }
        }

        // Built once per instance with the child fragment manager, so the page fragments belong to
        // this fragment.
        headMenuAdapter = AgencyHeadMenuAdapter(childFragmentManager, parentActivity, this)
    }

    override fun getResLayout(): Int {
        return R.layout.fragment_agency_menu
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initComponent()

        frgAgencyMenu_vClickShow.setOnClickListener {
            onViewClickSheetAction()
        }

        frgAgencyMenu_toolbar.setOnClickListener {
            onViewClickSheetAction()
        }

        frgAgencyMenu_tvTitleToolbar.text = CoreUtilHelper.getStringRes(if (type == 0 ) R.string.lbl_agency_title_add else R.string.lbl_agency_title_detail)

        frgAgencyMenu_ivDelete.setOnClickListener {
            if (parentActivity is BaseAgencyActivity && agencyDetail != null) {
                (parentActivity as BaseAgencyActivity).deleteAgency(agencyDetail!!)
            }
        }

        frgAgencyMenu_ivSave.setOnClickListener {
            onActionUploadInfo()
        }

        frgAgencyMenu_ivBack.setOnClickListener {
            if (parentActivity is BaseAgencyActivity) {
                (parentActivity as BaseAgencyActivity).onDetailForceBackPressed(true)
            }

        }

        // In update mode with a known contract, the contract history is replayed to the pages;
        // otherwise the info page gets the current locations, including the map fallbacks, and a
        // short toast appears if either is still null.
        if (type == 1 && contractAgencyInfoSelected != null) {
            notifyHistoryContractChange(contractAgencyInfoSelected!!)
        } else {
            if (gpsLocation != null && pinPoint != null) {
                headMenuAdapter?.getItemBy(AgencyInfoPageFragment::class.java)?.notifyLocationChange(gpsLocation!!, pinPoint!!)
            } else {
                Toast.makeText(parentActivity, "Không lấy được gps", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Checks run in order, detail present and then images available; each failure shows its own
    // message and returns before updateInfoAgency. Nothing happens if the host is not a
    // BaseAgencyActivity.
    fun onActionUploadInfo() {
        if (parentActivity is BaseAgencyActivity) {
            if (agencyDetail == null) {
                DialogUtil.showMessage(parentActivity, CoreUtilHelper.getStringRes(R.string.mgs_agency_data_not_available))
                return
            }
            if (! availableImageData()) {
                DialogUtil.showMessage(parentActivity, CoreUtilHelper.getStringRes(R.string.mgs_agency_data_image_unavailable))
                return
            }

            (parentActivity as BaseAgencyActivity).updateInfoAgency(agencyDetail!!)
        }
    }

    // Update mode asks the image page's adapter for available data images, add mode for local
    // images, both with argument 1; a missing image page counts as no images.
    private fun  availableImageData(): Boolean  {
        val agencyImagePage = headMenuAdapter?.getItemBy(AgencyImagePageFragment::class.java)
        if (agencyImagePage != null) {
            return if (isTypeUpdate) {
                agencyImagePage.imageAdapter.availableDataImage(1)
            } else
                agencyImagePage.imageAdapter.availableImageLocal(1)
        }
        return false
    }

    fun setBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?) {
        this.bottomSheetBehavior = bottomSheetBehavior
    }

    fun setProvince(province: GeneralSpinnerItemModel) {
        provinceSelected = province
        // Copies the province into the arguments bundle so onCreate can rebuild it after
        // recreation; nothing is stored if arguments is null, which newInstance never leaves it.
        arguments?.putString("provinceId", province.id)
        arguments?.putString("provinceTitle", province.title)
    }

    fun getProvince(): GeneralSpinnerItemModel {
        return provinceSelected
    }

    private fun initComponent() {
        frgAgencyMenu_vpContainer.adapter = headMenuAdapter
        // The limit equals the number of tab icons, so every page stays alive when the user swipes
        // away from it.
        frgAgencyMenu_vpContainer.offscreenPageLimit = headMenuAdapter!!.tabIcons.size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frgAgencyMenu_vpContainer.isNestedScrollingEnabled = true
        }
        frgAgencyMenu_tlTopMenu.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                CoreUtilHelper.hideSoftKeyboard(parentActivity)
                headMenuAdapter?.selected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                headMenuAdapter?.unselected(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Runs before setupTabIcons because setupWithViewPager builds the tabs that the custom
        // views are then attached to.
        frgAgencyMenu_tlTopMenu.setupWithViewPager(frgAgencyMenu_vpContainer)
        setupTabIcons()
    }

    private fun setupTabIcons() {
        for (i in headMenuAdapter?.tabIcons!!.indices) {
            val tab = frgAgencyMenu_tlTopMenu.getTabAt(i)

            tab?.customView = headMenuAdapter?.getTabViewItem(i)
        }

        // Marks the pager's current tab as selected in the adapter once its custom view is in
        // place.
        if (frgAgencyMenu_tlTopMenu.getTabAt(frgAgencyMenu_vpContainer.currentItem) != null) {
            headMenuAdapter?.selected(frgAgencyMenu_tlTopMenu.getTabAt(frgAgencyMenu_vpContainer.currentItem)!!)
        }
    }

    fun getListGlobalImage(): MutableList<ImageModel> {
        // Throws if the adapter or the image page is missing; the caller gets a mutable copy made
        // by toMutableList.
        val agencyImagePage = headMenuAdapter?.getItemBy(AgencyImagePageFragment::class.java)!!

        return agencyImagePage.getListImage().toMutableList()
    }
    fun onOpen() {
        // The toolbar background fades from white to indigo and the title from grey to white over
        // 100 ms, and the expand icon is tinted white and turned from 0 to 180 degrees; onClose
        // runs the reverse.
        showToolBarButtonAction(isTypeUpdate)

        val colorFrom = CoreUtilHelper.getColorRes(R.color.md_white_1000)
        val colorTo = CoreUtilHelper.getColorRes(R.color.md_indigo_A200)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = 100
        colorAnimation.addUpdateListener { animator -> frgAgencyMenu_toolbar.setBackgroundColor(animator.getAnimatedValue() as Int) }
        colorAnimation.start()

        val colorFromTextColor = CoreUtilHelper.getColorRes(R.color.md_grey_700)
        // The title ends on the same white the toolbar started from.
        val colorToTextColor = colorFrom
        val colorAnimationTextColor = ValueAnimator.ofObject(ArgbEvaluator(), colorFromTextColor, colorToTextColor)
        colorAnimationTextColor.duration = 100
        colorAnimationTextColor.addUpdateListener { animator -> frgAgencyMenu_tvTitleToolbar.setTextColor(animator.animatedValue as Int) }

        frgAgencyMenu_vClickShow.setColorFilter(CoreUtilHelper.getColorRes(R.color.md_white_1000), PorterDuff.Mode.SRC_ATOP)

        colorAnimationTextColor.start()

        rotateIconShow()
    }

    fun onClose() {
        // Buttons are hidden in every mode, unlike onOpen, which follows isTypeUpdate.
        showToolBarButtonAction(false)

        CoreUtilHelper.hideSoftKeyboard(parentActivity)

        val colorFrom = CoreUtilHelper.getColorRes(R.color.md_indigo_A200)
        val colorTo = CoreUtilHelper.getColorRes(R.color.md_white_1000)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = 100
        colorAnimation.addUpdateListener { animator -> frgAgencyMenu_toolbar.setBackgroundColor(animator.getAnimatedValue() as Int) }
        colorAnimation.start()

        // The title starts from the white the toolbar fades to.
        val colorFromTextColor = colorTo
        val colorToTextColor = CoreUtilHelper.getColorRes(R.color.md_grey_700)
        val colorAnimationTextColor = ValueAnimator.ofObject(ArgbEvaluator(), colorFromTextColor, colorToTextColor)
        colorAnimationTextColor.duration = 100
        colorAnimationTextColor.addUpdateListener { animator -> frgAgencyMenu_tvTitleToolbar.setTextColor(animator.animatedValue as Int) }

        // Removes the white tint that onOpen set on the expand icon.
        frgAgencyMenu_vClickShow.colorFilter = null

        colorAnimationTextColor.start()

        resetIconShow()
    }

    fun openBottomSheet() {
        // Acts only from the collapsed state and throws if setBehavior has not supplied a
        // behavior; the button visibility set here repeats what onOpen already did.
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

            onOpen()
            frgAgencyMenu_ivBack.visibility = View.VISIBLE
            showToolBarButtonAction(isTypeUpdate)
        }
    }

    fun closeBottomSheet() {
        // Acts only from the expanded state; onClose is not called here, so the toolbar colours
        // are left as they are.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            showToolBarButtonAction(false)
            frgAgencyMenu_ivBack.visibility = View.GONE
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun onViewClickSheetAction() {
        // Toggles between collapsed and expanded; other states such as dragging or settling are
        // ignored.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            openBottomSheet()
        } else  if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            closeBottomSheet()
        }
    }

    private fun rotateIconShow() {
        val objectAnimationShow = ObjectAnimator.ofFloat(frgAgencyMenu_vClickShow,"rotation", 0f, 180f)
        objectAnimationShow.duration = 500
        objectAnimationShow.start()
    }
    private fun resetIconShow() {
        // Goes from 180 to 360 so the icon keeps turning the same way; 360 looks the same as the 0
        // where the next open starts.
        val objectAnimationShow = ObjectAnimator.ofFloat(frgAgencyMenu_vClickShow,"rotation", 180f, 360f)
        objectAnimationShow.duration = 500
        objectAnimationShow.start()
    }

    fun showToolBarButtonAction(isShow: Boolean) {
        frgAgencyMenu_ivDelete.visibility = if(isShow) View.VISIBLE else View.GONE
        frgAgencyMenu_ivSave.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    fun hasOpen(): Boolean {
        // False when the behavior is null, since the null-safe state is compared to EXPANDED.
        return bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun getDetailAgency(): AgencyDetailModel? {
        return agencyDetail
    }

    fun notifyHistoryContractChange(data: AgencyContractCodeItemModel) {
        this.contractAgencyInfoSelected = data
        // The contract is always stored, but the pages are told only while the fragment is
        // visible; onViewCreated replays a stored contract in update mode.
        if (this.isVisible) {
            headMenuAdapter!!.notifyHistoryContractChange(data)
        }
    }

    fun setLocationChange(gpsLocation: LatLng, pinPoint: LatLng) {
        this.gpsLocation = gpsLocation
        this.pinPoint = pinPoint

        // Only the page at index 0 is notified here, whereas onViewCreated looks up
        // AgencyInfoPageFragment by class.
        headMenuAdapter?.getItem(0)?.notifyLocationChange(gpsLocation, pinPoint)
    }

    // Has the same body as setLocationChange.
    fun updateLocationConfirm(gpsLocation: LatLng, pinPoint: LatLng) {
        this.gpsLocation = gpsLocation
        this.pinPoint = pinPoint

        headMenuAdapter?.getItem(0)?.notifyLocationChange(gpsLocation, pinPoint)
    }

    fun notifyDataDetailChange(data: AgencyDetailModel) {
        this.agencyDetail = data

        // In update mode, the detail's own locations replace the stored ones before the adapter
        // passes the detail on to the pages.
        if (this.type == 1) {
            gpsLocation = data.getGpsLocation()
            pinPoint = data.getPinLocation()
        }
        headMenuAdapter?.notifyDataDetailChange(data)
    }
}
