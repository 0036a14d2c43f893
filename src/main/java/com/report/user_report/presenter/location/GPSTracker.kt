package com.report.user_report.presenter.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager

/**
 * The device's last known position, from whichever enabled provider has the newest fix; null
 * without one or without the location permission.
 */
class GPSTracker(private val context: Context) {
    @SuppressLint("MissingPermission")
    fun getLocation(): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
