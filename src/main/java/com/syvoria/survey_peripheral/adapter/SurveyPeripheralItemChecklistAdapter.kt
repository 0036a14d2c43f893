/*
 * Shows a paged list of checklist tasks in which a null entry in mData stands for a loading footer
 * row. getItemViewType maps null to the progress layout and non-null entries to the task layout.
 * Task rows bind their text fields, get a status icon and colour from setProgress, and report
 * clicks and long-clicks to the listener. Their location icon opens MapDirectDistanceActivity with
 * the task's coordinates and identifiers. addBottomLoading appends the null footer and
 * removeBottomLoading drops it again, while setData clears the list, footer included.
 */
package com.syvoria.survey_peripheral.adapter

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

import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

class SurveyPeripheralItemChecklistAdapter(
    val mData: MutableList<SurveyPeripheralChecklistModel?>,
    val listener: OnTaskClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Used for null entries in mData.
     */
    private var VIEW_TYPE_PROGRESS: Int = 0
    private val VIEW_TYPE_ITEM: Int = 1
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bound row can be
     * clicked.
     */
    private var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        return if (viewType == VIEW_TYPE_ITEM) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_survey_peripheral_manitenance, parent, false)
            TaskViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_survey_peripheral_task_progress, parent, false)
            TaskLoadingMoreViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TaskViewHolder) {
            // Returns early for a null entry, which only the progress holder should receive.
            val model = mData[position] ?: return
            holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVName).text = model.objName
            holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVCode).text = model.maintenanceCode
            holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVTime).text = model.timeLine
            holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVType).text = model.checkListType
            holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVResult).text = model.result
            setProgress(holder, model)
            // The click reports the position captured at bind time together with the model.
            holder.itemView.findViewById<LinearLayout>(R.id.itemSurveyPeripheralContainer)
                .setOnClickListener { listener.onChecklistItemClick(position, model) }

            // Returning true consumes the long press, so it does not also fire the normal click.
            holder.itemView.setOnLongClickListener {
                listener.onChecklistItemLongClick(position, model)
                true
            }
            // The intent passes the task's coordinates, names and checklist id under fixed keys
            // that the map screen reads.
            holder.itemView.findViewById<ImageView>(R.id.itemSurveyPeripheralTaskICLocation).setOnClickListener { _ ->
                val intent = Intent(mContext, MapDirectDistanceActivity::class.java)
                intent.putExtra("objLatLng", model.objLatLng)
                intent.putExtra("IsContainer", true)
                intent.putExtra("ContainerName", model.popName)
                intent.putExtra("PopName", model.maintenanceCode)
                intent.putExtra("objId", model.checklistId)
                mContext?.startActivity(intent)
            }
            // The result label and value are shown only when tabType is 1 and are hidden for every
            // other value, so recycled rows never keep a stale result.
            if (model.tabType == 1) {
                holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVTitleResult).visible()
                holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVResult).visible()
            } else {
                holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVTitleResult).gone()
                holder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVResult).gone()
            }


        } else {
            // Footer rows only need their spinner made visible; they carry no data.
            holder.itemView.findViewById<ProgressBar>(R.id.itemSurveyPeripheralProgress).visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData[position] == null) {
            VIEW_TYPE_PROGRESS
        } else {
            VIEW_TYPE_ITEM
        }
    }


    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Sets the status text, then statusCode picks icon and colour: 1 gives processing and grey, 0
     * or 2 gives clock and deep orange, 3 gives success and green, 4 or 5 gives minus and red. Any
     * other code leaves the icon and colour from the row's previous bind.
     */
    private fun setProgress(viewHolder: TaskViewHolder, item: SurveyPeripheralChecklistModel) {
        viewHolder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVProgress).text = item.status
        when (item.statusCode) {
            1 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemSurveyPeripheralTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_survey_peripheral_processing)
                viewHolder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            }
            0, 2 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemSurveyPeripheralTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_survey_peripheral_clock)
                viewHolder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_deep_orange_500_75))
            }
            3 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemSurveyPeripheralTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_survey_peripheral_successful)
                viewHolder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_green_500_75))
            }
            4, 5 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemSurveyPeripheralTaskICProgress)
                    .background = CoreUtilHelper.getDrawableRes(R.drawable.ic_minus)
                viewHolder.itemView.findViewById<TextView>(R.id.itemSurveyPeripheralTaskTVProgress)
                    .setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))

            }
        }

    }


    /**
     * Clearing also removes any loading footer, so a later removeBottomLoading finds no null and
     * does nothing.
     */
    fun setData(data: List<SurveyPeripheralChecklistModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }


    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * The footer is a null entry; it is notified at its index, mData.size - 1, after it is
     * appended.
     */
    fun addBottomLoading() {
        mData.add(null)
        notifyItemInserted(mData.size - 1)
    }

    fun removeBottomLoading() {
        // Removes the last entry only when it is the null footer, so repeated calls never remove
        // real tasks; the list must be non-empty.
        val lastPosition = mData.lastIndex
        if (mData[lastPosition] == null) {
            mData.removeAt(lastPosition)
            notifyItemRemoved(lastPosition)
        }
    }


    class TaskLoadingMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    interface OnTaskClickListener {
        fun onChecklistItemClick(position: Int, item: SurveyPeripheralChecklistModel)
        fun onChecklistItemLongClick(position: Int, item: SurveyPeripheralChecklistModel)
    }

    /**
     * Returns null when the position is the footer; there is no bounds check, so an out-of-range
     * index throws.
     */
    fun getItemAt(selectedPosition: Int): SurveyPeripheralChecklistModel? {
        return mData[selectedPosition]
    }
}
