/*
 * Holds an ad unit's id and priority with the time it was cached. cachedAt starts at 0, so an ad
 * never given a cache time reads as expired.
 */
package com.calteza.fast.free.ad.entity

/**
 * A loaded ad of any kind. It expires an hour after the time it was cached at.
 */
abstract class OriginAd(adId: AdId) {
    val id = adId.id
    val priority = adId.priority
    private var cachedAt = 0L

    val expired: Boolean
        get() = System.currentTimeMillis() - cachedAt > EXPIRY_MILLIS

    fun setAsCacheTime(time: Long) {
        cachedAt = time
    }

    companion object {
        const val EXPIRY_MILLIS = 60 * 60 * 1000L
    }
}
