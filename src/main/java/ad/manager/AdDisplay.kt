/*
 * Shows ads that AdManager loaded into per-slot caches: show() presents a cached interstitial over
 * an activity and then runs a completion callback, and showNative() binds a cached native ad into
 * an inflated layout inside a container. Both methods read slot state from AdConfigHolder and take
 * the cached ad out of the slot, so each ad object is shown at most once. Both skip showing when
 * the host lifecycle is below RESUMED or when AdConfigHolder reports a limit. Each method asks
 * AdManager.loadAd to refill the slot at the end when the slot's showsAd is set, so showing and
 * loading take turns through the shared slot state.
 */
package ad.manager

import android.os.RemoteException
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ad.AdSlot
import com.calteza.fast.free.R
import com.calteza.fast.free.ad.entity.AdmobI
import com.calteza.fast.free.ad.entity.AdmobN
import com.calteza.fast.free.ad.entity.OriginAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import ads.h5bridge.NativeMediaContent
import ads.h5bridge.NativeAdImpl
import util.AdsLog
import util.AppPrefs

class AdDisplay {
    /**
     * When no ad is shown, callback runs right away; once an ad is shown, it runs only from the
     * listener's onAdDismissedFullScreenContent(), or from onAdFailedToShowFullScreenContent()
     * when the ad fails to show. A cached ad that is not an AdmobI
     * makes the cast below throw.
     */
    fun show(master: FragmentActivity, adTag: AdSlot, callback: (() -> Unit)?) {
        val slotState = AdConfigHolder.getSlot(adTag)
        // When the activity is not yet resumed or the limit applies, the call ends here: the
        // callback runs at once, the cached ad stays in the slot and no reload is requested.
        if (master.lifecycle.currentState < Lifecycle.State.RESUMED || AdConfigHolder.isLimited()) {
            callback?.invoke()
            return
        }
        
        // The ad is taken and the slot is cleared in one step, so a later show() cannot present
        // the same ad object again. When there is no usable cache, ad is null and the
        // callback-only branch below runs.
        val ad = if (slotState.isAdAvailable()) {
            slotState.ad.also { slotState.ad = null }
        } else {
            null
        }
        val interstitial = ad as AdmobI?
        if (interstitial != null) {
            interstitial.ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    AppPrefs.adClickCount = AppPrefs.adClickCount + 1
                }

                override fun onAdDismissedFullScreenContent() {
                    callback?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    adTag.trackEvent("show failed --- error code: ${adError.code}")
                    callback?.invoke()
                }

                override fun onAdShowedFullScreenContent() {
                    AppPrefs.adShowCount = AppPrefs.adShowCount + 1
                    adTag.trackEvent("show succeed --- id: ${interstitial.id} priority: ${interstitial.priority}")
                }
            })
            // The listener is set before show(master) so that events from this show are caught.
            interstitial.ad.show(master)
        } else {
            callback?.invoke()
        }
        
        // The refill is requested after the show attempt whether or not an ad was present. loadAd
        // returns early if the slot already holds a cache or has an active load.
        if (adTag.showsAd) {
            AdManager.loadAd(adTag)
        }
    }

    /**
     * This method takes a lifecycle state instead of an activity and has no callback. It returns
     * early without touching the container while the delay window is open, and it hides the
     * container only in the limited case.
     */
    fun showNative(state: Lifecycle.State, adTag: AdSlot, container: ViewGroup, layoutId: Int) {
        val ad: OriginAd?
        val slotState = AdConfigHolder.getSlot(adTag)
        // loadedAt is reset below each time an ad is bound, so this check limits how often ads are
        // re-rendered. For example, with delayMillis 30000 and a bind 10000 ms ago, 10000 < 30000,
        // so the call returns and no reload is requested.
        if (SystemClock.elapsedRealtime() - slotState.loadedAt < slotState.slot.delayMillis) {
            return
        }
        // In the limited state the container is hidden and the reload at the end is skipped.
        if (AdConfigHolder.isLimited()) {
            container.visibility = View.GONE
            return
        }
        // Below RESUMED the method returns before taking the ad, so the cache is kept for a later
        // call.
        if (state >= Lifecycle.State.RESUMED) {
            ad = if (slotState.isAdAvailable()) {
                slotState.ad.also { slotState.ad = null }
            } else {
                null
            }
        } else {
            return
        }

        // A cached ad that is not an AdmobN makes this cast throw.
        val nativeAd = ad as AdmobN?
        if (nativeAd != null) {
            // Only GONE is undone here, so a container hidden by the limited branch on an earlier
            // call shows again once an ad is available.
            if (container.visibility == View.GONE) {
                container.visibility = View.VISIBLE
            }
            container.background = null
            // The old background and child views are removed so that an earlier ad layout does not
            // stay under the new one.
            container.removeAllViews()
            val applicableAd = nativeAd.ad

            // With attachToRoot set to true, inflate returns the container itself, so the lookups
            // below search the whole container. The layout must contain R.id.myAdView for the
            // setters below to work.
            val adView = LayoutInflater.from(container.context).inflate(layoutId, container, true)
            val myAdView = adView.findViewById<NativeAdView>(R.id.myAdView)
            val mediaView = adView.findViewById<MediaView>(R.id.adMedia)
            // Each asset view is optional. It is registered with the NativeAdView only if the
            // layout has it, filled only if the asset is present, and switched to VISIBLE only
            // from INVISIBLE, so a view the layout marks GONE stays hidden.
            if (mediaView != null) {
                myAdView.setMediaView(mediaView)
                // Assets are read from the native ad's delegate; a remote failure counts as missing
                val nativeAdImpl = applicableAd as NativeAdImpl
                val mediaContent = try {
                    if (nativeAdImpl.assets.getMedia() != null) NativeMediaContent(nativeAdImpl.assets.getMedia()) else null
                } catch (e: RemoteException) {
                    AdsLog.error("", e)
                    null
                }
                if (mediaContent != null) {
                    if (mediaView.visibility == View.INVISIBLE) {
                        mediaView.visibility = View.VISIBLE
                    }
                    mediaView.setMediaContent(mediaContent)
                }
            }
            val adImage = adView.findViewById<AppCompatImageView>(R.id.adImage)
            if (adImage != null) {
                myAdView.setIconView(adImage)
                // The icon is used only when both the icon and its drawable are non-null.
                val icon = (applicableAd as NativeAdImpl).icon
                if (icon != null) {
                    val drawable = icon.drawable
                    if (drawable != null) {
                        if (adImage.visibility == View.INVISIBLE) {
                            adImage.visibility = View.VISIBLE
                        }
                        adImage.setImageDrawable(drawable)
                    }
                }
            }
            val adTitle = adView.findViewById<AppCompatTextView>(R.id.adTitle)
            if (adTitle != null) {
                myAdView.setHeadlineView(adTitle)
                val nativeAdImpl = applicableAd as NativeAdImpl
                // As with the media, a RemoteException while reading an asset is logged and
                // treated as a missing value, so the view keeps what the layout gave it.
                val headline = try {
                    nativeAdImpl.assets.getHeadline()
                } catch (e: RemoteException) {
                    AdsLog.error("", e)
                    null
                }
                if (headline != null) {
                    if (adTitle.visibility == View.INVISIBLE) {
                        adTitle.visibility = View.VISIBLE
                    }
                    adTitle.text = headline
                }
            }
            val adBody = adView.findViewById<AppCompatTextView>(R.id.adBody)
            if (adBody != null) {
                myAdView.setBodyView(adBody)
                val nativeAdImpl = applicableAd as NativeAdImpl
                val body = try {
                    nativeAdImpl.assets.getBody()
                } catch (e: RemoteException) {
                    AdsLog.error("", e)
                    null
                }
                if (body != null) {
                    if (adBody.visibility == View.INVISIBLE) {
                        adBody.visibility = View.VISIBLE
                    }
                    adBody.text = body
                }
            }
            val adAction = adView.findViewById<AppCompatTextView>(R.id.adAction)
            if (adAction != null) {
                myAdView.setCallToActionView(adAction)
                val nativeAdImpl = applicableAd as NativeAdImpl
                val callToAction = try {
                    nativeAdImpl.assets.getCallToAction()
                } catch (e: RemoteException) {
                    AdsLog.error("", e)
                    null
                }
                if (callToAction != null) {
                    if (adAction.visibility == View.INVISIBLE) {
                        adAction.visibility = View.VISIBLE
                    }
                    adAction.text = callToAction
                }
            }

            // The ad is attached only after all asset views have been registered on the
            // NativeAdView.
            myAdView.setNativeAd(applicableAd)
            // This restarts the delay window checked at the top of the method. The show count and
            // the success event are recorded only when an ad was actually bound.
            slotState.loadedAt = SystemClock.elapsedRealtime()
            AppPrefs.adShowCount = AppPrefs.adShowCount + 1
            adTag.trackEvent("show succeed --- id: ${nativeAd.id} priority: ${nativeAd.priority}")
        }
        
        // As in show(), a reload is requested even when no ad was available, so an empty slot
        // starts loading for the next call.
        if (adTag.showsAd) {
            AdManager.loadAd(adTag)
        }
    }
}
