/*
 * Extends the label component with a horizontal strip of images that is backed by the model's
 * temporary history image list. onCreateViewComplete attaches an adapter and layout manager to the
 * strip. mappingModelToView sets the title and registers listeners that write each taken,
 * cancelled or removed image back into that list by index. It does not call the parent's binding,
 * so the switch state and status listener logic are not run for this component.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.OnImageActionListener
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

class PopStationLabelImageView(context: Context, itemCheckList: PopStationChecklistModel) :
    PopStationLabelView(context, itemCheckList) {

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        val headerName = findViewById<ExpandableTextView>(R.id.layPopStation_LITvValue)
        headerName.text = modelData.title

        getAdapterImageItems().changeImageSize(modelData.tempHistoryData.getImage())
        getAdapterImageItems().addOnImageActionListener(object : OnImageActionListener {
            override fun onTakeImage(imageIndex: Int, path: String) {
                listenerFocus?.onViewHolderFocus()
                // The adapter's index is used directly on the model's list, so the saved path
                // lives on the model rather than in the adapter.
                modelData.tempHistoryData.getImage()[imageIndex].path = path
            }

            override fun onImageCancel(imageIndex: Int) {
                // Cancelling only blanks the path, while removal below clears the whole image
                // entry.
                modelData.tempHistoryData.getImage()[imageIndex].path = ""
            }

            override fun onRemoveImage(imageIndex: Int) {
                // The changed slot is notified so the cleared image is redrawn, and focus is then
                // reported to the holder's listener.
                modelData.tempHistoryData.getImage()[imageIndex].clearImage()
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }
        })
    }

    override fun getResId(): Int = R.layout.layout_pop_station_label_image_view

    override fun onCreateViewComplete() {
        // The parent setup runs first and configures the switch's labels, click handler, tag and
        // colour before the image strip is wired.
        super.onCreateViewComplete()
        findViewById<RecyclerView>(R.id.layPopStation_LIBottomImages).adapter = getAdapterImageItems()
        findViewById<RecyclerView>(R.id.layPopStation_LIBottomImages).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setInfoOverImage()
    }

    override fun getTitleResID(): View = findViewById(R.id.layPopStation_LITvValue)
}
