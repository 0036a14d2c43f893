/*
 * Shows a list of option items as selectable chips, each optionally expanded with a horizontal
 * list of child options handled by PonInfrastructureChildOptionItemAdapter. Tapping a title
 * toggles the item's isSelected flag, and the new state is kept only while the number of selected
 * items stays between selectedMinimum and the selection limit. A parent's choice is copied down to
 * its children. Child callbacks work the other way: selecting any child marks its parent selected,
 * and unselecting the last selected child clears it. The selectedBy methods restore selection from
 * "id,boolean" strings when a form is edited, and each change reaches the view through
 * notifyItemChanged.
 */
package com.syvoria.pon_infrastructure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureObjectsTypeModel
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureSimpleModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.item_pon_infrastructure_adapter_option.view.*

open class PonInfrastructureOptionItemAdapter<T : PonInfrastructureObjectsTypeModel>(
    private var mList: MutableList<T> = mutableListOf()
) : RecyclerView.Adapter<PonInfrastructureOptionItemAdapter.ViewHolder>() {
    companion object {
        /**
         * Value for selectedItemLimit that means no cap; onBindViewHolder then uses itemCount as
         * the limit.
         */
        const val SELECTED_ITEM_LIMIT_MAX = -1
    }

    // Listener told about each item as it is bound; set through setOnItemOptionActionChange.
    private var onItemClickChange: OnItemOptionActionChange<T>? = null
    // Most items that may be selected at once by tapping; set it to SELECTED_ITEM_LIMIT_MAX to
    // allow all.
    var selectedItemLimit = 1
    private var disable = false
    // Fewest selected items a tap may leave, so with the default 1 the last selected item cannot
    // be unselected by tapping.
    private var selectedMinimum = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.item_pon_infrastructure_adapter_option,
            parent,
            false
        )
        return ViewHolder(view)
    }

    fun setOnItemOptionActionChange(onItemClickChange: OnItemOptionActionChange<T>) {
        this.onItemClickChange = onItemClickChange
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Resolves the no-cap value: with 5 items and selectedItemLimit -1, the local limit is 5.
        val selectedItemLimit =
            if (this.selectedItemLimit == SELECTED_ITEM_LIMIT_MAX) itemCount else this.selectedItemLimit
        val `object` = mList[position]
        // Set data display on view
        if (`object`.hasChildOption()) {
            // If item have child data
            holder.itemView.txtTitleOption.text = `object`.name
            holder.itemView.lvChildOption.visible()
            bindChildOption(holder, `object`)
        } else {
            holder.itemView.txtTitleOption.text = `object`.name
            holder.itemView.lvChildOption.gone()
        }
        selected(`object`.isSelected, holder)

        // Fires for every bound item, selected or not, each time it is bound again, including
        // after notifyItemChanged.
        onItemClickChange?.onItemSelected(`object`, position)


        // Set select or not select
        holder.itemView.txtTitleOption.setOnClickListener {
            // Toggles first, then counts, so countSelected already includes this tap. With a limit
            // of 2, when two items are selected, tapping a third gives a count of 3, so the tap is
            // undone; tapping one of the two gives a count of 1, which is kept.
            `object`.isSelected = !`object`.isSelected
            val countSelected = mList.count { a -> a.isSelected }
            // A deselect is only bounded by selectedMinimum, while a select must also keep the
            // count within the limit. When the check fails, the toggle is reversed without a
            // redraw, so the view stays as it was.
            if (countSelected >= selectedMinimum && (!`object`.isSelected || countSelected <= selectedItemLimit)) {
                if (`object`.hasChildOption()) {
                    `object`.data?.forEach {
                        it.isSelected = `object`.isSelected  // Set same with parent item
                    }
                }
                // Rebinding redraws the chip and, for a parent, rebuilds its child list so the
                // copied child states show.
                notifyItemChanged(position)
            } else {
                // item out of range
                `object`.isSelected = !`object`.isSelected
            }

        }
        if (`object`.hasChildOption()) {
            // Parents with children get a dashed bordered frame; 0 clears any background left on a
            // recycled holder.
            holder.itemView.rlTittleOption.setBackgroundResource(R.drawable.background_white_dash_border_radius_10)
        } else {
            holder.itemView.rlTittleOption.setBackgroundResource(0)
        }
    }

    // Builds a new child adapter on every bind. Each child takes indexParent from the parent's
    // index (0 when null), and the callbacks read mList[indexParent - 1], so index must be the
    // parent's one-based position in mList.
    private fun bindChildOption(holder: ViewHolder, item: PonInfrastructureObjectsTypeModel) {
        val mAdapter = PonInfrastructureChildOptionItemAdapter<PonInfrastructureSimpleModel>(mutableListOf())
        item.data?.forEach {
            it.indexParent = item.index ?: 0
        }
        mAdapter.setData(item.data ?: mutableListOf())
        holder.itemView.rcvListOption.layoutManager = LinearLayoutManager(
            holder.itemView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        holder.itemView.rcvListOption.adapter = mAdapter
        mAdapter.setOnItemOptionActionChange(object :
            PonInfrastructureChildOptionItemAdapter.OnChildItemOptionActionChange<PonInfrastructureSimpleModel> {
            override fun onItemSelected(item: PonInfrastructureSimpleModel, position: Int, indexParent: Int) {
                // Selecting any child selects its parent if it is not already selected; the
                // parent's other children are left unchanged here.
                if (!mList[indexParent - 1].isSelected) {
                    mList[indexParent - 1].isSelected = true
                    notifyItemChanged(indexParent - 1)
                }
            }

            override fun onItemUnSelected(item: PonInfrastructureSimpleModel, position: Int, indexParent: Int) {
                // Counts the children still selected; the parent is cleared only when none remain,
                // and nothing happens when the parent has no data.
                val size = mList[indexParent - 1].data?.count { a -> a.isSelected }
                if (size != null) {
                    if (mList[indexParent - 1].isSelected && size < 1) {
                        mList[indexParent - 1].isSelected = false
                        notifyItemChanged(indexParent - 1)
                    }
                }
            }
        })
    }

    // Selected items get a grey chip with white text, the others a white chip with black text.
    private fun selected(isSelect: Boolean, holder: ViewHolder) {
        if (isSelect) {
            holder.itemView.txtTitleOption.setBackgroundResource(R.drawable.background_grey_all_radius_40)
            holder.itemView.txtTitleOption.setTextColor(CoreUtilHelper.getColorRes(R.color.white))
        } else {
            holder.itemView.txtTitleOption.setBackgroundResource(R.drawable.background_white_all_radius_40)
            holder.itemView.txtTitleOption.setTextColor(CoreUtilHelper.getColorRes(R.color.md_black_1000))
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    // Copies the entries into the adapter's own list, so later changes to the passed list are not
    // seen; the whole list is redrawn.
    fun setData(data: List<T>) {
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }

    // Selects every item and all of its children without checking selectedItemLimit.
    fun selectedAll() {
        mList.forEachIndexed { index, _ ->
            selectedAtPosition(index)
        }
    }

    private fun selectedAtPosition(position: Int) {
        val `object` = mList[position]
        `object`.isSelected = true
        if (`object`.hasChildOption()) {
            `object`.data?.forEach {
                it.isSelected = true  // Set same with parent item
            }
        }
        notifyItemChanged(position)
    }

    fun selectedById(ids: List<String>) {
        // List item selected when edit form
        ids.forEach { selected ->
            val modelObj = selected.split(",")
            // Each entry is "id,flag": "7,true" selects the first item whose id is "7", a flag
            // other than true (in any case) unselects it, and unknown ids are skipped.
            val filter = mList.firstOrNull { a -> a.id == modelObj[0] }
            filter?.let { model ->
                model.isSelected = modelObj[1].toBoolean()
                val position = mList.indexOf(model)
                notifyItemChanged(position)
            }
        }
    }

    fun selectedByIdTapDiem(listTapDiem: List<String>) {
        // List item selected when edit form
        listTapDiem.forEach { selected ->
            val modelTapDiemObj = selected.split(",")
            // Only children of parents with id "3" are matched; each entry sets the first child
            // with that id and redraws the parent's row.
            val filterTapDiem =
                mList.filter { it -> it.hasChildOption() && (it.id == "3") }
            filterTapDiem.forEach {
                val itemTapDiem = it.data?.firstOrNull { a -> a.id == modelTapDiemObj[0] }
                itemTapDiem?.let { model ->
                    model.isSelected = modelTapDiemObj[1].toBoolean()
                    val position = mList.indexOf(it)
                    notifyItemChanged(position)
                }
            }
        }
    }

    fun selectedByIdCable(listCable: List<String>) {
        // List item selected when edit form
        listCable.forEach { selected ->
            val modelCableObj = selected.split(",")
            // Works like selectedByIdTapDiem, but for the children of parents with id "6".
            val filterCable =
                mList.filter { it -> it.hasChildOption() && (it.id == "6") }
            filterCable.forEach {
                val itemCable = it.data?.firstOrNull { a -> a.id == modelCableObj[0] }
                itemCable?.let { model ->
                    model.isSelected = modelCableObj[1].toBoolean()
                    val position = mList.indexOf(it)
                    notifyItemChanged(position)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Called from onBindViewHolder with the bound item and its adapter position.
    interface OnItemOptionActionChange<T> {
        fun onItemSelected(item: T, position: Int)
    }
}
