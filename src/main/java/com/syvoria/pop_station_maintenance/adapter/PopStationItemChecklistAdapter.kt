/*
 * Lists maintenance checklist tasks with a loading footer for paging. A null entry in mData stands
 * for the loading row, so getItemViewType maps null to the progress layout and any model to the
 * task layout. addBottomLoading appends that null, removeBottomLoading drops it only when it is
 * last, and setData replaces the whole list. Bound task rows forward clicks and long clicks to
 * OnTaskClickListener, and the location icon opens MapDirectDistanceActivity.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel

import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * mData is shared with the caller, so setData and the loading helpers also change the caller's
 * list.
 */
class PopStationItemChecklistAdapter(
    val mData: MutableList<PopStationChecklistModel?>,
    val listener: OnTaskClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnTaskClickListener {
        fun onChecklistItemClick(position: Int, item: PopStationChecklistModel)
        fun onChecklistItemLongClick(position: Int, item: PopStationChecklistModel)
    }

    /**
     * Cached from the parent in onCreateViewHolder and used to build and start the map Intent. It
     * is null until the first view is created.
     */
    private var mContext: Context? = null
    private val VIEW_TYPE_ITEM = 1
    /**
     * Null entries in mData map to this type, and every other entry maps to VIEW_TYPE_ITEM.
     */
    private var VIEW_TYPE_PROGRESS = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == VIEW_TYPE_ITEM) {
            TaskViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pop_station_manitenance, parent, false)
            )
        } else {
            TaskLoadingMoreViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pop_station_task_progress, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            // Only TaskViewHolder rows reach this line, and those are created only for non-null
            // entries, so the null check is a guard.
            val model = mData[position]
            if (model != null) {
                holder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVName).text = model.popName
                holder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVCode).text =
                    model.maintenanceCode
                holder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVTime).text = model.timeLine
                holder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVType).text = model.checkListType
                setProgress(holder, model)
                holder.itemView.findViewById<LinearLayout>(R.id.itemPopStationContainer).setOnClickListener {
                    // The listeners capture the position and model from bind time, not a value
                    // looked up when the click happens.
                    listener.onChecklistItemClick(position, model)
                }
                holder.itemView.setOnLongClickListener {
                    listener.onChecklistItemLongClick(position, model)
                    // Returning true consumes the long press, so the container's normal click does
                    // not also fire from it.
                    true
                }

                holder.itemView.findViewById<ImageView>(R.id.itemPopStationTaskICLocation).setOnClickListener {
                    val mIntent =
                        Intent(
                            mContext,
                            MapDirectDistanceActivity::class.java
                        )
                    // Passes the object's coordinates, names and checklistId to the map screen,
                    // which marks it as a container via the IsContainer flag.
                    mIntent.putExtra("objLatLng", model.objLatLng)
                    mIntent.putExtra("IsContainer", true)
                    mIntent.putExtra("ContainerName", model.popName)
                    mIntent.putExtra("PopName", model.maintenanceCode)
                    mIntent.putExtra("objId", model.checklistId)
                    mContext?.startActivity(mIntent)
                }
            }
        } else {
            // The loading row only needs its spinner made visible and takes no data.
            holder.itemView.findViewById<ProgressBar>(R.id.itemPopStationProgress).visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position]?.let { VIEW_TYPE_ITEM } ?: VIEW_TYPE_PROGRESS
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class TaskLoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private fun setProgress(viewHolder: TaskViewHolder, item: PopStationChecklistModel) {
        viewHolder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVProgress).text = item.status
        /**
         * Each known code sets both the icon background and the label color. Any other code, such
         * as 2, sets neither, so the row keeps whatever a recycled view last showed.
         */
        when (item.statusCode) {
            0 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemPopStationTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_clock)
                viewHolder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_deep_orange_500_75))
            }
            1 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemPopStationTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_complete)
                viewHolder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_800))
            }
            3 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemPopStationTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_successful)
                viewHolder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_green_500_75))
            }
            4 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemPopStationTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_minus)
                viewHolder.itemView.findViewById<TextView>(R.id.itemPopStationTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))
            }
        }
    }

    /**
     * Clears and refills the shared mData in place rather than swapping the reference, then
     * redraws every row.
     */
    fun setData(data: MutableList<PopStationChecklistModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The appended null becomes the last position and is drawn as the progress row.
     */
    fun addBottomLoading() {
        mData.add(null)
        notifyItemInserted(mData.size - 1)
    }

    fun removeBottomLoading() {
        // Expects a non-empty list, because on an empty list lastIndex is -1 and the lookup
        // throws.
        val lastIndex = mData.lastIndex
        // Only a trailing null is removed, so a call with no loader present leaves real items
        // untouched.
        if (mData[lastIndex] == null) {
            mData.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    /**
     * Returns null for the loading row's position.
     */
    fun getItemAt(selectedPosition: Int): PopStationChecklistModel? {
        return mData[selectedPosition]
    }
}
