/*
 * Renders a checklist item's components as a RecyclerView list, using one of three custom views
 * per component. Each model's getViewType() picks the view type, and onCreateViewHolder builds the
 * matching MaintenNocSwitchView, MaintenNocSwitchDependentView or MaintenNocLabelView in code,
 * handing forceEnable to the holder once. onBindViewHolder then installs a focus listener, applies
 * readOnly and maps the model into the view, in that order. setData and add edit mData in place,
 * so the list passed to the constructor is shared with the caller. readOnly is read only at bind
 * time, so changing it takes effect only on rows that are rebound.
 */
package com.fpt.inf.maintenance_noc_device.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fpt.inf.maintenance_noc_device.component.MaintenNocBaseView
import com.fpt.inf.maintenance_noc_device.component.MaintenNocLabelView
import com.fpt.inf.maintenance_noc_device.component.MaintenNocSwitchDependentView
import com.fpt.inf.maintenance_noc_device.component.MaintenNocSwitchView
import com.fpt.inf.maintenance_noc_device.model.MaintenNocChecklistModel
import com.fpt.inf.maintenance_noc_device.model.component_view.MaintenNocBaseComponentModel

class MaintenNocChecklistDetailAdapter(val mContext: Context,
                                       val itemCheckList: MaintenNocChecklistModel,
                                       var mData: MutableList<MaintenNocBaseComponentModel>,
                                       var readOnly: Boolean,
                                       val forceEnable: Boolean) : RecyclerView.Adapter<MaintenNocChecklistDetailAdapter.BaseViewHolder>() {

    /**
     * Callback placed on each MaintenNocBaseView at bind time; onViewHolderFocus makes the bound
     * holder the adapter's currentViewHolder.
     */
    interface OnViewHandleFocusListener {
        fun onViewHolderFocus()
        fun onComponentDataChange()
    }

    /**
     * View-type codes that the component models' getViewType() must return; any other code is
     * treated as a label view in both creation and binding.
     */
    companion object {
        const val SIMPLE_LABEL_VIEW_TYPE = 1
        const val SWITCH_VIEW_TYPE = 2
        const val SWITCH_DEPEND_VIEW_TYPE = 3
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    private var currentViewHolder: BaseViewHolder? = null
    /**
     * Finds the row with indexOf, so the match follows the model's equals and only the first equal
     * component is refreshed.
     */
    fun notifyItemChangedData(nocBaseComponent: MaintenNocBaseComponentModel) {
        notifyItemChanged(mData.indexOf(nocBaseComponent))
    }

    /**
     * SIMPLE_LABEL_VIEW_TYPE and every unknown type reach the else branch and get a label view;
     * views are built in code around the shared itemCheckList and parent is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            SWITCH_VIEW_TYPE -> {
                val view = MaintenNocSwitchView(mContext, itemCheckList)
                SwitchViewHolder(view, forceEnable)
            }
            SWITCH_DEPEND_VIEW_TYPE -> {
                val view = MaintenNocSwitchDependentView(mContext, itemCheckList)
                SwitchDependViewHolder(view, forceEnable)
            }
            else -> {
                val view = MaintenNocLabelView(mContext, itemCheckList)
                SimpleLabelViewHolder(view, forceEnable)
            }
        }
        return holder
    }

    /**
     * Replaces every component and redraws the whole list; mData is cleared and refilled rather
     * than swapped, so the caller's list changes as well.
     */
    fun setData(data: List<MaintenNocBaseComponentModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A new focus listener is set on every bind; when the view reports focus, it records this
     * holder as currentViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.addFocusListener(object : OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {

            }
        })
        // The casts hold because onCreateViewHolder built the holder from the same view type: type
        // 3 always yields a SwitchDependViewHolder, and any unlisted type falls to the else branch
        // on both sides and yields a SimpleLabelViewHolder.
        when (holder.itemViewType) {
            SIMPLE_LABEL_VIEW_TYPE -> {
                val simpleHolder = holder as SimpleLabelViewHolder
                simpleHolder.setReadOnly(readOnly)
                simpleHolder.setData(itemCheckList, mData[position])
            }
            SWITCH_VIEW_TYPE -> {
                val switchViewHolder = holder as SwitchViewHolder
                switchViewHolder.setReadOnly(readOnly)
                switchViewHolder.setData(itemCheckList, mData[position])
            }
            SWITCH_DEPEND_VIEW_TYPE -> {
                val switchViewHolder = holder as SwitchDependViewHolder
                switchViewHolder.setReadOnly(readOnly)
                switchViewHolder.setData(itemCheckList, mData[position])
            }
            else -> {
                val simpleHolder = holder as SimpleLabelViewHolder
                simpleHolder.setReadOnly(readOnly)
                simpleHolder.setData(itemCheckList, mData[position])
            }
        }
    }

    /**
     * The view type comes from the model itself, so a model that returns an unknown code is drawn
     * as a label.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    /**
     * Common holder: focus listener and read-only state reach the item view only when it is a
     * MaintenNocBaseView; for any other view, only the disable field changes.
     */
    open class BaseViewHolder(view: View, val forceEnable: Boolean) : RecyclerView.ViewHolder(view) {
        /**
         * Mirrors the last value passed to setReadOnly; starts false.
         */
        var disable = false

        fun addFocusListener(listener: OnViewHandleFocusListener) {
            if (itemView is MaintenNocBaseView)
                (itemView as MaintenNocBaseView).listenerFocus = listener
        }

        fun setReadOnly(readOnly: Boolean) {
            disable = readOnly
            if (itemView is MaintenNocBaseView) {
                (itemView as MaintenNocBaseView).setReadOnly(disable)
            }
        }

        /**
         * No-op by default; each subclass maps the component model into its own view and ignores
         * itemTask.
         */
        open fun setData(itemTask: MaintenNocChecklistModel, modelData: MaintenNocBaseComponentModel) {}
    }

    /**
     * forceEnable reaches the label view once, at construction, so it stays the same across
     * rebinds.
     */
    class SimpleLabelViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is MaintenNocLabelView)
                (itemView as MaintenNocLabelView).setForceEnable(forceEnable)
        }

        /**
         * Requires the item view to be a MaintenNocLabelView, which onCreateViewHolder provides
         * for this holder type.
         */
        override fun setData(itemTask: MaintenNocChecklistModel, modelData: MaintenNocBaseComponentModel) {
            (itemView as MaintenNocLabelView).mappingModelToView(modelData)
        }
    }

    class SwitchViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        /**
         * Cast once at construction, so this holder accepts only a MaintenNocSwitchView; any other
         * view fails here with ClassCastException.
         */
        private val switchView: MaintenNocSwitchView = itemView as MaintenNocSwitchView

        init {
            if (itemView is MaintenNocSwitchView)
                (itemView as MaintenNocSwitchView).setForceEnable(forceEnable)
        }

        override fun setData(itemTask: MaintenNocChecklistModel, modelData: MaintenNocBaseComponentModel) {
            switchView.mappingModelToView(modelData)
        }
    }

    class SwitchDependViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        /**
         * Cast once at construction, so this holder accepts only a MaintenNocSwitchDependentView;
         * any other view fails here with ClassCastException.
         */
        private val switchDependentView: MaintenNocSwitchDependentView = itemView as MaintenNocSwitchDependentView

        init {
            if (itemView is MaintenNocSwitchView)
                (itemView as MaintenNocSwitchView).setForceEnable(forceEnable)
        }

        override fun setData(itemTask: MaintenNocChecklistModel, modelData: MaintenNocBaseComponentModel) {
            switchDependentView.mappingModelToView(modelData)
        }
    }

    /**
     * Bounds-checked lookup: on a five-item list, -1 or 5 returns null and 0 through 4 return the
     * component.
     */
    fun getItemAt(position: Int): MaintenNocBaseComponentModel? {
        if (position < 0 || position >= mData.size) return null
        return mData[position]
    }

    /**
     * lastIndex is read after the add, so it is the new row: a list of 4 grows to 5 and row 4 is
     * announced as inserted.
     */
    fun add(item: MaintenNocBaseComponentModel) {
        mData.add(item)
        notifyItemInserted(mData.lastIndex)
    }

    /**
     * positionStart is read before addAll, so it is the first new row: with 5 items and 3 added,
     * notifyItemRangeInserted(5, 3) announces rows 5 to 7. An empty list announces a zero-length
     * range.
     */
    fun add(items: List<MaintenNocBaseComponentModel>) {
        val positionStart = mData.size
        mData.addAll(items)
        notifyItemRangeInserted(positionStart, items.size)
    }

}
