/*
 * Shows a checklist's component models as a RecyclerView list, building one custom view per model
 * view type and binding each model into it. The caller's mData holds every component, hidden ones
 * too, while the displayed list is whatever was last passed to submitList, diffed on one
 * background thread shared by all instances. getItemViewType reads each model's own view type
 * code, onCreateViewHolder builds the matching view with the checklist and forceEnable, and
 * onBindViewHolder attaches a focus listener, maps the model into the view and applies readOnly.
 * When a label toggles, updateDataList shows or hides that label's children in mData and resubmits
 * only the visible items.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pop_station_maintenance.component.PopStationAccuView
import com.syvoria.pop_station_maintenance.component.PopStationBaseView
import com.syvoria.pop_station_maintenance.component.PopStationLabelImageView
import com.syvoria.pop_station_maintenance.component.PopStationLabelView
import com.syvoria.pop_station_maintenance.component.PopStationRequestConditionView
import com.syvoria.pop_station_maintenance.component.PopStationSingleSelectView
import com.syvoria.pop_station_maintenance.component.PopStationSwitchView
import com.syvoria.pop_station_maintenance.component.PopStationTextInventoryView
import com.syvoria.pop_station_maintenance.component.PopStationTextNumView
import com.syvoria.pop_station_maintenance.component.PopStationTextNumberRatingView
import com.syvoria.pop_station_maintenance.component.PopStationTextView
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import java.util.concurrent.Executors

/**
 * mData is the full working list that toggling and add() change, and it may differ from
 * currentList. readOnly is a var that is read on every bind, so a change reaches rows only when
 * they are rebound. forceEnable is fixed per holder at creation.
 */
