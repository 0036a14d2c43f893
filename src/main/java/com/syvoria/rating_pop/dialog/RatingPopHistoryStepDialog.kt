/*
 * Shows a step history dialog at 95% of the screen width, with wrap-content height, on a
 * transparent window background. Once created, it fills two lists: a horizontal step line built by
 * RatingPopHistoryStepAdapter from the tab type, task and data, and a vertical detail list built
 * by RatingPopHistoryAdapter from the data, current status type and storage version. The close
 * button dismisses the dialog and then notifies the listener. A back press or an outside touch,
 * allowed by setCancelable(true), closes it without calling onClose.
 */
package com.syvoria.rating_pop.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.rating_pop.R
import com.syvoria.rating_pop.adapter.RatingPopHistoryStepAdapter
import com.syvoria.rating_pop.adapter.select.RatingPopHistoryAdapter
import com.syvoria.rating_pop.model.RatingPopBaseComponentDataModel
import com.syvoria.rating_pop.model.RatingPopTaskItemModel

import fpt.inf.rad.core.istorage_v2.version.IStorageVersion

class RatingPopHistoryStepDialog(
    val mContext: Context,
    private val tabType: Int,
    private val taskData: RatingPopTaskItemModel,
    private val data: RatingPopBaseComponentDataModel,
    private val callback: OnStepDialogListener,
    private val currentStatusType: String?,
    private val iStorageVersion: IStorageVersion
) : Dialog(mContext, R.style.DialogMatchParent) {

    /**
     * Reads the default display's width in pixels through the WindowManager display metrics.
     */
    fun Context.getWidth(): Int {
        val displayMetrics = DisplayMetrics()
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun Context.getHeight(): Int {
        val displayMetrics = DisplayMetrics()
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Only the close button in entryData calls onClose, and only after the dialog is already
     * dismissed.
     */
    interface OnStepDialogListener {
        fun onClose()
    }

    init {
        setCancelable(true)
        // The width is integer math on pixels: a 1080 px screen gives 1080 * 95 / 100 = 1026 px.
        window?.setLayout((context.getWidth() * 95) / 100, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_rating_pop_select_option_history)
        entryData()
    }

    private fun entryData() {
        // The views are looked up here, after setContentView in onCreate, so the ids resolve
        // against the inflated layout.
        val adp = RatingPopHistoryStepAdapter(tabType, taskData, data)
        findViewById<RecyclerView>(R.id.dlgRatingPopHistory_rcStepLine).adapter = adp
        findViewById<RecyclerView>(R.id.dlgRatingPopHistory_rcStepLine).layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        findViewById<ImageView>(R.id.dlgRatingPopHistory_btnClose).setOnClickListener {
            dismiss()
            callback.onClose()
        }
        val adp2 = RatingPopHistoryAdapter(mContext, data, currentStatusType, iStorageVersion)
        findViewById<RecyclerView>(R.id.dlgRatingPopHistory_rcDetailStep).adapter = adp2
        findViewById<RecyclerView>(R.id.dlgRatingPopHistory_rcDetailStep).layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
    }
}
