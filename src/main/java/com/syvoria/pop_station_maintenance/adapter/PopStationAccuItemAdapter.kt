/*
 * Shows one row per PopStationGroupAccuModel in a RecyclerView, with text fields, a read-only
 * status switch, a month picker, a note field and an image strip, and writes user edits straight
 * back into those same model objects. Every row shares the adapter's modelData, maintenanceCode,
 * maintenanceNum and tabType, which are pushed into the holder just before each bind. The switch
 * and the note's visibility come from comparing the counter text with the limit in typeAccu of
 * modelData.tempHistoryData. Watchers are removed before the fields are refilled and added again
 * afterward, so a recycled holder never writes into the row it showed before.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.pop_station_maintenance.R
import com.syvoria.pop_station_maintenance.model.component_view.PopStationAccuComponentModel
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel
import com.syvoria.pop_station_maintenance.model.history.PopStationCriterialHistoryDataAccu
import fpt.inf.rad.core.BaseGetTokenIStorageActivity
import fpt.inf.rad.core.custom.TextWatcherFormat
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.util.CoreTimeUtils
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils
import kotlinx.android.synthetic.main.item_pop_station_accu.view.*
import java.util.Calendar

/**
 * The constructor values are mutable vars and are read again on every bind, so a change to them
 * shows only on rows that are bound after the change.
 */
