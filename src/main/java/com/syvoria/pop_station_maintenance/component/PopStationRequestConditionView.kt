/*
 * Shows a maintenance-checklist item whose condition data is fetched on demand and then shown
 * either as a list or as a no-data panel. onCreateViewComplete must run first, because it creates
 * the adapter and the icon's click handler. mappingModelToView must bind a
 * PopStationRequestConditionComponentModel before any click, because the handler and the display
 * methods all read that model. A click sends one presenter request per model. A non-empty result
 * is copied into the model's tempHistoryData, so a later rebind redraws the list from the model
 * without fetching again.
 */
package com.syvoria.pop_station_maintenance.component

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.PopStationItemConditionAdapter
import com.syvoria.pop_station_maintenance.listener.OnRequestConditionListener
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationRequestConditionComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationDataConditionModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriteriaHistoryDataRequestCondition
import com.syvoria.pop_station_maintenance.presenter.PopStationRequestConditionViewPresenter

import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.util.LogUtils

class PopStationRequestConditionView(
    context: Context,
    val itemCheckList: PopStationChecklistModel
) : PopStationBaseView(context, itemCheckList) {
    override fun enableShowNote(): Boolean = true
    override fun enableShowEvaluation(): Boolean = true
    override fun enableShowImage(): Boolean = true

    private val presenter by lazy {
        PopStationRequestConditionViewPresenter()
    }
    /**
     * Assigned in onCreateViewComplete, and showListDataCondition relies on it already being
     * assigned.
     */
    private lateinit var adapter: PopStationItemConditionAdapter
    /**
     * Set only in mappingModelToView. Reading it before that throws
     * UninitializedPropertyAccessException, for example on a click before binding.
     */
    lateinit var model: PopStationRequestConditionComponentModel

    override fun getResId(): Int = R.layout.layout_pop_station_request_condition_view
    override fun onCreateViewComplete() {
        adapter = PopStationItemConditionAdapter()
        findViewById<RecyclerView>(R.id.layoutPopStationTextList_rcvDataCondition).adapter = adapter
        findViewById<ImageView>(R.id.layoutPopStationTextList_icInventory).setOnClickListener {
            // xử lí request condition ở đây
            if (!model.wasRequestData) {
                // wasRequestData is set just after this call is issued, not when the callback
                // arrives. Further taps are therefore ignored even while the request is still
                // pending.
                presenter.getInfoRequestCondition(
                    itemCheckList.popName,
                    model.typeDevice,
                    model.timeCompare,
                    model.timeQuery,
                    object : OnRequestConditionListener {
                        override fun onRequestConditionSuccessful(data: List<PopStationDataConditionModel>?) {
                            // A null list and an empty list both lead to the no-data panel.
                            // Clearing before addAll replaces earlier results instead of appending
                            // to them. The device type and compare time are stored with the rows
                            // they produced.
                            if (!data.isNullOrEmpty()) {
                                (model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData.clear()
                                (model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData.addAll(
                                    data
                                )
                                (model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).typeDevice =
                                    model.typeDevice
                                (model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).timeCondition =
                                    model.timeCompare
                                showListDataCondition()
                            } else showDataNotFound()
                        }

                        // A failure is logged and then shown the same way as an empty result.
                        override fun onRequestConditionFailed(error: String) {
                            LogUtils.e(error)
                            showDataNotFound()
                        }
                    }
                )
                // Together with the next line, this dims and disables the icon so the model is not
                // requested twice.
                enableIconInventory(false)
                model.wasRequestData = true
            }
        }
    }

    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean {
        // Requires the right model type, data that exists either from history or from a completed
        // request, and the model's own image requirement; if any of these fails, the image section
        // stays hidden.
        return modelData is PopStationRequestConditionComponentModel &&
                (modelData.tempHistoryData.isDataHistory || modelData.wasRequestData) &&
                modelData.hasImageRequired()
    }

    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean {
        return if (modelData is PopStationRequestConditionComponentModel &&
            (modelData.tempHistoryData.isDataHistory || modelData.wasRequestData)
        ) {
            // When data exists but the list is empty, the note is shown no matter what
            // hasNoteRequired returns. With a non-empty list, the model's requirement decides.
            if (modelData.isEmptyListData())
                true
            else
                modelData.hasNoteRequired()
        } else false
    }

    override fun mappingModelToView(modelData: PopStationBaseComponentModel) {
        // model is replaced only when modelData has the matching type. Every line after this one
        // reads model.
        if (modelData is PopStationRequestConditionComponentModel) this@PopStationRequestConditionView.model =
            modelData
        // Overwrites any note limit the model carried, on every bind.
        model.maxLengthNote = 30
        super.mappingModelToView(modelData)
        findViewById<ExpandableTextView>(R.id.layoutPopStationTextList_txtTitle).text =
            modelData.title
        // Re-enables the icon for a model that has not been requested yet, since the view may
        // earlier have shown a requested model.
        enableIconInventory(!model.wasRequestData)
        // Picks one of three layouts. A non-empty list is shown as the list. With an empty list, a
        // saved note or a finished request shows the no-data panel. For example, wasRequestData
        // true with an empty note still gives no-data. Only a model with no request, no note and
        // no rows is reset.
        if ((model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData.isNotEmpty())
            showListDataCondition()
        else {
            if (model.tempHistoryData.note.isNotEmpty())
                showDataNotFound()
            else
                if (!model.wasRequestData) resetLayout() else showDataNotFound()
        }
        // A disabled view keeps the icon off even for a model that was never requested.
        if (isDisable) enableIconInventory(false)
    }

    private fun enableIconInventory(isEnable: Boolean) {
        findViewById<ImageView>(R.id.layoutPopStationTextList_icInventory).alpha =
            if (isEnable) 1f else 0.5f
        findViewById<ImageView>(R.id.layoutPopStationTextList_icInventory).isEnabled = isEnable
    }

    /**
     * The three layout methods each make exactly one of spacer, list or no-data panel visible.
     * Each then re-checks the bottom views, because which note applies depends on the state just
     * shown.
     */
    private fun resetLayout() {
        findViewById<View>(R.id.layoutPopStationTextList_Space).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.layoutPopStationTextList_rcvDataCondition).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.layoutPopStationTextList_layoutNoData).visibility =
            View.GONE
        checkShowOrHideBottomView()
    }

    internal fun showListDataCondition() {
        // The adapter receives the model's own list, the same one the request callback clears and
        // refills.
        adapter.setData((model.tempHistoryData as PopStationCriteriaHistoryDataRequestCondition).listData)
        findViewById<View>(R.id.layoutPopStationTextList_Space).visibility = View.GONE
        findViewById<RecyclerView>(R.id.layoutPopStationTextList_rcvDataCondition).visibility =
            View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutPopStationTextList_layoutNoData).visibility =
            View.GONE
        checkShowOrHideBottomView()
    }

    internal fun showDataNotFound() {
        findViewById<View>(R.id.layoutPopStationTextList_Space).visibility =
            View.GONE
        findViewById<RecyclerView>(R.id.layoutPopStationTextList_rcvDataCondition).visibility =
            View.GONE
        findViewById<LinearLayout>(R.id.layoutPopStationTextList_layoutNoData).visibility =
            View.VISIBLE
        checkShowOrHideBottomView()
    }

    private fun checkShowOrHideBottomView() {
        checkShowOrHideNoteByRules(
            model,
            isFlowByChildCondition = true
        )
    }
}
