/*
 * Supplies a FragmentPagerAdapter with a fixed list of page fragments and their titles, and only
 * the visible page reaches the resumed state. The page count follows fragments, and getItem
 * returns fragments[0] for any position past the end. The two broadcast methods forward refresh
 * and filter-type-loaded events to every held fragment, whether it is shown or not.
 */
package com.fpt.inf.maintenance_noc_device.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fpt.inf.maintenance_noc_device.fragment.MaintenNocBasePageFragment

import java.util.ArrayList

class MaintenNocManagerFragmentAdapter(fm: FragmentManager, private val fragments: ArrayList<MaintenNocBasePageFragment>,
                                       private val fragmentsTitle: ArrayList<String>)
    : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        return if (position > fragments.size - 1) {
            fragments[0]
        } else fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position > fragmentsTitle.size - 1) "" + (position - 1) else fragmentsTitle[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun onConditionDataChange() {
        for (fragment in fragments) {
            fragment.onRefresh()
        }
    }

    fun notifyLoadedFilterType() {
        for (fragment in fragments) {
            fragment.onLoadedFilterType()
        }
    }

    /**
     * Not bounds-checked; position must be below fragments.size.
     */
    fun getFragmentByIndex(position: Int): MaintenNocBasePageFragment {
        return fragments[position]
    }
}
