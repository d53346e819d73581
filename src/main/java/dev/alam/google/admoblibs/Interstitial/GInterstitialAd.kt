package dev.alam.google.admoblibs.Interstitial

import android.app.Activity
import android.util.Log
import android.view.WindowManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dev.alam.google.admoblibs.AdsProgressDialog
import dev.alam.google.admoblibs.GAdManager
import dev.alam.google.admoblibs.NetworkUtils
import dev.alam.google.admoblibs.banner.GAdlistener
import dev.alam.google.admoblibs.data.AdsConfiguration

/**
 * Class to handle showing interstitial ads to screen
 *
 */
class GInterstitialAd(var context: Activity) {

    var gAdlistener: GAdlistener? = null
    var TAG = "GAD_INERSTITIAL"
    var progress: AdsProgressDialog? = null

    companion object {
        var gInterstitialAd: GInterstitialAd? = null

        /**
         * Shared by all instances and cleared after dismissal, so each cached ad is shown at most
         * once; the next show or preload loads a fresh one.
         */
        private var mInterstitialAd: InterstitialAd? = null

        /**
         * Returns the one shared instance; a call with another Activity binds it, with a new
         * progress dialog, to that Activity, so ads never use a finished one.
         */
        fun getInstance(context: Activity): GInterstitialAd {
            if (gInterstitialAd == null) {
                synchronized(this) {
                    gInterstitialAd = GInterstitialAd(context)
                }
            } else if (gInterstitialAd!!.context != context) {
                gInterstitialAd!!.context = context
                gInterstitialAd!!.progress = null
                gInterstitialAd!!.initProgress(context)
            }
            return gInterstitialAd as GInterstitialAd
        }
    }

    init {
        initProgress(context)
    }

    /**
     * Initialize the progress dialog
     *
     * @param context  Current context
     */
    fun initProgress(context: Activity) {
        // Created once per instance; later calls keep the existing dialog.
        if (progress == null) {
            progress = AdsProgressDialog.Builder(context)
                .setMessage("Loading ads...")
                .create()
        }
    }

    /**
     * Show the progress bar
     *
     */
    fun showProgress() {
        if (progress != null) {
            if (!progress!!.isShowing) {
                progress!!.show()
                val params = WindowManager.LayoutParams()
                params.copyFrom(progress!!.window!!.attributes)
                // Fixed size in pixels. Copying the current attributes first keeps the dialog's
                // other window settings.
                params.width = 330
                params.height = 277
                progress!!.window!!.attributes = params
            }
        }
    }

    /**
     * Remove/hide progress bar
     *
     */
    fun hideProgress() {
        if (progress != null) {
            if (progress!!.isShowing) {
                progress!!.dismiss()
            }
        }
    }

    /**
     * Load interstitial ad
     *
     */
    private fun loadAd() {
        if (GAdManager.isPurchased()) {
            gAdlistener?.onError("Device not connected to internet")
            return
        }
        if (!NetworkUtils.isInternetConnected(context)) {
            Log.e(TAG,"loadAd:Device not connected to internet")
            gAdlistener?.onError("Device not connected to internet")
            return
        }
        // A preloaded ad is shown at once, without the progress dialog.
        if (mInterstitialAd != null) {
            Log.e(TAG,"loadAd: already loaded")
            showInterstitial(gAdlistener)
            return
        }

        // Both load callbacks hide the dialog, so it never stays open after a load ends.
        showProgress()
        // HTTP timeout of 36000 ms, i.e. 36 seconds. Preloading uses the default timeout.
        val adRequest: AdRequest = AdRequest.Builder().setHttpTimeoutMillis(36000).build()

        InterstitialAd.load(context, AdsConfiguration.INTERSTITIAL_AD_ID, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    Log.d(TAG, "onAdLoaded: "+mInterstitialAd.toString())
                    showInterstitial(gAdlistener)
                    hideProgress()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(TAG, "onAdFailedToLoad: $loadAdError")
                    if (gAdlistener != null) {
                        gAdlistener?.onError(loadAdError.message)
                    }
                    // Keeps isAdAvailable() false after a failure, so the next call starts a new
                    // load.
                    mInterstitialAd = null
                    hideProgress()
                }
            })
    }


    /**
     * Load ad in background so that ad will be ready to show at the time
     * you call showAd() method to reduce loading time
     * Make sure you do this in onCreate of your activity
     *
     */
    fun preloadAd() {
        if (GAdManager.isPurchased()) {
            return
        }
        if (!NetworkUtils.isInternetConnected(context)) {
            Log.e(TAG, "loadAd:Device not connected to internet")
            gAdlistener?.onError("Device not connected to internet")
            return
        }
        // Avoids replacing an ad that is already cached.
        if (isAdAvailable()) {
            Log.i(TAG, "preloadAd: ad laread loaded")
            return
        }
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, AdsConfiguration.INTERSTITIAL_AD_ID, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }

                // On failure the cache stays empty, so a later showAd() loads again and shows the
                // progress dialog.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    //this is just a preload do nothing for now
                }
            })
    }

    /**
     * Show interstitial ad
     *
     * @param ad  Ad list listener
     */
    fun showAd(ad: GAdlistener) {
        // The listener is stored on the instance, so showAd() without an argument still reports to
        // the last listener given here.
        gAdlistener = ad
        loadAd()
    }

    /**
     * Check whether Ad is available
     *
     * @return Return true if Ad available
     */
    fun isAdAvailable(): Boolean = mInterstitialAd != null

    /**
     * Show interstitial ad
     *
     */
    fun showAd() {
        loadAd()
    }

    private fun showInterstitial(listener: GAdlistener?) {
        gAdlistener = listener

        // Without a listener, the ad is shown with only the callbacks that clear the cache.
        if (gAdlistener == null) {
            showInterstitial()
            return
        }
        // Show the ad if it's ready.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                // Called when a click is recorded for an ad.
                super.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                gAdlistener!!.onDismiss()
                // Cleared on dismissal, and when showing fails, so the next showAd() loads a
                // fresh ad.
                mInterstitialAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                Log.e(TAG, "onAdFailedToShowFullScreenContent: $adError",)
                mInterstitialAd = null
                gAdlistener!!.onFailedToShow()
            }

            override fun onAdImpression() {
                super.onAdImpression()

            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                gAdlistener!!.onShow()
            }
        }
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(context)
        } else {
            gAdlistener!!.onError("The interstitial ad wasn't ready yet.")
            Log.d(TAG, "The interstitial ad wasn't ready yet.")
        }
    }

    private fun showInterstitial() {
        // Show the ad if it's ready.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // Clearing on dismissal lets the next call load a fresh ad.
                mInterstitialAd = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                mInterstitialAd = null
            }
        }
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(context)
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.")
        }
    }
}
