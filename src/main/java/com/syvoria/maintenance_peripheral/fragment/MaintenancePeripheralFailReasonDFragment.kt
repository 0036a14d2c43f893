/*
 * Full-screen dialog that lists failure reasons and writes the user's choice into a
 * CompleteChecklistRequest owned by the caller, then asks the detail activity to update its step.
 * newInstance stores the reasons adapter, the request and the cancel flag directly in fields
 * instead of arguments, so onViewCreated dismisses the dialog when those fields are not set.
 * Cancel marks the request AGREE, and Send stores the selected reason's value and marks it
 * DISAGREE. Both then call updateInfoStep(true) on the host.
 */
package com.syvoria.maintenance_peripheral.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.syvoria.maintenance_peripheral.Constant
import com.syvoria.maintenance_peripheral.R
import com.syvoria.maintenance_peripheral.activity.MaintenancePeripheralDetailChecklistActivity
import com.syvoria.maintenance_peripheral.adapter.MaintenancePeripheralFailReasonAdapter
import com.syvoria.maintenance_peripheral.model.CompleteChecklistRequest
import com.syvoria.maintenance_peripheral.model.reason.ReasonFailedItemModel

import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.visible

class MaintenancePeripheralFailReasonDFragment : DialogFragment()
{
    /**
     * Set in onAttach only when the host is MaintenancePeripheralDetailChecklistActivity; both
     * buttons call it, so the dialog must be shown from that activity.
     */
    private lateinit var detailActivity: MaintenancePeripheralDetailChecklistActivity
    private var isHiddenCancel =false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity is MaintenancePeripheralDetailChecklistActivity) {
            detailActivity = (activity as MaintenancePeripheralDetailChecklistActivity)
        }
    }

    private lateinit var adapter: MaintenancePeripheralFailReasonAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getTheme(): Int = R.style.DialogFragmentFullScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_maintenance_peripheral_fail_reason, container, false)
        // Pans the dialog window instead of resizing it when the soft keyboard opens.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An instance rebuilt by the system gets these fields back unset because they are not kept
        // in arguments, so it closes itself instead of binding.
        if (!::adapter.isInitialized || !::completeRequest.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        requireView().findViewById<RecyclerView>(R.id.rcFgFailedReasonData).adapter = adapter
        if(isHiddenCancel){
            requireView().findViewById<Button>(R.id.btnFgFailedReasonCancel).gone()
        }else{
            requireView().findViewById<Button>(R.id.btnFgFailedReasonCancel).visible()

        }
        // Cancel dismisses first, then marks the request as agreed and notifies the host.
        requireView().findViewById<Button>(R.id.btnFgFailedReasonCancel).setOnClickListener{
            dismissAllowingStateLoss()
            completeRequest.agree = Constant.AGREE
            detailActivity.updateInfoStep(true)
        }
        // Send reads the adapter's selected reason and changes the shared request, but leaves the
        // dialog open.
        requireView().findViewById<Button>(R.id.btnFgFailedReasonSend).setOnClickListener {
            completeRequest.declineReason = adapter.getItemSelected().value
            completeRequest.agree = Constant.DISAGREE
            detailActivity.updateInfoStep(true)
        }

    }

    companion object {
        /**
         * The request is kept by reference, so the button handlers change the caller's own object;
         * isHiddenCancel defaults to false, which keeps Cancel visible.
         */
        fun newInstance(mListReasonFail: List<ReasonFailedItemModel>, completeRequest: CompleteChecklistRequest, isHiddenCancel: Boolean =false): MaintenancePeripheralFailReasonDFragment {
            val fragment = MaintenancePeripheralFailReasonDFragment()
            fragment.completeRequest = completeRequest
            fragment.isHiddenCancel = isHiddenCancel
            fragment.adapter = MaintenancePeripheralFailReasonAdapter(mListReasonFail)
            return fragment
        }
    }

    private lateinit var completeRequest: CompleteChecklistRequest

}
