/*
 * ad is lateinit, so reading it before NativeAdLoadedListener runs throws
 * UninitializedPropertyAccessException.
 */
package com.calteza.fast.free.ad.entity

import com.google.android.gms.ads.nativead.NativeAd

/** A native ad; ad is set by NativeAdLoadedListener once loaded. */
class AdmobN(adId: AdId) : OriginAd(adId) {
    lateinit var ad: NativeAd
}
