package fpt.inf.rad.core.service.gps

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * The device's position: the last fix known to the location providers, kept up to date while the
 * location service runs (from the main screen's start until the app goes to the background).
 */
class GpsHelper private constructor() : LocationListener {

    private var lastLocation: Location? = null

    /**
     * The latest fix; a fix at 0,0 while none is known (see [canGetLocation]).
     */
    val location: Location
        get() = lastLocation ?: Location(LocationManager.GPS_PROVIDER)

    val latitude: Double
        get() = location.latitude

    val longitude: Double
        get() = location.longitude

    /**
     * True once a fix is known.
     */
    fun canGetLocation(): Boolean {
        if (lastLocation == null) refreshLastKnown(null)
        return lastLocation != null
    }

    /**
     * Hands the latest fix to [onResult]; isCancel is true when no fix could be had.
     */
    fun getLastLocation(activity: Activity, onResult: (location: Location, isCancel: Boolean) -> Unit) {
        refreshLastKnown(activity)
        val found = lastLocation
        if (found != null) onResult(found, false) else onResult(location, true)
    }

    @SuppressLint("MissingPermission")
    fun startServiceGoogleLocation(context: Context) {
        val manager = locationManager(context) ?: return
        if (!hasPermission(context)) return
        refreshLastKnown(context)
        for (provider in manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL, UPDATE_DISTANCE, this, Looper.getMainLooper())
        }
    }

    fun stopServiceGoogleLocation(context: Context) {
        locationManager(context)?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        lastLocation = location
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    @SuppressLint("MissingPermission")
    private fun refreshLastKnown(context: Context?) {
        val ctx = context?.applicationContext ?: appContext ?: return
        appContext = ctx
        val manager = locationManager(ctx) ?: return
        if (!hasPermission(ctx)) return
        // The newest fix of the enabled providers
        val newest = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (newest != null && (lastLocation == null || newest.time >= lastLocation!!.time)) {
            lastLocation = newest
        }
    }

    private fun locationManager(context: Context): LocationManager? {
        appContext = context.applicationContext
        return context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    private fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val UPDATE_INTERVAL = 5000L
        private const val UPDATE_DISTANCE = 5f
        private var appContext: Context? = null
        private var instance: GpsHelper? = null

        @JvmStatic
        fun getInstance(): GpsHelper {
            if (instance == null) instance = GpsHelper()
            return instance!!
        }
    }
}
