/*
 * Shows a popup window that drops down below an anchor view and lists two groups of filter
 * options, station and maintenance, each in its own RecyclerView with its own adapter. Both
 * adapters use the same row layout and ViewHolder. They read the ArrayLists that the popup class
 * owns, so callers add items through the popup, which then notifies the matching adapter.
 * Registering a selection listener also preselects the first enabled option if that list already
 * has items. A row click moves the check mark, rebinds the list and passes the position and model
 * to the registered callback.
 */
package com.fpt.inf.maintenance_noc_device.component

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fpt.inf.rad.core.R
import fpt.inf.rad.core.model.PopUpFilterModel
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * The constructor builds the whole window at once through init, so the activity must be able to
 * inflate layouts when this object is created. attachView is the anchor used by showAsDropDown.
 * dismissListener runs on every dismissal.
 */
class CustomFilterRightPopup<T : PopUpFilterModel>(
    val activity: Activity,
    private val attachView: View,
    private val dismissListener: (() -> Unit)? = null,
) {

    /**
     * Assigned in initPopupWindow during construction. show, dismiss and the toggle all read it
     * afterwards.
     */
    private lateinit var filterWindow: PopupWindow
    /**
     * The adapter holds this same list instance, so changing it here and then notifying the
     * adapter is how station rows change.
     */
    private val stationListFilter = ArrayList<T>()
    private val maintenanceListFilter = ArrayList<T>()
    private var stationFilterAdapter: StationFilterTypeAdapter<T>? = null
    /**
     * Both lists are bound through this one field in turn, so after init it refers to the
     * maintenance RecyclerView.
     */
    private lateinit var rvCheckIn: RecyclerView
    private var  maintenanceFilterAdapter: MaintenanceFilterTypeAdapter<T>? = null
    private var onItemStationSelected: ((Int, T) -> Unit)? = null
    private var onItemMaintenanceSelected: ((Int, T) -> Unit)? = null
    var aList:String = ""


    init {
        initPopupWindow()
    }

    /**
     * init popup filter
     */
    @SuppressLint("InflateParams")
    private fun initPopupWindow() {
        // initialize a pop up window type
        filterWindow = PopupWindow(activity)
        // set the custom layout
        val inflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent, so the popup's content view is this detached
        // layout.
        val view = inflater.inflate(R.layout.layout_popupwindow_multiple_filter, null)
        filterWindow.contentView = view
        // set the popup window background
        filterWindow.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        // dismiss on outside touch
        filterWindow.isOutsideTouchable = true
        // make the popup window focusable
        filterWindow.isFocusable = true

        // Station Type
        stationFilterAdapter = StationFilterTypeAdapter(stationListFilter)
        rvCheckIn = view.findViewById(R.id.popupWindow_rvContainer_Station)
        rvCheckIn.adapter = stationFilterAdapter
        rvCheckIn.layoutManager = LinearLayoutManager(activity)

        // Maintenance Type
        maintenanceFilterAdapter = MaintenanceFilterTypeAdapter(maintenanceListFilter)
        // Reassigning rvCheckIn leaves the station RecyclerView bound, because its adapter and
        // layout manager were already set.
        rvCheckIn = view.findViewById(R.id.popupWindow_rvContainer_Maintenance)
        rvCheckIn.adapter = maintenanceFilterAdapter
        rvCheckIn.layoutManager = LinearLayoutManager(activity)


        // action dismiss popup
        filterWindow.setOnDismissListener {
            // Runs whether the window closes through dismiss() or through an outside touch.
            dismissListener?.invoke()
        }
    }

    /**
     * Add listener for selected station type
     * @param onSelectedItem
     */
    fun setOnSelectedFilterStationItemListener(onSelectedItem: (Int, T) -> Unit) {
        // The callback is stored and then handed to the adapter, which calls it on each row click.
        onItemStationSelected = onSelectedItem
        stationFilterAdapter?.apply {
            setOnItemClick(onItemStationSelected!!)
        }
        // Preselection happens only if data was added before this call. For enable flags [false,
        // true, true], getFirstOption returns 1. setSelected does not notify the adapter, so the
        // check mark appears on the next bind.
        if (stationListFilter.isNotEmpty()) {
            setStationSelectedAt(stationFilterAdapter!!.getFirstOption())
        }
    }

    /**
     * Add listener for selected maintenance type
     * @param onSelectedItem
     */
    fun setOnSelectedFilterMaintenanceItemListener(onSelectedItem: (Int, T) -> Unit) {
        // Works the same way as the station listener, applied to the maintenance list and adapter.
        onItemMaintenanceSelected = onSelectedItem
        maintenanceFilterAdapter?.apply {
            setOnItemClick(onItemMaintenanceSelected!!)
        }
        if (maintenanceListFilter.isNotEmpty()) {
            setMaintenanceSelectedAt(maintenanceFilterAdapter!!.getFirstOption())
        }
    }


    /**
     * Add adapter data
     * @param listData
     */
    fun setListDataType(listData: List<T>) {
        // Replaces only the station list and refreshes every row. The stored selected index is
        // kept, so it may point past the new end.
        stationListFilter.clear()
        stationListFilter.addAll(listData)
        stationFilterAdapter?.notifyDataSetChanged()
    }

    /**
     * Add item to adapter
     * @param item
     */
    fun addItemStationFilter(item: T) {
        // notifyItemInserted receives size - 1, which is the new item's index. After the add, a
        // list of 3 items passes 2.
        stationListFilter.add(item)
        stationFilterAdapter?.apply {
            notifyItemInserted(stationListFilter.size - 1)
        }
    }
    fun addItemMaintenanceFilter(item: T) {
        maintenanceListFilter.add(item)
        maintenanceFilterAdapter?.apply {
            notifyItemInserted(maintenanceListFilter.size - 1)
        }
    }


    /**
     * Show filter window
     */
    fun show() {
        // The window is shown only when it is hidden, so repeated calls do nothing.
        if (!filterWindow.isShowing) {
            filterWindow.showAsDropDown(attachView)
        }
    }

    /**
     * Dismiss filter window
     */
    fun dismiss() {
        if (filterWindow.isShowing) {
            filterWindow.dismiss()
        }
    }

    /**
     * Set event for toggle filter window
     * @param viewToggle
     */
    fun setEventToggleWindow(viewToggle: View) {
        // A single click listener flips the window's state on each tap by checking isShowing.
        viewToggle.setOnClickListener {
            if (filterWindow.isShowing) {
                dismiss()
            } else {
                show()
            }
        }
    }

    /**
     * Set item selected data type at position
     * @param position
     */
    fun setStationSelectedAt(position: Int) {
        // Only the stored index changes. The rows redraw when the adapter next binds them.
        stationFilterAdapter?.apply {
            setSelected(position)
        }
    }

    fun setMaintenanceSelectedAt(position: Int) {
        maintenanceFilterAdapter?.apply {
            setSelected(position)
        }
    }

    /**
     * Reads only the station adapter. Returns null if that adapter is absent or its index is out
     * of range.
     */
    fun getCurrentSelected(): T? = stationFilterAdapter?.getItemSelected()

    /**
     * Renders rows with an empty parentId as bold, unclickable headings and all other rows as
     * indented, checkable options.
     */
    class StationFilterTypeAdapter<T : PopUpFilterModel>(private val mData: ArrayList<T>) :
        RecyclerView.Adapter<ViewHolder>() {
        private var onClick: ((Int, T) -> Unit)? = null
        private var isSetSelected = false
        // Index of the row that shows the check mark. It starts at 0 before any selection.
        private var lastPositionCheck = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_list_simple_filter,
                    parent, false
                )
            return ViewHolder(view)
        }

        // Returns the index of the first enabled item. If the list is empty or no item is enabled,
        // it returns 0.
        fun getFirstOption(): Int {
            var i = 0
            mData.forEach {
                if (it.enable)
                    return i
                i++
            }
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = mData[position]
            // Header branch. Margins are reset to the layout defaults and the click listener is
            // cleared, because a recycled holder may still carry an option row's indent and
            // listener.
            if (model.parentId == "") {
                holder.title.text = model.title()
                holder.title.setTypeface(holder.title.typeface, Typeface.BOLD);
                holder.imageStatus.background = null
                holder.rlContainer.setOnClickListener(null)
                val params = holder.rlContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(holder.defaultMarginLeft, holder.defaultMarginTop, holder.defaultMarginRight, holder.defaultMarginBottom)
                holder.rlContainer.layoutParams = params
            } else {
                // The typeface is set back to normal, since a recycled holder may still be bold
                // from a header.
                holder.title.typeface = Typeface.create(holder.title.typeface, Typeface.NORMAL)

                // Only the row at lastPositionCheck gets the check drawable. Every other row
                // clears it, which keeps one check visible.
                if (lastPositionCheck == position) {
                    // If item chosen
                    holder.imageStatus.background = CoreUtilHelper.getDrawableRes(R.drawable.ic_blue_check)
                } else {
                    holder.imageStatus.background = null
                }
                val params = holder.rlContainer.layoutParams as ViewGroup.MarginLayoutParams
                // setMargins takes pixel values. These indent option rows relative to headers.
                params.setMargins(100, 10, 10, 10)
                holder.rlContainer.layoutParams = params
                // A disabled container does not perform clicks, so disabled options cannot be
                // selected. Their text is drawn in grey.
                holder.rlContainer.isEnabled = model.enable
                if (model.enable) {
                    holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000))
                } else {
                    holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
                }
                holder.title.text = model.title()
                // The listener captures the position from bind time. It records that position as
                // checked and rebinds all rows so the old check disappears, then reports the
                // position and model.
                holder.rlContainer.setOnClickListener {
                    isSetSelected = false
                    lastPositionCheck = position
                    notifyDataSetChanged()
                    onClick?.invoke(position, model)
                }
            }

        }

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setOnItemClick(callback: (Int, T) -> Unit) {
            onClick = callback
        }

        /**
         * set item selected position
         * @param position
         */
        fun setSelected(position: Int) {
            isSetSelected = true
            lastPositionCheck = position
        }

        // Indexing past the end, for example on an empty list, throws an exception that is caught
        // here and turned into null.
        fun getItemSelected(): T? {
            return try {
                mData[lastPositionCheck]
            } catch (e: Exception) {
                null
            }


        }

    }

    /**
     * Shared by both adapters. It captures the inflated layout's default margins once, before any
     * bind changes them, so header rows can restore them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlContainer: RelativeLayout = itemView.findViewById(R.id.itemSimpleFilter_rlContainer)
        var imageStatus: ImageView = itemView.findViewById(R.id.itemSimpleFilter_imStatus)
        var title: TextView = itemView.findViewById(R.id.itemSimpleFilter_tvCode)
        val defaultMarginLeft = (rlContainer.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        val defaultMarginTop = (rlContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        val defaultMarginRight = (rlContainer.layoutParams as ViewGroup.MarginLayoutParams).rightMargin
        val defaultMarginBottom = (rlContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    }

    /**
     * Matches StationFilterTypeAdapter step for step and keeps its own selection state for the
     * maintenance list.
     */
    class MaintenanceFilterTypeAdapter<T : PopUpFilterModel>(private val mData: ArrayList<T>) :
        RecyclerView.Adapter<ViewHolder>() {
        private var onClick: ((Int, T) -> Unit)? = null
        private var isSetSelected = false
        private var lastPositionCheck = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_list_simple_filter,
                    parent, false
                )
            return ViewHolder(view)
        }

        /**
         * Same search as the station adapter: the first enabled index, or 0 when there is none.
         */
        fun getFirstOption(): Int {
            var i = 0
            mData.forEach {
                if (it.enable)
                    return i
                i++
            }
            return 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model = mData[position]
            // Header rows have their bold style, default margins and null click listener restored,
            // because holders are recycled between row kinds.
            if (model.parentId == "") {
                holder.title.text = model.title()
                holder.title.setTypeface(holder.title.typeface, Typeface.BOLD);
                holder.imageStatus.background = null
                holder.rlContainer.setOnClickListener(null)
                val params = holder.rlContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(holder.defaultMarginLeft, holder.defaultMarginTop, holder.defaultMarginRight, holder.defaultMarginBottom)
                holder.rlContainer.layoutParams = params
            } else {
                holder.title.typeface = Typeface.create(holder.title.typeface, Typeface.NORMAL)

                if (lastPositionCheck == position) {
                    // If item chosen
                    holder.imageStatus.background = CoreUtilHelper.getDrawableRes(R.drawable.ic_blue_check)
                } else {
                    holder.imageStatus.background = null
                }
                val params = holder.rlContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(100, 10, 10, 10)
                holder.rlContainer.layoutParams = params
                holder.rlContainer.isEnabled = model.enable
                if (model.enable) {
                    holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000))
                } else {
                    holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
                }
                holder.title.text = model.title()
                // On a click, the position captured at bind time becomes the checked row, all rows
                // rebind, and the callback receives that position and model.
                holder.rlContainer.setOnClickListener {
                    isSetSelected = false
                    lastPositionCheck = position
                    notifyDataSetChanged()
                    onClick?.invoke(position, model)
                }
            }

        }

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setOnItemClick(callback: (Int, T) -> Unit) {
            onClick = callback
        }

        /**
         * set item selected position
         * @param position
         */
        fun setSelected(position: Int) {
            isSetSelected = true
            lastPositionCheck = position
        }

        /**
         * An out-of-range index gives null instead of throwing.
         */
        fun getItemSelected(): T? {
            return try {
                mData[lastPositionCheck]
            } catch (e: Exception) {
                null
            }


        }

    }

}
