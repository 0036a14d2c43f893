/*
 * Displays maintenance checklist entries in a RecyclerView, where a null entry in the backing list
 * stands for a loading row at the bottom. getItemViewType picks the row kind from whether the
 * entry is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills item
 * rows and sends taps to the OnTaskClickListener. The host adds the loading row with
 * addBottomLoading and must take it off with removeBottomLoading. The mData list passed in is the
 * one edited, so the caller's list changes too.
 */
package com.syvoria.component_maintenance.adapter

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

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel

import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

class CompMaintenanceItemChecklistAdapter(val mData: MutableList<CompMaintenanceChecklistModel?>, val listener: OnTaskClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder and used later to start the map activity, so it
     * is null until the first holder is created.
     */
    private var mContext: Context? = null

    private val VIEW_TYPE_ITEM = 1
    /**
     * Matches null entries in getItemViewType, and any view type other than VIEW_TYPE_ITEM gets
     * the progress layout.
     */
    private var VIEW_TYPE_PROGRESS = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val viewHolder: RecyclerView.ViewHolder
        if (viewType === VIEW_TYPE_ITEM) {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_component_task_manitenance, parent, false)
            viewHolder = TaskViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_component_task_progress, parent, false)
            viewHolder = TaskLoadingMoreViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            with(holder) {
                // Null entries get the progress view type, so this check only serves to give a
                // non-null item.
                val item: CompMaintenanceChecklistModel? = mData[position]
                if (item != null) {
                    itemView.findViewById<TextView>(R.id.itemCompTaskTVName).text = item.deviceName
                    itemView.findViewById<TextView>(R.id.itemCompTaskTVCode).text = item.maintenanceCode
                    itemView.findViewById<TextView>(R.id.itemCompTaskTVTime).text = item.timeLine
                    itemView.findViewById<TextView>(R.id.itemCompTaskTVType).text = item.checkListType
                    setProgress(holder, item)
                    // Taps are caught on the inner container, while long presses are caught on the
                    // whole row, and both report the position captured at bind time.
                    itemView.findViewById<LinearLayout>(R.id.itemCompContainer).setOnClickListener { view ->
                        listener.onChecklistItemClick(position, item)
                    }
                    // Returning true consumes the long press, so no click follows it.
                    itemView.setOnLongClickListener(View.OnLongClickListener { view ->
                        listener.onChecklistItemLongClick(position, item)
                        return@OnLongClickListener true
                    })

                    // Opens the map screen for this row, passing its coordinates, names and
                    // checklist id as extras, and starts nothing if mContext is null.
                    itemView.findViewById<ImageView>(R.id.itemCompTaskICLocation).setOnClickListener { view ->
                        val intetn = Intent(mContext, MapDirectDistanceActivity::class.java)
                        intetn.putExtra("objLatLng", item.objLatLng)
                        intetn.putExtra("IsContainer", true)
                        intetn.putExtra("ContainerName", item.popName)
                        intetn.putExtra("PopName", item.maintenanceCode)
                        intetn.putExtra("objId", item.checklistId)
                        mContext?.startActivity(intetn)
                    }
                }
            }
        } else {
            val viewProgress: ProgressBar = holder.itemView.findViewById<ProgressBar>(R.id.itemCompProgress)
            viewProgress.visibility = View.VISIBLE

        }
    }


    override fun getItemViewType(position: Int): Int {
        return if (mData[position] == null) VIEW_TYPE_PROGRESS else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Sets the status text, then picks icon and text colour by statusCode: 0 gets clock and deep
     * orange, 1 complete and blue, 3 successful and green, 4 minus and red. Any other code, such
     * as 2, sets only the text and leaves the icon and colour as the view already had them.
     */
    private fun setProgress(viewHolder: TaskViewHolder, item: CompMaintenanceChecklistModel) {
        viewHolder.itemView.findViewById<TextView>(R.id.itemCompTaskTVProgress).text = item.status
        when (item.statusCode) {
            0 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemCompTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_clock)
                viewHolder.itemView.findViewById<TextView>(R.id.itemCompTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes( R.color.md_deep_orange_500_75))
            }
            1 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemCompTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_complete)
                viewHolder.itemView.findViewById<TextView>(R.id.itemCompTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_800))
            }
            3 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemCompTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_successful)
                viewHolder.itemView.findViewById<TextView>(R.id.itemCompTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_green_500_75))
            }
            4 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemCompTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_minus)
                viewHolder.itemView.findViewById<TextView>(R.id.itemCompTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))
            }
        }
    }

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){}

    class TaskLoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){}

    /**
     * Replaces every row and redraws the whole list; nulls inside data stay and show as loading
     * rows.
     */
    fun setData(data: List<CompMaintenanceChecklistModel?>) {
        with(mData) {
            clear()
            addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends a null so the last row becomes a loading row: with 10 items the null lands at index
     * 10 and notifyItemInserted(10) shows it.
     */
    fun addBottomLoading() {
        with(mData) {
            add(null)
            notifyItemInserted(size - 1)
        }
    }

    /**
     * Removes the last entry, which must be the loading row: with 11 entries removeAt(10) leaves
     * size 10, so notifyItemRemoved(size) reports index 10, the removed one. On an empty list
     * removeAt throws IndexOutOfBoundsException.
     */
    fun removeBottomLoading() {
        with(mData) {
            removeAt(size - 1)
            notifyItemRemoved(size)
        }
    }

    /**
     * Returns null for a loading row and throws for a position outside the list.
     */
    fun getItemAt(selectedPosition: Int): CompMaintenanceChecklistModel? {
        return mData[selectedPosition]
    }
    interface OnTaskClickListener{
        fun onChecklistItemClick(position: Int, item: CompMaintenanceChecklistModel)
        fun onChecklistItemLongClick(position: Int, item: CompMaintenanceChecklistModel)
    }
}
