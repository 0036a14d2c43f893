/*
 * Lists maintenance checklist items in a RecyclerView, where a null entry in mData stands for a
 * loading row with a progress bar. Real items bind their text fields, plus a status icon and color
 * chosen from statusCode. Their click handlers report to the OnTaskClickListener or open
 * MapDirectDistanceActivity with the item's location details. addBottomLoading and
 * removeBottomLoading append and drop a trailing null, and setData replaces the whole list. The
 * context is taken from the parent when a view is created and used again to start the map screen.
 */
package com.syvoria.maintenance_peripheral.adapter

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
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.map.finder.MapDirectDistanceActivity
import fpt.inf.rad.core.util.CoreUtilHelper

class MaintenancePeripheralItemChecklistAdapter constructor(val mData: MutableList<MaintenancePeripheralChecklistModel?>,
                                                            val listener: OnTaskClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * VIEW_TYPE_ITEM marks a non-null entry and VIEW_TYPE_PROGRESS marks a null placeholder.
     * getItemViewType and onCreateViewHolder both depend on this split.
     */
    private val VIEW_TYPE_ITEM = 1
    private var VIEW_TYPE_PROGRESS = 0
    /**
     * Set from the parent in onCreateViewHolder and stays null until the first holder is created.
     * The location click reads it when it builds the Intent.
     */
    private var mContext: Context? = null

    interface OnTaskClickListener {
        fun onChecklistItemClick(position: Int, item: MaintenancePeripheralChecklistModel)

        fun onChecklistItemLongClick(position: Int, item: MaintenancePeripheralChecklistModel)
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = viewGroup.context
        val viewHolder: RecyclerView.ViewHolder
        // Any type other than VIEW_TYPE_ITEM gets the progress layout, which matches the null
        // check in getItemViewType.
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_maintenance_peripheral_manitenance, viewGroup, false)
            viewHolder = TaskViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_maintenance_peripheral_task_progress, viewGroup, false)
            viewHolder = TaskLoadingMoreViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is TaskViewHolder) {
            val taskViewHolder = viewHolder as TaskViewHolder
            val item = mData[position]
            // If the entry at this position is null, nothing is updated and the row keeps the
            // content of its previous bind.
            if (item != null) {
                taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVName).setText(item.objName)
                taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVCode).setText(item.maintenanceCode)
                taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVTime).setText(item.timeLine)
                taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVType).setText(item.checkListType)
                taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVResult).setText(item.result)
                setProgress(taskViewHolder, item)

                // Handlers capture this bind's position and item, and each rebind replaces them.
                taskViewHolder.itemView.findViewById<LinearLayout>(R.id.itemMaintenancePeripheralContainer).setOnClickListener { view ->
                    listener.onChecklistItemClick(position, item)
                }
                taskViewHolder.itemView.setOnLongClickListener {
                    listener.onChecklistItemLongClick(position, item)
                    // Returning true consumes the long press, so the same gesture does not also
                    // fire a normal click.
                    true
                }

                taskViewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenancePeripheralTaskICLocation).setOnClickListener {
                    // The extras carry the item's coordinates, names, maintenance code and
                    // checklistId. IsContainer is always true when the screen is opened from this
                    // list.
                    val i = Intent(mContext, MapDirectDistanceActivity::class.java)
                    i.putExtra("objLatLng", item.objLatLng)
                    i.putExtra("IsContainer", true)
                    i.putExtra("ContainerName", item.popName)
                    i.putExtra("PopName", item.maintenanceCode)
                    i.putExtra("objId", item.checklistId)
                    mContext?.startActivity(i)
                }

                // Only tabType 1 shows the result label and value. Any other value hides both,
                // which also clears them on recycled rows.
                if (item.tabType == 1){
                    taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVTitleResult).visible()
                    taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVResult).visible()
                }else{
                    taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVTitleResult).gone()
                    taskViewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVResult).gone()
                }
            }
        } else {
            // Placeholder rows have no data to bind, so the progress bar is only made visible.
            viewHolder.itemView.findViewById<ProgressBar>(R.id.itemMaintenancePeripheralProgress).visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry is the loading placeholder added by addBottomLoading.
        return if (mData[position] == null) VIEW_TYPE_PROGRESS else VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class TaskLoadingMoreViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TaskViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The status text is always set, and statusCode picks the icon and color: 0 or 2 gives a clock
     * in deep orange, 1 gives processing in dark grey, 3 gives success in green, and 4 or 5 gives
     * a minus in red. Any other code leaves the icon and color from the row's previous bind.
     */
    private fun setProgress(viewHolder: TaskViewHolder, item: MaintenancePeripheralChecklistModel) {
        viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVProgress).setText(item.status)
        when (item.statusCode) {
            0, 2 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenancePeripheralTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_maintenance_peripheral_clock)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_deep_orange_500_75))
            }
            1 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenancePeripheralTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_maintenance_peripheral_processing)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.grey_dark))
            }
            3 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenancePeripheralTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_maintenance_peripheral_successful)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_green_500_75))
            }
            4, 5 -> {
                viewHolder.itemView.findViewById<ImageView>(R.id.itemMaintenancePeripheralTaskICProgress).background = CoreUtilHelper.getDrawableRes(R.drawable.ic_minus)
                viewHolder.itemView.findViewById<TextView>(R.id.itemMaintenancePeripheralTaskTVProgress).setTextColor(CoreUtilHelper.getColorRes(R.color.md_red_500_75))
            }
        }
    }

    /**
     * Replaces everything, including any loading placeholder, and rebinds all rows.
     */
    fun setData(data: List<MaintenancePeripheralChecklistModel?>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends one null so a progress row appears at the end. For example, 10 items become 11, with
     * the placeholder at index 10. Calling this twice adds two placeholders.
     */
    fun addBottomLoading() {
        mData.add(null)
        notifyItemInserted(mData.size - 1)
    }

    fun removeBottomLoading() {
        // Expects at least one entry, because on an empty list lastIndex is -1 and the lookup
        // throws IndexOutOfBoundsException. Only a trailing null is removed; a real last item
        // leaves the list unchanged.
        val index = mData.lastIndex
        if (mData[index] == null) {
            mData.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Indexes mData directly, so the position must be in range. The position of a loading
     * placeholder returns null.
     */
    fun getItemAt(selectedPosition: Int): MaintenancePeripheralChecklistModel? {
        return mData[selectedPosition]
    }
}
