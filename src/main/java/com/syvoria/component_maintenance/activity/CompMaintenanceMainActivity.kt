/*
 * Hosts a two-page maintenance list (wait and done pages) with a shared search bar, a device-type
 * filter popup and a QR scan button. All page traffic goes through `managerPagerAdapter`. Search
 * text goes to the fragment at the pager's current index. A filter change tells the adapter that
 * its data conditions changed. Switching pages always resets the search and refreshes the fragment
 * at the current index. The selected device type lives in `currentDeviceType` and is exposed
 * through `getCurrentDeviceType`.
 */
package com.syvoria.component_maintenance.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.adapter.CompManagerFragmentAdapter
import com.syvoria.component_maintenance.fragment.CompMaintenanceBasePageFragment
import com.syvoria.component_maintenance.fragment.CompMaintenancePageHasMaintenanceFragment
import com.syvoria.component_maintenance.fragment.CompMaintenancePageWaitMaintenanceFragment

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.popup.SimpleFilterRightPopup
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.activity_component_maintenance.*

class CompMaintenanceMainActivity : BaseActionBarActivity() {
    override fun getResLayout(): Int {
        return R.layout.activity_component_maintenance
    }

    // Assigned in `initPopupWindow`, which runs from `onCreate`, so no other method may touch it
    // before `onCreate` has finished.
    private lateinit var filterWindow: SimpleFilterRightPopup<PopUpFilterModel>

    override fun getToolName(): String {
        return "BTComponent"
    }

    // Holds the id of the selected filter item. It starts as "MayLanh", which matches the id of
    // the first entry added in `initPopupWindow`, so the initial state agrees with the popup's
    // first choice.
    private var currentDeviceType = "MayLanh"

    fun getCurrentDeviceType(): String {
        return currentDeviceType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE
        setupWithHeader()
        setupSearchView()
        initPopupWindow()
    }

    // Built on first access, which happens in `setupWithHeader`. The search and filter handlers
    // reuse this same adapter and its fragment instances, so indices from
    // `actComp_pager.currentItem` resolve to the fragments actually shown.
    private val managerPagerAdapter: CompManagerFragmentAdapter by lazy {
        CompManagerFragmentAdapter(supportFragmentManager, createFragments(), createFragmentsTitle())
    }

    // Order matters: `getFragmentByIndex(currentItem)` relies on index 0 being the wait page and
    // index 1 the done page, aligned with the titles list built next.
    private fun createFragments(): ArrayList<CompMaintenanceBasePageFragment> {
        val listFragment = ArrayList<CompMaintenanceBasePageFragment>()
        listFragment.add(CompMaintenancePageWaitMaintenanceFragment())
        listFragment.add(CompMaintenancePageHasMaintenanceFragment())
        return listFragment
    }

    private fun createFragmentsTitle(): ArrayList<String> {
        val listFragmentTitle = ArrayList<String>()
        listFragmentTitle.add(CoreUtilHelper.getStringRes(R.string.lbl_comp_has_review))
        listFragmentTitle.add(CoreUtilHelper.getStringRes(R.string.lbl_comp_wait_review))
        return listFragmentTitle
    }

    private fun setupSearchView() {
        actComp_tvSearchCancel.setOnClickListener {
            handleViewCancelSearching()
        }

        actComp_edtSearch.setOnClickListener {
            handleViewSearching()
        }

        actComp_edtSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return true
            }

            // Every keystroke is trimmed and sent to the visible page. For example, "  abc "
            // arrives as "abc". Returning true marks the change as handled here.
            override fun onQueryTextChange(sRaw: String): Boolean {
                val s = sRaw.trim()
                managerPagerAdapter.getFragmentByIndex(actComp_pager.currentItem)
                    .onSearching(s)
                return true
            }
        })
    }

    // Greys out and disables the cancel label, then collapses the search view. Afterwards it tells
    // the current page to leave search mode and then to reload its data. That order lets the page
    // drop its search state before refreshing.
    private fun handleViewCancelSearching() {
        actComp_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actComp_tvSearchCancel.isEnabled = false
        actComp_edtSearch.onActionViewCollapsed()
        managerPagerAdapter.getFragmentByIndex(actComp_pager.currentItem)
            .onCancelSearching()
        managerPagerAdapter.getFragmentByIndex(actComp_pager.currentItem)
            .onRefresh()
    }

    private fun handleViewSearching() {
        actComp_tvSearchCancel.isEnabled = true
        actComp_edtSearch.onActionViewExpanded()
        actComp_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    private fun initPopupWindow() {
        filterWindow = SimpleFilterRightPopup(this, getBtnToolBarRight())
        filterWindow.addItemFilter(PopUpFilterModel("MayLanh", CoreUtilHelper.getStringRes(R.string.lbl_air_conditioner), true))
        filterWindow.addItemFilter(PopUpFilterModel("MayPhatDien", CoreUtilHelper.getStringRes(R.string.lbl_alternator), true))
        filterWindow.setEventToggleWindow(getBtnToolBarRight())
        // Reloads pages only when a different type is picked, so choosing the already-selected
        // type just closes the popup. The popup is dismissed in both cases.
        filterWindow.setOnSelectedFilterItemListener { _, t ->
            if (currentDeviceType != t.id) {
                currentDeviceType = t.id
                managerPagerAdapter.onConditionDataChange()
            }
            filterWindow.dismiss()
        }
    }

    private fun createQRCodeButton(): ImageView {
        val mImageButton = ImageView(this)
        mImageButton.setBackgroundResource(R.drawable.ic_qr_code_scan_2)
        mImageButton.setOnClickListener {
            // Opens the scanner in device-info mode. With no "data" extra, the scan activity stays
            // in "qr_scan_info" mode and looks up device details rather than checking in.
            val _intent = Intent(this, CompMaintenanceScanQRActivity::class.java)
            _intent.putExtra("qr_scan_type", "qr_scan_info")
            startActivity(_intent)
        }
        return mImageButton
    }

    private fun setupWithHeader() {
        addRightActionButton(createQRCodeButton())
        actComp_pager.adapter = managerPagerAdapter
        actComp_pager.offscreenPageLimit = 3
        actComp_tab.setupWithViewPager(actComp_pager)
        actComp_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Any page switch clears the search field and refreshes the page at the pager's
            // current index, so a query typed on one page is not carried to the other.
            override fun onPageSelected(position: Int) {
                handleViewCancelSearching()
            }
        })
    }
}
