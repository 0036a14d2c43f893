/*
 * Feeds a ViewPager a fixed list of page fragments and their titles, with only the current
 * fragment moved to resumed. onConditionDataChange asks every page to refresh.
 */
package com.syvoria.pop_station_maintenance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvoria.pop_station_maintenance.fragment.PopStationBasePageFragment

import java.util.ArrayList

class PopStationManagerFragmentAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<PopStationBasePageFragment>,
    private val fragmentsTitle: ArrayList<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return when {
            // An out-of-range position falls back to the first fragment. getCount equals
            // fragments.size, so the pager itself stays in range.
            position > (fragments.size - 1) -> {
                fragments[0]
            }
            else -> {
                fragments[position]
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when {
            // When there are fewer titles than fragments, the title becomes the position minus
            // one. For example, with 3 fragments and 2 titles, position 2 is titled "1".
            position > (fragmentsTitle.size - 1) -> {
                (position - 1).toString()
            }
            else -> {
                fragmentsTitle[position]
            }
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun onConditionDataChange() {
        // Refreshes every fragment in the list, including pages that are not current.
        fragments.forEach {
            it.onRefresh()
        }
    }

    fun getFragmentByIndex(position: Int): PopStationBasePageFragment {
        // Unlike getItem, this has no fallback, so an out-of-range index throws.
        return fragments[position]
    }
}
