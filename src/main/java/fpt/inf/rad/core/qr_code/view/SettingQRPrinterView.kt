/*
 * Shows a settings panel for printing QR labels on a network label printer, keeps its choices of
 * print quality, auto-cut, label size and copy count, and sends print jobs. A print request enters
 * through startPrint, which prints at once through a BitmapPrinterTask when mPrinterInfo holds an
 * IP and a MAC address. Otherwise it stores the requests and asks ChangeNetworkPrinterDevices to
 * connect to Wi-Fi. onConnected or onNotFoundSSIDPrint then starts a SearchDevicesTask, and
 * onHasFound fills mPrinterInfo and prints again when isAutoScanAndPrint is set. mPrinterInfo is
 * the state the controls write and the tasks read, and the single msgDialog is opened by the start
 * callbacks and closed by the completion callbacks.
 */
package fpt.inf.rad.core.qr_code.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.brother.ptouch.sdk.LabelInfo
import com.brother.ptouch.sdk.NetPrinter
import com.brother.ptouch.sdk.PrinterInfo
import com.google.android.material.snackbar.Snackbar

import fpt.inf.rad.core.R
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.qr_code.ProgressDialogNotAutoDismiss
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel
import fpt.inf.rad.core.qr_code.model.SettingPrintDeviceHelper
import fpt.inf.rad.core.qr_code.task.BitmapPrinterTask
import fpt.inf.rad.core.qr_code.task.ChangeNetworkPrinterDevices
import fpt.inf.rad.core.qr_code.task.SearchDevicesTask
import fpt.inf.rad.core.util.CoreUtilHelper

import java.util.Arrays

import kotlinx.android.synthetic.main.layout_core_setting_qr.view.*

class SettingQRPrinterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr),
    ChangeNetworkPrinterDevices.PrinterDisconnectNetworkListener,
    ChangeNetworkPrinterDevices.PrinterConnectNetworkListener,
    BitmapPrinterTask.OnEventBitmapPrinterListener,
    SearchDevicesTask.OnSearchConnectDevicesListener {

    // Holds this view itself (set in initView), so its visibility is what show, dismiss and
    // isDismiss work on.
    private lateinit var mLayoutSetting: RelativeLayout
    // The plus and minus buttons keep this between 1 and limitCopyNum, but initSettingData
    // replaces it with the saved value as it is.
    private var mCopyNum = 1
    private val limitCopyNum = 40
    private var msgDialog: ProgressDialogNotAutoDismiss? = null
    private var mPrintTask: BitmapPrinterTask? = null
    // Spinner position, also used as an index into labelSizeList, so position i selects
    // labelSizeList[i].
    private var mPositionLabelSize = 0
    private var mSearchDevicesTask: SearchDevicesTask? = null
    private var printerDevices: ChangeNetworkPrinterDevices? = null
    // Model name of the printer found last, shown by updateStatusConnect(true) as the connected
    // label.
    private var tempModelName: String? = null
    // Set by startPrint when it has to connect first; onHasFound reads it to print the stored
    // requests, and onComplete and the retry-scan button clear it.
    private var isAutoScanAndPrint = false

    private val mSettingPrintDeviceHelper: SettingPrintDeviceHelper by lazy {
        SettingPrintDeviceHelper()
    }
    // Created once and kept for the life of the view, so switch and spinner changes made before a
    // printer is found are still present when setUpPrintInfo adds the address.
    private val mPrinterInfo: PrinterInfo by lazy {
        PrinterInfo()
    }

    // Order must match the spinner entries; each entry's ordinal goes to labelNameIndex and to the
    // saved preference, so spinner position 1 stores the ordinal of W18.
    private val labelSizeList: Array<LabelInfo.PT> = arrayOf(
        LabelInfo.PT.W12,
        LabelInfo.PT.W18,
        LabelInfo.PT.W24)

    // Requests waiting to print; startPrint clears and refills it on every call, and singlePrint
    // and multiPrint read from it.
    private val mListRequestPrint = arrayListOf<RequestPrinterModel>()


    init {
        initView()
    }

    fun initView() {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout and the synthetic view properties resolve against it.
        mInflater.inflate(R.layout.layout_core_setting_qr, this, true)
        mLayoutSetting = this
        // Order matters: printerDevices must exist before the buttons use it, and the switches get
        // their saved values before listener() attaches change listeners, so loading them does not
        // fire those listeners.
        inIt()
        initSettingData()
        listener()
        // Must run before any showLoading call, because showLoading does nothing while msgDialog
        // is null.
        setupLoading()
    }

    private fun listener() {
        // Changes the print quality in mPrinterInfo right away and saves the choice as 1 or 0.
        layoutCoreSettingQr_swHighResolution.setOnCheckedChangeListener { _, isChecked ->
            mPrinterInfo.printQuality = if (isChecked) PrinterInfo.PrintQuality.HIGH_RESOLUTION
            else PrinterInfo.PrintQuality.NORMAL
            if (isChecked) {
                CoreUtilHelper.saveSharePref("high_resolution_qr_code", 1)
            } else {
                CoreUtilHelper.saveSharePref("high_resolution_qr_code", 0)
            }
        }

        // Same pattern as the quality switch: mPrinterInfo.isAutoCut changes right away and the
        // preference is stored as 1 or 0.
        layoutCoreSettingQr_swAutoCut.setOnCheckedChangeListener { _, isChecked ->
            mPrinterInfo.isAutoCut = isChecked
            if (isChecked) {
                CoreUtilHelper.saveSharePref("auto_cut_qr_code", 1)
            } else {
                CoreUtilHelper.saveSharePref("auto_cut_qr_code", 0)
            }
        }

        // Toggles the panel: a click shows it when it is hidden and hides it when it is visible.
        mLayoutSetting.setOnClickListener {
            if (isDismiss()) {
                show()
            } else {
                dismiss()
            }
        }
        // Shows the starting copy count and saves it.
        updateCopyNumber()
        layoutCoreSettingQr_imgClose.setOnClickListener {
            dismiss()
        }
        layoutCoreSettingQr_plus.setOnClickListener {
            // Stops at limitCopyNum (40); a press at the limit changes nothing.
            if (mCopyNum < limitCopyNum) {
                mCopyNum++
                updateCopyNumber()
            }
        }
        layoutCoreSettingQr_minus.setOnClickListener {
            // Stops at 1, so the count never reaches zero.
            if (mCopyNum > 1) {
                mCopyNum--
                updateCopyNumber()
            }
        }
        layoutCoreSettingQr_txtDisconnectPrinter.setOnClickListener {
            // The outcome comes back through onDisconnected or onDisconnectError.
            printerDevices?.disconnectWifiPrintDevice(this@SettingQRPrinterView)
        }
        layoutCoreSettingQr_txtRetryScan.setOnClickListener {
            // Clears the flag first, so a printer found by a manual rescan does not trigger
            // printing of old stored requests.
            isAutoScanAndPrint = false
            searchDevice()
        }
        // A finger lifted on the panel itself dismisses it, and returning true marks every touch
        // event on the panel as handled.
        mLayoutSetting.setOnTouchListener { v, event ->
            val action = event.action
            if (action == MotionEvent.ACTION_UP) when (v.id) {
                mLayoutSetting.id -> {
                    dismiss()
                }
            }
            true
        }
        // Sets the close button's click listener again; a view keeps one click listener, so this
        // one replaces the listener set above with the same action.
        layoutCoreSettingQr_imgClose.setOnClickListener {
            dismiss()
        }
        layoutCoreSettingQr_spLabelSize.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                mPositionLabelSize = i
                // Stores the enum ordinal, not the spinner position, as the label index, and saves
                // the same value.
                mPrinterInfo.labelNameIndex = labelSizeList[i].ordinal
                CoreUtilHelper.saveSharePref("label_size_qr_code", labelSizeList[i].ordinal)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * khởi tạo ban đầu
     */
    private fun inIt() {
        printerDevices =
            ChangeNetworkPrinterDevices(context)
    }

    private fun updateCopyNumber() {
        // Each change to the count is both shown and saved right away.
        layoutCoreSettingQr_txtReplica.text = CoreUtilHelper.getStringRes(R.string.lbl_setting_replica, mCopyNum)
        CoreUtilHelper.saveSharePref("multi_print_qr_code", mCopyNum)
    }

    // Saves all four settings through the helper, then hides the panel. The copy count reaches
    // mPrinterInfo only here and in setUpPrintInfo, so a changed count is used for printing after
    // one of them runs.
    fun dismiss() {
        mSettingPrintDeviceHelper.saveAutoCutSwitch(layoutCoreSettingQr_swAutoCut.isChecked)
        mSettingPrintDeviceHelper.saveHighResolutionSwitch(layoutCoreSettingQr_swHighResolution.isChecked)
        mSettingPrintDeviceHelper.savePositionLabelSize(mPositionLabelSize)
        mSettingPrintDeviceHelper.saveCopyNumber(mCopyNum)
        mLayoutSetting.visibility = View.GONE
        mPrinterInfo.numberOfCopies = mCopyNum
    }

    fun isDismiss(): Boolean {
        // Both GONE and INVISIBLE count as dismissed.
        return mLayoutSetting.visibility != View.VISIBLE
    }

    fun isPrinterConnected(): Boolean {
        // This counts as connected only when both IP and MAC are non-empty. Both are set in
        // setUpPrintInfo and cleared in onDisconnected.
        return !TextUtils.isEmpty(mPrinterInfo.ipAddress) && !TextUtils.isEmpty(mPrinterInfo.macAddress)
    }

    fun show() {
        // Reloads the saved settings first, so the panel shows the stored values rather than any
        // unsaved state.
        initSettingData()
        mLayoutSetting.visibility = View.VISIBLE
        val isConnectSuccess = isPrinterConnected()
        updateStatusConnect(isConnectSuccess)
    }

    // The disconnect button appears only while connected; the label shows "not connected" in red
    // or the model name in green.
    private fun updateStatusConnect(isConnect: Boolean) {
        if (!isConnect) {
            layoutCoreSettingQr_txtDisconnectPrinter.visibility = View.GONE
            layoutCoreSettingQr_txtModelName.text = CoreUtilHelper.getStringRes(R.string.lbl_not_connected)
            layoutCoreSettingQr_txtModelName.setTextColor(
                ContextCompat.getColor(
                    context, R.color.md_red_500
                )
            )
        } else {
            layoutCoreSettingQr_txtModelName.text = tempModelName
            layoutCoreSettingQr_txtModelName.setTextColor(
                ContextCompat.getColor(
                    context, R.color.md_green_400
                )
            )
            layoutCoreSettingQr_txtDisconnectPrinter.visibility = View.VISIBLE
        }
    }

    // Rebuilds the spinner adapter from R.array.label_size on each call, then restores the saved
    // position, which then indexes labelSizeList when an item is selected.
    private fun initSettingData() {
        layoutCoreSettingQr_swHighResolution.isChecked = mSettingPrintDeviceHelper.highResolutionSwitch
        layoutCoreSettingQr_swAutoCut.isChecked = mSettingPrintDeviceHelper.autoCutSwitch
        mCopyNum = mSettingPrintDeviceHelper.copyNumber
        mPositionLabelSize = mSettingPrintDeviceHelper.positionLabelSize
        updateCopyNumber()
        val list: List<String> =
            Arrays.asList(*resources.getStringArray(R.array.label_size))
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, list)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        layoutCoreSettingQr_spLabelSize.adapter = adapter
        layoutCoreSettingQr_spLabelSize.setSelection(mPositionLabelSize)
    }

    // Takes the IP, MAC and model name from the found printer, which makes isPrinterConnected
    // true. Model, port, cutting, orientation, paper length and margin are fixed values. Quality,
    // auto-cut, label size and copies come from the current controls.
    fun setUpPrintInfo(upPrintInfo: NetPrinter) {
        this.tempModelName = upPrintInfo.modelName
        mPrinterInfo.printerModel = PrinterInfo.Model.PT_E550W
        mPrinterInfo.ipAddress = upPrintInfo.ipAddress
        mPrinterInfo.macAddress = upPrintInfo.macAddress
        mPrinterInfo.port = PrinterInfo.Port.NET
        mPrinterInfo.isAutoCut = layoutCoreSettingQr_swAutoCut.isChecked
        mPrinterInfo.printQuality =
            if (layoutCoreSettingQr_swHighResolution.isChecked) PrinterInfo.PrintQuality.HIGH_RESOLUTION else PrinterInfo.PrintQuality.NORMAL
        mPrinterInfo.isCutAtEnd = true
        mPrinterInfo.isLabelEndCut = false
        mPrinterInfo.orientation = PrinterInfo.Orientation.LANDSCAPE
        mPrinterInfo.customPaperLength = 5
        // Reads the spinner's current position, so it must be a valid index into labelSizeList.
        mPrinterInfo.labelNameIndex =
            labelSizeList[layoutCoreSettingQr_spLabelSize.selectedItemPosition].ordinal
        mPrinterInfo.numberOfCopies = mCopyNum
        mPrinterInfo.labelMargin = 0
    }

    // Starts the Wi-Fi connection; results come back through onConnected, onConnectFailed or
    // onNotFoundSSIDPrint.
    private fun searchDevice() {
        printerDevices?.connectWifiPrintDevice(this)
    }


    fun setupLoading() {
        // A spinner dialog with no progress value that the back key cannot close; it stays open
        // until hideLoading.
        msgDialog = ProgressDialogNotAutoDismiss(context)
        msgDialog?.isIndeterminate = true
        msgDialog?.setCancelable(false)
        msgDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    private fun showLoading(message: String, title: String, isCancelable: Boolean) {
        if (msgDialog != null) {
            msgDialog?.setTitle(title)
            msgDialog?.setMessage(message)
            msgDialog?.setAutoClose(false)
            // When cancelable, the Cancel button cancels the search task only if its
            // isCancelledProcess is true, and the print task only if its isCancel is true.
            if (isCancelable) msgDialog?.setButton(
                DialogInterface.BUTTON_NEGATIVE, "Cancel"
            ) { dialogInterface: DialogInterface?, i: Int ->
                val searchTask = mSearchDevicesTask
                if (searchTask != null) {
                    if (searchTask.isCancelledProcess) {
                        searchTask.cancel()
                    }
                }
                val printTask = mPrintTask
                if (printTask != null) {
                    if (printTask.isCancel) {
                        printTask.cancel()
                    }
                }
            }
            msgDialog?.show()
        }
    }

    private fun hideLoading() {
        // Auto-close is turned off in showLoading, so the dialog is closed only through this
        // manual call.
        msgDialog?.dismissManually()
    }

    private fun notFoundDevices() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notification))
        builder.setMessage(CoreUtilHelper.getStringRes(R.string.msg_go_to_wifi_settings))
            .setCancelable(false)
            .setPositiveButton("Cancel") { dialog: DialogInterface, id: Int ->
                dialog.cancel()
            }
            .setNegativeButton("Ok") { dialog: DialogInterface, which: Int ->
                CoreUtilHelper.gotoWifiSetting(context)
            }
        val alert11 = builder.create()
        // The context must be an Activity or the cast throws, and the dialog is not shown while
        // the activity is finishing.
        if (!(context as Activity).isFinishing) {
            alert11.show()
        }
    }

    // Cancels any running print or search task and drops the references; the host should call this
    // when it is destroyed.
    fun onDestroy() {
        if (mPrintTask != null) {
            mPrintTask?.cancel()
            mPrintTask = null
        }
        if (mSearchDevicesTask != null) {
            mSearchDevicesTask?.cancel(true)
            mSearchDevicesTask = null
        }
    }


    fun startPrint(mListRequestPrint: List<RequestPrinterModel>) {
        if (mListRequestPrint.isNotEmpty()) {
            // Without a connection this call keeps the list and starts the Wi-Fi connect and
            // search; onHasFound prints the list once a printer is found.
            if (!isPrinterConnected()) {
                // Copies the caller's list, so later changes to the caller's list do not affect
                // the stored requests.
                this.mListRequestPrint.clear()
                this.mListRequestPrint.addAll(mListRequestPrint)
                isAutoScanAndPrint = true
                updateStatusConnect(false)
                searchDevice()
            } else {
                updateStatusConnect(true)
                this.mListRequestPrint.clear()
                this.mListRequestPrint.addAll(mListRequestPrint)
                // One request uses singlePrint and two or more use multiPrint, which passes the
                // whole list to multiBitmapPrintV2.
                if (mListRequestPrint.size == 1) {
                    singlePrint()
                } else {
                    multiPrint()
                }
            }
        } else {
            Toast.makeText(context,
                "không có đối tượng qr nào được chọn", Toast.LENGTH_SHORT).show()
        }

    }

    private fun singlePrint() {
        // Any earlier task is cancelled and a new one is built on the current mPrinterInfo for
        // each print.
        mPrintTask?.cancel()
        mPrintTask = BitmapPrinterTask(mPrinterInfo, this)

        if (mListRequestPrint.isNotEmpty()) {
            // Only the first stored request is printed on this path.
            val mBitmap = mListRequestPrint.first()
            mPrintTask?.singleBitmapPrint(mBitmap)
        } else {
            Toast.makeText(
                context, "Xảy ra sự cố không thể in mã này BitmapPrinterTask -> singlePrint",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun multiPrint() {
        if (mListRequestPrint.isNotEmpty()) {
            // Checks the connection again before sending the batch, and hides the loading dialog
            // in each failure branch.
            if (isPrinterConnected()) {
                mPrintTask?.cancel()
                mPrintTask = BitmapPrinterTask(mPrinterInfo, this)
                mPrintTask?.multiBitmapPrintV2(mListRequestPrint)
            } else {
                hideLoading()
                Toast.makeText(
                    context,
                    CoreUtilHelper.getStringRes(R.string.msg_not_connect_printer), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            hideLoading()
            Toast.makeText(
                context,
                CoreUtilHelper.getStringRes(R.string.msg_not_select_qr_code), Toast.LENGTH_SHORT
            ).show()
        }
    }

    //region PRINTER DISCONNECTED EVENT

    // region disconnected event

    override fun onDisconnected(nameWifiDevices: String) {
        // Clearing both values makes isPrinterConnected false, so the next startPrint goes through
        // the connect and search path again.
        mPrinterInfo.ipAddress = ""
        mPrinterInfo.macAddress = ""
        // With an empty device name a toast still appears, but the status label is left unchanged
        // in this branch.
        if (!TextUtils.isEmpty(nameWifiDevices)) {
            updateStatusConnect(false)
            Toast.makeText(context,
                CoreUtilHelper.getStringRes(R.string.msg_print_disconnect_with, nameWifiDevices)
                , Toast.LENGTH_SHORT).show()
        }
        else {
            Toast.makeText(context,
                CoreUtilHelper.getStringRes(R.string.msg_print_disconnect_with, "không tim thấy")
                , Toast.LENGTH_SHORT).show()
        }

    }

    override fun onDisconnectError(message: String) {
        // Shows the message and sets the status to not connected.
        DialogUtil.showMessage(context, message)
        updateStatusConnect(false)
    }

    //endregion

    //region connected event

    override fun onConnected(ssid: String?, netId: Int) {
        if (mSearchDevicesTask != null) {
            if (mSearchDevicesTask?.isCancelledProcess == false) {
                mSearchDevicesTask?.cancel()
            }
        }
        // Each connect starts a new search task. A previous task still running is cancelled
        // first.
        mSearchDevicesTask = SearchDevicesTask(this)
        mSearchDevicesTask?.execute()
    }

    override fun onConnectFailed(message: String) {
        // Only shows the message; the status label and stored requests are unchanged.
        DialogUtil.showMessage(context, message)
    }

    //endregion

    //region not found ssid printer event

    override fun onNotFoundSSIDPrint(isForceConnectPrinter: Boolean) {
        // When forced, the search runs at once on the current network, cancelling a search that is
        // still running; otherwise the user gets a dialog to open Wi-Fi settings.
        if (isForceConnectPrinter) {
            //tự động kết nối nếu có thể
            if (mSearchDevicesTask != null) {
                if (mSearchDevicesTask?.isCancelledProcess == false) {
                    mSearchDevicesTask?.cancel()
                }
            }
            mSearchDevicesTask = SearchDevicesTask(this)
            mSearchDevicesTask?.execute()
        } else {
            //hiển thị dialog cho người dùng kết nối bằng tay
            DialogUtil.showMessage(context,
                CoreUtilHelper.getStringRes(R.string.msg_not_found_wifi_printer)
                ,
                CoreUtilHelper.getStringRes(R.string.lbl_btn_cancel),
                {

                }
                ,
                CoreUtilHelper.getStringRes(R.string.lbl_ok),
                {
                    CoreUtilHelper.gotoWifiSetting(context)
                }
               )
        }
    }

    //endregion

    //region printer event

    // region printer start event

    override fun onPrintStart() {
        // Passes cancelable true, so the printing dialog gets the Cancel button that stops the
        // task.
        showLoading(
            CoreUtilHelper.getStringRes(R.string.lbl_start_print),
            CoreUtilHelper.getStringRes(R.string.lbl_printing), true
        )
    }

    override fun onPrintCancel() {
        // Only shows a toast for a cancelled print.
        Toast.makeText(context,
            CoreUtilHelper.getStringRes(R.string.msg_cancel_printer_progress),
            Toast.LENGTH_SHORT).show()
    }

    //endregion

    //region printer success event

    override fun onPrintSuccess(result: BitmapPrinterTask.BitmapPrinterResult) {
        (context as Activity).runOnUiThread {

        }
    }

    //endregion

    //region printer failed event

    override fun onPrintError(message: String?, errorCode: Int) {
        // PRINT_DISCONNECT opens the go-to-Wi-Fi dialog; any other code shows the message, or an
        // empty text if it is null.
        if (errorCode == BitmapPrinterTask.PRINT_DISCONNECT) notFoundDevices() else DialogUtil.showMessage(context,
            CoreUtilHelper.getStringRes(R.string.lbl_print_error),
            message ?: "", "Ok", object : fpt.inf.rad.core.dialog.AlertDialog.OnDialogCallback {
                override fun onClick() {}
            })

    }

    //endregion

    //region printer complete event

    override fun onPrintComplete(resultCode: Int) {
        // The completion message appears only for PRINT_SUCCESS, but the loading dialog is hidden
        // for every code.
        if (resultCode == BitmapPrinterTask.PRINT_SUCCESS) {
            DialogUtil.showMessage(context,
                CoreUtilHelper.getStringRes(R.string.msg_print_complete))
        }
        hideLoading()
    }

    //endregion

    //endregion

    //region search devices event

    // region search start event

    override fun onStartSearch() {
        // The search dialog is cancelable too; onComplete decides whether it is closed.
        showLoading(
            CoreUtilHelper.getStringRes(R.string.msg_search_devices),
            CoreUtilHelper.getStringRes(R.string.lbl_search_devices),
            true
        )
    }

    //endregion

    //region search not found event

    override fun onNotFound(message: String?, resultCode: Int) {
        // Offers the Wi-Fi settings dialog and sets the status to not connected.
        notFoundDevices()
        updateStatusConnect(false)
    }

    //endregion

    //region search cancel event

    override fun onSearchCancel() {
        Toast.makeText(context,
            CoreUtilHelper.getStringRes(R.string.msg_cancel_printer_searching),
            Toast.LENGTH_SHORT).show()
    }

    //endregion

    //region search failed event

    override fun onError(message: String?, resultCode: Int) {
        // A search error only shows a toast with the task's message.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    //endregion

    //region search found device event

    override fun onHasFound(result: SearchDevicesTask.SearchDeviceResult) {
        // Takes only the first device in the result, as a NetPrinter, and connects the view to it
        // by filling mPrinterInfo.
        val info = result.mInfoDevices[0] as NetPrinter
        setUpPrintInfo(info)

        val snackbar = Snackbar.make(
            mLayoutSetting,
            CoreUtilHelper.getStringRes(R.string.msg_connected_printer), Snackbar.LENGTH_LONG
        )
        snackbar.view.setBackgroundColor(CoreUtilHelper.getColorRes(R.color.md_green_400))
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .setTextColor(CoreUtilHelper.getColorRes(R.color.md_white_1000))
        snackbar.show()
        updateStatusConnect(true)
        if (isAutoScanAndPrint) {
            // Passes a copy because startPrint clears this.mListRequestPrint before adding the
            // argument; passing the same list would empty it and print nothing. The printer is now
            // connected, so startPrint takes its direct print branch.
            startPrint(ArrayList(mListRequestPrint))
        }
    }

    override fun onComplete(printCode: Int) {
        // When scanning leads straight into printing, the loading dialog is left open for the
        // print to reuse. When no printer was found, it is hidden here. The flag is cleared once
        // the search ends.
        if (!isAutoScanAndPrint || !isPrinterConnected()) {
            hideLoading()
        }
        isAutoScanAndPrint = false
    }

    override fun onSearching(progress: String?) {

    }

    //endregion

    //endregion

}
