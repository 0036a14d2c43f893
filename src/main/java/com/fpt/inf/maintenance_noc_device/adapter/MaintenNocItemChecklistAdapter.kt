/*
 * Shows a paged list of checklist tasks in a RecyclerView, where a null entry in mData stands for
 * a loading row. getItemViewType maps null to VIEW_TYPE_PROGRESS and any model to VIEW_TYPE_ITEM,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a task row's texts,
 * status icon, click handlers and map button. Paging works by calling addBottomLoading before more
 * rows arrive and removeBottomLoading after, while setData replaces everything. mContext is taken
 * from the parent in onCreateViewHolder and later used to start the map screen.
 */
package com.fpt.inf.maintenance_noc_device.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fpt.inf.maintenance_noc_device.R
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel

import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * mData is edited in place by setData and the loading-row methods, so it is the same list the
 * caller passed in.
 */
class MaintenNocItemChecklistAdapter(val mData: MutableList<MaintenNocChecklistModel?>,
                                     val listener: OnTaskClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val VIEW_TYPE_ITEM = 1
    /**
     * VIEW_TYPE_PROGRESS marks a null entry; VIEW_TYPE_ITEM marks a task.
     */
    private var VIEW_TYPE_PROGRESS = 0
    private var mContext: Context? = null
    /**
     * Any type other than VIEW_TYPE_ITEM inflates the progress layout. mContext is captured here
     * because the map click needs it, and creation always comes before binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mainten_noc_manitenance, parent, false)
            TaskViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_mainten_noc_task_progress, parent, false)
            TaskLoadingMoreViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            val viewHolder = holder
            val model = mData[position]
            if (model != null) {
                // Views are looked up with findViewById on every bind, because the holder keeps no
                // references of its own.
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVName).text = model.stationText
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVCode).text = model.maintenanceCode
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVDevice).text = model.device
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVTime).text = model.timeline
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVType).text = model.maintenanceTypeText
                setProgress(viewHolder, model)
                // Click and long-click report the position captured at this bind, which is only
                // updated when the row is rebound; the long-click returns true to mark the press
                // as handled.
                viewHolder.itemView.findViewById<View>(R.id.itemMaintenNocContainer).setOnClickListener { v: View? -> listener.onChecklistItemClick(position, model) }
                viewHolder.itemView.setOnLongClickListener { v: View? ->
                    listener.onChecklistItemLongClick(position, model)
                    true
                }

                // The map button opens MapDirectDistanceActivity with the task's latLng,
                // maintenanceCode, checklistId and a red location icon as extras; IsContainer is
                // always true here.
                viewHolder.itemView.findViewById<View>(R.id.itemMaintenNocTaskICLocation).setOnClickListener {
                    val intent = Intent(mContext, MapDirectDistanceActivity::class.java)
                    intent.putExtra("objLatLng", model.latLng)
                    intent.putExtra("IsContainer", true)
                    intent.putExtra("PopName", model.maintenanceCode)
                    intent.putExtra("objId", model.checklistId)
                    intent.putExtra("icon_res", fpt.inf.rad.core.R.drawable.ic_location_red)
                    mContext?.startActivity(intent)
                }
            }
        } else {
            // A loader row has no data; binding only makes its progress bar visible.
            holder.itemView.findViewById<ProgressBar>(R.id.itemMaintenNocProgress).visibility = View.VISIBLE
        }
    }

    /**
     * For example, [task, task, null] yields item, item, progress.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData[position] == null) VIEW_TYPE_PROGRESS else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Only statusCode 0, 1, 3, 4 and 5 set a status icon and text color. Any other code, 2 included,
     * clears the icon and uses the neutral text color.
     */
    private fun setProgress(viewHolder: TaskViewHolder, item: MaintenNocChecklistModel) {
        // The status text always comes from statusText; only the icon and the text color depend on
        // statusCode.
        viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).text = item.statusText
        // For example, statusCode 4 shows the complete icon with green text, while 2 falls to else
        // and shows no icon with grey_dark text, the same color as code 1.
        when (item.statusCode) {
            0 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_clock)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_deep_orange_500_75))
            }
            1 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_mainten_noc_processing)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            }
            3 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_mainten_noc_successful)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500_95))
            }
            4 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_mainten_noc_complete)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_green_500_75))
            }
            5 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_minus)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))
            }
            else -> {
                // The background is cleared because a recycled row may still carry the icon of the
                // task it showed before.
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenNocTaskICProgress).background = null
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenNocTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            }
        }
    }

    /**
     * Replaces every row, including any loading entry, and redraws the whole list.
     */
    fun setData(data: List<MaintenNocChecklistModel?>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Appends a null so the last row becomes a loader: 10 tasks become 11 entries and row 10 is
     * announced as inserted. Each call adds another null.
     */
    fun addBottomLoading() {
        mData.add(null)
        notifyItemInserted(mData.size - 1)
    }

    /**
     * Removes the last entry only when it is the null loader, so a list that ends in a task is
     * left as it is. mData must be non-empty, because lastIndex is -1 otherwise and indexing with
     * it throws.
     */
    fun removeBottomLoading() {
        val lastIndex = mData.lastIndex
        if (mData[lastIndex] == null) {
            mData.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    /**
     * Not bounds-checked: an index outside mData throws, and the loader's position returns null.
     */
    fun getItemAt(selectedPosition: Int): MaintenNocChecklistModel? {
        return mData[selectedPosition]
    }

    class TaskLoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives taps on task rows; only non-null tasks are ever passed to it.
     */
    interface OnTaskClickListener {
        fun onChecklistItemClick(position: Int, item: MaintenNocChecklistModel)
        fun onChecklistItemLongClick(position: Int, item: MaintenNocChecklistModel)
    }
}
