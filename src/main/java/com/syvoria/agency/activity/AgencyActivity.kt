/*
 * Runs a map screen where the user places a pin, confirms it within 50 of the GPS position, and
 * then opens an AgencyMenuFragment in a bottom sheet. The confirm label calls
 * confirmLocationClick, which toggles selectLocation using isBlockLocation. A successful
 * confirmation locks the pin and shows the Next icon. onNextClick then prepares the fragment and
 * registers one sheet callback, and enableBottomInfo fades the sheet content in. resetUiAndValue
 * and disableBottomInfo undo these steps. bottomSheetBehavior must be set in onCreate before any
 * of these paths run.
 */
package com.syvoria.agency.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syvoria.agency.R
import com.syvoria.agency.callback.AgencyDetailSheetStateListener
import com.syvoria.agency.fragment.AgencyMenuFragment
import com.syvoria.agency.model.AgencyDetailModel
import com.syvoria.agency.model.AgencyRoleUser
import fpt.inf.rad.core.custom.LockableBottomSheetBehavior
import fpt.inf.rad.core.custom.SnackbarView
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.util.CoreMapUtils
import fpt.inf.rad.core.util.CoreUtilHelper

class AgencyActivity : BaseAgencyActivity(), AgencyDetailSheetStateListener {
    /**
     * A lateinit field assigned in onCreate. onNextClick and disableBottomInfo read it, so neither
     * may run before onCreate.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    var detailModel: AgencyDetailModel? = null

    /**
     * This is true while a confirmed pin is locked. confirmLocationClick reads it to decide
     * between confirming and releasing, and showConfirmLocation resets it to false whenever a
     * province is selected.
     */
    private var isBlockLocation = false

    private var isOpenMenu = false