class PopStationAccuItemAdapter(
    var modelData: PopStationAccuComponentModel,
    var maintenanceCode: String,
    var maintenanceNum: Int,
    var tabType: Int
) : RecyclerView.Adapter<PopStationAccuItemAdapter.AccuItemHolder>() {

    /**
     * setData fills this list; rows are indexed by their position in it.
     */
    private val dataList = ArrayList<PopStationGroupAccuModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccuItemHolder {
        return AccuItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_pop_station_accu, parent, false)
        )
    }


    /**
     * setModelData must run before onBind, because onBind reads the holder's lateinit modelData,
     * and reading it unset would throw UninitializedPropertyAccessException.
     */
    override fun onBindViewHolder(holder: AccuItemHolder, position: Int) {
        holder.setModelData(modelData, maintenanceCode, maintenanceNum, tabType)
        holder.onBind(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Clears the list, copies the given references in and redraws every row; an empty list shows
     * no rows. Later changes to the caller's list are not shown until setData is called again.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<PopStationGroupAccuModel>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /////////////////////// ACCU ITEM HOLDER ////////////////////////////////////

    class AccuItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var modelData: PopStationAccuComponentModel
        private var maintenanceNum: Int = 0
        private var tabType: Int = 0
        private val context: Context = view.context
        private var maintenanceCode: String = ""
        private val myCalendar = Calendar.getInstance()
        /**
         * The three watchers are kept so the next onBind can detach the ones tied to the previous
         * row's model.
         */
        private var counterWatcher: TextWatcher? = null
        private var voltageWatcher: TextWatcher? = null
        private var noteWatcher: TextWatcher? = null


        /**
         * Created once per holder on first use and reused across binds. The context must be a
         * BaseGetTokenIStorageActivity or the cast throws; an empty token becomes an empty string.
         */
        private val imageAdapter: PopStationMultiImageAdapter by lazy {
            (context as BaseGetTokenIStorageActivity).let {
                val token = if (!TextUtils.isEmpty(context.getToken())) context.getToken().toString() else ""

                PopStationMultiImageAdapter(
                    token,
                    ArrayList(),
                    CoreUtilHelper.getIStorageVersionByContext(context)
                )
            }


        }

        fun setModelData(
            modelData: PopStationAccuComponentModel,
            maintenanceCode: String,
            maintenanceNum: Int,
            tabType: Int
        ) {
            this.modelData = modelData
            this.maintenanceCode = maintenanceCode
            this.maintenanceNum = maintenanceNum
            this.tabType = tabType
        }

        @SuppressLint("SetTextI18n")
        fun onBind(model: PopStationGroupAccuModel) {
            itemView.itemPopStationAccu_tvTitle?.text =
                CoreUtilHelper.getStringRes(
                    R.string.lbl_pop_station_checklist_accu_index,
                    model.index
                )
            itemView.itemPopStationAccu_tvTitleAccu?.text = model.titleAccu
            itemView.itemPopStationAccu_tvVoltage?.text = model.titleAccu2
            itemView.itemPopStationAccu_tvTitleDate?.text = model.titleDate
            itemView.itemPopStationAccu_swStatus?.setColorDisabled(
                CoreUtilHelper.getColorRes(R.color.md_blue_A200)
            )
            // The old watchers still point at the previous row's model, so setText would fire them
            // and copy this row's text into that model unless they are removed first.
            itemView.itemPopStationAccu_edCounter?.removeTextChangedListener(counterWatcher)
            itemView.itemPopStationAccu_edVoltage?.removeTextChangedListener(voltageWatcher)
            itemView.itemPopStationAccu_edNote?.removeTextChangedListener(noteWatcher)
            itemView.itemPopStationAccu_edCounter?.setText(model.accuValue)
            itemView.itemPopStationAccu_edVoltage?.setText(model.accuValue2)
            itemView.itemPopStationAccu_edNote?.setText(model.accuNote)
            itemView.itemPopStationAccu_tvSelectDate?.text = model.dateOfUse

            // The switch is on when the counter is at or below the limit from the history's
            // typeAccu. With a limit of "13.5", "12.8" turns it on and "14" turns it off. If
            // either string is empty, the switch is turned off. tempHistoryData must be
            // a PopStationCriterialHistoryDataAccu with a non-null typeAccu, and both strings must
            // parse as numbers.
            if (itemView.itemPopStationAccu_edCounter?.text.toString().isNotEmpty() && (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.isNotEmpty()) {
                val maxValue: Double =
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.toDouble()
                val value: Double =
                    itemView.itemPopStationAccu_edCounter?.text.toString().toDouble()
                itemView.itemPopStationAccu_swStatus?.isOn = value <= maxValue
            } else {
                itemView.itemPopStationAccu_swStatus?.isOn = false
            }
            itemView.itemPopStationAccu_swStatus?.isEnabled = false

            showLayoutMaintenance(model)
            handleImage(model)
            setDateTime(model)
            handleValue(model)
            handleShowNote(model)

            // Rows on tab type 1 are read-only. Otherwise, when maintenanceNum is 1, every row is
            // editable; for any other number, only rows with isMaintenance_2 are editable. For
            // example, with maintenanceNum 2 an unflagged row is locked.
            if (tabType == 1) {
                this.enableAllView(false)
            } else {
                if (maintenanceNum == 1) {
                    this.enableAllView(true)
                } else {
                    this.enableAllView(model.isMaintenance_2)
                }
            }

        }

        /**
         * Flagged rows get a red border and the evaluation text: evaluationBefore when the
         * holder's maintenanceNum equals the row's own, and evaluation otherwise. The else branch
         * resets every one of these views, since a recycled holder may still show a flagged row's
         * styling.
         */
        private fun showLayoutMaintenance(model: PopStationGroupAccuModel) {
            if (model.isMaintenance_2) {
                itemView.itemPopStationAccu_tvMaintenance?.visible()
                itemView.itemPopStationAccu_tvMaintenanceContent?.visible()
                itemView.itemPopStationAccu_tvMaintenanceContent?.text =
                    if (maintenanceNum == model.maintenanceNum) model.evaluationBefore else model.evaluation
                itemView.itemPopStationAccu_rootView?.setBackgroundResource(R.drawable.bg_white_rect_border_red_10dp)
                itemView.itemPopStationAccu_tvTitle?.setBackgroundResource(R.drawable.bg_title_grey_border_10)
            } else {
                itemView.itemPopStationAccu_rootView?.background = null
                itemView.itemPopStationAccu_tvTitle?.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_80e3e3e3
                    )
                )
                itemView.itemPopStationAccu_tvMaintenance?.gone()
                itemView.itemPopStationAccu_tvMaintenanceContent?.gone()
                itemView.itemPopStationAccu_tvMaintenanceContent?.text = ""
            }
        }

        /**
         * Only the inputs and the images are toggled here; onBind keeps the switch disabled all
         * the time.
         */
        private fun enableAllView(enable: Boolean) {
            itemView.itemPopStationAccu_edCounter?.isEnabled = enable
            itemView.itemPopStationAccu_edVoltage?.isEnabled = enable
            itemView.itemPopStationAccu_edNote?.isEnabled = enable
            itemView.itemPopStationAccu_tvSelectDate?.isEnabled = enable
            imageAdapter.setImageEnable(enable)
        }

        /**
         * Validity is recomputed only when accuValue and the limit are both non-empty; otherwise
         * the earlier accuValueIsValid stays. With a limit of 13.5 and accuValue "14", it becomes
         * false and the note is shown. When hasNoteRequired() is true, the note's visibility is
         * left unchanged here.
         */
        private fun handleShowNote(model: PopStationGroupAccuModel) {
            if (model.accuValue.isNotEmpty() && (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.isNotEmpty()) {
                val maxValue: Double =
                    (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.toDouble()
                model.accuValueIsValid =
                    model.accuValue.toDouble() <= maxValue
            }
            if (!this.modelData.hasNoteRequired()) {
                if (model.accuValueIsValid) {
                    itemView.itemPopStationAccu_edNote?.gone()
                } else {
                    itemView.itemPopStationAccu_edNote?.visible()
                }
            }
        }


        /**
         * These watchers are attached after onBind has filled the fields, so the initial text does
         * not reach them.
         */
        private fun handleValue(model: PopStationGroupAccuModel) {
            itemView.itemPopStationAccu_edCounter?.addTextChangedListener(object :
                TextWatcherFormat() {
                // Puts s back into the field with the cursor at the end, then updates the row.
                // Unlike handleShowNote, an empty s or an empty limit sets validity to false here.
                // The switch follows validity, and accuValue is stored before handleShowNote
                // rereads it.
                override fun textMatches(s: String) {
                    LogUtils.http("afterTextChanged $s")
                    itemView.itemPopStationAccu_edCounter?.setText(s)
                    itemView.itemPopStationAccu_edCounter?.setSelection(s.length) // Set cursor at the end.

                    if (s.isNotEmpty() && (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.isNotEmpty()) {
                        val maxValue: Double =
                            (modelData.tempHistoryData as PopStationCriterialHistoryDataAccu).typeAccu!!.value.toDouble()
                        val value: Double = s.toDouble()
                        model.accuValueIsValid = value <= maxValue
                    } else {
                        model.accuValueIsValid = false

                    }
                    itemView.itemPopStationAccu_swStatus?.isOn = model.accuValueIsValid

                    model.accuValue = s
                    handleShowNote(model)
                }
            }.also { counterWatcher = it })

            itemView.itemPopStationAccu_edVoltage?.addTextChangedListener(object :
                TextWatcherFormat() {
                // The voltage is stored as typed, with no comparison against any limit.
                override fun textMatches(s: String) {
                    LogUtils.http("afterTextChanged $s")
                    itemView.itemPopStationAccu_edVoltage?.setText(s)
                    itemView.itemPopStationAccu_edVoltage?.setSelection(s.length) // Set cursor at the end.
                    model.accuValue2 = s
                }
            }.also { voltageWatcher = it })

            // Kept in noteWatcher so that the next bind can detach it.
            itemView.itemPopStationAccu_edNote?.addTextChangedListener(
                NoteTextWatcher(model).also { noteWatcher = it }
            )

        }

        /**
         * The holder's single image adapter is reused. Its overlay info is set before it is sized
         * to this row's images, and a listener tied to this model and this holder is added.
         */
        private fun handleImage(model: PopStationGroupAccuModel) {
            itemView.itemPopStationAccu_rvImages?.adapter = imageAdapter
            itemView.itemPopStationAccu_rvImages?.setHasFixedSize(true)
            setInfoOverImage()
            imageAdapter.changeImageSize(model.getImage())
            imageAdapter.addOnImageActionListener(
                ImageActionListener(
                    model,
                    this
                )
            )
        }


        /**
         * A new dialog and a new click handler are built on every bind. The chosen date is saved
         * in myCalendar, and since that calendar belongs to the holder, the dialog opens on the
         * last date picked in this holder, even when it now shows a different row. Calendar months
         * are zero-based, so monthOfYear 2 is shown and stored with month 03 in "MM/yyyy".
         */
        private fun setDateTime(model: PopStationGroupAccuModel) {
            val date =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = monthOfYear
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    val timeCurrent = myCalendar.time
                    val myFormat =
                        CoreTimeUtils.formatDateString(timeCurrent, "MM/yyyy")
                    itemView.itemPopStationAccu_tvSelectDate?.text = myFormat
                    model.dateOfUse = myFormat
                }
            val dateTimeDialog = DatePickerDialog(
                context,
                date,
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )
            // Only dates from seven years before the bind time up to the bind time can be picked;
            // both limits are fixed when the row is bound, not when the dialog opens.
            dateTimeDialog.datePicker.setMaxDate(System.currentTimeMillis())
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, -7)
            dateTimeDialog.datePicker.setMinDate(cal.timeInMillis)
            itemView.itemPopStationAccu_tvSelectDate?.setOnClickListener {
                dateTimeDialog.show()
            }
        }

        /**
         * The overlay uses maintenanceCode as its title and the GPS helper's location read at bind
         * time, so images added later still carry that location.
         */
        private fun setInfoOverImage() {
            val infoOver = ImageInfoOver()
            infoOver.title = maintenanceCode
            infoOver.location =
                (context as BaseGetTokenIStorageActivity).getGpsHelper().location
            imageAdapter.setImageInfoOver(infoOver)
        }
    }
}
