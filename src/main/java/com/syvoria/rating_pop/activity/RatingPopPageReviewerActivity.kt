/*
 * Hosts a three-tab pager of list fragments and routes search input, tab switches and filter
 * changes to them. A lazily built adapter pairs fragments with titles by position, and each
 * fragment also receives its own index, 0 to 2. Typing sends the trimmed query to the fragment at
 * the pager's current item. Cancelling or switching tabs collapses the search and refreshes that
 * fragment. Filter selection and page refresh call the base class first and then notify the whole
 * adapter.
 */
package com.syvoria.rating_pop.activity

import android.os.Bundle

import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.RatingPopManagerFragmentAdapter
import com.syvoria.rating_pop.fragment.RatingPopPageBaseFragment
import com.syvoria.rating_pop.fragment.RatingPopPageConfirmRenovateFragment
import com.syvoria.rating_pop.fragment.RatingPopPageHasReviewedFragment
import com.syvoria.rating_pop.fragment.RatingPopPageWaitReviewFragment

import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.activity_rating_pop_reviewer_list.*

class RatingPopPageReviewerActivity : RatingPopPageBaseActivity() {

    // Created on first use, in setupWithHeader after super.onCreate, and shared by the search
    // listener and the cancel handler.
    private val fragmentPagerAdapter by lazy {
        RatingPopManagerFragmentAdapter(
            supportFragmentManager,
            createFragments(),
            createFragmentsTitle()
        )
    }

    // The second argument equals each fragment's position in this list: 0, 1, 2. Reordering the
    // adds means updating those numbers and the title order in createFragmentsTitle together.
    private fun createFragments() = arrayListOf<RatingPopPageBaseFragment>().apply {
        add(RatingPopPageWaitReviewFragment(this@RatingPopPageReviewerActivity, 0))
        add(RatingPopPageHasReviewedFragment(this@RatingPopPageReviewerActivity, 1))
        add(RatingPopPageConfirmRenovateFragment(this@RatingPopPageReviewerActivity, 2))
    }

    private fun createFragmentsTitle() = arrayListOf<String>().apply {
        add(CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_wait_review))
        add(CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_has_reviewed))
        add(CoreUtilHelper.getStringRes(R.string.lbl_rating_pop_confirm_renovate))
    }

    private fun setupWithHeader() {
        actRatingPopStaff_pager.adapter = fragmentPagerAdapter
        // With three pages the farthest neighbour is two pages away, so a limit of 3 keeps all
        // three fragments loaded.
        actRatingPopStaff_pager.offscreenPageLimit = 3
        actRatingPopStaff_tab.setupWithViewPager(actRatingPopStaff_pager)
        actRatingPopStaff_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Any tab change collapses the search and refreshes the fragment at the current item.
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
        /*==========actRatingPopStaff_tvSearchCancel=========*/
        actRatingPopStaff_tvSearchCancel.setOnClickListener { handleViewCancelSearching() }
        /*==========actRatingPopStaff_edtSearch=========*/
        actRatingPopStaff_edtSearch.setOnClickListener { handleViewSearching() }
        actRatingPopStaff_edtSearch.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Runs on every edit. Surrounding spaces are trimmed, so " x " is passed as "x" to the
            // visible fragment only. Returning true marks the change as handled.
            override fun onQueryTextChange(sRaw: String): Boolean {
                fragmentPagerAdapter.getFragmentByIndex(actRatingPopStaff_pager.currentItem)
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
        actRatingPopStaff_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
        actRatingPopStaff_tvSearchCancel.isEnabled = false
        actRatingPopStaff_edtSearch.onActionViewCollapsed()
        fragmentPagerAdapter.getFragmentByIndex(actRatingPopStaff_pager.currentItem).onRefresh()
    }

    private fun handleViewSearching() {
        actRatingPopStaff_tvSearchCancel.isEnabled = true
        actRatingPopStaff_edtSearch.onActionViewExpanded()
        actRatingPopStaff_tvSearchCancel.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    }

    override fun getResLayout(): Int = R.layout.activity_rating_pop_reviewer_list

    // The base handler runs first; then the adapter as a whole is notified, not just the fragment
    // at currentItem.
    override fun onSelectedFilterItem(position: Int, item: PopUpFilterModel) {
        super.onSelectedFilterItem(position, item)
        fragmentPagerAdapter.onConditionDataChange()
    }

    // Same order as onSelectedFilterItem: base refresh first, then the adapter.
    override fun refreshPage() {
        super.refreshPage()
        fragmentPagerAdapter.onConditionDataChange()
    }
}
