/*
 * Shows QR items from the "printer_data" intent extra in a centred, wrapping flexbox list and
 * sends the whole list to the print-options view for printing. Printing can start from an adapter
 * item action or from the print button. The options area toggles that panel, and taps on the
 * action bar or bottom navigation close it. The panel's own onDestroy runs before the activity is
 * torn down.
 */
package fpt.inf.rad.core.qr_code.activity

import android.os.Bundle
import androidx.core.view.children
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import fpt.inf.rad.core.BaseActionBarActivity
import fpt.inf.rad.core.R
import fpt.inf.rad.core.qr_code.adapter.QRPrinterItemAdapter
import fpt.inf.rad.core.qr_code.model.QRPrinterItemModel
import fpt.inf.rad.core.qr_code.model.RequestPrinterModel
import kotlinx.android.synthetic.main.activity_core_qrcode_printer.*

class QRCodePrinterActivity : BaseActionBarActivity() {

    override fun getToolName(): String {
        return "Qrcode"
    }

    // Created lazily, so it is first built when onCreate attaches it to the list.
    val mAdapter: QRPrinterItemAdapter by lazy { QRPrinterItemAdapter() }

    override fun getResLayout(): Int {
        return R.layout.activity_core_qrcode_printer
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Null when the extra is absent; the adapter then gets null and both print paths do
        // nothing.
        val listData = intent.getParcelableArrayListExtra<RequestPrinterModel>("printer_data")
        // Rows wrap and centre, so a short last row of QR items sits in the middle.
        val layoutManage = FlexboxLayoutManager(this).apply {
            justifyContent = JustifyContent.CENTER
            alignItems = AlignItems.CENTER
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        actCoreQrPrinter_rcListQr.layoutManager = layoutManage
        actCoreQrPrinter_rcListQr.adapter = mAdapter
        // Only name and content go to the display models; the original request list is kept for
        // printing.
        mAdapter.setDataChange(listData?.map { QRPrinterItemModel(it.name, it.content) })
        mAdapter.onItemActionListener = object : QRPrinterItemAdapter.OnItemActionListener {
            override fun onItemPrinter() {
                if (listData != null) {
                    // A new mutable copy is passed each time, so the panel never holds listData
                    // itself.
                    actCoreQrPrinter_settingPrintOption.startPrint(listData.toMutableList())
                }
            }
        }
        actCoreQrPrinter_lnOption.setOnClickListener {
            // The same area both opens and closes the panel, depending on its current state.
            if (actCoreQrPrinter_settingPrintOption.isDismiss()) {
                actCoreQrPrinter_settingPrintOption.show()
            } else {
                actCoreQrPrinter_settingPrintOption.dismiss()
            }
        }
        actionBarScreen().setOnClickListener {
            actCoreQrPrinter_settingPrintOption.dismiss()
        }
        actCoreQrPrinter_lnNavBottom.setOnClickListener {
            actCoreQrPrinter_settingPrintOption.dismiss()
        }
        // Clicks on any child of the print button are forwarded to the button itself
        actCoreQrPrinter_btnPrint.children.forEach {
            it.setOnClickListener {
                actCoreQrPrinter_btnPrint.performClick()
            }
        }
        // This listener is the one run by the children's forwarded performClick calls.
        actCoreQrPrinter_btnPrint.setOnClickListener {
            if (listData != null) {
                actCoreQrPrinter_settingPrintOption.startPrint((listData.toMutableList()))
            }
        }
    }
    override fun onDestroy() {
        // Called before super so the panel can release its resources while its view still exists.
        actCoreQrPrinter_settingPrintOption.onDestroy()
        super.onDestroy()
    }
}
