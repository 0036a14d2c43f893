/*
 * Shows a two-page pager of maintenance-peripheral list fragments with tabs, a search box and a
 * right-side filter popup for picking a type object. Search text, cancel and refresh are sent only
 * to the fragment at the pager's current index, and switching pages or changing the filter resets
 * the search. The filter entries come from Constant.typeObjectList, which is fetched through the
 * presenter only when it is empty, sorted by index and kept there so later instances skip the
 * request. The chosen type id is held in currentTypeObject and exposed read-only as
 * currenttypeObject. Changing it notifies the adapter. On destroy, pending presenter requests are
 * cleared and the API client is reset.
 */
package com.syvoria.maintenance_peripheral.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralManagerFragmentAdapter
import com.syvoria.maintenance_peripheral.fragment.MaintenancePeripheralBasePageFragment
import com.syvoria.maintenance_peripheral.fragment.MaintenancePeripheralPageHasMaintenanceFragment
import com.syvoria.maintenance_peripheral.fragment.MaintenancePeripheralPageWaitMaintenanceFragment
import com.syvoria.maintenance_peripheral.listener.OnGettypeObjectListener
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralTypeObjectModel
import com.syvoria.maintenance_peripheral.presenter.MaintenancePeripheralMaintenanceMainActivityPresenter
import com.syvoria.maintenance_peripheral.repository.resetClientApiService

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.popup.SimpleFilterRightPopup
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import kotlinx.android.synthetic.main.activity_maintenance_peripheral.*

class MaintenancePeripheralMainActivity : BaseActionBarActivity() {
    // Starts as "1", and only the filter selection listener reassigns it, so it stays "1" until
    // the user picks a different item.
    private var currentTypeObject = "1"
    val currenttypeObject get() = currentTypeObject

    private lateinit var filterWindow: SimpleFilterRightPopup<PopUpFilterModel>

    // Built on first access in setupWithHeader, and the adapter pairs fragments and titles by list
    // position.
    private val managerPagerAdapter by lazy {
        MaintenancePeripheralManagerFragmentAdapter(supportFragmentManager, createFragments(), createFragmentsTitle())
    }

    private val presenter by lazy {
        MaintenancePeripheralMaintenanceMainActivityPresenter()
    }

    override fun getResLayout(): Int = R.layout.activity_maintenance_peripheral

    override fun getToolName(): String {
        return "MaintenancePeripheral"
    }

    // Runs after super.onCreate, so the toolbar button used for the filter icon and as the popup
    // anchor already exists.
    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE
        setupWithHeader()
        setupSearchView()
        initPopupWindow()
    }

    private fun createFragments(): ArrayList<MaintenancePeripheralBasePageFragment> {
        return ArrayList<MaintenancePeripheralBasePageFragment>().apply {
            add(MaintenancePeripheralPageWaitMaintenanceFragment())
            add(MaintenancePeripheralPageHasMaintenanceFragment())
        }
    }

    private fun createFragmentsTitle(): ArrayList<String> {
        return ArrayList<String>().apply {
            add(CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_has_review))
            add(CoreUtilHelper.getStringRes(R.string.lbl_maintenance_peripheral_wait_review))
        }
    }

    private fun setupSearchView() {
        actMaintenancePeripheral_tvSearchCancel.setOnClickListener {
            handleViewCancelSearching()
        }

        actMaintenancePeripheral_edtSearch.setOnClickListener {
            handleViewSearching()
        }

        actMaintenancePeripheral_edtSearch.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            override fun onQueryTextChange(sRaw: String): Boolean {
                // Only the visible page gets the trimmed text, so the other page keeps its
                // previous search state until it is reset.
                managerPagerAdapter.getFragmentByIndex(actMaintenancePeripheral_pager.currentItem).onSearching(sRaw.trim())
                return true
            }
        })
    }

    // Disables and greys the cancel button, collapses the search view, then tells the current
    // fragment to drop its search and reload.
    private fun handleViewCancelSearching() {
        actMaintenancePeripheral_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actMaintenancePeripheral_tvSearchCancel.isEnabled = false
        actMaintenancePeripheral_edtSearch.onActionViewCollapsed()
        managerPagerAdapter.getFragmentByIndex(actMaintenancePeripheral_pager.currentItem).onCancelSearching()
        managerPagerAdapter.getFragmentByIndex(actMaintenancePeripheral_pager.currentItem).onRefresh()
    }

    // Turns the cancel button on and blue while the search view is expanded, and
    // handleViewCancelSearching undoes both.
    private fun handleViewSearching() {
        actMaintenancePeripheral_tvSearchCancel.isEnabled = true
        actMaintenancePeripheral_edtSearch.onActionViewExpanded()
        actMaintenancePeripheral_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    private fun initPopupWindow() {
        filterWindow = SimpleFilterRightPopup<PopUpFilterModel>(this@MaintenancePeripheralMainActivity, getBtnToolBarRight())

        // An empty shared list triggers one presenter request, while a filled one builds the popup
        // at once.
        if (Constant.typeObjectList.isEmpty()) {
            presenter.getTypeObject(object : OnGettypeObjectListener {
                override fun onCheckInSuccessful(data: MutableList<MaintenancePeripheralTypeObjectModel>?) {
                    if (data == null) return

                    // Sorting parses index as an integer, so indexes "10" and "2" end up as 2 and
                    // then 10, not in string order.
                    if (data.size > 1) {
                        data.sortBy {
                            it.index.toInt()
                        }
                    }

                    // The sorted models are appended to the shared list before the popup items are
                    // built from it.
                    Constant.typeObjectList.addAll(data)
                    addDataFilter()

                }

                override fun onCheckInFailed(error: String) {
                    LogUtils.e(error)
                }
            })
        } else {
            addDataFilter()
        }
        filterWindow.setEventToggleWindow(getBtnToolBarRight())
        filterWindow.setOnSelectedFilterItemListener { _, item ->
            if (currentTypeObject != item.id) {
                currentTypeObject = item.id
                managerPagerAdapter.onConditionDataChange()
                handleViewCancelSearching()
            }
            filterWindow.dismiss()
        }
    }

    private fun addDataFilter() {
        // Popup items are added in list order, so the positions passed to setSelectedAt match the
        // positions in Constant.typeObjectList.
        Constant.typeObjectList.forEachIndexed { index, model ->
            filterWindow.addItemFilter(PopUpFilterModel(model.id, model.name, model.isEnabledFlag))
            // Each model whose flag equals "1" calls setSelectedAt with its own position.
            if (model.isSelectedDefault == "1") {
                filterWindow.setSelectedAt(index)
            }
        }
    }

    private fun setupWithHeader() {
        actMaintenancePeripheral_pager.adapter = managerPagerAdapter
        // The limit is above the page count of two, so neither page is detached when the user
        // swipes between them.
        actMaintenancePeripheral_pager.offscreenPageLimit = 3
        actMaintenancePeripheral_tab.setupWithViewPager(actMaintenancePeripheral_pager)
        actMaintenancePeripheral_pager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Any page change clears the search box and makes the newly shown fragment
                // refresh.
                override fun onPageSelected(position: Int) {
                    handleViewCancelSearching()
                }
            }
        )
    }

    override fun onBackPressed() {
        CoreUtilHelper.hideSoftKeyboard(this)
        super.onBackPressed()
    }

    // Presenter requests are cleared before super.onDestroy, and resetClientApiService runs after
    // it.
    override fun onDestroy() {
        presenter.clearRequests()
        super.onDestroy()
        resetClientApiService()
    }
}
