/*
 * Shows a province picker inside a custom snackbar attached to a given view, and reports the
 * user's choices to a registered listener. The constructor inflates the panel once and builds the
 * snackbar. setListProvince fills the spinner, and show and dismiss toggle the panel. Each spinner
 * selection updates the held province and notifies the listener, flagging whether it came right
 * after a fresh list. Confirm passes the held province on and remembers its spinner position, so
 * show reopens the spinner at the last confirmed province.
 */
package com.syvoria.agency.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast

import com.syvoria.agency.R

import fpt.inf.rad.core.adapter.GeneralSpinnerAdapter
import fpt.inf.rad.core.adapter.GeneralSpinnerItemModel
import fpt.inf.rad.core.custom.CustomSnackbar
import fpt.inf.rad.core.custom.SnackbarView
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Type 0 selects create mode and any other value selects search mode; the only difference is the
 * confirm button's label.
 */
class AgencyOptionFilter(
    private val context: Context,
    private val mainViewSnackBarAttach: SnackbarView,
    type: Int
) {
    /**
     * Every callback goes through a nullable reference, so nothing is reported until
     * setOnAgencyOptionAction is called.
     */
    interface OnAgencyOptionAction {
        fun onItemSelectedOption(province: GeneralSpinnerItemModel, isDefaultSelected: Boolean)
        fun onConfirmFilterOption(provinceSelected: GeneralSpinnerItemModel)
        fun onCancelFilterOption(hasSelectedOption: Boolean)
    }

    // True until the first selection after a new province list is set
    private var isDefaultSelected = false

    private var spProvince: Spinner? = null
    private var province: GeneralSpinnerItemModel? = null
    private val mProvinceAdapter: GeneralSpinnerAdapter<GeneralSpinnerItemModel> =
        GeneralSpinnerAdapter(context, mutableListOf())

    private var snackBarOptionFilter: CustomSnackbar? = null
    private var isCreateType: Boolean = true
    private var isShowing: Boolean = false
    private var actionOption: OnAgencyOptionAction? = null
    /**
     * Spinner position of the last confirmed province, which stays 0 until the first successful
     * confirm.
     */
    private var positionConfirm: Int = 0

    init {
        isCreateType = type == 0
        initView()
    }

    private fun initView() {
        // The layout is inflated with the host's layout params but not attached; the view is then
        // handed to the snackbar builder below.
        val viewOptionAgencyFilter =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.layout_agency_snackbar_option_filter,
                    mainViewSnackBarAttach as ViewGroup, false
                )

        viewOptionAgencyFilter.findViewById<Button>(R.id.layoutAgencyFilterOption_btnConfirm)
            .apply {
                text = if (isCreateType) CoreUtilHelper.getStringRes(R.string.lbl_ok_1)
                else CoreUtilHelper.getStringRes(R.string.lbl_search)
            }

        viewOptionAgencyFilter.findViewById<Spinner>(R.id.layoutAgencyFilterOption_spProvince)
            .adapter = mProvinceAdapter

        spProvince = viewOptionAgencyFilter.findViewById(R.id.layoutAgencyFilterOption_spProvince)
        viewOptionAgencyFilter.findViewById<Spinner>(R.id.layoutAgencyFilterOption_spProvince)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Marks the adapter's row before reading the item, then clears the fresh-list flag
                // so only the first callback after setListProvince reports true.
                mProvinceAdapter.selectedAtPosition(position)
                province = mProvinceAdapter.getItem(position)
                actionOption?.onItemSelectedOption(province!!, isDefaultSelected)
                isDefaultSelected = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        viewOptionAgencyFilter.findViewById<Button>(R.id.layoutAgencyFilterOption_btnCancel)
            .setOnClickListener {
                // province is never cleared, so this reports whether any province has been picked
                // since construction.
                actionOption?.onCancelFilterOption(hasSelectedOption())
                dismiss()
            }

        viewOptionAgencyFilter.findViewById<Button>(R.id.layoutAgencyFilterOption_btnConfirm)
            .setOnClickListener {
                // Confirming with nothing selected shows a short toast and leaves the panel open.
                if (hasSelectedOption()) {
                    positionConfirm =
                        viewOptionAgencyFilter.findViewById<Spinner>(R.id.layoutAgencyFilterOption_spProvince)
                            .selectedItemPosition
                    actionOption?.onConfirmFilterOption(province!!)
                    dismiss()
                } else {
                    Toast.makeText(context, "Dữ liệu không hợp lệ", Toast.LENGTH_SHORT).show()
                }
            }

        snackBarOptionFilter = mainViewSnackBarAttach.make(
            CustomSnackbar.CustomSnackbarBuilder(viewOptionAgencyFilter)
        )
    }

    fun hasSelectedOption(): Boolean {
        return province != null
    }

    fun setListProvince(data: MutableList<GeneralSpinnerItemModel>) {
        // Set before the data is swapped, so the next selection callback is reported as a default
        // selection.
        isDefaultSelected = true
        mProvinceAdapter.setData(data)
    }

    fun getSelectedProvince(): GeneralSpinnerItemModel? {
        return province
    }

    fun show() {
        isShowing = true
        // Restores the last confirmed position before showing; for example, confirm at 2, change
        // to 5, cancel, then show selects 2 again.
        spProvince?.setSelection(positionConfirm)
        snackBarOptionFilter?.show()
    }

    fun dismiss() {
        isShowing = false
        snackBarOptionFilter?.dismiss()
    }

    fun setOnAgencyOptionAction(actionOption: OnAgencyOptionAction) {
        this.actionOption = actionOption
    }

    fun isShowing(): Boolean {
        return isShowing
    }
}
