/*
 * Runs a two-page maintenance screen: a ViewPager holds a waiting page and a maintained page, with
 * a search bar above it and a filter popup opened from the toolbar's right button. Filter options
 * arrive asynchronously from the presenter. The first returned group fills the station filter and
 * the second fills the maintenance filter, and items flagged as defaults set the current filter
 * values before the pager adapter is notified. Search text and search cancelling go only to the
 * fragment at the pager's current index. Changing pages cancels searching, and closing the popup
 * tells the adapter the filter conditions changed.
 */
package com.fpt.inf.maintenance_noc_device.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.fpt.inf.maintenance_noc_device.Constant
import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.adapter.MaintenNocManagerFragmentAdapter
import com.fpt.inf.maintenance_noc_device.component.CustomFilterRightPopup
import com.fpt.inf.maintenance_noc_device.fragment.MaintenNocBasePageFragment
import com.fpt.inf.maintenance_noc_device.fragment.MaintenNocPageHasMaintenanceFragment
import com.fpt.inf.maintenance_noc_device.fragment.MaintenNocPageWaitMaintenanceFragment
import com.fpt.inf.maintenance_noc_device.listener.OnGetTypeFilterListener
import com.fpt.inf.maintenance_noc_device.model.MaintenNocTypePopModel
import com.fpt.inf.maintenance_noc_device.presenter.MaintenNocMainActivityPresenter
import com.google.android.material.tabs.TabLayout

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper

class MaintenNocMainActivity(): BaseActionBarActivity() {
    /**
     * Built on first access, which is in setupWithHeader. Fragment i is paired with title i, so
     * both lists must keep the same order and length.
     */
    private val managerPagerAdapter: MaintenNocManagerFragmentAdapter by lazy {
        MaintenNocManagerFragmentAdapter(supportFragmentManager,createFragments(), createFragmentsTitle())
    }
    private val presenter: MaintenNocMainActivityPresenter by lazy { MaintenNocMainActivityPresenter() }
    private lateinit var filterWindow: CustomFilterRightPopup<PopUpFilterModel>
    var typeStationList: ArrayList<MaintenNocTypePopModel> = ArrayList()
    var typeMaintenanceList: ArrayList<MaintenNocTypePopModel> = ArrayList()
    /**
     * Both filters start as the string form of PROGRESSING_MAINTENANCE, "1", until a default item
     * or a user selection replaces them. Either can become null, because the selected item's id is
     * nullable. Other classes can read them, but only this activity writes them.
     */
    var filterMaintenanceType: String? = Constant.PROGRESSING_MAINTENANCE.toString()
        private set
    var filterStationType: String? = Constant.PROGRESSING_MAINTENANCE.toString()
        private set

    override fun getResLayout(): Int = R.layout.activity_mainten_noc

