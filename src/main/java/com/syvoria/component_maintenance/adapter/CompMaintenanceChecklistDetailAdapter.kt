/*
 * Shows a checklist's component models as a scrolling list of editable custom views.
 * getItemViewType takes each row's type from its model, onCreateViewHolder builds the matching
 * view around the shared checklist and wraps it in a holder, and onBindViewHolder maps the model
 * into that view and applies readOnly. Each bind attaches a focus listener, so the holder that
 * last took focus receives forwarded activity results and edits are relayed to one outer callback.
 * The inventory callback is captured when a holder is created, so it has to be set before the list
 * first builds its rows.
 */
package com.syvoria.component_maintenance.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.component_maintenance.component.CompMaintenanceBaseView
import com.syvoria.component_maintenance.component.CompMaintenanceLabelImageView
import com.syvoria.component_maintenance.component.CompMaintenanceLabelView
import com.syvoria.component_maintenance.component.CompMaintenanceSwitchView
import com.syvoria.component_maintenance.component.CompMaintenanceTextInventoryView
import com.syvoria.component_maintenance.component.CompMaintenanceTextNumView
import com.syvoria.component_maintenance.component.CompMaintenanceTextNumberRatingView
import com.syvoria.component_maintenance.component.CompMaintenanceTextView
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

