/*
 * Label row that also shows a horizontal strip of images tied to the model's temporary history
 * images. It keeps the parent label behaviour but swaps in its own layout and title view. The
 * image adapter's take, cancel and remove callbacks write straight into modelData.tempHistoryData,
 * so the model holds the image state rather than the adapter.
 */
package com.syvoria.component_maintenance.component

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.adapter.OnImageActionListener
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.component_view.CompMaintenanceBaseComponentModel

import fpt.inf.rad.core.custom.view.ExpandableTextView

class CompMaintenanceLabelImageView(context: Context, itemCheckList: CompMaintenanceChecklistModel):
    CompMaintenanceLabelView(context,itemCheckList) {

    override fun mappingModelToView(modelData: CompMaintenanceBaseComponentModel) {
        findViewById<ExpandableTextView>(R.id.layCompLITvValue).text = modelData.title
         // The adapter is given the tempHistoryData image list; the callbacks below index that
         // same list by imageIndex.
         getAdapterImageItems().changeImageSize(modelData.tempHistoryData.getImage())
         getAdapterImageItems().addOnImageActionListener(object : OnImageActionListener {
            override fun onTakeImage(imageIndex: Int, path: String) {
                listenerFocus?.onViewHolderFocus()
                // A captured photo's path is stored on the matching entry after listenerFocus,
                // when set, is told the row has focus.
                modelData.tempHistoryData.getImage()[imageIndex].path = path
            }

            override fun onImageCancel(imageIndex: Int) {
                // Cancelling only blanks the path, whereas removal below calls clearImage and
                // refreshes that adapter item.
                modelData.tempHistoryData.getImage()[imageIndex].path = ""
            }

            override fun onRemoveImage(imageIndex: Int) {
                modelData.tempHistoryData.getImage()[imageIndex].clearImage()
                getAdapterImageItems().notifyItemChanged(imageIndex)
                listenerFocus?.onViewHolderFocus()
            }

        })
    }

    override fun getResId() : Int{
        return R.layout.layout_component_maintenance_label_image_view
    }
    override fun onCreateViewComplete() {
        super.onCreateViewComplete()
        // The shared image adapter is attached with a horizontal, non-reversed
        // LinearLayoutManager.
        findViewById<RecyclerView>(R.id.layCompLIBottomImages).adapter = getAdapterImageItems()
        findViewById<RecyclerView>(R.id.layCompLIBottomImages).layoutManager =
            LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        setInfoOverImage()
    }
    /**
     * Pointing the parent's title lookup at this layout's view lets super.onCreateViewComplete tag
     * it with 2.
     */
    override fun getTitleResID(): View =  findViewById<ExpandableTextView>(R.id.layCompLITvValue)

}
