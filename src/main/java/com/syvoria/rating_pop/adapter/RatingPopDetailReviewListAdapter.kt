/*
 * Binds a list of rating components to RecyclerView rows, choosing a custom view for each
 * component's view type and mapping the model onto that view. Each bound row gets a focus
 * listener. It records the last focused holder, so activity results go to that row's view, and it
 * passes data-change events to one adapter-level callback. Switch rows report a chosen value and
 * their adapter position through a callback that each holder captures when it is created, so
 * setGetSwitchSettingValue must be called before rows are created. setData and add change the
 * constructor's list in place.
 */
package com.syvoria.rating_pop.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.component.RatingPopBaseView
import com.syvoria.rating_pop.component.RatingPopEditTextView
import com.syvoria.rating_pop.component.RatingPopLabelView
import com.syvoria.rating_pop.component.RatingPopSelectView
import com.syvoria.rating_pop.component.RatingPopStarView
import com.syvoria.rating_pop.component.RatingPopSwitchView
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.util.CoreUtilHelper

class RatingPopDetailReviewListAdapter(val mContext: Context, val itemTask: RatingPopTaskItemModel, var mData: MutableList<RatingPopBaseComponentDataModel>) : RecyclerView.Adapter<RatingPopDetailReviewListAdapter.BaseViewHolder>() {

    /**
     * Holder whose view last reported focus. It is only assigned by the focus listener set in
     * onBindViewHolder, so after recycling it may hold a row that now shows a different item.
     */
    private var currentViewHolder: BaseViewHolder? = null

    private var onComponentDataChange: (() -> Unit)? = null
    /**
     * Each SwitchViewHolder reads this when it is constructed. Holders built before a listener is
     * set keep null and report nothing.
     */
    private var onGetSwitchSettingValue: ((pValue: String, pPosition: Int, pView: RatingPopSwitchView) -> Unit)? =
        null

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * indexOf matches by equals and finds the first equal entry, so that row is the one refreshed.
     */
    fun notifyItemChangedData(ratingComponent: RatingPopBaseComponentDataModel) {
        notifyItemChanged(mData.indexOf(ratingComponent))
    }

    companion object {
        const val SIMPLE_LABEL_VIEW_TYPE = 1
        const val SWITCH_VIEW_TYPE = 2
        const val SELECT_VIEW_TYPE = 3
        const val EDIT_TEXT_VIEW_TYPE = 4
        const val RATING_STAT_VIEW_TYPE = 5
    }

