/*
 * Hosts a two-page ViewPager of POP station fragments with a search field and a right-side filter
 * popup of POP types. Search text, search cancellation and refreshes always go to the visible
 * page, found through the adapter by the pager's current item. The chosen POP type id is kept in
 * currentTypePop and exposed through getCurrentTypePop. Type choices are fetched by the presenter
 * once and cached in Constant.typePopList. onCreate wires the pager, search and filter, then asks
 * the presenter for access token detail.
 */
package com.syvoria.pop_station_maintenance.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.pop_station_maintenance.Constant
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.PopStationManagerFragmentAdapter
import com.syvoria.pop_station_maintenance.fragment.PopStationBasePageFragment
import com.syvoria.pop_station_maintenance.fragment.PopStationPageHasMaintenanceFragment
import com.syvoria.pop_station_maintenance.fragment.PopStationPageWaitMaintenanceFragment
import com.syvoria.pop_station_maintenance.listener.OnGetTypePopListener
import com.syvoria.pop_station_maintenance.model.PopStationTypePopModel
import com.syvoria.pop_station_maintenance.presenter.PopStationMaintenanceMainActivityPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.popup.SimpleFilterRightPopup
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import kotlinx.android.synthetic.main.activity_pop_station.*

class PopStationMaintenanceMainActivity : BaseActionBarActivity() {
    // Assigned in initPopupWindow during onCreate; any use before that throws
    // UninitializedPropertyAccessException.
    private lateinit var filterWindow: SimpleFilterRightPopup<PopUpFilterModel>
    // Stays "MPOP" until a filter item with a different id passes through the selection listener.
    private var currentTypePop = "MPOP"

    // Built on first access. Page positions match the order of createFragments, so
    // getFragmentByIndex(currentItem) returns the visible page.
    private val managerPagerAdapter by lazy {
        PopStationManagerFragmentAdapter(supportFragmentManager,
                createFragments(),
                createFragmentsTitle())
    }

    private val presenter: PopStationMaintenanceMainActivityPresenter by lazy {
        PopStationMaintenanceMainActivityPresenter()
    }

    override fun getToolName(): String {
        return "BTPopStation"
    }

    override fun getResLayout(): Int {
        return R.layout.activity_pop_station
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        // The right toolbar button becomes the filter toggle; initPopupWindow anchors the popup to
        // this same button.
        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE

        setupWithHeader()
        setupSearchView()
        initPopupWindow()
        getAccessTokenDetail()
    }

    // Fixed order: position 0 is the waiting-maintenance page and position 1 is the
    // has-maintenance page.
    private fun createFragments(): ArrayList<PopStationBasePageFragment> {
        val fragments = ArrayList<PopStationBasePageFragment>()
        fragments.add(PopStationPageWaitMaintenanceFragment())
        fragments.add(PopStationPageHasMaintenanceFragment())
        return fragments
    }

    private fun createFragmentsTitle(): ArrayList<String> {
        val fragmentTitles = ArrayList<String>()
        fragmentTitles.add(CoreUtilHelper.getStringRes(R.string.lbl_pop_station_has_review))
        fragmentTitles.add(CoreUtilHelper.getStringRes(R.string.lbl_pop_station_wait_review))
        return fragmentTitles
    }

    private fun setupSearchView() {
        actPopStation_tvSearchCancel.setOnClickListener {
            handleViewCancelSearching()
        }
        actPopStation_edtSearch.setOnClickListener {
            handleViewSearching()
        }
        actPopStation_edtSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Each text change is trimmed and sent only to the visible page, so the other page
            // never receives the query.
            override fun onQueryTextChange(sRaw: String): Boolean {
                managerPagerAdapter.getFragmentByIndex(actPopStation_pager
                        .currentItem)
                        .onSearching(sRaw.trim())
                return true
            }

            // Submit is consumed and does nothing, because filtering already happens on every
            // change.
            override fun onQueryTextSubmit(s: String): Boolean {
                return true
            }
        })
    }


    // Disables and greys the cancel label, collapses the field, then tells the visible page to
    // cancel its search before refreshing it.
    private fun handleViewCancelSearching() {
        actPopStation_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actPopStation_tvSearchCancel.isEnabled = false
        actPopStation_edtSearch.onActionViewCollapsed()
        managerPagerAdapter.getFragmentByIndex(actPopStation_pager
                .currentItem)
                .onCancelSearching()
        managerPagerAdapter.getFragmentByIndex(actPopStation_pager
                .currentItem)
                .onRefresh()
    }

    // Reverses handleViewCancelSearching: enables the cancel label, turns it blue and expands the
    // field.
    private fun handleViewSearching() {
        actPopStation_tvSearchCancel.isEnabled = true
        actPopStation_edtSearch.onActionViewExpanded()
        actPopStation_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    private fun initPopupWindow() {
        filterWindow = SimpleFilterRightPopup(this, getBtnToolBarRight())
        // POP types are loaded once and cached in Constant
        if (Constant.typePopList.isEmpty()) {
            presenter.getTypePop(object : OnGetTypePopListener {
                override fun onCheckInSuccessful(data: MutableList<PopStationTypePopModel>?) {
                    data?.apply {
                        // Sorts by index parsed as Int; an index that is not numeric makes toInt
                        // throw NumberFormatException.
                        if (data.size > 1) data.sortBy { it.index.toInt() }
                        Constant.typePopList.addAll(data)
                        addDataFilter()
                    }
                }

                override fun onCheckInFailed(error: String) {
                    LogUtils.e(error)
                }
            })
        } else addDataFilter()
        filterWindow.setEventToggleWindow(getBtnToolBarRight())
        // Picking the already active type only dismisses the popup. A new type updates
        // currentTypePop, tells the adapter the condition changed and resets search on the visible
        // page.
        filterWindow.setOnSelectedFilterItemListener { _, item ->
            if (currentTypePop != item.id) {
                currentTypePop = item.id
                this.managerPagerAdapter.onConditionDataChange()
                handleViewCancelSearching()
            }
            filterWindow.dismiss()
        }
    }

    private fun getAccessTokenDetail() {
        presenter.getAccessTokenDetail()
    }

    private fun addDataFilter() {
        // Every cached model becomes one popup item in list order. Each model whose
        // isSelectedDefault is "1" has its position passed to setSelectedAt.
        Constant.typePopList.forEachIndexed { i, model ->
            filterWindow.addItemFilter(PopUpFilterModel(model.id, model.name, model.isEnableFlag))
            if (model.isSelectedDefault == "1") {
                filterWindow.setSelectedAt(i)
            }
        }
    }

    // Returns the active type id; only the filter listener changes it.
    fun getCurrentTypePop() = currentTypePop

    private fun setupWithHeader() {
        actPopStation_pager.adapter = managerPagerAdapter
        // A limit of 3 is above the page count of two, so both fragments stay alive while the
        // pager switches between them.
        actPopStation_pager.offscreenPageLimit = 3
        actPopStation_tab.setupWithViewPager(actPopStation_pager)
        actPopStation_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            override fun onPageSelected(i: Int) {
                // currentItem already points at the new page here, so the search is reset and the
                // newly shown page is refreshed.
                handleViewCancelSearching()
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    override fun onBackPressed() {
        // Hides the soft keyboard before the default back handling runs.
        CoreUtilHelper.hideSoftKeyboard(this)
        super.onBackPressed()
    }
}