    /**
     * Holds the callback currently attached to the sheet, so the next onNextClick can detach it
     * first instead of stacking listeners.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onMenuOpen() {
    }

    override fun onMenuClose(isAuto:Boolean) {
    }

    override fun getResLayout(): Int {
        return R.layout.activity_agency
    }

    override fun enableToolBar(): Boolean {
        return false
    }


    override fun isAutoGetToken(): Boolean {
        return false
    }
    override fun getBottomOptionFilter(): SnackbarView =
        findViewById<SnackbarView>(R.id.activityAgency_snackBarOption)

    override fun getButtonCurrentLocation(): FloatingActionButton {
        return findViewById(R.id.btnShowCurrentLocation)
    }
    /**
     * Returns the screen to its state before confirmation: it unlocks the pin, fades out the
     * bottom content, hides Next, restores the confirm label and shows the filter button and
     * option filter again.
     */
    override fun resetUiAndValue(refresh: Boolean) {
        super.resetUiAndValue(false)
        mMap.unlockSelectPin()
        disableBottomInfo()
        showNextBtn(false)
        findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).setText(R.string.mess_comfirm_location)
        findViewById<FloatingActionButton>(R.id.activityAgency_showFilterOption).visibility = View.VISIBLE
        showConfirmLocation(false)
        optionFilter.show()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.activityAgency_imgBtnBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.activityAgency_txtToolbarTitle).text = title
        findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).visibility = View.GONE
        // The confirmation is ignored while the camera is moving, so the pin position checked in
        // selectLocation is a settled one.
        findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).setOnClickListener {
            if (mMap.isCameraStopped())
                confirmLocationClick()
        }
        showNextBtn(false)
        findViewById<AppCompatImageView>(R.id.activityAgency_imgBtnRight)?.setImageResource(R.drawable.ic_next)
        findViewById<AppCompatImageView>(R.id.activityAgency_imgBtnRight)
                ?.setOnClickListener {
                    onNextClick()
                }
        findViewById<FloatingActionButton>(R.id.activityAgency_showFilterOption).setOnClickListener {
            if (!optionFilter.isShowing())
                optionFilter.show()
        }

        // Assigns the lateinit behavior that the sheet callbacks and collapse logic depend on.
        bottomSheetBehavior = LockableBottomSheetBehavior.from<FrameLayout>(findViewById(R.id.activityAgency_flBottomContent))
        setupMapAndOptionFilter()

    }

    private fun showNextBtn(isShow: Boolean) {
        findViewById<AppCompatImageView>(R.id.activityAgency_imgBtnRight)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Hides the filter button, then reuses the existing menu fragment unless there is none or
     * isResetFragmentDetail asks for a fresh one built with currentType.
     */
    private fun onNextClick() {
        findViewById<FloatingActionButton>(R.id.activityAgency_showFilterOption).visibility = View.GONE
        if (mainMenuFragment == null || isResetFragmentDetail) {
            mainMenuFragment = AgencyMenuFragment.newInstance(currentType)
        }
        // Removes the old callback before adding the new one, so repeated Next taps leave exactly
        // one callback attached.
        sheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {

                    }
                    // When dragging starts, the fragment is told it is opening, unless isOpenMenu
                    // is set. Collapsing tells it that it is closing. Other states do nothing.
                    BottomSheetBehavior.STATE_DRAGGING -> {//Sliding
                        if (!isOpenMenu)
                            mainMenuFragment?.onOpen()
                    }
                    BottomSheetBehavior.STATE_SETTLING -> { }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> { }
                    BottomSheetBehavior.STATE_COLLAPSED -> mainMenuFragment?.onClose()
                    BottomSheetBehavior.STATE_HIDDEN -> { }
                }
            }
        }
        sheetCallback = callback
        bottomSheetBehavior.addBottomSheetCallback(callback)
        // The fragment is configured and shown only when a province is selected. Otherwise only a
        // toast appears, although the new callback stays registered.
        if (optionFilter.getSelectedProvince() != null) {
            mainMenuFragment?.setBehavior(bottomSheetBehavior)
            mainMenuFragment?.setProvince(optionFilter.getSelectedProvince()!!)
            // Passes both the GPS location and the pin location, so the fragment receives the pair
            // that selectLocation checked.
            mainMenuFragment?.setLocationChange(mMap.getGpsLocationMap(), mMap.getPinPointLocation())
            replaceFragment(mainMenuFragment!!, R.id.activityAgency_flBottomContent)
            enableBottomInfo()
            showNextBtn(false)
        } else {
            Toast.makeText(this, "Dữ liệu chưa khả dụng", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This acts as a toggle. When the pin is not locked it attempts a confirmation. When it is
     * locked it releases the pin.
     */
    private fun confirmLocationClick() {
        selectLocation(!isBlockLocation)
    }

    private fun selectLocation(isSelected: Boolean) {
        if (isSelected) {
            // Confirmation succeeds only if the pin lies within 50.0 of the GPS fix, as measured
            // by CoreMapUtils. If the pin is farther away, the dialog reports the same 50.0 limit
            // and no state changes.
            if (CoreMapUtils.isAvailableDistance(mMap.getGpsLocationMap(), mMap.getPinPointLocation(false), 50.0)) {
                showNextBtn(true)
                findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).setText(R.string.mess_change_location)
                isBlockLocation = true
                mMap.lockSelectPin()
            } else {
                DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_add_distance_unavailable, 50.0))
            }
        } else {
            // Releasing undoes every effect of a confirmation: Next is hidden, the label is
            // restored, the flag is cleared and the pin is unlocked.
            showNextBtn(false)
            findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).setText(R.string.mess_comfirm_location)
            isBlockLocation = false
            mMap.unlockSelectPin()
        }
    }

    /**
     * The confirm button is shown only to users with add permission. Other users see it hidden,
     * and a message naming the province appears unless that province was chosen by default. This
     * relies on provinceSelected being non-null at that point.
     */
    override fun onGetUserRoleSuccess(data: AgencyRoleUser) {
        super.onGetUserRoleSuccess(data)
        if (data.hasPermissionAdd()) {
            showConfirmLocation(true)
        } else {
            showConfirmLocation(false)
            if (!this.isProvinceSelectedByDefault) {
                DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_add_permission_deny, provinceSelected!!.title))
            }
        }
    }
    /**
     * Fades the bottom content in from alpha 0 over 200 ms. The confirm button is hidden and the
     * sheet is opened only when the animation ends, so the sheet never opens over invisible
     * content.
     */
    private fun enableBottomInfo() {
        findViewById<View>(R.id.activityAgency_vFooter).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.activityAgency_flBottomContent).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.activityAgency_flBottomContent).alpha = 0F
        findViewById<FrameLayout>(R.id.activityAgency_flBottomContent).animate().setDuration(200).alpha(1.0F).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showConfirmLocation(false)
                mainMenuFragment?.openBottomSheet()
            }
        })
    }

    /**
     * This is the inverse of enableBottomInfo. It fades the confirm button in over 200 ms, and
     * when that animation ends it collapses the sheet and hides the content and footer.
     */
    private fun disableBottomInfo() {
        showConfirmLocation(true)
        findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).alpha = 0F
        findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).animate().setDuration(200).alpha(1.0F).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                findViewById<FrameLayout>(R.id.activityAgency_flBottomContent).visibility = View.GONE
                findViewById<View>(R.id.activityAgency_vFooter).visibility = View.GONE
            }
        })
    }

    /**
     * Visibility changes only when a province is selected, and that path also clears
     * isBlockLocation. Without a province, the call shows a prompt dialog instead and leaves the
     * button unchanged.
     */
    private fun showConfirmLocation(isShow: Boolean) {
        if (optionFilter.getSelectedProvince() != null) {
            isBlockLocation = false
            findViewById<TextView>(R.id.activityAgency_txtButtonConfirmLocation).visibility = if (isShow) View.VISIBLE else View.GONE
        } else {
            DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(R.string.mgs_agency_please_choice_province))
        }
    }

}
