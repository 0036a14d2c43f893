/*
 * Hosts two survey pages in a tabbed ViewPager, with a search field and a right-side filter popup
 * on the toolbar. Search text goes to whichever page fragment is current, and switching pages or
 * cancelling a search resets the search view and tells the current fragment to cancel and refresh.
 * Filter entries come from the shared Constant.typeObjectList, which is fetched once through the
 * presenter when empty. Choosing a different entry updates currentTypeObject, which pages read
 * through getCurrenttypeObject, and then notifies the adapter. On destroy, pending presenter
 * requests are cleared and the client API service is reset.
 */
package com.syvoria.survey_peripheral.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralManagerFragmentAdapter
import com.syvoria.survey_peripheral.fragment.SurveyPeripheralBasePageFragment
import com.syvoria.survey_peripheral.fragment.SurveyPeripheralPageHasMaintenanceFragment
import com.syvoria.survey_peripheral.fragment.SurveyPeripheralPageWaitMaintenanceFragment
import com.syvoria.survey_peripheral.listener.OnGettypeObjectListener
import com.syvoria.survey_peripheral.model.SurveyPeripheralTypeObjectModel
import com.syvoria.survey_peripheral.presenter.SurveyPeripheralMaintenanceMainActivityPresenter
import com.syvoria.survey_peripheral.repository.resetClientApiService

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.custom.popup.SimpleFilterRightPopup
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

import kotlinx.android.synthetic.main.activity_survey_peripheral.*

class SurveyPeripheralMainActivity : BaseActionBarActivity() {
    override fun getResLayout(): Int {
        return R.layout.activity_survey_peripheral
    }

    private val presenter by lazy { SurveyPeripheralMaintenanceMainActivityPresenter() }
    // Starts as "1" and changes only when the user picks a filter item with a different id.
    private var currentTypeObject = "1"
    fun getCurrenttypeObject(): String {
        return currentTypeObject
    }

    // Built on first access, which is setupWithHeader during onCreate. Fragments and titles are
    // matched by list position.
    private val managerPagerAdapter by lazy {
        SurveyPeripheralManagerFragmentAdapter(
            supportFragmentManager,
            createFragments(),
            createFragmentsTitle()
        )
    }
    private lateinit var filterWindow: SimpleFilterRightPopup<PopUpFilterModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE
        // setupWithHeader must run first, because the search and filter handlers reach fragments
        // through managerPagerAdapter and the pager's currentItem.
        setupWithHeader()
        setupSearchView()
        initPopupWindow()
    }

    //create the fragments for the view pager adapter
    private fun createFragments(): ArrayList<SurveyPeripheralBasePageFragment> {
        val list = ArrayList<SurveyPeripheralBasePageFragment>()
        list.add(SurveyPeripheralPageWaitMaintenanceFragment())
        list.add(SurveyPeripheralPageHasMaintenanceFragment())
        return list
    }
    //create list title for tabpager
    private fun createFragmentsTitle(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_has_review))
        list.add(CoreUtilHelper.getStringRes(R.string.lbl_survey_peripheral_wait_review))
        return list
    }

    private fun setupSearchView() {
        actSurveyPeripheral_tvSearchCancel.setOnClickListener {
            handleViewCancelSearching()
        }
        actSurveyPeripheral_edtSearch.setOnClickListener {
            handleViewSearching()
        }
        actSurveyPeripheral_edtSearch.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                // Submit is consumed without action, because filtering already happens on every
                // text change.
                return true
            }

            override fun onQueryTextChange(sRaw: String): Boolean {
                // Each change sends trimmed text to the visible page only, so "  abc " arrives as
                // "abc".
                managerPagerAdapter.getFragmentByIndex(actSurveyPeripheral_pager.currentItem)
                    .onSearching(sRaw.trim())
                return true
            }
        })
    }

    // Also runs on every page change and every filter change. It greys out and disables the cancel
    // button and collapses the search view, then the current fragment drops its search state
    // before it refreshes.
    private fun handleViewCancelSearching() {
        actSurveyPeripheral_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actSurveyPeripheral_tvSearchCancel.isEnabled = false
        actSurveyPeripheral_edtSearch.onActionViewCollapsed()
        managerPagerAdapter.getFragmentByIndex(actSurveyPeripheral_pager.currentItem)
            .onCancelSearching()
        managerPagerAdapter.getFragmentByIndex(actSurveyPeripheral_pager.currentItem)
            .onRefresh()
    }

    private fun handleViewSearching() {
        actSurveyPeripheral_tvSearchCancel.isEnabled = true
        actSurveyPeripheral_edtSearch.onActionViewExpanded()
        actSurveyPeripheral_tvSearchCancel.setTextColor(
            CoreUtilHelper.getColorRes(
                R.color.md_blue_500
            )
        )
    }

    private fun initPopupWindow() {
        filterWindow = SimpleFilterRightPopup(this, getBtnToolBarRight())
        // The list lives in Constant, so later activity instances reuse it and skip the request.
        if (Constant.typeObjectList.isEmpty()) {
            presenter.getTypeObject(object : OnGettypeObjectListener {
                override fun onCheckInSuccessful(data: MutableList<SurveyPeripheralTypeObjectModel>?) {
                    data?.apply {
                        // Sorts by index parsed as Int, so indexes "2", "1" end up ordered "1",
                        // "2". This keeps the popup order stable.
                        if (this.size > 1) {
                            this.sortBy { it.index.toInt() }
                        }
                        Constant.typeObjectList.addAll(this)
                        // The popup gets items only when data is non-null. On failure the error is
                        // only logged and the popup stays empty.
                        addDataFilter()
                    }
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
        // Items are added in list order, so the loop index equals the item's position in the
        // popup. Each item whose isSelectedDefault is "1" is passed to setSelectedAt with that
        // position.
        for ((index, item) in Constant.typeObjectList.withIndex()) {
            filterWindow.addItemFilter(
                PopUpFilterModel(
                    item.id,
                    item.name,
                    item.isEnable()
                )
            )
            if (item.isSelectedDefault == "1") {
                filterWindow.setSelectedAt(index)
            }

        }
    }

    private fun setupWithHeader() {
        actSurveyPeripheral_pager.adapter = managerPagerAdapter
        // A limit of 3 is more than the two pages need, so both fragments stay attached while the
        // user swipes.
        actSurveyPeripheral_pager.offscreenPageLimit = 3
        actSurveyPeripheral_tab.setupWithViewPager(actSurveyPeripheral_pager)
        actSurveyPeripheral_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Leaving a page clears the search, so a query typed on one page never carries
                // over to the other.
                handleViewCancelSearching()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun getToolName(): String   {
        return "SurveyPeripheral"
    }

    override fun onBackPressed() {
        // Hides the keyboard before the activity handles back.
        CoreUtilHelper.hideSoftKeyboard(this)
        super.onBackPressed()
    }


    override fun onDestroy() {
        // Pending requests are cleared before the base teardown, and resetClientApiService runs
        // after it.
        presenter.clearRequests()
        super.onDestroy()
        resetClientApiService()
    }
}
