/*
 * Runs GInterstitialAd against the stub SDK under Robolectric, where an ad load is posted to the
 * main looper and runs only when a test idles it. Each test calls showAd or preloadAd, idles the
 * looper, then checks the callbacks Recorder kept, the progress dialog and whether an ad is
 * cached. GInterstitialAd and GAdManager keep state in statics, so reset() clears the singleton,
 * the cached ad, the purchase flag and the ad unit id after every test, or one test's cached ad
 * would reach the next.
 */
package dev.alam.google.admoblibs.Interstitial

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import dev.alam.google.admoblibs.GAdManager
import dev.alam.google.admoblibs.banner.GAdlistener
import dev.alam.google.admoblibs.data.AdsConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Keeps callbacks as strings in call order, so one list comparison checks both which callbacks
 * fired and in what order.
 */
private class Recorder : GAdlistener {
    val events = mutableListOf<String>()
    override fun onShow() { events += "show" }
    override fun onDismiss() { events += "dismiss" }
    override fun onFailedToShow() { events += "failedToShow" }
    override fun onError(message: String) { events += "error: $message" }
}

/** Closes the shown ad as a user would, with its close button. */
private fun closeAd() {
    // The stub's ad dialog holds a single button with the closeButton id that dismisses it; Dialog
    // delivers the dismiss listener through a message, so the looper must be idled before
    // onDismiss is seen.
    ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.closeButton)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class GInterstitialAdTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh, resumed activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val ad = GInterstitialAd.getInstance(activity)
    private val listener = Recorder()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * Saved before any test changes it, so reset() can put it back.
     */
    private val adUnitId = AdsConfiguration.INTERSTITIAL_AD_ID

    @After
    fun reset() {
        GInterstitialAd.gInterstitialAd = null
        // The null receiver means the field is static; clearing it keeps one test's cached ad out
        // of the next.
        GInterstitialAd::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.set(null, null)
        setPurchased(false)
        AdsConfiguration.INTERSTITIAL_AD_ID = adUnitId
    }

    private fun setPurchased(paid: Boolean) =
        GAdManager::class.java.getDeclaredField("purchased").apply { isAccessible = true }.setBoolean(null, paid)

    @Test
    fun preloadCachesAnAdThatShowsAtOnce() {
        ad.preloadAd()
        looper.idle()
        assertTrue(ad.isAdAvailable())
        // The looper staying idle after this second call shows it queued no new load while an ad
        // was cached.
        ad.preloadAd()
        assertTrue(looper.isIdle)
        ad.showAd(listener)
        assertEquals(listOf("show"), listener.events)
        assertFalse(ad.progress!!.isShowing)
    }

    @Test
    fun showLoadsBehindTheProgressDialog() {
        // With nothing cached, showAd puts up the progress dialog at once and the ad appears only
        // after idle() runs the posted load, which also hides the dialog.
        ad.showAd(listener)
        val progress = ad.progress!!
        assertTrue(progress.isShowing)
        assertEquals(330, progress.window!!.attributes.width)
        val message = ArrayList<View>()
        progress.window!!.decorView.findViewsWithText(message, "Loading ads...", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, message.size)
        looper.idle()
        assertEquals(listOf("show"), listener.events)
        assertFalse(progress.isShowing)
        closeAd()
        assertEquals(listOf("show", "dismiss"), listener.events)
        // Dismissing empties the cache, so a later show must load again.
        assertFalse(ad.isAdAvailable())
    }

    @Test
    fun showWithoutListenerClearsCacheOnDismiss() {
        // No listener is passed; the dismiss path must still clear the cache.
        ad.showAd()
        looper.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        closeAd()
        assertFalse(ad.isAdAvailable())
    }

    @Test
    fun offlineReportsErrorAndLoadsNothing() {
        // Clearing the active network info makes the device look offline.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ad.showAd(listener)
        ad.preloadAd()
        assertTrue(looper.isIdle)
        // Both calls report the same error and neither posts a load, which is why the looper is
        // already idle.
        assertEquals(List(2) { "error: Device not connected to internet" }, listener.events)
        assertFalse(ad.progress!!.isShowing)
    }

    @Test
    fun failedLoadReportsErrorAndLeavesCacheEmpty() {
        // An empty id fails the stub's pattern, so the posted load fails and its message reaches
        // the listener.
        AdsConfiguration.INTERSTITIAL_AD_ID = ""
        ad.showAd(listener)
        looper.idle()
        assertEquals(listOf("error: Invalid ad unit id: ''"), listener.events)
        assertFalse(ad.progress!!.isShowing)
        assertFalse(ad.isAdAvailable())
    }

    @Test
    fun adThatCannotShowIsDropped() {
        // A finishing activity makes the stub's show fail, and the ad that could not show must not
        // stay cached.
        activity.finish()
        ad.showAd(listener)
        looper.idle()
        assertEquals(listOf("failedToShow"), listener.events)
        assertFalse(ad.isAdAvailable())
    }

    @Test
    fun laterActivityShowsTheAds() {
        // After the first activity finishes, getInstance with a new activity must show the ad
        // there instead of failing.
        activity.finish()
        val later = GInterstitialAd.getInstance(Robolectric.buildActivity(Activity::class.java).setup().get())
        later.showAd(listener)
        looper.idle()
        assertEquals(listOf("show"), listener.events)
    }

    @Test
    fun boughtAdRemovalLoadsNothing() {
        // With removal bought, neither call posts a load; only one error event is expected from
        // the two calls, and its text is not checked.
        setPurchased(true)
        ad.showAd(listener)
        ad.preloadAd()
        assertTrue(looper.isIdle)
        assertTrue(listener.events.single().startsWith("error"))
        assertFalse(ad.progress!!.isShowing)
        assertFalse(ad.isAdAvailable())
    }
}