class CompMaintenanceChecklistDetailAdapter(
    val mContext: Context,
    val itemCheckList:  CompMaintenanceChecklistModel,
    var mData:  MutableList<CompMaintenanceBaseComponentModel>,
    var readOnly: Boolean,
    val forceEnable: Boolean
) : RecyclerView.Adapter<CompMaintenanceChecklistDetailAdapter.BaseViewHolder>()
{
    /**
     * Set only by the focus listener attached in onBindViewHolder; while it is still null,
     * onActivityResult forwards nothing.
     */
    private var currentViewHolder: BaseViewHolder? = null
    /**
     * Read once per inventory holder inside onCreateViewHolder, so holders created before this is
     * assigned keep the old value, possibly null.
     */
    var onGetInventoryValue: ((ratingComponent:CompMaintenanceBaseComponentModel,
                               pos: Int, childView: CompMaintenanceTextInventoryView) -> Unit)? = null
    /**
     * Shared by every bound row; any view that reports a data change through its focus listener
     * triggers this single callback.
     */
    private var onComponentDataChange: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Finds the first row whose model equals the given one and redraws only that row.
     */
    fun notifyItemChangedData(ratingComponent: CompMaintenanceBaseComponentModel){
        notifyItemChanged(mData.indexOf(ratingComponent))
    }

    /**
     * Types that are not inventory reuse one holder class per view: TEXT_VIEW_TYPE and
     * TEXT_VIEW_NUMBER_TYPE both use TextViewHolder, and unknown codes become plain label rows, as
     * in the else branch of onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SIMPLE_LABEL_VIEW_TYPE -> {
                SimpleLabelViewHolder(CompMaintenanceLabelView(mContext, itemCheckList), forceEnable)
            }
            SIMPLE_LABEL_IMAGE_VIEW_TYPE -> {
                SimpleLabelImageViewHolder(CompMaintenanceLabelImageView(mContext, itemCheckList), forceEnable)
            }
            SWITCH_VIEW_TYPE -> {
                SwitchViewHolder(
                    CompMaintenanceSwitchView(mContext, itemCheckList),
                    forceEnable
                )

            }
            TEXT_VIEW_TYPE -> {
                TextViewHolder(
                    CompMaintenanceTextView(mContext, itemCheckList),
                    forceEnable
                )
            }

            TEXT_VIEW_NUMBER_TYPE -> {
                TextViewHolder(
                    CompMaintenanceTextNumView(mContext, itemCheckList),
                    forceEnable
                )
            }

            TEXT_VIEW_NUMBER_RATING_TYPE -> {
                TextNumberRatingViewHolder(
                    CompMaintenanceTextNumberRatingView(mContext, itemCheckList),
                    forceEnable
                )
            }

            TEXT_VIEW_INVENTORY_TYPE -> {
                TextInventoryViewHolder(
                    CompMaintenanceTextInventoryView(mContext, itemCheckList),
                    forceEnable,
                    onGetInventoryValue
                )
            }
            else -> {
                SimpleLabelViewHolder(CompMaintenanceLabelView(mContext, itemCheckList), forceEnable)
            }
        }
    }

    /**
     * Only holders created after this call see the listener, because onCreateViewHolder passes the
     * current value into each holder's constructor.
     */
    fun setGetInventoryValue(listener: ((ratingComponent:CompMaintenanceBaseComponentModel,
                                         pos: Int, childView: CompMaintenanceTextInventoryView) -> Unit)){
        onGetInventoryValue = listener
    }

    fun setOnComponentDataChangeListener(onComponentDataChange: () -> Unit){
        this.onComponentDataChange = onComponentDataChange
    }

    // Forwards the result to the view of the holder that last had focus
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        (currentViewHolder?.itemView as? CompMaintenanceBaseView)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Base for all row holders; disable keeps the last readOnly value applied, and subclasses push
     * forceEnable into their view once, at construction.
     */
    open class BaseViewHolder(view: View, val forceEnable: Boolean) : RecyclerView.ViewHolder(view){
        var disable: Boolean = false

        fun addFocusListener(listener: OnViewHandleFocusListener){
            // Views that are not CompMaintenanceBaseView never get the listener, so they can never
            // become currentViewHolder or report data changes.
            if(itemView is CompMaintenanceBaseView){
                (itemView as CompMaintenanceBaseView).listenerFocus = listener
            }
        }

        /**
         * Records the flag and, when the view supports it, passes it on to the view.
         */
        fun setReadOnly(readOnly: Boolean){
            disable = readOnly
            if(itemView is CompMaintenanceBaseView){
                (itemView as CompMaintenanceBaseView).setReadOnly(disable)
            }
        }

        /**
         * Does nothing by default; each subclass casts itemView to its own view type and maps the
         * model into it.
         */
        open fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel){ }
    }

    class SimpleLabelViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        init {
            if(itemView is CompMaintenanceLabelView){
                (itemView as CompMaintenanceLabelView).setForceEnable(forceEnable)
            }
        }
        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            val view = itemView as CompMaintenanceLabelView
            view.mappingModelToView(modelData)
        }
    }

    class SimpleLabelImageViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        init {
            if(itemView is CompMaintenanceLabelView){
                (itemView as CompMaintenanceLabelView).setForceEnable(forceEnable)
            }
        }
        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            val view = itemView as CompMaintenanceLabelView
            view.mappingModelToView(modelData)
        }
    }

    class SwitchViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        /**
         * The cast runs when the holder is constructed, so a view that is not a switch throws here
         * rather than at bind time.
         */
        private val switchView = itemView as CompMaintenanceSwitchView

        init {
            if(itemView is CompMaintenanceSwitchView){
                (itemView as CompMaintenanceSwitchView).setForceEnable(forceEnable)
            }
        }

        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            switchView.mappingModelToView(modelData)
        }
    }

    class TextInventoryViewHolder(view: View
                                  , forceEnable: Boolean
                                  , onClickGetResult: ((ratingComponent:CompMaintenanceBaseComponentModel,
                                                        pos: Int, childView: CompMaintenanceTextInventoryView) -> Unit)?) :
        BaseViewHolder(view, forceEnable) {

        /**
         * Wires the view's click result to the adapter-level callback, wrapping it so that the row
         * position and the view itself travel with the model.
         */
        init {
            if(itemView is CompMaintenanceTextInventoryView){
                (itemView as CompMaintenanceTextInventoryView).setForceEnable(forceEnable)
                (itemView as CompMaintenanceTextInventoryView).setOnClickGetResult {
                    // adapterPosition is read when the click happens, not at creation, so rows
                    // shifted by later inserts still report their current index.
                    onClickGetResult?.invoke(
                        it, adapterPosition,
                        itemView as CompMaintenanceTextInventoryView)
                }
            }
        }

        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            val textInventoryView = itemView as CompMaintenanceTextView
            textInventoryView.mappingModelToView(modelData)
        }
    }

    /**
     * Shared by the plain text and number text types; forceEnable is applied only when the view is
     * a CompMaintenanceTextView.
     */
    class TextViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        init {
            if(itemView is CompMaintenanceTextView){
                (itemView as CompMaintenanceTextView).setForceEnable(forceEnable)
            }
        }
        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            val textInventoryView = itemView as CompMaintenanceTextView
            textInventoryView.mappingModelToView(modelData)
        }
    }

    /**
     * Holder for the rating view; it maps the model and applies forceEnable the same way as the
     * other holders.
     */
    class TextNumberRatingViewHolder(view: View, forceEnable: Boolean) : BaseViewHolder(view, forceEnable) {
        init {
            if(itemView is CompMaintenanceTextNumberRatingView){
                (itemView as CompMaintenanceTextNumberRatingView).setForceEnable(forceEnable)
            }
        }
        override fun setData(itemTask: CompMaintenanceChecklistModel, modelData: CompMaintenanceBaseComponentModel) {
            val numberRatingView = itemView as CompMaintenanceTextNumberRatingView
            numberRatingView.mappingModelToView(modelData)
        }
    }

    /**
     * Copies into the existing list instead of replacing the reference, so the list object passed
     * to the constructor stays the backing store; every row is then rebound.
     */
    fun setData(data: MutableList<CompMaintenanceBaseComponentModel>){
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A new listener object is attached on every bind, replacing the one left by the holder's
     * previous position, so focus always points to this holder and this row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.addFocusListener(object : OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {
                onComponentDataChange?.invoke()
            }
        })
        // Every branch casts to the holder class that onCreateViewHolder built for the type, then
        // maps the data before applying readOnly, so the read-only state is applied to views that
        // already hold the model's values.
        when (holder.itemViewType) {
            SIMPLE_LABEL_VIEW_TYPE ->
            {
                val viewHolderTemp = holder as SimpleLabelViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            SWITCH_VIEW_TYPE -> {
                val viewHolderTemp = holder as SwitchViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            TEXT_VIEW_TYPE -> {
                val viewHolderTemp = holder as TextViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            TEXT_VIEW_NUMBER_TYPE -> {
                val viewHolderTemp = holder as TextViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            TEXT_VIEW_NUMBER_RATING_TYPE -> {
                val viewHolderTemp = holder as TextNumberRatingViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            TEXT_VIEW_INVENTORY_TYPE -> {
                val viewHolderTemp = holder as TextInventoryViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            SIMPLE_LABEL_IMAGE_VIEW_TYPE -> {
                val viewHolderTemp = holder as SimpleLabelImageViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }

            else ->
            {
                val viewHolderTemp = holder as SimpleLabelViewHolder
                viewHolderTemp.setData(itemCheckList, mData[position])
                viewHolderTemp.setReadOnly(readOnly)
            }
        }
    }

    /**
     * The model decides its row type; a code not listed in the companion object falls back to the
     * plain label in both create and bind.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    /**
     * Returns null instead of throwing for positions outside the list, for example -1, or 3 in a
     * three-item list.
     */
    fun getItemAt(position: Int): CompMaintenanceBaseComponentModel? {
        if (position < 0 || position >= mData.size) return null
        return mData[position]
    }

    /**
     * Appends at the end; with 3 items the new one lands at index 3 and only position 3 is
     * announced as inserted.
     */
    fun add(item:CompMaintenanceBaseComponentModel){
        mData.add(item)
        notifyItemInserted(mData.lastIndex)
    }
    /**
     * Starting from the old size, for example 3 existing items plus 2 new ones announce positions
     * 3 and 4; an empty list announces a range of 0 items.
     */
    fun add(items: List<CompMaintenanceBaseComponentModel>){
        val positionStart = mData.size
        mData.addAll(items)
        notifyItemRangeInserted(positionStart, items.size)
    }

    /**
     * Callbacks a row view raises: gaining focus marks its holder as the target for
     * onActivityResult, and a data change is passed on to onComponentDataChange.
     */
    interface OnViewHandleFocusListener{
        fun onViewHolderFocus()
        fun onComponentDataChange()
    }

    /**
     * View type codes that a model's getViewType returns; each code picks one holder and view pair
     * in onCreateViewHolder.
     */
    companion object{
        const val SIMPLE_LABEL_VIEW_TYPE = 1
        const val SWITCH_VIEW_TYPE = 2
        const val TEXT_VIEW_TYPE = 3
        const val TEXT_VIEW_NUMBER_TYPE = 4
        const val TEXT_VIEW_INVENTORY_TYPE = 5
        const val TEXT_VIEW_NUMBER_RATING_TYPE = 6
        const val SIMPLE_LABEL_IMAGE_VIEW_TYPE = 7
    }
}
