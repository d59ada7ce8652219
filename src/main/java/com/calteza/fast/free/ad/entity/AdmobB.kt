/*
 * Reading ad before BannerAdListener sets it throws UninitializedPropertyAccessException, as
 * lateinit requires.
 */
package com.calteza.fast.free.ad.entity

import com.google.android.gms.ads.AdView

/** A banner ad; ad is set by BannerAdListener once its view has loaded. */
class AdmobB(adId: AdId) : OriginAd(adId) {
    lateinit var ad: AdView
}
