/*
 * Binds option items as selectable chips and reports the selection state through
 * OnItemClickChange. In multi-select mode each item's own selected flag is the state, and
 * mListDataCheck mirrors the selected items so a tap can never leave zero selected. In
 * single-select mode currentSelected holds the state. Each item's selected flag only serves to
 * seed it when the row binds. Every row is repainted with selected or unSelected, and the listener
 * must be set before binding starts.
 */
package fpt.inf.rad.core.custom.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.recyclerview.model.ModelItemRecyclerViewHorizontal
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem
import fpt.inf.rad.core.util.CoreUtilHelper

class AdapterCustomRecyclerview<T>(private val mListData: ArrayList<T>) :
    RecyclerView.Adapter<AdapterCustomRecyclerview.AdapterCustomRecyclerViewViewHolder>()
        where T : SpinnerSnackOptionItem {
    private var multiSelect = false
    /**
     * Index of the chosen row in single-select mode; -1 means nothing is chosen.
     */
    private var currentSelected = -1
    private var disable = false
    fun setDisable(disable: Boolean?) {
        if (disable != null) {
            this.disable = disable
        }
    }

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    private lateinit var onItemClickChange: OnItemClickChange<T>

    fun setOnItemClickChange(onItemClickChange: OnItemClickChange<T>) {
        this.onItemClickChange = onItemClickChange
    }


    /**
     * Items whose selected flag is true in multi-select mode; its size decides whether a deselect
     * must be undone.
     */
    private var mListDataCheck = ArrayList<ModelItemRecyclerViewHorizontal>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdapterCustomRecyclerViewViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_adapter_recyclerview_horizontal, parent, false)
        return AdapterCustomRecyclerViewViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdapterCustomRecyclerViewViewHolder, position: Int) {
        // Every element must actually be a ModelItemRecyclerViewHorizontal, otherwise this cast
        // throws ClassCastException.
        val item = mListData[position] as ModelItemRecyclerViewHorizontal
        if (multiSelect) {
            if(item.selected){
                selected(holder)
            }else{
                unSelected(holder)
            }
            checkSizeListDataCheck(item)
            // This reports on every bind, not only on taps, so the listener also hears from rows
            // scrolled into view.
            onItemClickChange.onItemClick(position, mListData)
            holder.rlTittle.setOnClickListener {
                item.selected = !item.selected
                checkSizeListDataCheck(item)
                if (item.selected) {
                    selected(holder)
                } else if (mListDataCheck.size >= 1) {
                    unSelected(holder)
                }
                // Keep at least one item selected
                if (mListDataCheck.size == 0) {
                    item.selected = true
                    checkSizeListDataCheck(item)
                }
                onItemClickChange.onItemClick(position, mListData)

            }
        } else {
            // A selected flag here is an initial request: the row becomes current, the listener is
            // told, and the flag is cleared.
            if (item.selected) {
                currentSelected = position
                onItemClickChange.onItemClick(position, mListData)
                // Without clearing, every later rebind of this row would take the selection back
                // from whatever the user picked.
                item.selected = false
            }
            if(position == currentSelected){
                selected(holder)
            }else{
                unSelected(holder)
            }
            holder.rlTittle.setOnClickListener {
                // With disable set, taps toggle: tapping the current row clears the selection.
                // Another row is taken only when nothing is chosen. Otherwise the tap is ignored.
                if (disable) {
                    if (position == currentSelected) {
                        currentSelected = -1
                        item.selected = false
                        onItemClickChange.onItemClick(position, mListData)
                    } else if (currentSelected == -1) {
                        currentSelected = position
                        item.selected = position == position
                        onItemClickChange.onItemClick(position, mListData)
                    }
                } else {
                    // Without disable, any tap moves the selection to this row.
                    currentSelected = position
                    item.selected = position == position
                    onItemClickChange.onItemClick(position, mListData)
                }
                // Rebinds all rows so both the old and the new current row are repainted.
                notifyDataSetChanged()
            }
        }
        holder.txtTitle.text = item.name
    }

    private fun checkSizeListDataCheck(
        item: ModelItemRecyclerViewHorizontal
    ) {
        // contains uses equals, so an item already present is not added twice. Removing an absent
        // item does nothing.
        if (item.selected) {
            if (!mListDataCheck.contains(item)) mListDataCheck.add(item)
        } else {
            mListDataCheck.remove(item)
        }
    }


    private fun selected(holder: AdapterCustomRecyclerViewViewHolder) {
        holder.txtTitle.setBackgroundResource(R.drawable.background_item_recyclerview_custom_blue_all_)
        holder.txtTitle.setTextColor(CoreUtilHelper.getColorRes(R.color.white))
    }

    private fun unSelected(holder: AdapterCustomRecyclerViewViewHolder) {
        holder.txtTitle.setBackgroundResource(R.drawable.background_item_recyclerview_custom_white_border_blue)
        holder.txtTitle.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000))
    }

    override fun getItemCount(): Int {
        return mListData.size
    }

    /**
     * Holds the title text, which is coloured, and its container, which takes the clicks.
     */
    class AdapterCustomRecyclerViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
        var rlTittle: RelativeLayout = itemView.findViewById(R.id.rlTittle)
    }

    interface OnItemClickChange<T> {
        fun onItemClick(position: Int, arrayList: ArrayList<T>)
    }
}
