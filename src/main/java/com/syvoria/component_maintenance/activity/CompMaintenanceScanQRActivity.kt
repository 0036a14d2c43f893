/*
 * Scans a QR code and either checks the scanned device against a checklist or shows the device's
 * details. `getTransferData` picks the mode from the intent extras. `onCreate` then opens the
 * scanner or goes straight to the checklist detail screen. The scan result comes back through
 * `onActivityResult`, and `onHandleResult` routes it to the check that matches `qrScanType`. In
 * info mode, the presenter reports back through this class's `OnGetDeviceInfoListener` methods. A
 * successful lookup fills the list, and a failed one reopens the scanner with the error text.
 */
package com.syvoria.component_maintenance.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.zxing.integration.android.IntentIntegrator
import com.syvoria.component_maintenance.Constant
import com.syvoria.component_maintenance.R
import com.syvoria.component_maintenance.adapter.CompMaintenanceItemDeviceInfoAdapter
import com.syvoria.component_maintenance.listener.OnGetDeviceInfoListener
import com.syvoria.component_maintenance.model.CompDeviceData
import com.syvoria.component_maintenance.model.CompMaintenanceChecklistModel
import com.syvoria.component_maintenance.model.CompRequestDeviceInfo
import com.syvoria.component_maintenance.presenter.CompMaintenanceCheckInPresenter

import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.qr_code.activity.ScanQRCodeActivity
import fpt.inf.rad.core.util.CoreUtilHelper

import kotlinx.android.synthetic.main.activity_component_maintenance_scan_qr.*

class CompMaintenanceScanQRActivity : BaseActionBarActivity(), OnGetDeviceInfoListener {
    override fun getResLayout(): Int {
        return R.layout.activity_component_maintenance_scan_qr
    }

    override fun getToolName(): String {
        return "BTComponent"
    }

    // Defaults to 0 when no extra is given. A value of 1 sends the user straight to the checklist
    // detail screen without scanning. It is forwarded unchanged as "tab_type".
    private var tabType = 0
    private var componentData: CompMaintenanceChecklistModel? = null

    override fun enableToolBar(): Boolean {
        return false
    }

    private val presenter: CompMaintenanceCheckInPresenter by lazy {
        CompMaintenanceCheckInPresenter()
    }
    private val adapterInfo: CompMaintenanceItemDeviceInfoAdapter by lazy {
        CompMaintenanceItemDeviceInfoAdapter(ArrayList())
    }