    override fun getToolName(): String = Constant.TOOL_NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the flag is already set while the base class runs its
        // own creation.
        enableCheckGPS()
        super.onCreate(savedInstanceState)
        // The filter popup is anchored to and toggled by this button, so it is styled and shown
        // before initPopupWindow runs.
        getBtnToolBarRight().background = CoreUtilHelper.getDrawableRes(R.drawable.ic_filter)
        getBtnToolBarRight().visibility = View.VISIBLE
        setupWithHeader()
        setupSearchView()
        initPopupWindow()
    }

    private fun createFragments(): ArrayList<MaintenNocBasePageFragment> {
        val mListFragment: ArrayList<MaintenNocBasePageFragment> = ArrayList()
        mListFragment.add(MaintenNocPageWaitMaintenanceFragment())
        mListFragment.add(MaintenNocPageHasMaintenanceFragment())
        return mListFragment
    }

    private fun createFragmentsTitle(): ArrayList<String> {
        val titleList: ArrayList<String> = ArrayList()
        titleList.add(CoreUtilHelper.getStringRes(R.string.lbl_mainten_noc_has_review))
        titleList.add(CoreUtilHelper.getStringRes(R.string.lbl_mainten_noc_wait_review))

        return titleList
    }

    private fun setupSearchView() {
        findViewById<SearchView>(R.id.actMaintenNoc_edtSearch).queryHint = CoreUtilHelper.getStringRes(R.string.mainten_noc_hint_search_view)
        findViewById<TextView>(R.id.actMaintenNoc_tvSearchCancel).setOnClickListener { handleViewCancelSearching() }
        findViewById<SearchView>(R.id.actMaintenNoc_edtSearch).setOnClickListener { handleViewSearching() }

        findViewById<SearchView>(R.id.actMaintenNoc_edtSearch).setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(s: String): Boolean {
                return true
            }

            override fun onQueryTextChange(sRaw: String): Boolean {
                // The text is trimmed, so typing "  ab " searches for "ab". Only the currently
                // visible page receives it.
                val s = sRaw.trim().toString()
                managerPagerAdapter.getFragmentByIndex(findViewById<ViewPager>(R.id.actMaintenNoc_pager).currentItem).onSearching(s)
                return true
            }

        })

    }

    private fun handleViewCancelSearching() {
        // Greys out and disables the cancel label, collapses the search view, then makes the
        // current page drop its search and reload.
        findViewById<TextView>(R.id.actMaintenNoc_tvSearchCancel).setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        findViewById<TextView>(R.id.actMaintenNoc_tvSearchCancel).isEnabled = false
        findViewById<SearchView>(R.id.actMaintenNoc_edtSearch).onActionViewCollapsed()
        managerPagerAdapter.getFragmentByIndex(findViewById<ViewPager>(R.id.actMaintenNoc_pager).currentItem).onCancelSearching()
        managerPagerAdapter.getFragmentByIndex(findViewById<ViewPager>(R.id.actMaintenNoc_pager).currentItem).onRefresh()
    }

    private fun handleViewSearching() {
        // Enables the cancel label and turns it blue while the search view is expanded.
        findViewById<TextView>(R.id.actMaintenNoc_tvSearchCancel).isEnabled = true
        findViewById<SearchView>(R.id.actMaintenNoc_edtSearch).onActionViewExpanded()
        findViewById<TextView>(R.id.actMaintenNoc_tvSearchCancel).setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    private fun initPopupWindow() {
        // Closing the popup runs onDismissFilterPopup, which is how filter changes reach the
        // pages.
        filterWindow = CustomFilterRightPopup<PopUpFilterModel>(this, getBtnToolBarRight()) {
            onDismissFilterPopup()
        }

        presenter.getTypeOptionFilterPop(object : OnGetTypeFilterListener {
            override fun onGetDataFilterSuccessful(data: MutableList<MaintenNocTypePopModel>?) {
                // With no groups returned, both filter lists stay empty and the adapter is not
                // notified.
                if (data.isNullOrEmpty()) return
                if (data.size > 1) {
                    // Groups are ordered by index before position decides their role. For example,
                    // groups with indexes 2 and 1 are reordered so the index-1 group becomes the
                    // station filter. Any group past the second is ignored.
                    data.sortBy { it.index.toInt() }
                }
                // First item holds the station types, second one the maintenance types
                data.forEachIndexed { i: Int, model: MaintenNocTypePopModel ->
                    if (i == 0) {
                        // Each list holds the group model itself at position 0, followed by its
                        // children. Popup rows are added in this same order, so list index i
                        // matches popup row i.
                        typeStationList.add(model)
                        typeStationList.addAll(model.childs)
                        addDataStationFilter()
                    }
                    else if (i == 1) {
                        typeMaintenanceList.add(model)
                        typeMaintenanceList.addAll(model.childs)
                        addDataMaintenanceFilter()
                    }
                }
                // Runs once, after both filters are filled, so the pages can load using the filter
                // values now set.
                managerPagerAdapter.notifyLoadedFilterType()
            }
            override fun onGetDataFilterFailed(error: String) {
                DialogUtil.showMessage(this@MaintenNocMainActivity, error) { }
            }
        })


        filterWindow.setEventToggleWindow(getBtnToolBarRight())
        // A selection only updates the stored id. The pages learn about it when the popup is
        // dismissed.
        filterWindow.setOnSelectedFilterMaintenanceItemListener { _, item -> setCurrentMaintenanceType(item.id) }
        filterWindow.setOnSelectedFilterStationItemListener { _, item -> setCurrentStationType(item.id) }
    }

    private fun setCurrentMaintenanceType(id: String?) {
        filterMaintenanceType = id

    }

    private fun setCurrentStationType(id: String?) {
        filterStationType = id

    }

    fun onDismissFilterPopup() {
        // Lets the adapter react to the current filterMaintenanceType and filterStationType
        // values.
        managerPagerAdapter.onConditionDataChange()
    }



    private fun addDataMaintenanceFilter() {
        typeMaintenanceList.forEachIndexed { i: Int, model: MaintenNocTypePopModel ->
            val mItem = PopUpFilterModel(model.id,model.name,model.isEnabled(),model.index,model.parentId)
            filterWindow.addItemMaintenanceFilter(mItem)
            // Marks the default row in the popup and stores its id. If several models are flagged
            // "1", the stored id is the last flagged one.
            if (model.isSelectedDefault == "1") {
                filterWindow.setMaintenanceSelectedAt(i)
                setCurrentMaintenanceType(mItem.id)
            }

        }
    }

    private fun addDataStationFilter() {
        typeStationList.forEachIndexed { i: Int, model: MaintenNocTypePopModel ->
            val mItem = PopUpFilterModel(model.id,model.name,model.isEnabled(),model.index,model.parentId)
            filterWindow.addItemStationFilter(mItem)
            if (model.isSelectedDefault == "1") {
                filterWindow.setStationSelectedAt(i)
                setCurrentStationType(mItem.id)
            }

        }
    }


    private fun setupWithHeader() {
        findViewById<ViewPager>(R.id.actMaintenNoc_pager).adapter = managerPagerAdapter
        // The limit of 3 exceeds the two pages, so both fragments stay alive and keep their state
        // while the user swipes.
        findViewById<ViewPager>(R.id.actMaintenNoc_pager).offscreenPageLimit = 3
        // Tab titles come from the adapter's title list.
        findViewById<TabLayout>(R.id.actMaintenNoc_tab).setupWithViewPager(findViewById<ViewPager>(R.id.actMaintenNoc_pager))
        findViewById<ViewPager>(R.id.actMaintenNoc_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                // not used but needed to overridden
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // not used but needed to overridden
            }

            override fun onPageSelected(position: Int) {
                // By the time this runs, currentItem is already the new page. That page has its
                // search cancelled and is refreshed, and the search bar is collapsed.
                handleViewCancelSearching()
            }

        })
    }


    override fun onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        CoreUtilHelper.hideSoftKeyboard(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy()
        super.onDestroy()
    }
}
