/*
 * Binds a list of component models to rows that are each a SurveyPeripheralBaseView built with the
 * shared checklist model. Every view type gets the same holder class. On each bind, the adapter
 * installs a focus listener that records the focused holder and forwards data-change events to the
 * optional callback. It then applies the read-only flag and maps the model into the view. The
 * mData list is mutated in place by setData and both add overloads, and every change is followed
 * by the matching notify call so rows stay in step with the list.
 */
package com.syvoria.survey_peripheral.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.survey_peripheral.component.SurveyPeripheralBaseView
import com.syvoria.survey_peripheral.model.SurveyPeripheralChecklistModel
import com.syvoria.survey_peripheral.model.component_view.SurveyPeripheralBaseComponentModel

class SurveyPeripheralChecklistDetailAdapter(
    val mContext: Context,
    val itemCheckList: SurveyPeripheralChecklistModel,
    var mData: MutableList<SurveyPeripheralBaseComponentModel>,
    var readOnly: Boolean,
    val forceEnable: Boolean
) :
    RecyclerView.Adapter<SurveyPeripheralChecklistDetailAdapter.BaseViewHolder>() {

    /**
     * Holds the holder that most recently reported focus through the listener installed in
     * onBindViewHolder.
     */
    private var currentViewHolder: BaseViewHolder? = null
    private var onComponentDataChange: (() -> Unit)? = null
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Finds the row with indexOf, which matches the first element equal to the component, and
     * refreshes only that row.
     */
    fun notifyItemChangedData(component: SurveyPeripheralBaseComponentModel) {
        notifyItemChanged(mData.indexOf(component))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Both branches build an identical holder, so whatever getViewType returns, the row is a
        // SurveyPeripheralBaseView.
        return if (viewType == BASE_VIEW_TYPE) {
            BaseViewViewHolder(SurveyPeripheralBaseView(mContext,itemCheckList), forceEnable,this )
        } else {
            BaseViewViewHolder(SurveyPeripheralBaseView(mContext,itemCheckList), forceEnable,this)
        }
    }


    /**
     * Replaces the contents of the existing list rather than swapping the reference, then redraws
     * every row.
     */
    fun setData(data: List<SurveyPeripheralBaseComponentModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val model = mData[position]
        // The listener is set again on every bind, so a recycled holder reports focus for the row
        // it currently shows.
        holder.addFocusListener(object : OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {
                onComponentDataChange?.invoke()
            }
        })
        val holderHandle = if (holder.itemViewType == BASE_VIEW_TYPE) {
            holder as BaseViewViewHolder
        } else {
            holder as BaseViewViewHolder
        }
        // The read-only state is applied before the model is mapped, so the view already knows
        // whether it is editable when it receives the data.
        holderHandle.setReadOnly(readOnly)
        holderHandle.setData(itemCheckList,model)


    }


    /**
     * The view type comes from each model's own getViewType.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    /**
     * Out-of-range positions, including any position in an empty list, return null instead of
     * throwing.
     */
    fun getItemAt(position: Int): SurveyPeripheralBaseComponentModel? {
        if (position < 0 || position >= mData.size) {
            return null
        }
        return mData[position]
    }

    fun add(item: SurveyPeripheralBaseComponentModel) {
        mData.add(item)
        notifyItemInserted(mData.lastIndex)
    }

    fun add(items: List<SurveyPeripheralBaseComponentModel>) {
        // The start index is captured before addAll, so the range begins at the first new row; for
        // example, 3 existing plus 2 new items notifies (3, 2).
        val index = mData.size
        mData.addAll(items)
        notifyItemRangeInserted(index, items.size)
    }







    /**
     * Ignores the itemTask argument and casts itemView, which onCreateViewHolder always creates as
     * a SurveyPeripheralBaseView.
     */
    class BaseViewViewHolder(view: View, forceEnable: Boolean, adapter: SurveyPeripheralChecklistDetailAdapter) :
        BaseViewHolder(view, forceEnable) {
        override fun setData(itemTask: SurveyPeripheralChecklistModel, modelData: SurveyPeripheralBaseComponentModel) {
            (itemView as SurveyPeripheralBaseView).mappingModelToView(modelData)
        }

    }


    open class BaseViewHolder(view: View,val forceEnable: Boolean) : RecyclerView.ViewHolder(view) {
        /**
         * Mirrors the last value passed to setReadOnly.
         */
        var disable = false


        fun addFocusListener(listener: OnViewHandleFocusListener) {
            // The type check guards the cast, so a view of another type silently gets no listener.
            if (itemView is SurveyPeripheralBaseView)
                (itemView as SurveyPeripheralBaseView).listenerFocus = listener
        }

        fun setReadOnly(readOnly: Boolean) {
            disable = readOnly
            if (itemView is SurveyPeripheralBaseView)
                (itemView as SurveyPeripheralBaseView).setReadOnly(disable)
        }


        /**
         * Empty by default; subclasses override it to push the model into their view.
         */
        open fun setData(itemTask: SurveyPeripheralChecklistModel, modelData: SurveyPeripheralBaseComponentModel) {

        }


    }

    /**
     * Implemented per bind in onBindViewHolder to route view events back to the adapter.
     */
    interface OnViewHandleFocusListener {
        fun onViewHolderFocus()
        fun onComponentDataChange()
    }


    companion object {
        const val BASE_VIEW_TYPE = 0x02
    }

}
