package com.syvoria.rating_pop.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syvoria.rating_pop.fragment.RatingPopPageBaseFragment

/**
 * Pages come from the list passed in, or on a recreated screen from the fragment manager.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the others stop
 * at STARTED.
 */
class RatingPopManagerFragmentAdapter(
        fm: FragmentManager,
        private val fragments: ArrayList<RatingPopPageBaseFragment>,
        private val fragmentsTitle: ArrayList<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    init {
        // The pager shows the pages the fragment manager restored (found by tag), so each takes
        // the place of the new page of its class.
        for (i in fragments.indices) {
            fm.fragments.firstOrNull { it.javaClass == fragments[i].javaClass }
                ?.let { fragments[i] = it as RatingPopPageBaseFragment }
        }
    }

    override fun getItem(position: Int): Fragment {
        // Out-of-range positions fall back to the first page
        return if (position > fragments.size - 1) {
            fragments[0]
        } else {
            fragments[position]
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {

        // With fewer titles than positions, the text is position - 1. For example, position 3 with
        // two titles shows "2".
        return if (position > fragmentsTitle.size - 1) "${position - 1}" else fragmentsTitle[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun onConditionDataChange() {
        // Every page is refreshed, not only the visible one.
        fragments.forEach {
            it.onRefresh()
        }
    }

    fun getFragmentByIndex(position: Int): RatingPopPageBaseFragment {
        // No range check, so an index outside 0 until size throws IndexOutOfBoundsException.
        return fragments[position]
    }
}
