// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the library calls.
package com.google.android.gms.ads

/**
 * Has no domain, unlike the SDK's AdError.
 */
open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)