    /**
     * Each view type maps to exactly one holder class, and onBindViewHolder's casts rely on this
     * mapping. Any type outside the five constants falls back to a label row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            SIMPLE_LABEL_VIEW_TYPE -> SimpleLabelViewHolder(RatingPopLabelView(mContext, itemTask) as RatingPopBaseView)
            SWITCH_VIEW_TYPE -> SwitchViewHolder(RatingPopSwitchView(mContext, itemTask) as RatingPopBaseView, onGetSwitchSettingValue)
            SELECT_VIEW_TYPE -> SelectViewHolder(RatingPopSelectView(mContext, itemTask) as RatingPopBaseView)
            EDIT_TEXT_VIEW_TYPE -> EditTextViewHolder(RatingPopEditTextView(mContext, itemTask) as RatingPopBaseView)
            RATING_STAT_VIEW_TYPE -> RatingStatViewHolder(RatingPopStarView(mContext, itemTask) as RatingPopBaseView)
            else -> SimpleLabelViewHolder(RatingPopLabelView(mContext, itemTask) as RatingPopBaseView)
        }
    }

    fun setGetSwitchSettingValue(listener: (pValue: String, pPosition: Int, pView: RatingPopSwitchView) -> Unit) {
        onGetSwitchSettingValue = listener
    }

    fun setOnComponentDataChangeListener(onComponentDataChange: () -> Unit) {
        this.onComponentDataChange = onComponentDataChange
    }

    /**
     * A result that comes before any row has taken focus is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (currentViewHolder?.itemView as? RatingPopBaseView)?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Clears and refills the existing list rather than replacing it, so the caller's list passed
     * at construction stays the adapter's backing list.
     */
    fun setData(data: MutableList<RatingPopBaseComponentDataModel>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // Set again on every bind because a recycled view keeps its last listener. The new one
        // points currentViewHolder at this holder when the view gains focus.
        holder.addFocusListener(object : OnViewHandleFocusListener {
            override fun onViewHolderFocus() {
                currentViewHolder = holder
            }

            override fun onComponentDataChange() {
                this@RatingPopDetailReviewListAdapter.onComponentDataChange?.invoke()
            }
        })

        // The cast follows getItemViewType, which must agree with the holder class chosen in
        // onCreateViewHolder.
        val viewHolder = when (holder.itemViewType) {
            SELECT_VIEW_TYPE -> holder as SelectViewHolder
            RATING_STAT_VIEW_TYPE -> holder as RatingStatViewHolder
            SWITCH_VIEW_TYPE -> holder as SwitchViewHolder
            EDIT_TEXT_VIEW_TYPE -> holder as EditTextViewHolder
            else -> holder as SimpleLabelViewHolder
        }

        val item = mData[position]
        viewHolder.setData(itemTask, item)

        // Long press copies the component id. Returning false leaves the event unconsumed, so
        // other long-click handling still runs.
        viewHolder.itemView.setOnLongClickListener {
            CoreUtilHelper.copiedText(item.id)
            return@setOnLongClickListener false
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mData[position].getViewType()
    }

    /**
     * Example with 3 items: position 3 or -1 gives null, and position 2 gives the last item.
     */
    fun getItemAt(position: Int): RatingPopBaseComponentDataModel? {
        return if (position < 0 || position >= mData.size) {
            return null
        } else {
            mData[position]
        }
    }

    fun add(item : RatingPopBaseComponentDataModel) {
        mData.add(item)
        // After the add, lastIndex is the new item's position, e.g. size 4 becomes index 4.
        notifyItemInserted(mData.lastIndex)
    }

    fun add(items : List<RatingPopBaseComponentDataModel>) {
        val sizeOld = mData.size
        mData.addAll(items)
        // Example: with 4 existing rows and 2 added, the inserted range starts at 4 and has 2
        // rows.
        notifyItemRangeInserted(sizeOld, items.size)
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun addFocusListener(listener: OnViewHandleFocusListener) {
            // Views that are not a RatingPopBaseView get no listener, so they never set
            // currentViewHolder or raise data-change events.
            if (itemView is RatingPopBaseView) {
                (itemView as RatingPopBaseView).listenerFocus = listener
            }
        }

        /**
         * The base does nothing. Each subclass casts itemView to its own view type and maps the
         * model onto it.
         */
        open fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
        }
    }

    class SimpleLabelViewHolder(view: View) : BaseViewHolder(view) {

        override fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
            (itemView as RatingPopLabelView).mappingModelToView(modelData)
        }
    }

    class SwitchViewHolder(
        view: View,
        onGetSwitchSettingValue: ((pValue: String, pPosition: Int, pView: RatingPopSwitchView) -> Unit)?
    ) : BaseViewHolder(view) {

        private val switchView: RatingPopSwitchView = itemView as RatingPopSwitchView

        /**
         * adapterPosition is read at click time, not at creation, so it reflects the row's current
         * place. It can be RecyclerView.NO_POSITION while the row is being removed.
         */
        init {
            switchView.setOnClickGetResult { pValue: String ->
                onGetSwitchSettingValue?.invoke(
                    pValue,
                    adapterPosition,
                    switchView
                )
            }
        }

        override fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
            switchView.mappingModelToView(modelData)
        }

    }

    class SelectViewHolder(view: View) : BaseViewHolder(view) {

        override fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
            (itemView as RatingPopSelectView).mappingModelToView(modelData)
        }
    }

    class RatingStatViewHolder(view: View) : BaseViewHolder(view) {

        override fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
            (itemView as RatingPopStarView).mappingModelToView(modelData)
        }
    }

    class EditTextViewHolder(view: View) : BaseViewHolder(view) {

        override fun setData(
            itemTask: RatingPopTaskItemModel,
            modelData: RatingPopBaseComponentDataModel
        ) {
            val itemView = this.itemView as RatingPopEditTextView
            itemView.mappingModelToView(modelData)
            // Runs after mapping on every bind, so the note field of edit-text rows is hidden each
            // time they are shown.
            itemView.getEditTextNote().gone()
        }
    }

    /**
     * Implemented inside onBindViewHolder. onViewHolderFocus picks the row that receives
     * onActivityResult, and onComponentDataChange forwards edits to the listener set by
     * setOnComponentDataChangeListener.
     */
    interface OnViewHandleFocusListener {
        fun onViewHolderFocus()
        fun onComponentDataChange()
    }
}
