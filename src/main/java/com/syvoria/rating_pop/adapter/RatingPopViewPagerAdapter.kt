/*
 * Serves a fixed list of prebuilt rating pages and their tab titles to a view pager, handing back
 * each stored fragment instance by position.
 */
package com.syvoria.rating_pop.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syvoria.rating_pop.fragment.RatingPopPageBaseFragment

/**
 * Only the page on screen reaches the resumed state, and neighbouring pages stay at started.
 */
class RatingPopViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var listItemPage = arrayListOf<RatingPopViewPagerItem>()

    override fun getItem(position: Int): Fragment {
        return listItemPage[position].page
    }

    override fun getCount(): Int {
        return listItemPage.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return listItemPage[position].title
    }

    class RatingPopViewPagerItem(var page: RatingPopPageBaseFragment, var title: String)
}
