/*
 * Full-screen dialog that renders a QR code for one object and lets the user print it or open a
 * separate screen. On first show, onCreate inflates the layout and takes the context as the host
 * Activity. initView then creates the print handler, a printable model and the QR image from the
 * object's name, its numeric type and the fixed key "IMS". Both clickable views are routed through
 * onClick. show and dismiss act only when the context is an Activity that is not finishing, and
 * they run on its UI thread.
 */
package com.syvoria.ring_truc.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syvoria.ring_truc.R
import fpt.inf.rad.core.qr_code.model.CoreQrCableModel
import fpt.inf.rad.core.qr_code.task.HandleActionQRCode
import fpt.inf.rad.core.qr_code.task.QRCodeHelper
import fpt.inf.rad.core.util.CoreUtilHelper

class QRCodeDialog(
    private val ctx: Context,
    private val objectName: String,
    private val objectType: Int
) : Dialog(ctx, android.R.style.Theme_Black_NoTitleBar), View.OnClickListener {

    private var handleActionQRCode: HandleActionQRCode? = null
    private lateinit var mActivity: Activity

    /**
     * Resolved by name when the dialog is constructed; if the class is missing,
     * ClassNotFoundException is thrown here.
     */
    private val clazz: Class<Activity> =
        Class.forName("v2.rad.inf.mobimap.import_encode_qr.activity.CreateQRCodeActivity") as Class<Activity>
    /**
     * Holds the type, bitmap and key used for printing. createQRCode fills it, and it is handed to
     * the print handler when the print view is tapped.
     */
    private var mSingleInfoPrint: CoreQrCableModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(context, R.layout.dialog_qr_code, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)

        // This must happen before initView, which builds the handler from mActivity.
        if (ctx is Activity) {
            mActivity = ctx
        }

        findViewById<TextView>(R.id.qrCodeDialog_tvTitleToolbar).text =
            CoreUtilHelper.getStringRes(R.string.lbl_ring_back_bone_core_print_qr_code)
        findViewById<ImageView>(R.id.qrCodeDialog_ivBack).setOnClickListener {
            dismiss()
        }
        initView()
    }

    private fun initView() {
        handleActionQRCode = HandleActionQRCode(mActivity)
        handleActionQRCode!!.setupLoading()
        this.mSingleInfoPrint = CoreQrCableModel()

        // Shows only the part before the first "||", so "ABC||12" gives the label "ABC". The QR
        // content below still uses the whole name.
        findViewById<TextView>(R.id.txtNamePop).text = objectName.split("||")[0]
        createQRCode()
        onClick()
    }

    private fun onClick() {
        this.findViewById<LinearLayout>(R.id.actIMS_lnSetting).setOnClickListener(this)
        this.findViewById<ImageView>(R.id.actIMS_imgPrintQRCode).setOnClickListener(this)
    }

    private fun createQRCode() {
        // For the name "ABC" and type 2, this gives "ABC@2@IMS".
        val strQrCode = formatInfoQrCode(objectName, objectType, "IMS")
        if (strQrCode != null)
            findViewById<ImageView>(R.id.qrCode_imgQrCode).setImageBitmap(QRCodeHelper.getInstance().generateQR(strQrCode));
        this.mSingleInfoPrint!!.capType = objectType
        this.mSingleInfoPrint!!.mQrCodeBitmap = QRCodeHelper.getInstance().generateQR(strQrCode!!)
        this.mSingleInfoPrint!!.type = "IMS"
        handleActionQRCode!!.setContent(objectName);
    }

    private fun formatInfoQrCode(codeCable: String, capType: Int, systemKey: String): String? {
        return String.format("%s@%d@%s", codeCable, capType, systemKey)
    }

    private fun switchActivity() {
        val intent = Intent(mActivity, clazz)
        intent.putExtra("keyIntentIMS", "keyIMSQRCode")
        mActivity.startActivity(intent)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.actIMS_lnSetting -> {
                switchActivity()
            }
            R.id.actIMS_imgPrintQRCode -> {
                // Passes the model built in createQRCode to the handler, then starts printing.
                handleActionQRCode!!.setBitmap(mSingleInfoPrint)
                handleActionQRCode!!.startPrint()
            }
        }
    }

    override fun dismiss() {
        if (ctx is Activity) {
            // Skips dismissing when the dialog is not showing or the activity is finishing.
            if (!ctx.isFinishing && isShowing) {
                ctx.runOnUiThread {
                    super.dismiss()
                }
            }
        }
    }

    override fun show() {
        if (ctx is Activity) {
            // Skips showing when the dialog is already visible or the activity is finishing.
            if (!ctx.isFinishing && !isShowing) {
                ctx.runOnUiThread {
                    super.show()
                }
            }
        }
    }
}
