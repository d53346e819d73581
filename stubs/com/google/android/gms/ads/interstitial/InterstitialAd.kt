// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the library calls.
// No ad service: a valid ad unit id loads, and the ad is a full-screen dialog the user closes.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Shows a plain dialog over the activity, where the SDK opens its own ad activity; onAdClicked
     * never fires here.
     */
    fun show(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(0, "Activity is finishing or destroyed"))
            return
        }
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(Button(activity).apply {
            text = "Close ad"
            id = android.R.id.closeButton
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setOnDismissListener { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        dialog.show()
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdImpression()
    }

    companion object {
        private val AD_UNIT_ID = Regex("ca-app-pub-\\d+/\\d+")

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (AD_UNIT_ID.matches(adUnitId)) callback.onAdLoaded(InterstitialAd())
                else callback.onAdFailedToLoad(LoadAdError(1, "Invalid ad unit id: '$adUnitId'"))
            }
        }
    }
}
