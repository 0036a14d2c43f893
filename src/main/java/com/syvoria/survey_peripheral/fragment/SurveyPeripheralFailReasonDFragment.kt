/*
 * Shows a full-screen dialog listing failure reasons, in which the user either accepts the
 * checklist result or sends a chosen decline reason. It must be created through newInstance, which
 * hands over the reason list and the completion request that both buttons change. onAttach keeps
 * the hosting detail activity, and updateInfoStep(true) is called on it after either choice.
 */
package com.syvoria.survey_peripheral.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.survey_peripheral.Constant
import com.syvoria.survey_peripheral.R
import com.syvoria.survey_peripheral.activity.SurveyPeripheralDetailChecklistActivity
import com.syvoria.survey_peripheral.adapter.SurveyPeripheralFailReasonAdapter
import com.syvoria.survey_peripheral.model.CompleteChecklistRequest
import com.syvoria.survey_peripheral.model.reason.ReasonFailedItemModel

class SurveyPeripheralFailReasonDFragment : DialogFragment() {

    private lateinit var adapter: SurveyPeripheralFailReasonAdapter
    private lateinit var completeRequest: CompleteChecklistRequest
    private lateinit var detailActivity: SurveyPeripheralDetailChecklistActivity

    companion object {
        /**
         * Sets the fields directly rather than through arguments, so they exist only on this
         * instance.
         */
        fun newInstance(mListReasonFail: List<ReasonFailedItemModel>, completeRequest: CompleteChecklistRequest): SurveyPeripheralFailReasonDFragment {
            val fragment = SurveyPeripheralFailReasonDFragment()
            fragment.completeRequest = completeRequest
            fragment.adapter = SurveyPeripheralFailReasonAdapter(mListReasonFail)
            return fragment
        }
    }

    /**
     * detailActivity is assigned only when the host is the detail checklist activity; both button
     * handlers use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SurveyPeripheralDetailChecklistActivity) {
            detailActivity = activity as SurveyPeripheralDetailChecklistActivity
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogFragmentFullScreen
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_survey_peripheral_fail_reason, container, false)
        // Pans the window instead of resizing it when the keyboard opens.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the system recreates the dialog, the fields set by newInstance are absent, so it
        // closes itself before wiring the buttons.
        if (!::adapter.isInitialized || !::completeRequest.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        requireView().findViewById<RecyclerView>(R.id.rcFgFailedReasonData).adapter = adapter
        // Cancel closes the dialog and marks the request as agreed before notifying the activity.
        requireView().findViewById<Button>(R.id.btnFgFailedReasonCancel).setOnClickListener {
            dismissAllowingStateLoss()
            completeRequest.agree = Constant.AGREE
            detailActivity.updateInfoStep(true)
        }


        // Send stores the selected reason's value and marks the request as disagreed; unlike
        // cancel, it does not dismiss the dialog here.
        requireView().findViewById<Button>(R.id.btnFgFailedReasonSend).setOnClickListener {
            completeRequest.declineReason = adapter.getItemSelected().value
            completeRequest.agree = Constant.DISAGREE
            detailActivity.updateInfoStep(true)
        }
    }
}
