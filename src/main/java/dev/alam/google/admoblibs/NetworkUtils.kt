/*
 * Gives a yes/no connectivity check from the system connectivity service, with no network traffic
 * of its own.
 */
package dev.alam.google.admoblibs

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    /**
     * Check whether the active network goes over Wi-Fi, mobile data or Ethernet
     *
     * @return Return false when there is no active network
     */
    fun isInternetConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetwork yields null capabilities here, and the elvis turns that into false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Only the transport is checked, so a network without working internet still counts, while
        // a network with none of these three transports gives false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
