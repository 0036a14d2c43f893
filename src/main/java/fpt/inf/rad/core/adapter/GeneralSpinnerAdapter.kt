/*
 * Adapts a caller-supplied list of GeneralSpinnerItemModel subtypes to a Spinner: the closed view
 * shows only the item title, and the drop-down rows also show a check mark on one tracked
 * position. That position is kept separately from the Spinner's own selection. Callers update it
 * through selectedAtPosition, selectAtFind or setData, and each of these redraws the rows. The
 * list passed to the constructor is the same instance that setData clears and refills.
 */
package fpt.inf.rad.core.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import fpt.inf.rad.core.R

class GeneralSpinnerAdapter<T : GeneralSpinnerItemModel>(context: Context,
                                                         private var objects: MutableList<T>)
    : ArrayAdapter<T>(context, R.layout.layout_item_general_spinner, objects) {

    /**
     * Row that gets the visible check mark in the drop-down; 0 by default and after setData, and
     * -1 after selectAtFind finds no match.
     */
    private var positionSelected: Int = 0

    private class ViewHolder {
        var txtTitle: TextView? = null
        var ivCheck: ImageView? = null
    }

    /**
     * Closed-spinner view: it only binds the title, and the icon view it looks up is left as the
     * layout defines it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rowView = inflater.inflate(R.layout.layout_item_general_spinner, parent, false)
            holder.txtTitle = rowView.findViewById(R.id.spinner_item_title)
            holder.ivCheck = rowView.findViewById(R.id.spinner_icon_dropdown)
            rowView.tag = holder
            holder.txtTitle?.text = objects?.get(position)?.titleItem()
            return rowView
        } else {
            // A recycled view is assumed to carry the ViewHolder tag set when it was inflated.
            holder = convertView.tag as ViewHolder
            holder.txtTitle?.text = objects?.get(position)?.titleItem()
            return convertView
        }
    }

    /**
     * Uses its own drop-down layout, so a convertView here always comes from earlier drop-down
     * rows.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = layoutInflater.inflate(R.layout.layout_item_general_spinner_dropdown, parent, false)
            holder.txtTitle = view.findViewById(R.id.spinner_item_title)
            holder.ivCheck = view.findViewById(R.id.img_selected)
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val data = objects?.get(position)
        // Empty titles are cleared explicitly so a recycled row does not keep the previous item's
        // text.
        if (!TextUtils.isEmpty(data?.titleItem())) {
            holder.txtTitle?.apply {
                text = data?.titleItem()
            }
        } else {
            holder.txtTitle?.text = ""
        }

        if (position == positionSelected) {
            holder.ivCheck?.apply {
                visibility = View.VISIBLE
            }

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not a row is checked.
            holder.ivCheck?.apply { visibility = View.INVISIBLE }
        }
        return view
    }

    fun selectedAtPosition(position: Int) {
        positionSelected = position
        notifyDataSetChanged()
    }

    override fun isEmpty(): Boolean = getItemCount() == 0


    fun getItemCount() = objects?.size ?: 0

    fun setData(data: List<T>) {
        this.objects?.clear()
        this.objects?.addAll(data)
        // New data always resets the check mark to the first row.
        positionSelected = 0
        notifyDataSetChanged()
    }

    /**
     * indexOfFirst gives -1 when no element matches, so callers must handle -1.
     */
    fun findPosition(predicate: (T) -> Boolean): Int = objects?.indexOfFirst(predicate) ?: 0

    /**
     * Example: if no item matches, positionSelected becomes -1, no row shows a check, and -1 is
     * returned.
     */
    fun selectAtFind(rule: (T) -> Boolean): Int {
        positionSelected = objects?.indexOfFirst(rule) ?: 0
        notifyDataSetChanged()
        return positionSelected
    }
}
