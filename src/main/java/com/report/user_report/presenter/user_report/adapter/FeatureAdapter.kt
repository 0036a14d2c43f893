/*
 * Shows a row of feature icons in a RecyclerView and tints each one by its model's isMaximum()
 * state. A click goes to the model's updateCurrentClick, and the outer onClickable runs only when
 * that call reports true. The host keeps the counts in step by calling onIncludeRemoveByValue,
 * notifyAddMedia and clear. Each of these changes the shared FeatureModel list and then rebinds
 * every row.
 */
package com.report.user_report.presenter.user_report.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.report.user_report.R
import com.report.user_report.domain.emun.FeatureType
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.model.FeatureModel
import com.report.user_report.domain.model.IncludeData

class FeatureAdapter(
    private val features: ArrayList<FeatureModel>,
    private val onClickable: (FeatureModel) -> Unit
) :
    RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_feature, parent, false)
        )
    }

    private fun setTint(imageView: ImageView, colorRes: Int) {
        ImageViewCompat.setImageTintList(
            imageView,
            ColorStateList.valueOf(ContextCompat.getColor(imageView.context, colorRes))
        )
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) = with(holder) {
        itemView.findViewById<ImageView>(R.id.itemFeatureView)
            .setImageResource(features[position].type.resID)
        // The tint is set on every bind because views are recycled and may still carry another
        // row's colour.
        handleItemClick(this, features[position].isMaximum())
        itemView.findViewById<ImageView>(R.id.itemFeatureView)
            .setOnClickListener {
                features[position].updateCurrentClick {
                    if (it) onClickable.invoke(features[position])
                }
                // The icon is tinted again right after the click, since updateCurrentClick may
                // have changed isMaximum() without a rebind.
                handleItemClick(this, features[position].isMaximum())
            }
    }

    override fun getItemCount(): Int = features.size

    fun onIncludeRemoveByValue(includesData: IncludeData) {
        when (includesData.type) {
            // Image and Video both count against the one MEDIA feature. [0] throws if the list has
            // no feature of the matching type. Other data types change nothing but still rebind.
            IncludeDataType.Location -> features.filter { it.type == FeatureType.LOCATION }[0].removeItem()
            IncludeDataType.Video, IncludeDataType.Image -> features.filter { it.type == FeatureType.MEDIA }[0].removeItem()
            IncludeDataType.Log -> features.filter { it.type == FeatureType.LOG }[0].removeItem()
            else -> {}
        }
        notifyDataSetChanged()
    }

    private fun handleItemClick(
        holder: FeatureViewHolder,
        enableClick: Boolean
    ) {
        // The icon is blue_dark when isMaximum() is true and grey otherwise.
        val colorRes = if (enableClick) R.color.blue_dark else R.color.grey
        holder.itemView.findViewById<ImageView>(R.id.itemFeatureView).let {
            setTint(it, colorRes)
        }
    }

    class FeatureViewHolder(root: View) : RecyclerView.ViewHolder(root)
    fun clear() {
        features.forEach { it.clear() }
        notifyDataSetChanged()
    }

    fun notifyAddMedia() {
        // Only the first MEDIA feature is updated, and the call throws when there is none.
        features.filter { it.type == FeatureType.MEDIA }[0].updateMax()
        notifyDataSetChanged()
    }
}
