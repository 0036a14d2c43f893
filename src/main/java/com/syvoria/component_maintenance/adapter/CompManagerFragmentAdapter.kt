/*
 * Supplies a view pager with a fixed list of page fragments and their titles, and lets the host
 * refresh every page at once.
 */
package com.syvoria.component_maintenance.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvoria.component_maintenance.fragment.CompMaintenanceBasePageFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
 */
class CompManagerFragmentAdapter(fm: FragmentManager, private val fragments: ArrayList<CompMaintenanceBasePageFragment>, private val fragmentsTitle: ArrayList<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Positions past the last fragment fall back to the first one instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        return if (position > fragments.size - 1) {
            fragments[0]
        } else {
            fragments[position]
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position > fragmentsTitle.size - 1) {
            (position - 1).toString()
        } else {
            fragmentsTitle[position]
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Calls onRefresh on each page, whether or not it is visible.
     */
    fun onConditionDataChange() {
        for (fragment: CompMaintenanceBasePageFragment in fragments) {
            fragment.onRefresh()
        }
    }

    /**
     * Unlike getItem, an out-of-range index throws here.
     */
    fun getFragmentByIndex(position: Int): CompMaintenanceBasePageFragment {
        return fragments[position]
    }
}
