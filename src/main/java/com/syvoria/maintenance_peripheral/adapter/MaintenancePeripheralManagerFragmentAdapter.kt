/*
 * Supplies a view pager with a fixed list of page fragments and their titles, using the behavior
 * that resumes only the visible fragment. The page count comes from the fragment list alone, and
 * onConditionDataChange asks every page to refresh itself.
 */
package com.syvoria.maintenance_peripheral.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvoria.maintenance_peripheral.fragment.MaintenancePeripheralBasePageFragment

class MaintenancePeripheralManagerFragmentAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<MaintenancePeripheralBasePageFragment> ,
    private val fragmentsTitle: ArrayList<String>
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A position past the end of the list falls back to the first fragment instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        return if (position > fragments.size-1){fragments[0]}
        else fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if(position > fragmentsTitle.size-1) (position - 1).toString() else fragmentsTitle[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun onConditionDataChange() {
        fragments.forEach { fragment -> fragment.onRefresh() }
    }

    fun getFragmentByIndex(position: Int) = fragments[position]

}
