/*
 * Keeps the ad-removal flag in one process-wide object, read through isPurchased().
 */
package dev.alam.google.admoblibs

/**
 * Whether the user bought ad removal; unpaid until a purchase marks it
 *
 */
object GAdManager {
    private var purchased = false

    fun isPurchased(): Boolean = purchased
}
