package com.syvoria.pop_station_maintenance.adapter

import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel
import kotlinx.android.synthetic.main.item_pop_station_accu.view.*

/**
 * Writes the photos taken for an accu item into its image list, as the base view does for a
 * criterion, and redraws the removed slot in the item's image row.
 */
class ImageActionListener(
    private val model: PopStationGroupAccuModel,
    private val holder: PopStationAccuItemAdapter.AccuItemHolder
) : OnImageActionListener {
    override fun onTakeImage(imageIndex: Int, path: String) {
        model.getImage()[imageIndex].path = path
    }

    override fun onRemoveImage(imageIndex: Int) {
        model.getImage()[imageIndex].clearImage()
        holder.itemView.itemPopStationAccu_rvImages?.adapter?.notifyItemChanged(imageIndex)
    }

    override fun onImageCancel(imageIndex: Int) {
        model.getImage()[imageIndex].path = ""
    }
}
