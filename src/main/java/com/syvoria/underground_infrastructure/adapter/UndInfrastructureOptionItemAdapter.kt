/*
 * Shows a list of selectable option chips and keeps the selection rules in the models themselves:
 * each model's isSelected and isEnable flags are changed in place and drive how its row is drawn.
 * Every bind recounts the selected models, enables or disables the rest against selectedItemLimit,
 * restyles the row and reports the item's state to the listener. A click flips selection within
 * the maximum and selectedMinimum, then rebinds the whole list so the enable flags take effect
 * everywhere. The programmatic select methods only set isSelected and notify the changed rows.
 */
package com.syvoria.underground_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.syvoria.underground_infrastructure.R
import com.syvoria.underground_infrastructure.model.option.UndInfrastructureSimpleModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

/**
 * mList defaults to a new empty list. A list passed in is kept, not copied, so setData clears and
 * refills the caller's list.
 */
open class UndInfrastructureOptionItemAdapter<T : UndInfrastructureSimpleModel>(
    private val mList: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<UndInfrastructureOptionItemAdapter.ViewHolder>() {

    private var onItemClickChange: OnItemOptionActionChange<T>? = null
    /**
     * A default of 1 makes single choice: once one item is selected, every other item is disabled.
     */
    var selectedItemLimit = 1
    private var disable: Boolean = false

    //chon toi thieu bao nhieu phan tu
    private var selectedMinimum = 1

    /**
     * One shared suffix for every item that has child options, set through
     * updateTitleParentOption.
     */
    private var titleDiameterTube = ""

    fun setOnItemOptionActionChange(onItemClickChange: OnItemOptionActionChange<T>) {
        this.onItemClickChange = onItemClickChange
    }

    /**
     * A null argument leaves the current flag unchanged.
     */
    fun setDisable(disable: Boolean?) {
        disable?.let { this.disable = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_underground_infrastructure_adapter_option, parent, false
        )
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // SELECTED_ITEM_LIMIT_MAX (-1) is resolved on each bind to the current item count, so
        // "no limit" becomes "as many as the list holds", e.g. 6 items gives a limit of 6.
        val selectedItemLimit =
            if (this.selectedItemLimit == SELECTED_ITEM_LIMIT_MAX) itemCount else this.selectedItemLimit
        val item = mList[position]

        // For example, name "A" with suffix "B" shows "A:B". An empty suffix shows the plain name.
        if (item.hasChildOption() && titleDiameterTube.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption).text =
                "${item.name}" + ":" + titleDiameterTube
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption).text = "${item.name}"
        }

        // This count is a local captured by the click lambda below. It is recounted on the next
        // bind, which notifyDataSetChanged after each click triggers.
        var selectedCount = mList.count { it.isSelected }
        // This changes isEnable on every model, not only this row's, so the flags always follow
        // the current selection count.
        if (selectedCount == selectedItemLimit) {
            disableItemNotSelected(mList)
        } else {
            enableAllItem(mList)
        }
        // Selection styling is applied first so that setDisableColor can override the text colour
        // and background for disabled rows.
        selected(item.isSelected, holder)
        setDisableColor(!item.isEnable, holder)

        // These callbacks fire on every bind, so a listener can receive the same item more than
        // once, for example when rows scroll back into view.
        if (item.isSelected) {
            onItemClickChange?.onItemSelected(item, position)
        } else {
            onItemClickChange?.onItemUnselected(item, position)
        }
        // For example, with a limit of 2 and two items selected, clicking a selected item
        // unselects it (2 > 1) and re-enables all items. Clicking an unselected item does nothing,
        // because it was disabled at bind time.
        holder.itemView.setOnClickListener {
            if (item.isEnable) {
                LogUtils.i("info click selectedCount: $selectedCount - itemSelectedLimit: $selectedItemLimit, selectedMinimum $selectedMinimum item: $item")
                if (item.isSelected && selectedCount > selectedMinimum) {
                    item.isSelected = false
                    selectedCount--
                } else if (selectedCount < selectedItemLimit) {
                    item.isSelected = true
                    selectedCount++
                } else {
                    LogUtils.i("not handle state selectedCount: $selectedCount - itemSelectedLimit: $selectedItemLimit")
                }
                // This is called even when the click left the selection unchanged.
                onItemClickChange?.onItemClick(item, position)
                notifyItemChanged(position)
                if (selectedCount == selectedItemLimit) {
                    disableItemNotSelected(mList)
                    // A full refresh is needed because other rows' enable flags changed, not only
                    // this row's.
                    notifyDataSetChanged()
                } else {
                    enableAllItem(mList)
                    notifyDataSetChanged()
                }
                LogUtils.i("handle state item $item")
            } else {
                LogUtils.i("not handle state item $item")
            }
            LogUtils.i("apter click itemSelectedLimit: $selectedItemLimit, selectedMinimum $selectedMinimum item: $item")
        }
        val imColorPickState =
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption)
        imColorPickState.setClickDoubleClickChecker {
            onItemClickChange?.onItemEditChildClick(item, position)
        }
        // Both branches set the background and icon because recycled holders keep the previous
        // item's views.
        if (item.hasChildOption()) {
            holder.itemView.findViewById<FlexboxLayout>(R.id.rlTittleOption)
                .setBackgroundResource(R.drawable.background_white_dash_border_radius_10)
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption)
                .visible()
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption)
                .gone()
            holder.itemView.findViewById<FlexboxLayout>(R.id.rlTittleOption)
                .setBackgroundResource(0)
        }
    }

    /**
     * Selected items stay enabled and all others become disabled.
     */
    private fun disableItemNotSelected(mList: MutableList<T>) {
        mList.forEach {
            it.isEnable = it.isSelected
        }
    }

    private fun enableAllItem(mList: List<T>) {
        mList.forEach {
            it.isEnable = true
        }
    }

    /**
     * Only the disabled style is applied here. The enabled colours come from selected(), which
     * runs just before.
     */
    private fun setDisableColor(boolean: Boolean, holder: ViewHolder) {
        holder.itemView.isEnabled = !boolean
        if (boolean) {
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption).setTextColor(
                CoreUtilHelper.getColorRes(R.color.underground_infrastructure_item_title_disable)
            )
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption)
                .setBackgroundResource(R.drawable.bg_underground_infrastructure_disable)
            holder.itemView.findViewById<FlexboxLayout>(R.id.rlTittleOption)
                .setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_white_1000))
        }
    }

    private fun selected(isSelected: Boolean, holder: ViewHolder) {
        if (isSelected) {
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption)
                .setBackgroundResource(R.drawable.background_grey_all_radius_40)
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption).setTextColor(
                CoreUtilHelper.getColorRes(R.color.white)
            )
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption).isEnabled = true
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption)
                .setImageResource(R.drawable.select_option)
        } else {
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption)
                .setBackgroundResource(R.drawable.background_white_all_radius_40)
            holder.itemView.findViewById<TextView>(R.id.txtTitleOption).setTextColor(
                CoreUtilHelper.getColorRes(R.color.md_black_1000)
            )
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption).isEnabled = false
            holder.itemView.findViewById<AppCompatImageView>(R.id.imgOption)
                .setImageResource(R.drawable.disable_select_option)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Replaces the contents in place and redraws. The models keep whatever flags they carry.
     */
    fun setData(data: List<T>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Like the other select methods, this does not check selectedItemLimit.
     */
    fun selectedAll() {
        mList.forEachIndexed { index, t ->
            selectedAtPosition(index)
        }
    }

    fun selectedAtPosition(position: Int) {
        mList[position].isSelected = true
        notifyItemChanged(position)
    }

    fun selectedBy(predicate: (T) -> Boolean) {
        mList.forEachIndexed { index, t ->
            if (predicate(t)) {
                t.isSelected = true
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Only the first model with each name is selected. Names with no match are skipped.
     */
    fun selectedByName(names: List<String>) {
        names.forEach { name ->
            val model = mList.find { it.name == name }
            model?.let {
                it.isSelected = true
                notifyItemChanged(mList.indexOf(it))
            }
        }
    }

    /**
     * The same as selectedByName, but matching on id.
     */
    fun selectedById(ids: List<String>) {
        ids.forEach { name ->
            val model = mList.find { it.id == name }
            model?.let {
                it.isSelected = true
                notifyItemChanged(mList.indexOf(it))
            }
        }
    }

    /**
     * first() throws NoSuchElementException when the list is empty.
     */
    fun selectedAtFirst() {
        mList.first().isSelected = true
        notifyItemChanged(0)
    }

    /**
     * Returns a new list, but the models in it are the same objects the adapter mutates.
     */
    fun getSelectedItem(): List<T> {
        return mList.filter { it.isSelected }.toMutableList()
    }

    /**
     * The suffix is one field, so it applies to every child-option item. Only rows matching the
     * predicate are redrawn now; the others show it when rebound.
     */
    fun updateTitleParentOption(titleUpdateChild: String, predicate: (T) -> Boolean) {
        mList.forEachIndexed { index, t ->
            if (predicate(t)) {
                titleDiameterTube = titleUpdateChild
                notifyItemChanged(index)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemOptionActionChange<T> {
        fun onItemParentSelected(item: T, position: Int) {}
        /**
         * This is the only member without a default body, so every implementer must provide it.
         */
        fun onItemSelected(item: T, position: Int)
        fun onItemUnselected(item: T, position: Int) {}
        fun onItemClick(item: T, position: Int) {}
        fun onItemEditChildClick(item: T, position: Int) {}
    }

    companion object {
        /**
         * A sentinel that onBindViewHolder resolves to the current item count.
         */
        const val SELECTED_ITEM_LIMIT_MAX = -1
    }
}
