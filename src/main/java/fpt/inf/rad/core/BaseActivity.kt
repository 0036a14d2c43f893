/*
 * Base screen that tracks connectivity and GPS state, keeps location fetching going, and wraps
 * fragment transactions and activity-result launches. Connectivity and GPS receivers are
 * registered in onResume and removed in onPause, and GPS watching starts only after a subclass
 * calls enableCheckGPS. That call stores the GpsHelper and triggers getCurrentLocation. Later
 * provider changes either show the GPS-off dialog or, once GPS is back, notify the listener and
 * fetch the location again after a delay. Activity results go through one launcher that reads back
 * the request code stored in optionData and hands it to the single stored callback.
 */
package fpt.inf.rad.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.maps.model.LatLng

import fpt.inf.rad.core.dialog.AlertDialog
import fpt.inf.rad.core.dialog.DialogUtil
import fpt.inf.rad.core.service.NetworkChange
import fpt.inf.rad.core.service.gps.GpsHelper
import fpt.inf.rad.core.util.CoreUtilHelper

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : BaseCrashlyticsActivity() {

    private var gpsHelper: GpsHelper? = null
    private var mRegistrationBroadcastFirebase: BroadcastReceiver? = null
    /**
     * Holds one callback at a time; each registerForActivityResult call replaces the previous one.
     */
    private var onActivityResult: ((Int, Int, Intent?) -> Unit)? = null
    protected var mRefreshedToken: String? = null

    @JvmField
    protected var mDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * kiem tra GPS status, chuong trinh broadcast neu co su thay doi trong trang thai GPS
     */
    private val mGPSBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        // Runs for every provider or mode change while registered; it checks the actual GPS
        // provider state instead of trusting the intent's action.
        override fun onReceive(context: Context, intent: Intent) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isSettingGps = false
                if (mOnChangeGpsStatusListener != null) mOnChangeGpsStatusListener!!.turnedOn()
                mAlertGpsTurnOff.dismiss()

                // resolve my location
                Handler(Looper.getMainLooper()).postDelayed({ getCurrentLocation() }, 2000)
            } else {
                isSettingGps = true
                if (mOnChangeGpsStatusListener != null) mOnChangeGpsStatusListener!!.turnedOff()
                mAlertGpsTurnOff.show()
            }
        }
    }

    /**
     * bat GPS
     */
    internal val mAlertGpsTurnOff: AlertDialog by lazy {
        // Built on first access and reused afterwards, so every show and dismiss call acts on the
        // same dialog; its button opens the device GPS settings.
        DialogUtil.showMessageNonShow(
            this,
            R.string.title_open_gps_settings,
            R.string.msg_open_location,
            R.string.lbl_settings,
            {
                CoreUtilHelper.gotoGpsSetting(this)
            })
    }

    /**
     * Set only by enableCheckGPS; onResume and onPause check it to decide whether the GPS receiver
     * is registered.
     */
    private var isCheckStatusGPS: Boolean = false
    /**
     * setting action khi người dùng vao app set gps
     */
    private var isSettingGps: Boolean = false

    private var mOnChangeGpsStatusListener: OnChangeGpsStatusListener? = null

    var isEnableCheckGps = false

    /**
     * cờ thực hiện broadcast kiểm tra mạng
     *
     * @return true or false
     */
    protected open fun isCheckNetwork(): Boolean {
        return true
    }

    /**
     * nếu ko bật đc gps thì hiển thị alert cho gps
     */
    private var mAlertGetLocationError: AlertDialog? = null

    private val mNetworkChange = NetworkChange()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        //broadcast cho trang thai internet
        if (isCheckNetwork()) {
            // Registered on every resume and unregistered in onPause, and only while
            // isCheckNetwork() still returns true.
            registerReceiver(
                mNetworkChange,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
        //broadcast cho trang thai gps
        if (isCheckStatusGPS) {
            // Syncs the dialog with the current GPS state on each resume, because changes made
            // while the screen was paused were not received.
            if (!isGpsStatusTurnOn()) {
                mAlertGpsTurnOff.show()
            } else {
                mAlertGpsTurnOff.dismiss()
            }

            val intentFilter = IntentFilter("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.intent.action.PROVIDER_CHANGED")
            intentFilter.addAction("android.location.MODE_CHANGED")

            registerReceiver(mGPSBroadcast, intentFilter)
        }
    }

    override fun onPause() {
        // runCatching absorbs the exception unregisterReceiver throws when a receiver is not
        // registered, for example when the flag was set after the last onResume.
        if (isCheckNetwork()) runCatching { unregisterReceiver(mNetworkChange) }
        if (isCheckStatusGPS) runCatching { unregisterReceiver(mGPSBroadcast) }
        super.onPause()
    }

    /**
     * lay toa do hien tai
     */
    private fun getCurrentLocation() {
        // Each call asks GpsHelper for a location again; the Retry button below calls this method
        // once more, so retries can repeat without limit.
        GpsHelper.getInstance().getLastLocation(this) { location, isCancel ->
            if (!isGpsStatusTurnOn()) {
                mAlertGpsTurnOff.show()
                return@getLastLocation
            }
            if (isCancel) {
                // The error dialog is created once and then reused, so repeated cancels show the
                // same dialog instead of stacking new ones.
                if (mAlertGetLocationError != null) {
                    mAlertGetLocationError!!.show()
                } else {
                    mAlertGetLocationError = DialogUtil.showMessage(this, CoreUtilHelper.getStringRes(
                        R.string.msg_can_not_get_gps),
                        CoreUtilHelper.getStringRes(R.string.action_settings), { mAlertGpsTurnOff.show() },
                        CoreUtilHelper.getStringRes(R.string.lbl_retry), { getCurrentLocation() }
                    )
                }
            } else {
                Log.i(javaClass.name, "getCurrentLocation success: (" + location.latitude + "- " + location.longitude + ")")
            }
        }
    }

    override fun onDestroy() {
        // Any exception from these steps is swallowed, including unregistering receivers that
        // onPause already removed, so super.onDestroy always runs.
        try {
            mDisposable.dispose()

            mRegistrationBroadcastFirebase?.let {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            }
            if (isCheckNetwork()) {
                unregisterReceiver(mNetworkChange)
            }

            if (isCheckStatusGPS) {
                unregisterReceiver(mGPSBroadcast)
            }
        } catch (e: Exception) {

        }

        super.onDestroy()
    }

    fun getCurrentLatlng(): LatLng {
        if (getGpsHelper() == null) {
            throw Exception("please check activity ${javaClass.canonicalName} have invoked enableCheckGPS function yet?")
        }

        // Reads the location from getGpsHelper(), which falls back to the shared GpsHelper
        // instance when enableCheckGPS has not stored one.
        return LatLng(getGpsHelper().location.latitude, getGpsHelper().location.longitude)
    }

    fun getGpsHelper(): GpsHelper {
        return gpsHelper ?: GpsHelper.getInstance()
    }

    protected fun enableCheckGPS() {
        isEnableCheckGps = true
        enableCheckGPS(null)
    }

    /**
     * Kiem tra trang thai gps
     * @return kiem tra gps
     */
    fun isGpsStatusTurnOn(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * ham nay ho tro check gps, getLastknow khi bat gps.
     * Neu can callback khi bat gps thi code them vao day
     *
     * @param gpsListener
     */
    protected fun enableCheckGPS(gpsListener: OnCheckLocationListener? = null) {
        isCheckStatusGPS = true
        isEnableCheckGps = true
        gpsHelper = GpsHelper.getInstance()
        getCurrentLocation()
    }

    fun setOnChangeGpsStatusListener(gpsStatusListener: OnChangeGpsStatusListener?) {
        this.mOnChangeGpsStatusListener = gpsStatusListener
    }


    protected open fun addFragment(fragment: Fragment, idLayout: Int, addBackStack: Boolean, setAnimation: Boolean) {
        // With animation, the slide right-to-left transaction is used; otherwise a plain
        // transaction is started.
        val transaction =
            if (setAnimation) getFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT) else supportFragmentManager.beginTransaction()

        // The fragment's canonical class name is used as both the tag and the back stack name, so
        // findFragmentByTag and popBackStack can look it up by class name.
        transaction.add(idLayout, fragment, fragment.javaClass.canonicalName)
        if (addBackStack) transaction.addToBackStack(fragment.javaClass.canonicalName)
        transaction.commit()
    }

    protected open fun addFragment(fragment: Fragment, idLayout: Int) {
        // Defaults to no back stack with animation; for example, addFragment(f, id) behaves like
        // addFragment(f, id, false, true).
        addFragment(fragment, idLayout, false, true)
    }

    protected open fun addFragment(fragment: Fragment, idLayout: Int, addBackStack: Boolean) {
        addFragment(fragment, idLayout, addBackStack, true)
    }

    protected open fun replaceFragment(fragment: Fragment, idLayout: Int, addBackStack: Boolean, setAnimation: Boolean) {
        val transaction =
            if (setAnimation) getFragmentTransaction(TransactionAnimationType.SILE_RIGHT_TO_LEFT) else supportFragmentManager.beginTransaction()

        // Replace removes every fragment already in idLayout before adding this one; without
        // addBackStack the removed fragments cannot be restored with Back.
        transaction.replace(idLayout, fragment, fragment.javaClass.canonicalName)
        if (addBackStack) transaction.addToBackStack(fragment.javaClass.canonicalName)
        transaction.commit()
    }

    protected open fun replaceFragment(fragment: Fragment, idLayout: Int, addBackStack: Boolean) {
        replaceFragment(fragment, idLayout, addBackStack, true)
    }

    protected open fun replaceFragment(fragment: Fragment, idLayout: Int) {
        replaceFragment(fragment, idLayout, false, true)
    }

    /**
     * setting hieu ung khi chuyen tu scr->dest(enter)
     * setting hieu ung khi tro ve scr->dest(exit)
     * setting hieu ung khi from dest return to scr (popEnter)
     * setting hieu ung khi back scr (popExit)
     * @return FragmentTransaction
     */
    protected open fun getFragmentTransaction(animationType: TransactionAnimationType): FragmentTransaction {
        // Passes the enum's four animation resources in the order setCustomAnimations expects:
        // enter, exit, popEnter, popExit.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                animationType.enter,
                animationType.exit,
                animationType.popEnter,
                animationType.popExit
            )

        return transaction
    }


    interface OnChangeGpsStatusListener {
        fun turnedOff()

        fun turnedOn()
    }

    interface OnCheckLocationListener {
        fun onEnableGps(location: Location, isCancel: Boolean)
    }

    companion object {
        const val THRESHOLD_MILLIS = 500L
    }

    private val optionData = Bundle()
    /**
     * Registered in a field initializer so the launcher exists before the activity is started,
     * which AndroidX requires for registerForActivityResult.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val data = it.data
            // Reads back the request code saved just before launch, defaulting to 0; for example,
            // launching with requestCode 7 calls the callback as (7, resultCode, data).
            val requestCode = optionData.getInt("request_code_nhan", 0)
            val resultCode = it.resultCode
            // call the onActivityResult which will receive the event once the selected item is done
            onActivityResult?.invoke(requestCode, resultCode, data)
        }


    /**
     * Function này để gán call back và gọi intent thôi, thiếu param request code
     * @param intent intent
     * @param onActivityResult call back
     */
    fun registerForActivityResult(intent: Intent, onActivityResult: (Int, Int, Intent?) -> Unit) {
        // Uses 0 as the request code.
        registerForActivityResult(intent, 0, onActivityResult)
    }

    /**
     * @param intent intent
     * @param requestCode request code
     * @param onActivityResult call back
     */
    fun registerForActivityResult(
        intent: Intent,
        requestCode: Int,
        onActivityResult: (Int, Int, Intent?) -> Unit
    ) {

        // Register the callback to get data from start activity for result
        this.onActivityResult = onActivityResult
        optionData.putInt("request_code_nhan", requestCode)
        intentLauncher.launch(intent)
    }

}
