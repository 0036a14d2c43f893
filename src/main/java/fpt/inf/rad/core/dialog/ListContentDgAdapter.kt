/*
 * Fills a RecyclerView with rows that each have a title, an optional description and an optional
 * right-hand text. The rows come from the adapter's own list, which setData replaces in full
 * before it rebinds every row. On each bind the optional views are shown or hidden again, because
 * recycled holders still carry the state of their last row.
 */
package fpt.inf.rad.core.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible

class ListContentDgAdapter : RecyclerView.Adapter<ListContentDgAdapter.ViewHolder>() {

    /**
     * setData copies the elements in, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private val itemList: MutableList<ListContentDgItemModel> = mutableListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_content_dg, parent, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.textTitle.text = item.title
        // A null or empty description calls gone() on its view. Both branches set the visibility,
        // so a recycled row never keeps a description from an earlier item.
        if (item.description != null && !item.description.isNullOrEmpty()) {
            holder.textDescription.visible()
            holder.textDescription.text = item.description
        } else {
            holder.textDescription.gone()
        }

        // The same rule applies to the right-hand text: null or empty calls gone(), anything else
        // sets the text.
        if (item.rightText != null && !item.rightText.isNullOrEmpty()) {
            holder.rightText.visible()
            holder.rightText.text = item.rightText
        } else
            holder.rightText.gone()
    }

    override fun getItemCount() = itemList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTitle: TextView = itemView.findViewById(R.id.itemLsContent_textTitle)
        val textDescription: TextView = itemView.findViewById(R.id.itemLsContent_textDescription)
        val rightText: TextView = itemView.findViewById(R.id.itemLsContent_textRight)
    }

    /**
     * notifyDataSetChanged rebinds every visible row and plays no item animations.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(listData: List<ListContentDgItemModel>) {
        this.itemList.clear()
        this.itemList.addAll(listData)
        this.notifyDataSetChanged()
    }
}
