/*
 * Hosts a two-tab pager of list fragments and routes search input, tab switches and filter changes
 * to them. A lazily built adapter pairs fragments with titles by position, so both builders must
 * add entries in the same order. Typing sends the trimmed query to the fragment at the pager's
 * current item. Cancelling or switching tabs collapses the search and refreshes that fragment.
 * Filter selection and page refresh call the base class first and then notify the whole adapter.
 */
package com.syvoria.rating_pop.activity

import android.os.Bundle

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.RatingPopManagerFragmentAdapter
import com.syvoria.rating_pop.fragment.RatingPopPageBaseFragment
import com.syvoria.rating_pop.fragment.RatingPopPageHasRenovateFragment
import com.syvoria.rating_pop.fragment.RatingPopPageWaitRenovateFragment

import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.activity_rating_renovate_pop_list.*

class RatingPopPageRenovateActivity : RatingPopPageBaseActivity() {

    // Created on first use, in setupWithHeader after super.onCreate. The search listener and the
    // cancel handler share this one instance.
    private val fragmentPagerAdapter by lazy {
        RatingPopManagerFragmentAdapter(
            supportFragmentManager,
            createFragments(),
            createFragmentsTitle()
        )
    }

    override fun getResLayout(): Int = R.layout.activity_rating_renovate_pop_list

    // The order of adds sets each fragment's tab index and must match the order of titles in
    // createFragmentsTitle.
    private fun createFragments() = arrayListOf<RatingPopPageBaseFragment>().apply {
        add(RatingPopPageWaitRenovateFragment(this@RatingPopPageRenovateActivity))
        add(RatingPopPageHasRenovateFragment(this@RatingPopPageRenovateActivity))
    }

    private fun createFragmentsTitle() = arrayListOf<String>().apply {
        add(CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_wait_renovate))
        add(CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_has_renovate))
    }

    private fun setupWithHeader() {
        actRatingPopManager_pager.adapter = fragmentPagerAdapter
        // With two pages the farthest neighbour is one page away, so a limit of 3 keeps both
        // fragments loaded.
        actRatingPopManager_pager.offscreenPageLimit = 3
        actRatingPopManager_tab.setupWithViewPager(actRatingPopManager_pager)
        actRatingPopManager_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Any tab change resets the search UI and refreshes the fragment at the current item.
            override fun onPageSelected(position: Int) {
                handleViewCancelSearching()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWithHeader()
        setupSearchView()
    }

    private fun setupSearchView() {
        /*==========actRatingPopManager_tvSearchCancel=========*/
        actRatingPopManager_tvSearchCancel.setOnClickListener { handleViewCancelSearching() }
        /*==========actRatingPopManager_edtSearch=========*/
        actRatingPopManager_edtSearch.setOnClickListener { handleViewSearching() }
        actRatingPopManager_edtSearch.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Fires on every edit, not only on submit. The query is trimmed first, so "  ab "
            // reaches the fragment as "ab". Returning true marks the change as handled.
            override fun onQueryTextChange(sRaw: String): Boolean {
                fragmentPagerAdapter.getFragmentByIndex(actRatingPopManager_pager.currentItem)
                    .let { fragment ->
                        fragment.onSearching(sRaw.trim())
                    }
                return true
            }

            // Returning false leaves submit to SearchView's default handling.
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

        })
    }

    // Greys out and disables cancel, collapses the search view, then refreshes the current
    // fragment; handleViewSearching reverses the button state in blue.
    private fun handleViewCancelSearching() {
        actRatingPopManager_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actRatingPopManager_tvSearchCancel.isEnabled = false
        actRatingPopManager_edtSearch.onActionViewCollapsed()
        fragmentPagerAdapter.getFragmentByIndex(actRatingPopManager_pager.currentItem).onRefresh()
    }

    private fun handleViewSearching() {
        actRatingPopManager_tvSearchCancel.isEnabled = true
        actRatingPopManager_edtSearch.onActionViewExpanded()
        actRatingPopManager_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    // Unlike search and cancel, which reach only the fragment at currentItem, this notifies the
    // adapter as a whole after the base handler runs.
    override fun onSelectedFilterItem(position: Int, item: PopUpFilterModel) {
        super.onSelectedFilterItem(position, item)
        fragmentPagerAdapter.onConditionDataChange()
    }

    override fun refreshPage() {
        super.refreshPage()
        fragmentPagerAdapter.onConditionDataChange()
    }
}
