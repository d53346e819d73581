/*
 * Lets the app follow one interstitial ad from showing to dismissal or failure.
 */
package dev.alam.google.admoblibs.banner

/**
 * Callbacks the app gets while an ad is shown
 *
 */
interface GAdlistener {
    fun onShow()
    fun onDismiss()
    fun onFailedToShow()
    fun onError(message: String)
}