    // Order: extras must be read before anything else, because the bypass, the `tabType` check and
    // the scanner prompt all depend on them. With the bypass flag set, the method returns before
    // `buildUI`, so the result list is never set up.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTransferData()
        if (Constant.IS_BYPASS_CHECKIN) {
            onMatchDeviceName()
            return
        }
        if (tabType == 1) {
            onMatchDeviceName()
        } else {
            showQRScan()
        }
        buildUI()
    }

    // Back does not leave this screen; it reopens the scanner. The activity only finishes when the
    // scanner returns no contents.
    override fun onBackPressed() {
        showQRScan()
    }

    private fun buildUI() {
        actCompQRResult.adapter = adapterInfo
        actCompQRResult.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        actQRBack.setOnClickListener {
            showQRScan()
        }
    }

    private fun showQRScan() {
        openQRScan("")
    }

    private fun showQRScanWithError(error: String) {
        openQRScan(error)
    }

    private fun getDescription(): String {
        return if (qrScanType == "qr_scan_check_in") {
            CoreUtilHelper.getStringRes(R.string.lbl_qr_code__check_in_description)
        } else {
            CoreUtilHelper.getStringRes(R.string.lbl_qr_code_description)
        }
    }


    // Expects at least two "|"-separated fields, both trimmed. For "AC01 | MayLanh", the title
    // becomes the freezer-info label and the request body is ("AC01", "MayLanh"). With fewer than
    // two fields, the scanner reopens with a format error.
    private fun requestGetDeviceInfo(rawQRData: String) {
        val data = rawQRData.split("|")
        if (data.size < 2) {
            showQRScanWithError(CoreUtilHelper.getStringRes(R.string.msg_error_format))
        } else {
            setTitlePage(getTitleKind(data[1].trim()))
            val body = CompRequestDeviceInfo(data[0].trim(), data[1].trim())
            presenter.getDeviceInfo(body, this)
        }
    }

    private fun setTitlePage(title: String) {
        actCompQRTitle.text = title
    }


    // Matches case-insensitively. For example, "mayphatdien" maps to the generator-info label, and
    // any other type is shown as scanned.
    private fun getTitleKind(type: String): String {
        return when {
            type.equals("MayLanh", true) -> {
                CoreUtilHelper.getStringRes(R.string.lbl_freezer_info)
            }
            type.equals("MayPhatDien", true) -> {
                CoreUtilHelper.getStringRes(R.string.lbl_generator_info)
            }
            else -> {
                type
            }
        }
    }

    // Compares the first "|" field, untrimmed, with the checklist's `deviceName`. With fewer than
    // two fields, it returns without reopening the scanner. A missing checklist or a different
    // name reopens the scanner with the mismatch message.
    private fun checkDeviceNameQRcode(rawQRData: String) {
        val data = rawQRData.split("|")
        if (data.size < 2) {
            return
        }
        if (componentData == null) {
            showQRScanWithError(CoreUtilHelper.getStringRes(R.string.msg_code_dont_match_checklist))
        } else if (componentData!!.deviceName == data[0]) {
            onMatchDeviceName()
        } else {
            showQRScanWithError(CoreUtilHelper.getStringRes(R.string.msg_code_dont_match_checklist))
        }
    }

    private fun onHandleResult(rawQRData: String) {
        if (qrScanType == "qr_scan_check_in") {
            checkDeviceNameQRcode(rawQRData)
        } else if (qrScanType == "qr_scan_info") {
            requestGetDeviceInfo(rawQRData)
        }
    }

    private var qrScanType = "qr_scan_info"

    // The "qr_scan_type" and "tab_type" extras are read only when "data" is present; "tab_type"
    // falls back to -1 if it cannot be read. A notification payload is parsed from JSON with Gson,
    // takes `tabType` from the parsed model and forces check-in mode.
    private fun getTransferData() {
        if (intent.hasExtra("data")) {
            componentData = intent.getSerializableExtra("data") as CompMaintenanceChecklistModel
            if (intent.hasExtra("qr_scan_type")) {
                qrScanType = intent.getStringExtra("qr_scan_type").toString()
            }
            if (intent.hasExtra("tab_type")) {
                tabType = intent.getIntExtra("tab_type", -1)
            }
        } else if (intent.hasExtra("data_notification")) {
            val notificationData = intent.getStringExtra("data_notification").toString()
            componentData = CoreUtilHelper.getGson().fromJson(notificationData, CompMaintenanceChecklistModel::class.java)
            tabType = componentData!!.tabType
            qrScanType = "qr_scan_check_in"
        } else {
            qrScanType = "qr_scan_info"
        }
    }

    // Request code sent with the scan intent. `onActivityResult` also accepts the integrator's
    // default code.
    private val CUSTOMIZED_REQUEST_CODE = 0x0000ffff
    // An empty `error` opens a plain scan. A non-empty one is passed as the "ErrorData" extra to
    // `ScanQRCodeActivity`. The prompt text follows the current `qrScanType`.
    private fun openQRScan(error: String) {
        val integrator = IntentIntegrator(this).setRequestCode(CUSTOMIZED_REQUEST_CODE)
        integrator.setCaptureActivity(ScanQRCodeActivity::class.java)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
        integrator.setCameraId(0)
        integrator.setPrompt(getDescription())
        integrator.setBeepEnabled(false)
        integrator.setOrientationLocked(false)
        integrator.addExtra("ErrorData", error)
        integrator.initiateScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CUSTOMIZED_REQUEST_CODE || requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(resultCode, data)
            // Null contents (for example, when the scan is cancelled) close this activity. Any
            // scanned text is handled according to the current mode.
            if (result.contents == null) {
                finish()
            } else {
                val qrData = result.contents
                onHandleResult(qrData)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onGetDeviceInfoSuccessful(data: List<CompDeviceData>) {
        adapterInfo.setData(data)
    }

    override fun onGetDeviceInfoFailed(error: String) {
        showQRScanWithError(error)
    }

    // Passes the checklist model and `tabType` on to the detail checklist screen.
    private fun onMatchDeviceName() {
        val _intent = Bundle()
        _intent.putSerializable("data", componentData)
        _intent.putInt("tab_type", tabType)
        CoreUtilHelper.switchActivity(
            this,
            CompMaintenanceDetailChecklistActivity::class.java, _intent, true
        )
    }


}
