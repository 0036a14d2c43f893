/*
 * Each received broadcast checks the active network and shows a short toast only when there is
 * none or it is not connected; a connected network shows nothing.
 */
package fpt.inf.rad.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import fpt.inf.rad.core.R

/**
 * Tells the user when the network connection is lost.
 */
class NetworkChange : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo?.isConnected == true
        if (!connected) {
            Toast.makeText(context, R.string.msg_internet_unavailable, Toast.LENGTH_SHORT).show()
        }
    }
}
