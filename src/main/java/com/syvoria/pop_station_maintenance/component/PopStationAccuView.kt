/*
 * Shows a checklist item for battery (accu) groups: a title, a group counter, an on/off switch, a
 * radio group of accu types and a RecyclerView of generated group rows. mappingModelToView binds
 * the model, creates the adapter on the first bind, restores saved history (count, rows, switch
 * state, chosen type) and then wires type selection. onCreateViewComplete wires the Continue
 * button, the counter field and the switch. Every handler reads and writes
 * modelData.tempHistoryData cast to PopStationCriterialHistoryDataAccu, so modelData must be bound
 * before any of them fires. Longer work runs inside the callback assigned to a progress dialog's
 * onStateProgressListener.
 */
package com.syvoria.pop_station_maintenance.component

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.github.angads25.toggle.widget.LabeledSwitch
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.adapter.PopStationAccuGroupAdapter
import com.syvoria.pop_station_maintenance.model.PopStationChecklistModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationAccuComponentModel
import com.syvoria.pop_station_maintenance.model.component_view.PopStationBaseComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationTypeAccuModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu

import fpt.inf.rad.core.custom.InputFilterMinMax
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.onRecyclerViewReadyListener
import fpt.inf.rad.core.custom.view.ExpandableTextView
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.dialog.ProgressDialog
import fpt.inf.rad.core.util.CoreUtilHelper

