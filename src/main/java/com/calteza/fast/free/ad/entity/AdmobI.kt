/*
 * Holds the loaded InterstitialAd, and because ad is lateinit, reading it before loading throws
 * UninitializedPropertyAccessException.
 */
package com.calteza.fast.free.ad.entity

import com.google.android.gms.ads.interstitial.InterstitialAd

/** An interstitial ad; ad is set by InterstitialAdLoadListener once loaded. */
class AdmobI(adId: AdId) : OriginAd(adId) {
    lateinit var ad: InterstitialAd
}
