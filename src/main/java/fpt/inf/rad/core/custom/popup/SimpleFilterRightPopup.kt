/*
 * Shows a dropdown PopupWindow under a given anchor view that lists filter models in a
 * RecyclerView, with a check mark on one row. The outer class owns the window and the backing
 * list. The nested adapter reads that same list and tracks which index is checked, and the view
 * holder caches each row's views. Callers fill the list, then register a listener, which also
 * preselects the first enabled item. Tapping an enabled row moves the check and calls the listener
 * with the position and model.
 */
package fpt.inf.rad.core.custom.popup

import android.app.Activity
import android.content.Context
import android.graphics.Color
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
 * The popup and its list are built in the constructor, so the activity must already be able to
 * inflate layouts.
 */
class SimpleFilterRightPopup<T> constructor(val activity: Activity, private val attachView: View)
        where T : PopUpFilterModel {

    private lateinit var filterWindow: PopupWindow
    private lateinit var rvCheckIn: RecyclerView
    private var mFilterAdapter: SimpleFilterTypeAdapter<T>? = null
    /**
     * This exact list instance is passed to the adapter, so every change here must be followed by
     * a notify call for the rows to update.
     */
    private val mListFilter = arrayListOf<T>()
    private var onItemSelected: ((Int, T) -> Unit)? = null

    init {
        initPopupWindow()
    }

    private fun initPopupWindow() {
        filterWindow = PopupWindow(activity)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.layout_popupwindow_simple_filter, null)

        filterWindow.contentView = contentView
        // A non-null background, together with outside-touchable and focusable, lets taps outside
        // the window dismiss it.
        filterWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        filterWindow.isOutsideTouchable = true
        filterWindow.isFocusable = true

        mFilterAdapter = SimpleFilterTypeAdapter(mListFilter)

        rvCheckIn = contentView.findViewById(R.id.popupWindow_rvContainer)
        rvCheckIn.adapter = mFilterAdapter
        rvCheckIn.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * The contents are replaced in place rather than by assigning a new list, so the adapter keeps
     * pointing at the live data.
     */
    fun setListDataType(listData: List<T>) {
        with(mListFilter) {
            clear()
            addAll(listData)
        }
        mFilterAdapter?.notifyDataSetChanged()
    }

    fun addItemFilter(item: T) {
        mListFilter.add(item)
        mFilterAdapter?.notifyItemInserted(mListFilter.size - 1)
    }

    fun show() {
        if (!filterWindow.isShowing) filterWindow.showAsDropDown(attachView)
    }

    fun dismiss() {
        if (filterWindow.isShowing) filterWindow.dismiss()
    }

    fun setOnSelectedFilterItemListener(onSelectedItem: ((Int, T) -> Unit)) {
        onItemSelected = onSelectedItem
        mFilterAdapter?.setOnItemClick(onSelectedItem)
        // The listener is not called for this preselection. For example, with items [disabled,
        // enabled, enabled], getFirstOption returns 1. setSelected only records the index, so the
        // check appears when rows are next bound.
        if (mListFilter.isNotEmpty()) setSelectedAt(mFilterAdapter!!.getFirstOption())
    }

    fun setEventToggleWindow(viewToggle: View) {
        viewToggle.setOnClickListener {
            // Any view can serve as the toggle. The window's current state decides whether a tap
            // opens or closes it.
            if (filterWindow.isShowing) dismiss() else show()
        }
    }

    fun setSelectedAt(position: Int) {
        mFilterAdapter?.setSelected(position)
    }

    fun getCurrentSelected(): T? {
        return mFilterAdapter?.getItemSelected()
    }

    class SimpleFilterTypeAdapter<T>(private val mData: ArrayList<T>) :
        RecyclerView.Adapter<SimpleFilterViewHolder>()
            where T : PopUpFilterModel {

        /**
         * Starts at 0, so the first row shows the check before any selection is set.
         */
        private var lastPositionCheck: Int = 0
        private var onClick: ((Int, T) -> Unit)? = null
        private var isSetSelected = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleFilterViewHolder {
            return SimpleFilterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_simple_filter, parent, false)
            )
        }

        // Index of the first enabled item, or 0 when none is enabled
        fun getFirstOption(): Int {
            var i: Int = 0
            for (model in mData) {
                // Only the enable flag of each model is consulted. When no item is enabled, the
                // loop ends and 0 is returned.
                if (model.enable) return i
                i++
            }
            return 0
        }

        override fun onBindViewHolder(holder: SimpleFilterViewHolder, position: Int) {
            val model = mData[position]

            // Clearing the background on unchecked rows matters because recycled holders may still
            // carry the check icon.
            if (lastPositionCheck == position) holder.imageStatus.background =
                CoreUtilHelper.getDrawableRes(R.drawable.ic_blue_check) else holder.imageStatus.background = null

            // A disabled container does not deliver clicks, so the listener below fires only for
            // enabled items.
            holder.rlContainer.isEnabled = model.enable

            if (model.enable) holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000))
            else holder.title.setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))

            holder.title.text = model.title()
            holder.rlContainer.setOnClickListener {
                isSetSelected = false
                lastPositionCheck = position
                // A full refresh rebinds every row, which moves the check icon from the previous
                // row to this one.
                notifyDataSetChanged()
                onClick?.invoke(position, model)
            }
        }

        override fun getItemCount(): Int = mData.size

        fun setOnItemClick(callback: ((Int, T) -> Unit)) {
            onClick = callback
        }

        fun setSelected(position: Int) {
            isSetSelected = true
            lastPositionCheck = position
        }

        /**
         * If lastPositionCheck is out of range, for example 0 on an empty list, the caught
         * exception yields null instead.
         */
        fun getItemSelected(): T? {
            return try {
                mData[lastPositionCheck]
            } catch (e: Exception) {
                null
            }
        }
    }

    class SimpleFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var rlContainer: RelativeLayout
        lateinit var imageStatus: ImageView
        lateinit var title: TextView

        /**
         * Looks up the three row views once per holder, so binding does no repeated findViewById
         * calls.
         */
        init {
            rlContainer = itemView.findViewById(R.id.itemSimpleFilter_rlContainer)
            imageStatus = itemView.findViewById(R.id.itemSimpleFilter_imStatus)
            title = itemView.findViewById(R.id.itemSimpleFilter_tvCode)
        }
    }
}
