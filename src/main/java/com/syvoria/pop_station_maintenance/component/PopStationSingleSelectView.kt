/*
 * Renders a checklist criterion as a titled vertical list of radio-style options where one option
 * is picked, and keeps the criterion's history data in step with that pick. mappingModelToView
 * fills the nested adapter with the model's options. It then preselects either the option whose id
 * matches the first history entry or the first option, and registers a callback that writes the
 * chosen id into the history list. The adapter reports a selection when it binds a row whose value
 * equals SELECTED, not at click time. A click only flips the value flags and refreshes the whole
 * list, and the rebind fires the callback.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationSingleSelectComponentModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataSelectOption
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import kotlinx.android.synthetic.main.item_pop_station_single_select_single.view.*
import kotlinx.android.synthetic.main.layout_pop_station_single_select.view.*

open class PopStationSingleSelectView(context: Context, itemCheckList: PopStationChecklistModel) :
    PopStationBaseView(context, itemCheckList) {

    // One adapter per view, reused across rebinds; setData replaces its contents each time a model
    // is mapped.
    val adapter = SingleSelectedItemAdapter()

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        super.mappingModelToView(modelData)

        compPopStationSelect_txtTitle.text = modelData.title


        if (modelData is PopStationSingleSelectComponentModel) {
            // The layout manager is created only once, so mapping the same view again keeps the
            // existing one.
            if (compPopStationSelect_rcListOption.layoutManager == null) {
                compPopStationSelect_rcListOption.layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL, false
                )
            }
            compPopStationSelect_rcListOption.adapter = adapter
            // isDisable comes from the base view; a read-only view gets rows whose containers are
            // disabled.
            adapter.setData(modelData.data, isDisable)

            // Preselection and history syncing only happen when the history holds select options;
            // otherwise the options show with whatever value flags they arrive with.
            if (modelData.tempHistoryData is PopStationCriteriaHistoryDataSelectOption) {

                val local = (modelData.tempHistoryData as PopStationCriteriaHistoryDataSelectOption)
                val data = local.data

                // Example: history [{id "B"}] selects option B; an empty history selects the first
                // option, which the callback then records as a new entry.
                if (data.isNotEmpty()) {
                    adapter.setSelectedById(data.first().id)
                } else {
                    adapter.setSelectedFirst()
                }

                // Mirror the chosen option into the history data
                adapter.onSelectOptionChange { position, item ->
                    val findSelected = data.firstOrNull {
                        it.id == item.id
                    }
                    // An entry for the picked id already exists, so it is marked SELECTED in
                    // place.
                    if (findSelected != null) {
                        findSelected.value = SELECTED
                        data[data.indexOf(findSelected)] = findSelected
                    } else {
                        // There is no entry for the picked id, so the history is replaced by one
                        // new entry holding only this pick.
                        val tempItem = local.createItemEmpty(item.id).apply {
                            this.value = SELECTED
                        }
                        data.clear()
                        data.add(0, tempItem)
                    }
                    LogUtils.i("selected item ${data.joinToString("->") { it.id }}")
                }
            }
        }

    }

    override fun onCreateViewComplete() {
        compPopStationSelect_txtTitle.tag = 2
    }

    override fun getResId(): Int = com.syvoria.pop_station_maintenance.R.layout.layout_pop_station_single_select

    override fun enableShowEvaluation(): Boolean {
        return true
    }

    override fun enableShowImage(): Boolean = true

    override fun enableShowNote(): Boolean = true

    // Both conditions are fixed to false here whatever the model holds, whereas the switch view
    // ties them to isNotOk.
    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean = false
    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean = false
    override fun enableShowValue(): Boolean = false

    companion object {
        /**
         * Flag strings stored in each option's value and in history entries; the switch view
         * reuses them for its on/off state.
         */
        const val SELECTED = "1"
        const val UNSELECTED = "0"
    }

    // Adapter owning the option list; the value flags inside the items are the selection state,
    // and currentSelecting caches the index of the selected row.
    class SingleSelectedItemAdapter(private var items: MutableList<PopStationSingleSelectComponentModel.SelectItemData> = ArrayList()) :
        RecyclerView.Adapter<SingleSelectedItemAdapter.SingleSelectedItemViewHolder>() {

        /**
         * Receives the position and item of each row bound while SELECTED, so it can fire again
         * for the same item whenever that row is rebound.
         */
        private var onSelectOptionChange: ((Int, PopStationSingleSelectComponentModel.SelectItemData) -> Unit)? =
            null

        fun onSelectOptionChange(onSelectOptionChange: (Int, PopStationSingleSelectComponentModel.SelectItemData) -> Unit) {
            this.onSelectOptionChange = onSelectOptionChange
        }

        /**
         * -1 means nothing is selected yet; binding, clicks and the setters update it.
         */
        private var currentSelecting: Int = -1
        private var isEnable = true
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SingleSelectedItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_pop_station_single_select_single,
                parent, false
            )
            return SingleSelectedItemViewHolder(itemView)
        }

        override fun getItemCount(): Int = items.size


        fun setData(
            items: List<PopStationSingleSelectComponentModel.SelectItemData>,
            isReadOnly: Boolean
        ) {
            // Copies the given items into the adapter's own list and clears the cached index; the
            // items' value flags are kept as they arrive.
            currentSelecting = -1
            this.items.clear()
            this.items.addAll(items)
            isEnable = !isReadOnly
            notifyDataSetChanged()
        }


        /**
         * Clears the first SELECTED item, then flags the item with the given id and caches its
         * index.
         */
        fun setSelectedById(id: String) {
            val findSelected = items.firstOrNull { it.value == SELECTED }
            findSelected?.value = UNSELECTED
            notifyItemChanged(items.indexOf(findSelected))

            val findNewSelected = items.firstOrNull {
                it.id == id
            }
            findNewSelected?.value = SELECTED
            currentSelecting = items.indexOf(findNewSelected)
            notifyItemChanged(currentSelecting)
        }

        /**
         * Flags index 0 without clearing any other flag; does nothing on an empty list.
         */
        fun setSelectedFirst() {
            if (items.isNotEmpty()) {
                items.first().value = SELECTED
                currentSelecting = 0
                notifyItemChanged(0)
            }
        }

        override fun onBindViewHolder(holder: SingleSelectedItemViewHolder, position: Int) {
            val item: PopStationSingleSelectComponentModel.SelectItemData = items[position]
            holder.itemView.itemPopStationSelectTVOption.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000_75))
            // Binding a flagged row updates the cached index and notifies the listener, which is
            // how the view's history sync learns of selections.
            if (item.value == SELECTED) {
                currentSelecting = position
                selectedItem(holder, true)
                onSelectOptionChange?.invoke(position, item)
            } else selectedItem(holder, false)
            holder.itemView.itemPopStationSelectTVOption.text = item.title

            // A disabled container delivers no clicks, so a read-only list ignores taps.
            holder.itemView.itemPopStationSelectContainer.isEnabled = isEnable
            holder.itemView.itemPopStationSelectContainer.setOnClickListener {
                // Tapping the row already selected does nothing; otherwise every flagged item is
                // cleared, the tapped one is flagged, and the full refresh rebinds it and fires
                // the listener. position is the value captured at bind time.
                if (currentSelecting != position) {
                    items.filter { it.value == SELECTED }.forEach {
                        it.value = UNSELECTED
                    }
                    currentSelecting = position
                    items[position].value = SELECTED
                    notifyDataSetChanged()
                }

            }
        }

        /**
         * Applies the same text colour and ring backgrounds to every row; only the inner dot's
         * visibility differs, GONE when unselected.
         */
        private fun selectedItem(holder: SingleSelectedItemViewHolder, selected: Boolean) {
            holder.itemView.itemPopStationSelectTVOption.setTextColor(CoreUtilHelper.getColorRes(R.color.black))
            holder.itemView.itemPopStationSelectOption.setBackgroundResource(R.drawable.background_circle_just_border_blue)
            holder.itemView.itemPopStationSelected.setBackgroundResource(R.drawable.background_circle_blue)
            if (selected) {
                holder.itemView.itemPopStationSelected.visibility = View.VISIBLE
            } else {
                holder.itemView.itemPopStationSelected.visibility = View.GONE
            }
        }

        class SingleSelectedItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView)
    }

}