class PopStationAccuView(context: Context, itemCheckList: PopStationChecklistModel) :
    PopStationBaseView(context, itemCheckList) {

    /**
     * Assigned in mappingModelToView and read by every click, text, toggle and radio listener in
     * this view.
     */
    private lateinit var modelData: PopStationAccuComponentModel
    /**
     * Used by the Continue and type-change flows. Restoring history uses progressDialogHistory
     * instead, so dismissing one leaves the other open.
     */
    private var progressDialog: ProgressDialog? = null
    private var progressDialogHistory: ProgressDialog? = null
    private val mContext = context
    /**
     * Created on the first accu bind and reused on later binds, which only refill it through
     * setData.
     */
    private var accuGroupAdapter: PopStationAccuGroupAdapter? = null

    override fun getResId(): Int {
        return R.layout.layout_pop_station_accu_view
    }

    override fun mappingModelToView(data: PopStationBaseComponentModel) {
        super.mappingModelToView(data)
        if (data is PopStationAccuComponentModel) {
            modelData = data
            findViewById<ExpandableTextView>(R.id.layoutPopStationAccu_tvTitle)?.text =
                modelData.title
            findViewById<ExpandableTextView>(R.id.layoutPopStationAccu_tvAccuCounter)?.text =
                modelData.titleGroupAccuNum
            findViewById<ExpandableTextView>(R.id.layoutPopStationAccu_tvAccuSpecies)?.text =
                modelData.titleTypeAccu

            // Copies the view type onto the history object, so the saved data carries the same
            // typeView as the model.
            modelData.tempHistoryData.typeView = modelData.typeView

            // This guard keeps a rebind from swapping out the adapter and its rows.
            if (accuGroupAdapter == null) {
                accuGroupAdapter = PopStationAccuGroupAdapter(
                    modelData,
                    itemCheckListData.maintenanceCode,
                    itemCheckListData.maintenanceNumb,
                    itemCheckListData.tabType
                )
                findViewById<RecyclerView>(R.id.layoutPopStationAccu_rvAccuGroup)?.adapter =
                    accuGroupAdapter
            }
        }

        // The restore steps below run only when the history object is the accu variant.
        if (modelData.tempHistoryData is PopStationCriterialHistoryDataAccu) {
            if ((modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu.isNotEmpty()) {
                findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.setText(
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu
                )
                // A saved counter means rows were built before. When the callback reports true,
                // template titles are stamped onto each saved row, which match the titles that
                // generateTemplateAccuList gives new rows, and then the rows are handed to the
                // adapter.
                showDialogHistoryProgress().onStateProgressListener = {
                    if (it) {
                        (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).let { data ->
                            data.groupAccu.forEach { model ->
                                model.titleAccu = modelData.templeGroupAccuModel?.titleAccu ?: ""
                                model.titleDate = modelData.templeGroupAccuModel?.titleDate ?: ""
                                model.titleAccu2 = modelData.templeGroupAccuModel?.titleAccu2 ?: ""
                            }
                        }
                        accuGroupAdapter?.setData((modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu)
                        findViewById<RecyclerView>(R.id.layoutPopStationAccu_rvAccuGroup)
                            ?.onRecyclerViewReadyListener {
                                // The history dialog stays up until the RecyclerView reports it is
                                // ready with the restored rows.
                                progressDialogHistory?.dismiss()
                            }
                    }
                    if (findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.isOn == false) {
                        // When the switch reads off at callback time, the dialog is dismissed
                        // without waiting for the list.
                        progressDialogHistory?.dismiss()
                    }
                }
            }
            // The switch and the content visibility follow the saved flag, and enableAccu is
            // called again with the value it reported.
            if ((modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).isEnableAccu()) {
                (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).enableAccu(true)
                findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.isOn = true
                findViewById<ConstraintLayout>(R.id.layoutPopStationAccu_clContent)?.visible()
            } else {
                (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).enableAccu(false)
                findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.isOn = false
                findViewById<ConstraintLayout>(R.id.layoutPopStationAccu_clContent)?.gone()
            }
            // The buttons are built and the first type is checked before handleCheckType attaches
            // the listener, so that first check opens no progress dialog. A saved type checked
            // afterwards does fire the listener if it differs.
            generateTypeAccu()
            handleCheckType()
        }

        // Runs last so the tab and maintenance rules override any enabled state set during
        // binding.
        enableEditCounter()
    }

    override fun onCreateViewComplete() {
        findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.tag = 2
        findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.tag = 2
        findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.tag = 2
        findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.tag = 2
        hideBottomLine()
        // Hides the keyboard and refuses to continue when the template defines no accu types.
        // Otherwise, once the dialog callback reports true and the counter is non-empty, the saved
        // rows are replaced with freshly generated ones. Any rows entered before are discarded.
        findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.setOnClickListener {
            CoreUtilHelper.hideSoftKeyboard(context as Activity);
            if (modelData.typeAccuModel.isNullOrEmpty()) {
                DialogUtil.showMessage(
                    context,
                    "Template chưa tạo chủng loại accu vui lòng kiểm tra lại"
                )
                return@setOnClickListener
            }
            showDialogProgress().onStateProgressListener = { state ->
                if ((findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.text?.length
                        ?: 0) > 0 && state
                ) {
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu =
                        findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.text?.toString()
                            ?: ""
                    // For example, a counter of 3 gives 3 groups × 4 rows = 12 rows.
                    val listGroupAccu = generateAccuList()
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.clear()
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.addAll(
                        listGroupAccu
                    )
                    accuGroupAdapter?.setData(listGroupAccu)
                    findViewById<RecyclerView>(R.id.layoutPopStationAccu_rvAccuGroup)?.onRecyclerViewReadyListener {
                        hideDialogProgress()
                    }
                }
            }
        }
        // InputFilterMinMax gets bounds 1 and 50. The watcher below checks the same maximum of 50.
        findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.filters =
            arrayOf(InputFilterMinMax(1, 50))
        findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                var textChanged = s.toString()
                // Values above the maximum drop the leading digit
                if (textChanged.isNotEmpty() && textChanged.toInt() > 50) {
                    // replace removes every occurrence of the first character, not only the first
                    // one. For example, "72" becomes "2" and "55" becomes "". The setText call
                    // runs this watcher again on the shorter text before the outer call stores it.
                    textChanged = textChanged.replace(textChanged[0].toString(), "")

                    findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.setText(
                        textChanged
                    )
                }
                (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).numGroupAccu =
                    textChanged
                // Continue is enabled whenever the counter is non-empty, and the text is saved to
                // history on each change.
                enableContinue(textChanged.isNotEmpty())
            }
        })

        findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.setColorDisabled(
            CoreUtilHelper.getColorRes(R.color.md_blue_A200)
        )
        // Mirrors the restore branch of mappingModelToView: the toggle writes the flag into
        // history and shows or hides the content.
        findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)
            ?.setOnToggledListener { toggleableView, isOn ->
                if (isOn) {
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).enableAccu(true)
                    findViewById<ConstraintLayout>(R.id.layoutPopStationAccu_clContent)?.visible()
                } else {
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).enableAccu(
                        false
                    )
                    findViewById<ConstraintLayout>(R.id.layoutPopStationAccu_clContent)?.gone()
                }
            }
    }

    /**
     * A disabled Continue is drawn at half opacity.
     */
    private fun enableContinue(enable: Boolean) {
        if (enable) {
            findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.isEnabled = true
            findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.alpha = 1f
        } else {
            findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.isEnabled = false;
            findViewById<Button>(R.id.layoutPopStationAccu_btContinue)?.alpha = 0.5f
        }
    }

    private fun enableRadioGroup(enable: Boolean) {
        // The range 0..childCount includes childCount itself. getChildAt returns null for that
        // last index, and the let block skips it. Only RadioButton children are changed.
        for (i in 0..findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies).childCount) {
            findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.getChildAt(i)?.let {
                if (it is RadioButton) it.isEnabled = enable
            }
        }
    }

    /**
     * Tab type 1 makes the whole item read-only. On any other tab, the counter, switch and radio
     * buttons are editable only when maintenanceNumb is 1. For example, with tabType 0 and
     * maintenanceNumb 2, everything is disabled and so is Continue.
     */
    private fun enableEditCounter() {
        if (itemCheckListData.tabType == 1) {
            findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.isEnabled = false
            findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.isEnabled = false
            enableRadioGroup(false)
            enableContinue(false)
            return
        }
        findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.isEnabled =
            itemCheckListData.maintenanceNumb == 1
        findViewById<LabeledSwitch>(R.id.layoutPopStationAccu_swStatus)?.isEnabled =
            itemCheckListData.maintenanceNumb == 1
        enableRadioGroup((itemCheckListData.maintenanceNumb == 1))
        var enable = false
        if (itemCheckListData.maintenanceNumb == 1) {
            // Continue starts enabled only if the counter already holds text, such as a restored
            // count.
            enable =
                findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.text.toString().isNotEmpty()
        }
        enableContinue(enable)
    }

    /**
     * Parses the counter as the number of groups, and each group contributes four rows. The text
     * must be a non-empty number, because toInt throws otherwise. The Continue handler checks the
     * length before calling this.
     */
    fun generateAccuList(): List<PopStationGroupAccuModel> {
        val numAccu =
            findViewById<EditText>(R.id.layoutPopStationAccu_edCounter)?.text.toString().toInt()
        val listResult = mutableListOf<PopStationGroupAccuModel>()
        for (i in 1..numAccu) {
            listResult.addAll(generateTemplateAccuList(i))
        }
        return listResult
    }

    /**
     * Buttons are added only while the group is empty, so binding again does not duplicate them.
     * The first type is then checked when its id is non-empty.
     */
    private fun generateTypeAccu() {
        if (findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.childCount == 0) {
            modelData.typeAccuModel?.forEach { model ->
                addRadioButtons(model)
            }
            val id = modelData.typeAccuModel?.firstOrNull()?.id
            if (!id.isNullOrEmpty()) {
                findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.check(id.toInt())
            }
        }

    }

    /**
     * On a check change, the callback (when true) stores the type whose numeric id equals
     * checkedId and refreshes the adapter. A dismissal of the progress dialog is scheduled whether
     * or not the callback reported true.
     */
    private fun handleCheckType() {
        findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.setOnCheckedChangeListener { _, checkedId ->
            showDialogProgress().onStateProgressListener = {
                if (it) {
                    modelData.typeAccuModel?.forEach { model ->
                        if (model.id.isNotEmpty() && checkedId == model.id.toInt()) {
                            (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu =
                                model
                            accuGroupAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                val totalSize =
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).groupAccu.size
                // Larger accu lists keep the progress dialog open longer
                val timeHide = when (totalSize) {
                    in 20..39 -> {
                        5000
                    }
                    in 40..79 -> {
                        10000
                    }
                    in 80..119 -> {
                        20000
                    }
                    in 120..159 -> {
                        30000
                    }
                    in 160..200 -> {
                        40000
                    }
                    else -> {
                        2000
                    }
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delayed dismiss does nothing if the dialog was already closed.
                    if (progressDialog != null && progressDialog?.isShowing == true) {
                        hideDialogProgress()
                    }
                }, timeHide.toLong())
            }
        }
        // Checking a saved type fires the listener above. Without a saved type, the first template
        // type becomes the saved one, matching the button that generateTypeAccu checked.
        val typeAccuId = (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu?.id
        if (!typeAccuId.isNullOrEmpty()) {
            findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.check(typeAccuId.toInt())
        } else {
            (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu =
                modelData.typeAccuModel?.firstOrNull()
        }
    }

    /**
     * Builds one group's four rows, with index 1 to 4 and the given group index as text, all
     * carrying the template titles.
     */
    private fun generateTemplateAccuList(groupAccuIndex: Int): List<PopStationGroupAccuModel> {
        val listResult = mutableListOf<PopStationGroupAccuModel>()
        for (i in 1..4) {
            val accuModel = PopStationGroupAccuModel()
            accuModel.groupIndex = groupAccuIndex.toString()
            accuModel.index = i.toString()
            accuModel.titleAccu = modelData.templeGroupAccuModel?.titleAccu.toString()
            accuModel.titleAccu2 = modelData.templeGroupAccuModel?.titleAccu2.toString()
            accuModel.titleDate = modelData.templeGroupAccuModel?.titleDate.toString()
            listResult.add(accuModel)
        }
        return listResult
    }

    private fun addRadioButtons(model: PopStationTypeAccuModel) {
        val radioButton = RadioButton(mContext)
        // The button's view id comes from the model id. That is how handleCheckType maps checkedId
        // back to a type through model.id.toInt(). A button whose model id is empty keeps its
        // default id and matches no type.
        if (model.id.isNotEmpty()) radioButton.id = model.id.toInt()
        radioButton.text = model.name

        // Both the disabled and the enabled state get the same tint, so disabling the buttons in
        // enableRadioGroup does not change their color.
        val colorStates = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(
                Color.parseColor("#0A0A0A"),
                Color.parseColor("#0A0A0A")
            )
        )
        // Gets tag 2, the same tag that onCreateViewComplete sets on the other controls.
        radioButton.tag = 2
        radioButton.buttonTintList = colorStates
        findViewById<RadioGroup>(R.id.layoutPopStationAccu_rgAccuSpecies)?.addView(radioButton)
    }

    /**
     * The dialog is created once, shown again on every call and returned, so the caller can assign
     * the callback that does its work.
     */
    private fun showDialogProgress(): ProgressDialog {
        if (progressDialog == null) {
            progressDialog = DialogUtil.showProgressDialog(
                mContext,
                CoreUtilHelper.getStringRes(R.string.lbl_notice)
                    , CoreUtilHelper.getStringRes(
                    R.string.lbl_wait_loading
                )
            )
        }
        progressDialog?.show()
        return progressDialog!!
    }

    /**
     * Public, so other code can close the Continue and type-change dialog.
     */
    fun hideDialogProgress() {
        progressDialog?.dismiss()
    }

    /**
     * Same lazy pattern as showDialogProgress, but kept only for restoring history in
     * mappingModelToView.
     */
    private fun showDialogHistoryProgress(): ProgressDialog {
        if (progressDialogHistory == null) {
            progressDialogHistory = DialogUtil.showProgressDialog(
                mContext,
                CoreUtilHelper.getStringRes(R.string.lbl_notice)
                    , CoreUtilHelper.getStringRes(
                    R.string.lbl_wait_loading
                )
            )
        }
        progressDialogHistory?.show()
        return progressDialogHistory!!
    }

    /**
     * Every base feature (evaluation, error highlight, image, note, value) is turned off, so this
     * item shows only its own accu controls.
     */
    override fun enableShowEvaluation(): Boolean = false
    override fun enableShowErrorHighlight(): Boolean = false
    override fun enableShowImage(): Boolean = false
    override fun enableShowNote(): Boolean = false
    override fun conditionShowNote(modelData: PopStationBaseComponentModel): Boolean = false;
    override fun conditionShowImage(modelData: PopStationBaseComponentModel): Boolean = false
    override fun enableShowValue(): Boolean = false
}
