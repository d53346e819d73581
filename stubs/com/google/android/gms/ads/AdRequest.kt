// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the library calls.
package com.google.android.gms.ads

class AdRequest private constructor(val httpTimeoutMillis: Int?) {
    class Builder {
        private var httpTimeoutMillis: Int? = null

        fun setHttpTimeoutMillis(millis: Int) = apply { httpTimeoutMillis = millis }

        fun build() = AdRequest(httpTimeoutMillis)
    }
}
