package com.calteza.fast.free.ad.entity

import q4.a_2

/** An interstitial ad; ad is set by InterstitialAdLoadListener once loaded. */
class AdmobI(adId: AdId) : OriginAd(adId) {
    lateinit var ad: a_2
}
