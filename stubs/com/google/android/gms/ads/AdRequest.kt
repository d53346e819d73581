// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the library calls.
// No HTTP is made, so the timeout is accepted and has nothing to bound.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun setHttpTimeoutMillis(millis: Int) = this

        fun build() = AdRequest()
    }
}
