/*
 * A bottom-sheet dialog collects a report title, description and attached items, then hands them
 * to an activity-scoped ReportViewModel for upload. onCreate inflates the layout, binds the views,
 * wires the two horizontal lists, subscribes to the view model's include list and sets click
 * handlers, in that order, because each later step reads view fields filled by the binding step.
 * Feature chips either ask the view model to add location or log data, or launch the host's
 * content picker, whose result is passed back in through addMediaData. The upload callback
 * switches the overlays between loading, error and idle, and a success also resets the form.
 */
package com.report.user_report.presenter.user_report.view

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.report.user_report.R
import com.report.user_report.core.network.enum_.Status
import com.report.user_report.domain.emun.FeatureType
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.model.FeatureModel
import com.report.user_report.domain.model.IncludeData
import com.report.user_report.domain.model.UserReportData
import com.report.user_report.presenter.user_report.adapter.FeatureAdapter
import com.report.user_report.presenter.user_report.adapter.IncludeAdapter
import com.report.user_report.presenter.user_report.viewmodel.ReportViewModel

/**
 * mContext is cast to ComponentActivity both for the view model lookup and for the observer owner,
 * so any other Context type throws ClassCastException on first use.
 */
class UserReportDialog(
    private val mContext: Context,
    private val getContentActivity: ActivityResultLauncher<String>
) : BottomSheetDialog(
    mContext, R.style.action_sheet_theme
) {

    /**
     * Scoped to the activity rather than the dialog, so the view model and its include list
     * outlive a dismissed dialog and are shared with any other caller using the same activity.
     */
    private val reportViewModel: ReportViewModel by lazy {
        ViewModelProvider(
            mContext as ComponentActivity,
            ReportViewModel.ReportViewModelFactory()
        )[ReportViewModel::class.java]
    }

    /**
     * Removing an item drops it from the view model and tells featureAdapter, by value, which item
     * went away.
     */
    private val includeDataAdapter: IncludeAdapter by lazy {
        val adapter = IncludeAdapter {
            reportViewModel.removeInclude(it)
            featureAdapter.onIncludeRemoveByValue(it)
        }
        adapter
    }

    /**
     * One chip per FeatureType. A tap is routed to handleFeatureClick.
     */
    private val featureAdapter: FeatureAdapter = FeatureAdapter(
        arrayListOf(
            FeatureModel("location", FeatureType.LOCATION),
            FeatureModel("log", FeatureType.LOG),
            FeatureModel("media", FeatureType.MEDIA),
        )
    ) {
        handleFeatureClick(it)
    }

    private var userReportErrorClose: TextView? = null
    private var userReportClearReport: TextView? = null
    private var userReportAddReport: TextView? = null
    private var userReportIncludes: RecyclerView? = null
    /**
     * setupFeatureView puts the feature chips in userReportIncludes, while setupIncludeDataView
     * puts the attached items in userReportIncludesContainer.
     */
    private var userReportIncludesContainer: RecyclerView? = null

    /**
     * Must run after setContentView. Before that, findViewById returns null and every later
     * ?.-guarded setup step silently does nothing.
     */
    private fun registeringUIComponent() {
        userReportErrorClose = findViewById(R.id.userReportErrorClose)
        userReportClearReport = findViewById(R.id.userReportClearReport)
        userReportAddReport = findViewById(R.id.userReportAddReport)
        userReportIncludes = findViewById(R.id.userReportIncludes)
        userReportIncludesContainer = findViewById(R.id.userReportIncludesContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_report)
        registeringUIComponent()
        setupFeatureView()
        setupIncludeDataView()
        handleViewModel()
        handleViewClick()
    }

    private fun handleViewModel() {
        // The observer is tied to the activity's lifecycle, not the dialog's, so it keeps
        // receiving updates while the activity lives. Each emission hides the attachment list when
        // it is empty and pushes the whole list to the adapter.
        reportViewModel.includeData.observe(mContext as ComponentActivity) {
            userReportIncludesContainer?.apply {
                if (it.isEmpty()) visibility = View.GONE else {
                    visibility = View.VISIBLE
                }
            }
            includeDataAdapter.onDataChange(it)
        }
    }

    private fun setupIncludeDataView() {
        userReportIncludesContainer?.apply {
            adapter = includeDataAdapter
            layoutManager = LinearLayoutManager(this@UserReportDialog.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setupFeatureView() {
        userReportIncludes?.apply {
            adapter = featureAdapter
            layoutManager = LinearLayoutManager(this@UserReportDialog.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun handleFeatureClick(data: FeatureModel) {
        when (data.type) {
            FeatureType.LOCATION -> handelLocation()
            FeatureType.MEDIA -> handleMedia()
            FeatureType.LOG -> handleLog()
        }
    }

    private fun handelLocation() {
        reportViewModel.addLocation()
    }

    private fun handleMedia() {
        // The picked content goes to the launcher's registered callback, not to this dialog.
        getContentActivity.launch("image/*,video/mp4")
    }

    private fun handleLog() {
        reportViewModel.addLogApi()
    }

    private fun handleViewClick() {
        // Closing the error only hides the overlays and leaves the typed text and attachments in
        // place.
        userReportErrorClose?.setOnClickListener {
            showAddReport()
        }
        userReportClearReport?.setOnClickListener {
            clearReport()
        }
        userReportAddReport?.setOnClickListener {
            // The fields are looked up at tap time, so the text sent is whatever is typed when the
            // button is pressed.
            val userReportEdtTitle = findViewById<EditText>(R.id.userReportEdtTitle)
            val userReportEdtDescription = findViewById<EditText>(R.id.userReportEdtDescription)
            reportViewModel.uploadReport(
                UserReportData(
                    title = userReportEdtTitle.text.toString(),
                    description = userReportEdtDescription.text.toString(),
                    includeData = includeDataAdapter.includesData
                ), {
                    // SUCCESS hides both overlays and clears the form. ERROR relies on a non-null
                    // message. LOADING shows the spinner and hides any earlier error.
                    when (it.status) {
                        Status.SUCCESS -> {
                            showAddReport()
                            clearReport()
                        }

                        Status.ERROR -> {
                            showError(it.message!!)
                        }

                        Status.LOADING -> {
                            showLoading()
                        }

                        else -> {}
                    }
                }
            )
        }
    }

    private fun showLoading() {
        findViewById<RelativeLayout>(R.id.userReportLoading).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.userReportErrorContainer).visibility = View.GONE
    }

    private fun showAddReport() {
        findViewById<RelativeLayout>(R.id.userReportLoading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.userReportErrorContainer).visibility = View.GONE
    }

    private fun showError(errorMessage: String) {
        findViewById<RelativeLayout>(R.id.userReportLoading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.userReportErrorContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.userReportError).text = errorMessage
    }

    /**
     * Emptying the view model's includes makes the observer hide the attachment list.
     * featureAdapter.clear resets the chips separately, because they do not watch the view model.
     */
    private fun clearReport() {
        findViewById<EditText>(R.id.userReportEdtTitle).text = Editable.Factory.getInstance().newEditable("")
        findViewById<EditText>(R.id.userReportEdtDescription).text = Editable.Factory.getInstance().newEditable("")
        reportViewModel.clearInclude()
        featureAdapter.clear()
    }

    fun addIncludeData(data: IncludeData) {
        reportViewModel.addInclude(data)
    }

    fun addMediaData(data: IncludeData) {
        // Only image and video items notify the feature chips. Every type, including these, is
        // still added to the view model below.
        if (data.type == IncludeDataType.Image || data.type == IncludeDataType.Video) {
            featureAdapter.notifyAddMedia()
        }
        addIncludeData(data)
    }
}