class PopStationChecklistDetailAdapter(
    val mContext: Context,
    val itemCheckList: PopStationChecklistModel,
    var mData: MutableList<PopStationBaseComponentModel>,
    var readOnly: Boolean,
    val forceEnable: Boolean,
) :
    ListAdapter<PopStationBaseComponentModel, PopStationChecklistDetailAdapter.BaseViewHolder>(
        AsyncDifferConfig.Builder(object :
            DiffUtil.ItemCallback<PopStationBaseComponentModel>() {
            override fun areItemsTheSame(
                oldItem: PopStationBaseComponentModel,
                newItem: PopStationBaseComponentModel
            ): Boolean {
                // Identity is the id alone, so a model with the same id but new values is treated
                // as a changed row, not as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PopStationBaseComponentModel,
                newItem: PopStationBaseComponentModel
            ): Boolean {
                // tempHistoryData is compared explicitly as well as through equals, so a
                // difference there alone is enough to rebind the row, whatever equals covers.
                return oldItem == newItem &&
                        oldItem.tempHistoryData == newItem.tempHistoryData
            }
        }).setBackgroundThreadExecutor(
            DIFF_EXECUTOR
        ).build()
    ) {
    // Always hand the differ a fresh copy so later changes to the caller's list are not shared
    override fun submitList(list: MutableList<PopStationBaseComponentModel>?) {
        // A null list becomes an empty copy, which clears the displayed rows.
        super.submitList(ArrayList(list ?: emptyList()))
    }

    companion object {
        /**
         * These codes must match what the models' getViewType returns. Any code not listed here
         * falls through to the label holder in both onCreateViewHolder and onBindViewHolder.
         */
        const val SIMPLE_LABEL_VIEW_TYPE = 1
        const val SWITCH_VIEW_TYPE = 2
        const val TEXT_VIEW_TYPE = 3
        const val TEXT_VIEW_NUMBER_TYPE = 4
        const val TEXT_VIEW_INVENTORY_TYPE = 5
        const val TEXT_VIEW_NUMBER_RATING_TYPE = 6
        const val SIMPLE_LABEL_IMAGE_VIEW_TYPE = 7
        const val REQUEST_CONDITION_VIEW_TYPE = 8
        const val SELECT_VIEW_TYPE = 9
        const val ACCU_VIEW_TYPE = 10

        // One diff thread shared by every instance of this adapter.
        private val DIFF_EXECUTOR = Executors.newSingleThreadExecutor()
    }

    // Inventory holders copy this value when they are created, so set it before rows are built.
    // Holders created earlier keep whatever value was present at their creation, including null.
    var onGetInventoryValue: ((PopStationBaseComponentModel, Int, PopStationTextInventoryView) -> Unit)? =
        null

    fun setGetInventoryValue(listener: ((PopStationBaseComponentModel, Int, PopStationTextInventoryView) -> Unit)) {
        this.onGetInventoryValue = listener
    }

    // Invoked through the focus listener that each bind attaches to a view that is a
    // PopStationBaseView.
    private var onComponentDataChange: (() -> Unit)? = null

    fun setOnComponentDataChangeListener(onComponentDataChange: (() -> Unit)) {
        this.onComponentDataChange = onComponentDataChange
    }

    // This replaces mData's contents in place but submits nothing, so the screen changes only on a
    // later submitList. Because clear runs first, passing mData itself leaves it empty.
    fun setData(data: MutableList<PopStationBaseComponentModel>) {
        this.mData.clear()
        this.mData.addAll(data)
    }

    // The row is found with equals in the displayed list. A model that is hidden, or no longer
    // equal to any displayed item, triggers no rebind.
    fun notifyItemChangedData(ratingComponent: PopStationBaseComponentModel) {
        val position = currentList.indexOf(ratingComponent)
        if (position >= 0) notifyItemChanged(position)
    }

    private var mRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    // viewType is the value getItemViewType returned. Every view is built from the same context
    // and checklist, and its holder's init applies forceEnable to it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SWITCH_VIEW_TYPE -> {
                SwitchViewHolder(
                    PopStationSwitchView(mContext, itemCheckList),
                    forceEnable
                )
            }

            TEXT_VIEW_TYPE -> {
                TextViewHolder(
                    PopStationTextView(mContext, itemCheckList),
                    forceEnable
                )
            }

            // TextViewHolder.setData casts its view to PopStationTextView, so this pairing relies
            // on PopStationTextNumView being castable to that type.
            TEXT_VIEW_NUMBER_TYPE -> {
                TextViewHolder(
                    PopStationTextNumView(mContext, itemCheckList),
                    forceEnable
                )
            }

            // The listener is read at this moment. setData later casts this view to
            // PopStationTextView, so the same castability is relied on.
            TEXT_VIEW_INVENTORY_TYPE -> {
                TextInventoryViewHolder(
                    PopStationTextInventoryView(mContext,itemCheckList),
                    forceEnable,
                    onClickGetResult = onGetInventoryValue
                )
            }

            TEXT_VIEW_NUMBER_RATING_TYPE -> {
                TextNumberRatingViewHolder(
                    PopStationTextNumberRatingView(mContext,itemCheckList),
                    forceEnable
                )
            }

            SIMPLE_LABEL_IMAGE_VIEW_TYPE -> {
                SimpleLabelImageViewHolder(
                    PopStationLabelImageView(mContext,itemCheckList),
                    forceEnable
                )
            }

            REQUEST_CONDITION_VIEW_TYPE -> {
                RequestConditionViewHolder(
                    PopStationRequestConditionView(mContext,itemCheckList),
                    forceEnable
                )
            }

            SELECT_VIEW_TYPE -> {
                SingleSelectViewHolder(
                    PopStationSingleSelectView(mContext,itemCheckList),
                    forceEnable
                )
            }

            ACCU_VIEW_TYPE -> {
                AccuViewHolder(
                    PopStationAccuView(mContext,itemCheckList),
                    forceEnable
                )
            }

            else -> {
                // The label holder is the only holder given a callback, and that callback changes
                // which items are visible.
                SimpleLabelViewHolder(PopStationLabelView(mContext,itemCheckList),forceEnable) { data, isOn,position ->
                    updateDataList(data, isOn, position)
                }
            }
        }
    }

    // Shows or hides the children of the toggled label, then resubmits only the visible items
    private fun updateDataList(data: PopStationBaseComponentModel, isOn: Boolean, position: Int) {
        // Only direct children, matched by labelParentId, are updated; grandchildren keep their
        // own isShow. For example, turning off label id 5 sets isShow to false and passes false to
        // setValueParentSwitch for every item whose labelParentId is 5.
        mData.forEach {
            if (it.labelParentId == data.id) {
                it.tempHistoryData.setValueParentSwitch(isOn)
                it.isShow = isOn
            }
        }
        // The filter runs over mData, so visible items keep mData's order. Items hidden earlier
        // reappear here if their isShow was set back to true.
        submitList(mData.filter { it.isShow }.toMutableList())
    }

    // A new instance is created on every bind, bound to that bind's holder and forwarding to the
    // adapter's callbacks.
    interface OnViewHandleFocusListener {
        fun onViewHolderFocus()
        fun onComponentDataChange()
    }

    open class BaseViewHolder(
        view: View,
        val forceEnable: Boolean
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Holds the last readOnly value passed to setReadOnly.
         */
        var disable: Boolean = false
        open fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
        }

        /**
         * Views that are not PopStationBaseView are skipped without error and never report focus
         * or data changes.
         */
        fun addFocusListener(listener: OnViewHandleFocusListener) {
            if (itemView is PopStationBaseView) {
                (itemView as PopStationBaseView).listenerFocus = listener
            }
        }

        fun setReadOnly(readOnly: Boolean) {
            disable = readOnly
            if (itemView is PopStationBaseView) {
                (itemView as PopStationBaseView).setReadOnly(disable)
            }
        }
    }

    // The holder whose view most recently reported focus; it stays set after that view loses
    // focus.
    private var currentViewHolder: BaseViewHolder? = null
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each bind replaces the view's listener, so after recycling, focus reports point to the
        // holder now showing that view.
        holder.addFocusListener(object :
            OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {
                onComponentDataChange?.invoke()
            }
        })
        // Each cast must agree with the holder class that onCreateViewHolder chose for the same
        // code. A mismatch throws ClassCastException.
        when (holder.itemViewType) {
            SIMPLE_LABEL_IMAGE_VIEW_TYPE -> {
                val viewHolder = holder as SimpleLabelImageViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            SWITCH_VIEW_TYPE -> {
                val viewHolder = holder as SwitchViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)

            }

            TEXT_VIEW_TYPE -> {
                val viewHolder = holder as TextViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            // Number rows are bound through TextViewHolder, the same holder class as plain text
            // rows.
            TEXT_VIEW_NUMBER_TYPE -> {
                val viewHolder = holder as TextViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            TEXT_VIEW_INVENTORY_TYPE -> {
                val viewHolder = holder as TextInventoryViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            TEXT_VIEW_NUMBER_RATING_TYPE -> {
                val viewHolder = holder as TextNumberRatingViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            REQUEST_CONDITION_VIEW_TYPE -> {
                val viewHolder = holder as RequestConditionViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            SELECT_VIEW_TYPE -> {
                val viewHolder = holder as SingleSelectViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            ACCU_VIEW_TYPE -> {
                val viewHolder = holder as AccuViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }

            else -> {
                // Unknown codes land here, matching the label holder created in the else branch of
                // onCreateViewHolder.
                val viewHolder = holder as SimpleLabelViewHolder
                viewHolder.setData(itemCheckList, getItem(position))
                viewHolder.setReadOnly(readOnly)
            }
        }
    }

    // Forwards label switch changes to the adapter so children can be shown or hidden.
    class SimpleLabelViewHolder(
        view: View,
        forceEnable: Boolean,
        onChangeDataList: ((data:PopStationBaseComponentModel, isOn: Boolean,position:Int) -> Unit),
    ) : BaseViewHolder(view, forceEnable) {
        init {
            // layoutPosition is read when the label changes, not when the holder is built, so it
            // follows the row's current place in the layout.
            if (itemView is PopStationLabelView) {
                (itemView as PopStationLabelView).setForceEnable(forceEnable)
                (itemView as PopStationLabelView).setStatusChange { data, isOn->
                    onChangeDataList.invoke(data, isOn, layoutPosition)
                }
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationLabelView).mappingModelToView(modelData)
        }
    }

    class SimpleLabelImageViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        /**
         * init only acts if the view is a PopStationLabelView, but setData always casts to that
         * type, so binding relies on PopStationLabelImageView being castable to it.
         */
        init {
            if (itemView is PopStationLabelView) {
                (itemView as PopStationLabelView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationLabelView).mappingModelToView(modelData)
        }
    }

    class SwitchViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        /**
         * The cast happens at construction, so a holder built around any other view type fails
         * immediately.
         */
        private val switchView = itemView as PopStationSwitchView
        init {
            if (itemView is PopStationSwitchView) {
                (itemView as PopStationSwitchView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            switchView.mappingModelToView(modelData)
        }
    }

    class TextViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationTextView) {
                (itemView as PopStationTextView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationTextView).mappingModelToView(modelData)
        }
    }

    // onClickGetResult is the adapter's inventory callback as it stood when this holder was
    // created.
    class TextInventoryViewHolder(view: View, forceEnable: Boolean,onClickGetResult:((PopStationBaseComponentModel,Int, PopStationTextInventoryView) -> Unit)?) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationTextInventoryView) {
                (itemView as PopStationTextInventoryView).setForceEnable(forceEnable)
                (itemView as PopStationTextInventoryView).setOnClickGetResult{
                    // adapterPosition is read at click time. It is RecyclerView.NO_POSITION, which
                    // is -1, while the row is being removed or updates are still pending.
                    onClickGetResult?.invoke(it,adapterPosition,itemView as PopStationTextInventoryView)
                }
            }
        }
        /**
         * This casts to PopStationTextView rather than PopStationTextInventoryView, so the
         * inventory view must be castable to it.
         */
        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationTextView).mappingModelToView(modelData)
        }
    }

    class TextNumberRatingViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationTextNumberRatingView) {
                (itemView as PopStationTextNumberRatingView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationTextNumberRatingView).mappingModelToView(modelData)
        }
    }

    class RequestConditionViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationRequestConditionView) {
                (itemView as PopStationRequestConditionView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationRequestConditionView).mappingModelToView(modelData)
        }
    }

    class SingleSelectViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationSingleSelectView) {
                (itemView as PopStationSingleSelectView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationSingleSelectView).mappingModelToView(modelData)
        }
    }

    class AccuViewHolder(view: View, forceEnable: Boolean) :
        BaseViewHolder(view, forceEnable) {
        init {
            if (itemView is PopStationAccuView) {
                (itemView as PopStationAccuView).setForceEnable(forceEnable)
            }
        }

        override fun setData(
            itemTask: PopStationChecklistModel,
            modelData: PopStationBaseComponentModel
        ) {
            (itemView as PopStationAccuView).mappingModelToView(modelData)
        }
    }

    // The type code comes from the displayed model, not from mData.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    // Positions here count through mData, hidden items included, so they match displayed positions
    // only when nothing is hidden. Out-of-range positions return null.
    fun getItemAt(position: Int): PopStationBaseComponentModel? {
        return if (position < 0 || position >= mData.size) null else mData[position]
    }

    // The item is appended to mData and to the displayed list without checking isShow, so it
    // appears even if it is marked hidden.
    fun add(item: PopStationBaseComponentModel) {
        mData.add(item)
        submitList((currentList + item).toMutableList())
    }

    // Like the single-item add, this appends all items to both lists in their given order,
    // whatever each one's isShow is.
    fun add(items: MutableList<PopStationBaseComponentModel>) {
        mData.addAll(items)
        submitList((currentList + items).toMutableList())
    }
}
