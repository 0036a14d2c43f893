/*
 * Shows selectable child options, each a title and an icon, and toggles the model's isSelected
 * flag when its title row is tapped. The flag lives on the models in mList. Binding reads it to
 * choose the icon. A tap flips it, reports the change through the optional listener with
 * indexParent, then rebinds that row.
 */
package com.syvoria.pon_infrastructure.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pon_infrastructure.R
import com.syvoria.pon_infrastructure.model.option.PonInfrastructureSimpleModel

open class PonInfrastructureChildOptionItemAdapter<T : PonInfrastructureSimpleModel>(
    private var mList: MutableList<T> = mutableListOf()
) :
    RecyclerView.Adapter<PonInfrastructureChildOptionItemAdapter.ViewHolder>() {

    /**
     * Each tap calls exactly one method, chosen by the flag's new value.
     */
    interface OnChildItemOptionActionChange<T> {
        fun onItemSelected(item: T, position: Int, indexParent: Int)
        fun onItemUnSelected(item: T, position: Int, indexParent: Int)
    }

    /**
     * Null until setOnItemOptionActionChange runs; taps before that still toggle and redraw but
     * notify no one.
     */
    private var onItemClickChange: OnChildItemOptionActionChange<T>? = null

    fun setOnItemOptionActionChange(onItemClickChange: OnChildItemOptionActionChange<T>) {
        this.onItemClickChange = onItemClickChange
    }

    private var selectedMinimum = 1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pon_infrastructure_child_option, parent, false)
        return ViewHolder(itemView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mList[position]
        holder.itemView.findViewById<TextView>(R.id.txtChildTitleOption).text = model.name

        // Both branches set the icon, so a recycled holder never shows the previous item's icon.
        if (model.isSelected) {
            selectedOption(holder)
        } else {
            unSelectedOption(holder)
        }

        holder.itemView.findViewById<RelativeLayout>(R.id.rlTittleChildOption)
            .setOnClickListener {
                // The flag flips first because the callback choice and the rebind read the new
                // value, e.g. an unselected item becomes selected and fires onItemSelected.
                model.isSelected = !model.isSelected

                // thực  hiện   xử   lí  chủ  sổ   mới  đượ click
                val totalItemSelected = mList.count {
                    it.isSelected
                }

                if (model.isSelected) {
                    onItemClickChange?.onItemSelected(model, position, model.indexParent)
                } else {
                    onItemClickChange?.onItemUnSelected(model, position, model.indexParent)
                }
                notifyItemChanged(position)
            }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun selectedOption(holder: ViewHolder) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.imgChildOption)
            .setImageResource(R.drawable.selected_option)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun unSelectedOption(holder: ViewHolder) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.imgChildOption)
            .setImageResource(R.drawable.un_selected_option)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(data: List<T>) {
        // Clears and refills, then redraws all rows; empty data leaves zero rows.
        mList.clear()
        mList.addAll(data)
        notifyDataSetChanged()
    }
}
