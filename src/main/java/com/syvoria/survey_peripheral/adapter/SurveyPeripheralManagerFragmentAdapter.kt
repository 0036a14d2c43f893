/*
 * Supplies a fixed list of survey peripheral page fragments to a ViewPager, resuming only the
 * visible page, with titles from a parallel list and a hook that refreshes every page at once.
 */
package com.syvoria.survey_peripheral.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvoria.survey_peripheral.fragment.SurveyPeripheralBasePageFragment

/**
 * Pager adapter holding the survey peripheral page fragments and their titles.
 */
class SurveyPeripheralManagerFragmentAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<SurveyPeripheralBasePageFragment>,
    private val fragmentsTitle: ArrayList<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // Positions past the end fall back to the first fragment instead of throwing.
        return if (position > fragments.size - 1) fragments[0] else fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Without a matching title, the label is position minus one, so position 3 with two titles
        // reads "2".
        return if (position > fragmentsTitle.size - 1) (position - 1).toString() else fragmentsTitle[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun onConditionDataChange() {
        fragments.forEach { fragment ->
            fragment.onRefresh()
        }
    }

    fun getFragmentByIndex(position: Int): SurveyPeripheralBasePageFragment{
        return fragments[position]
    }
}
