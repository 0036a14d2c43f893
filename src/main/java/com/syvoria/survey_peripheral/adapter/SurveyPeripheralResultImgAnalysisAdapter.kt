/*
 * Shows image analysis results as rows with status text and colour, an expandable title and a
 * disagree toggle. Tapping the toggle flips the item's isDisagree flag in the backing list,
 * reports the new value to onCheckedDisagreeListener and redraws that row; setEnable locks or
 * unlocks every toggle.
 */
package com.syvoria.survey_peripheral.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.model.cads_analysis.ImageAnalysisResultItem

import fpt.inf.rad.core.custom.view.ExpandableTextView

class SurveyPeripheralResultImgAnalysisAdapter(
    private val mList: MutableList<ImageAnalysisResultItem>,
    var onCheckedDisagreeListener: ((Boolean) -> Unit)? = null
) : RecyclerView.Adapter<SurveyPeripheralResultImgAnalysisAdapter.ViewHolder>() {

    /**
     * Read on each bind, so setEnable redraws all rows to apply a change.
     */
    private var enable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_survey_peripheral_result_img_analysis, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]

        holder.itemView.findViewById<TextView>(R.id.txtItemResultsImgAnalysisStatus).text = item.getStatusText()
        holder.itemView.findViewById<TextView>(R.id.txtItemResultsImgAnalysisStatus).setTextColor(item.getStatusColorText())
        holder.itemView.findViewById<ExpandableTextView>(R.id.txtItemResultsImgAnalysisTitle).text = item.title

        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree).setImageResource(
            if (item.isDisagree) R.drawable.is_survey_peripheral_uncheck else R.drawable.is_survey_peripheral_checked
        )
        // The handler edits the bound item object, so the flag change stays in mList and is what
        // getData returns.
        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree).setOnClickListener {
            item.isDisagree = !item.isDisagree
            onCheckedDisagreeListener?.invoke(item.isDisagree)
            notifyItemChanged(position)
        }
        // Disabling the icon only stops clicks; the icon still reflects isDisagree.
        holder.itemView.findViewById<ImageView>(R.id.imgItemResultsImgAnalysisDisagree).isEnabled = enable
    }

    /**
     * mList is cleared before adding, so passing mList itself as results leaves it empty.
     */
    fun setData(results : List<ImageAnalysisResultItem>){
        mList.clear()
        mList.addAll(results)
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so later setData or clear calls change what the caller
     * holds.
     */
    fun getData(): List<ImageAnalysisResultItem> = mList

    fun clear(){
        mList.clear()
        notifyDataSetChanged()
    }

    fun setEnable(enable: Boolean){
        this.enable = enable
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
