/*
 * Shows a checklist's component models in a RecyclerView, where each row is a
 * MaintenancePeripheralBaseView built with the shared checklist model. Every view type, including
 * BASE_VIEW_TYPE, gets the same kind of view and a BaseViewViewHolder, so a model's view type only
 * decides which recycling pool its holder lands in. On each bind the adapter first attaches a
 * focus listener, then applies the read-only flag, then maps the model into the view. setData,
 * both add methods and notifyItemChangedData change mData and send the matching change notice.
 */
package com.syvoria.maintenance_peripheral.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.maintenance_peripheral.component.MaintenancePeripheralBaseView
import com.syvoria.maintenance_peripheral.model.MaintenancePeripheralChecklistModel
import com.syvoria.maintenance_peripheral.model.component_view.MaintenancePeripheralBaseComponentModel

class MaintenancePeripheralChecklistDetailAdapter constructor(
        val mContext: Context,
        val itemCheckList: MaintenancePeripheralChecklistModel,
        var mData: MutableList<MaintenancePeripheralBaseComponentModel>,
        var readOnly: Boolean,
        val forceEnable: Boolean) : RecyclerView.Adapter<MaintenancePeripheralChecklistDetailAdapter.BaseViewHolder>() {

    companion object {
        /**
         * Compared against the value each model returns from getViewType().
         */
        const val BASE_VIEW_TYPE = 2
    }

    /**
     * Points at whichever bound holder last reported focus, and is replaced on each later focus
     * event.
     */
    private var currentViewHolder: BaseViewHolder? = null
    /**
     * Called, if set, whenever any bound view reports that its component data changed.
     */
    private var onComponentDataChange: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Finds the component by equality in mData and notifies that position. If the component is
     * absent, indexOf gives -1 and that value is passed to notifyItemChanged.
     */
    fun notifyItemChangedData(component: MaintenancePeripheralBaseComponentModel) {
        notifyItemChanged(mData.indexOf(component))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        return when {
            viewType == BASE_VIEW_TYPE -> {
                // Each holder gets a fresh view. The read-only flag set here is the one current at
                // creation, and every bind sets it again.
                val view = MaintenancePeripheralBaseView(mContext,itemCheckList)
                view.setReadOnly(readOnly)
                BaseViewViewHolder(view, forceEnable, this)
            }
            else -> {
                val view = MaintenancePeripheralBaseView(mContext,itemCheckList)
                view.setReadOnly(readOnly)
                BaseViewViewHolder(view, forceEnable, this)
            }
        }
    }

    /**
     * Clears and refills the list mData already points to, rather than swapping in the caller's
     * list, then rebinds every row.
     */
    fun setData(data: List<MaintenancePeripheralBaseComponentModel>) {
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = mData[position]
        // A new listener is set on every bind and replaces the one from this holder's previous
        // position. It captures the holder, not the position.
        holder.addFocusListener(object : OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {
                onComponentDataChange?.invoke()
            }
        })
        when {
            // Runs before holder.setData, so the view already has its read-only state when the
            // model is mapped into it.
            holder.itemViewType == BASE_VIEW_TYPE -> (holder as BaseViewViewHolder).setReadOnly(readOnly)
            else -> (holder as BaseViewViewHolder).setReadOnly(readOnly)
        }
        holder.setData(itemCheckList,model)
    }

    interface OnViewHandleFocusListener {
        fun onViewHolderFocus()

        fun onComponentDataChange()
    }

    /**
     * The type comes from the model itself. Any value other than BASE_VIEW_TYPE still reaches the
     * same else branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    /**
     * Base holder that keeps the disable flag in step with the view's read-only state. Subclasses
     * fill the view by overriding setData.
     */
    open class BaseViewHolder constructor(view: View, val forceEnable: Boolean) : RecyclerView.ViewHolder(view) {

        var disable = false

        open fun setData(itemTask: MaintenancePeripheralChecklistModel, modelData: MaintenancePeripheralBaseComponentModel) {
            //do after override
        }

        /**
         * Only a MaintenancePeripheralBaseView receives the listener. Any other view is left
         * without one.
         */
        fun addFocusListener(onViewHandleFocusListener: OnViewHandleFocusListener) {
            if (itemView is MaintenancePeripheralBaseView) {
                (itemView as MaintenancePeripheralBaseView).listenerFocus = onViewHandleFocusListener
            }
        }

        /**
         * disable is updated for every view, but the view itself is told only when it is a
         * MaintenancePeripheralBaseView.
         */
        fun setReadOnly(readOnly: Boolean) {
            disable = readOnly
            if (itemView is MaintenancePeripheralBaseView) {
                (itemView as MaintenancePeripheralBaseView).setReadOnly(disable)
            }
        }

    }

    /**
     * Casts itemView without a check, so it relies on onCreateViewHolder always passing a
     * MaintenancePeripheralBaseView.
     */
    class BaseViewViewHolder constructor(view: View, forceEnable: Boolean, adapter: MaintenancePeripheralChecklistDetailAdapter) : BaseViewHolder(view, forceEnable) {

        override fun setData(itemTask: MaintenancePeripheralChecklistModel, modelData: MaintenancePeripheralBaseComponentModel) {
            (itemView as MaintenancePeripheralBaseView).mappingModelToView(modelData)
        }
    }

    /**
     * Bounds-checked lookup that returns null for a negative position or one at or past
     * mData.size. For example, position 3 with 3 items gives null.
     */
    fun getItemAt(position: Int): MaintenancePeripheralBaseComponentModel? {
        return when {
            position < 0 || position >= mData.size -> {
                null
            }
            else -> {
                this.mData[position]
            }
        }
    }

    fun add(item: MaintenancePeripheralBaseComponentModel) {
        this.mData.add(item)
        // After the add, lastIndex is the new item's position. For example, adding to 4 items
        // notifies index 4.
        notifyItemInserted(mData.lastIndex)
    }

    fun add(items: List<MaintenancePeripheralBaseComponentModel>) {
        // Read before addAll so the range starts at the first new item. For example, 5 existing
        // items plus 3 new ones notifies positions 5 to 7. An empty list notifies a range of zero
        // items.
        val sizeOld = mData.size
        this.mData.addAll(items)
        notifyItemRangeInserted(sizeOld, items.size)
    }
}
