/*
 * Supplies a two-page pager of an info page and an image page, plus custom tab views whose title
 * colour and icon change with selection. Page fragments are created once in init and kept in a
 * list that instantiateItem keeps pointing at the instances the FragmentManager actually uses.
 * Detail and contract-history updates are pushed to every page through that list, so a caller
 * should wait until the pager has instantiated its pages before broadcasting.
 */
package com.syvoria.agency.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.syvoria.agency.R
import com.syvoria.agency.fragment.AgencyImagePageFragment
import com.syvoria.agency.fragment.AgencyInfoPageFragment
import com.syvoria.agency.fragment.AgencyMenuFragment
import com.syvoria.agency.fragment.BaseAgencyPageFragment
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencyDetailModel
import fpt.inf.rad.core.util.CoreUtilHelper

class AgencyHeadMenuAdapter(
    fm: FragmentManager, private val context: Context,
    private val parent: AgencyMenuFragment
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var isFragmentAdded = false
    /**
     * Indexed by page position, so its order must match listFragment: info at 0, image at 1.
     */
    val tabIcons = intArrayOf(

        R.drawable.agency_ic_tab_info,
        R.drawable.agency_ic_tab_image
    )
    val tabIconsSelected = intArrayOf(

        R.drawable.agency_ic_tab_info_selected,
        R.drawable.agency_ic_tab_image_selected
    )

    private val listFragment = ArrayList<BaseAgencyPageFragment>()

    init {
        listFragment.add(AgencyInfoPageFragment())
        listFragment.add(AgencyImagePageFragment())
    }

    /**
     * Returns the cached instance rather than a new one; the broadcast methods below also use it
     * to reach each page.
     */
    override fun getItem(position: Int): BaseAgencyPageFragment {
        isFragmentAdded = true
        return listFragment[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The FragmentManager may hand back an existing or restored fragment instead of calling
        // getItem, so the cached slot is overwritten to keep later broadcasts aimed at the live
        // page.
        val fragment = super.instantiateItem(container, position)
        if (fragment is BaseAgencyPageFragment) {
            listFragment[position] = fragment
        }
        return fragment
    }

    fun <T> getItemBy(clazz: Class<T>): T? {
        listFragment.forEach {
            // Matches exact class names only, so a subclass of clazz is not found; the first match
            // wins and null means no page matched.
            if (it.javaClass.canonicalName == clazz.canonicalName) {
                return it as T
            }
        }
        return null
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "Thông tin"
            1 -> return "Hình ảnh"
        }
        // Any position other than 0 or 1 gets an empty title.
        return ""
    }

    override fun getCount(): Int {
        return listFragment.size
    }


    fun getTabViewItem(position: Int): View {
        // Inflated with no parent, and tabIcons[position] throws for any position other than 0 or
        // 1.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_agency_item_menu_tab, null)

        view.findViewById<TextView>(R.id.layoutAgencyItemTab_title).text =
            getPageTitle(position).toString()
        view.findViewById<ImageView>(R.id.layoutAgencyItemTab_icon)
            .setImageResource(tabIcons[position])
        return view
    }

    /**
     * The lookups are null-safe, so nothing changes unless the tab's custom view is one built by
     * getTabViewItem; tab.position picks the icon.
     */
    fun selected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.layoutAgencyItemTab_title)
            ?.setTextColor(
                CoreUtilHelper.getColorRes(R.color.md_blue_400)
            )
        tab.customView?.findViewById<ImageView>(R.id.layoutAgencyItemTab_icon)
            ?.setImageResource(tabIconsSelected[tab.position])

    }

    fun unselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.layoutAgencyItemTab_title)
            ?.setTextColor(
                CoreUtilHelper.getColorRes(R.color.tab_title)
            )
        tab.customView?.findViewById<ImageView>(R.id.layoutAgencyItemTab_icon)
            ?.setImageResource(tabIcons[tab.position])
    }

    fun notifyDataDetailChange(data: AgencyDetailModel) {
        // The loop is bounded by the icon array, which has the same two entries as listFragment.
        for (position in tabIcons.indices) {
            getItem(position).dataDetailChange(data)
        }
    }

    fun notifyHistoryContractChange(data: AgencyContractCodeItemModel) {
        for (position in tabIcons.indices) {
            getItem(position).notifyHistoryContractChange(data)
        }
    }
}
