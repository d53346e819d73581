/*
 * A global, writable setting object; every reader sees the latest assignment.
 */
package dev.alam.google.admoblibs.data

object AdsConfiguration {
    /** Ad unit id of the interstitial ads; starts at Google's test ad unit, the app sets its own. */
    var INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712"
}
