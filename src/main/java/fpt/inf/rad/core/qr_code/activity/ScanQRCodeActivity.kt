/*
 * Hosts a barcode scanner by driving a CaptureManager over the layout's decorated barcode view.
 * The manager is created and decoding starts in onCreate. Every later lifecycle, state-saving and
 * permission callback is forwarded to it, so those callbacks depend on onCreate having run. The
 * screen also shows optional error text from the intent, offers a flash toggle only on devices
 * with a camera flash, and closes on a bottom-bar tap or the back key.
 */
package fpt.inf.rad.core.qr_code.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import fpt.inf.rad.core.BaseCrashlyticsActivity
import fpt.inf.rad.core.R
import kotlinx.android.synthetic.main.activity_core_scan_qr.*

class ScanQRCodeActivity : BaseCrashlyticsActivity() {
    // Assigned in buildScanComponent; any forwarding callback that runs before that would throw.
    lateinit var mCapture: CaptureManager
    // Read only once, in showErrorView, so calling setError later does not change the shown text.
    private var errorScan = ""
    // Tracks the requested torch state locally and flips on every click, whatever the camera does.
    private var isFlashOpen = false
    companion object{
        const val ERROR_VALUE_KEY = "ErrorData"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_scan_qr)
        buildScanComponent(savedInstanceState)
        showErrorView()
        onHandleFlashClick()
    }
    private fun showErrorView() {
        // The shown text is replaced only when the launching intent carries the error extra;
        // otherwise it stays empty.
        if(intent.hasExtra(ERROR_VALUE_KEY)) errorScan = intent.getStringExtra(ERROR_VALUE_KEY).toString()
        actQRError.text = errorScan
    }
    private fun buildScanComponent(savedInstanceState: Bundle?) {
        mCapture = CaptureManager(this, actQRBCScanner)
        // Scan settings come from the launching intent, and saved state restores them after
        // recreation.
        mCapture.initializeFromIntent(intent, savedInstanceState)
        mCapture.decode()
    }

    fun setError(error: String) {
        errorScan = error
    }

    private fun hasFlash(): Boolean {
        return applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }
    private fun onHandleFlashClick() {
        // The toggle is hidden on devices without the camera-flash feature, so its click listener
        // can't be reached there.
        if (hasFlash()) {
            actQRICFlash.visibility = View.VISIBLE
        } else {
            actQRICFlash.visibility = View.GONE
        }
        actQRICFlash.setOnClickListener {
            if (isFlashOpen) {
                actQRBCScanner.setTorchOff()
            } else {
                actQRBCScanner.setTorchOn()
            }
            isFlashOpen = !isFlashOpen
        }
        // The icon follows the torch callbacks rather than the click, so it only changes once the
        // torch really switches.
        actQRBCScanner.setTorchListener(object : DecoratedBarcodeView.TorchListener {
            override fun onTorchOn() {
                actQRICFlash.setImageResource(R.drawable.ic_flash_on)
            }

            override fun onTorchOff() {
                actQRICFlash.setImageResource(R.drawable.ic_flash_off)
            }
        })
        actQRBottom.setOnClickListener {
            finish()
        }
    }
    override fun onResume() {
        super.onResume()
        mCapture.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCapture.onPause()
    }

    override fun onDestroy() {
        // Released before super so the camera stops while the activity is still valid.
        mCapture.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mCapture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        // Permission results go straight to the capture manager, which asked for the camera
        // permission.
        mCapture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key here finishes at once. Every other key goes to the scanner view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return actQRBCScanner.onKeyDown(keyCode, event)
    }
}
