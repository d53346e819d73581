/*
 * Walks the normal flow end to end and prints each step instead of asserting, so its output shows
 * the order of the callbacks.
 */
package dev.alam.google.admoblibs

import android.app.Activity
import android.os.Looper
import android.widget.Button
import dev.alam.google.admoblibs.Interstitial.GInterstitialAd
import dev.alam.google.admoblibs.banner.GAdlistener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** An app preloads an interstitial ad, shows it, and the user closes it: mvn -q test -Dtest=InterstitialExample */
@RunWith(RobolectricTestRunner::class)
class InterstitialExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ads = GInterstitialAd.getInstance(activity)
        ads.preloadAd()
        // Runs the posted load so an ad is cached before showAd is called.
        shadowOf(Looper.getMainLooper()).idle()
        println("preloaded, isAdAvailable() = ${ads.isAdAvailable()}")
        // With an ad cached, showAd shows it at once, so onShow prints before the close line.
        ads.showAd(object : GAdlistener {
            override fun onShow() = println("onShow")
            override fun onDismiss() = println("onDismiss")
            override fun onFailedToShow() = println("onFailedToShow")
            override fun onError(message: String) = println("onError: $message")
        })
        println("user closes the ad")
        // The click dismisses the stub's dialog, but onDismiss prints only once idle() runs the
        // posted dismiss message.
        ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.closeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        println("isAdAvailable() = ${ads.isAdAvailable()}")
    }
}
