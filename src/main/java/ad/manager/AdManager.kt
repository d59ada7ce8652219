/*
 * Loads ads into per-slot caches that AdDisplay later uses. loadAd finds the slot's board of ad
 * ids in AdConfigHolder and then, on the main thread, tries each id in order through
 * callAdmobLoader, which suspends on the Google Mobile Ads callbacks for the banner, interstitial
 * or native format. The first result whose code is 257 is stored in the slot with a cache time.
 * The running Job is also kept on the slot, so repeated calls reuse it instead of starting a
 * second load. preloadAd starts loadAd for every slot whose showsAd is set.
 */
package ad.manager

import android.os.RemoteException
import app.ad.AdSlot
import com.calteza.fast.free.ad.entity.AdId
import com.calteza.fast.free.ad.entity.AdmobB
import com.calteza.fast.free.ad.entity.AdmobI
import com.calteza.fast.free.ad.entity.AdmobN
import com.calteza.fast.free.ad.entity.OriginAd
import com.calteza.fast.free.app.App
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.common.internal.Preconditions
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import listener.BannerAdListener
import listener.InterstitialAdLoadListener
import listener.NativeAdListener
import listener.NativeAdLoadedListener
import ads.h5bridge.RequestDataBuilder
import ads.h5bridge.AdapterCreator
import ads.h5bridge.RequestData
import ads.h5bridge.AdListenerBridge
import ads.h5bridge.EmptyNativeLoader
import ads.h5bridge.RequestMapper
import ads.h5bridge.NativeVideoOptions
import ads.h5bridge.NativeLoaderBuilder
import ads.h5bridge.LoadedListenerBridge
import ads.h5bridge.NativeLoaderBuilderFactory
import ads.h5bridge.AdsLoadClient
import util.AdsLog

object AdManager {
    /**
     * The format is chosen by the last character of the slot name ('B', 'I' or 'N'). Any other
     * character, or a platform other than "A", returns null without making a request, and an empty
     * slot name makes last() throw. The returned pair holds the ad wrapper and whatever value the
     * listener resumes the continuation with.
     */
    private suspend fun callAdmobLoader(
        adTag: AdSlot,
        id: AdId
    ): Pair<OriginAd?, Any>? {
        val ad: AdmobI
        when (adTag.name.last()) {
            'B' -> {
                if (id.platform == "A") {
                    val banner = AdmobB(id)
                    // The coroutine stays suspended until BannerAdListener resumes it. No
                    // cancellation handler is registered here, so cancelling the caller only ends
                    // the wait and does not stop the AdView's request.
                    val bannerAd = suspendCancellableCoroutine { continuation ->
                        val adView = AdView(App.getApp().applicationContext)
                        adView.setAdSize(AdSize.BANNER)
                        adView.setAdUnitId(banner.id)
                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)
                        adView.setAdListener(BannerAdListener(continuation, banner, adView))
                    }
                    return Pair(banner, bannerAd)
                }
            }

            'I' -> {
                if (id.platform == "A") {
                    ad = AdmobI(id)
                    val interstitialAd = suspendCancellableCoroutine { continuation ->
                        val adRequest = AdRequest.Builder().build()
                        // InterstitialAdLoadListener receives the load outcome and resumes the
                        // continuation, and it holds the wrapper created above.
                        InterstitialAd.load(
                            App.getApp().applicationContext,
                            ad.id,
                            adRequest,
                            InterstitialAdLoadListener(ad, continuation)
                        )
                    }
                    return Pair(ad, interstitialAd)
                }
            }

            'N' -> {
                if (id.platform == "A") {
                    val nativeAd = AdmobN(id)
                    val nativeAdObj = suspendCancellableCoroutine { continuation ->
                        val context = App.getApp().applicationContext
                        val adUnitId = nativeAd.id
                        Preconditions.checkNotNull(context, "context cannot be null")
                        val client = AdsLoadClient.instance.handler
                        val loaderBuilder = NativeLoaderBuilderFactory(client, context, adUnitId, AdapterCreator()).create(context, false)
                        val loadedListener = NativeAdLoadedListener(nativeAd, continuation)
                        try {
                            // A RemoteException is logged and loading goes on. Only the listeners
                            // registered here, or a failed load request below, resume the
                            // continuation.
                            loaderBuilder.addLoadedListener(LoadedListenerBridge(loadedListener))
                        } catch (e: RemoteException) {
                            AdsLog.warn("Failed to add google native ad listener", e)
                        }
                        // Both listeners share one continuation, and a continuation can be resumed
                        // only once, so whichever callback resumes it first decides the result.
                        val adListener = NativeAdListener(continuation)
                        try {
                            loaderBuilder.setAdListener(AdListenerBridge(adListener))
                        } catch (e: RemoteException) {
                            AdsLog.warn("Failed to set AdListener.", e)
                        }
                        // Falls back to a stub loader when the remote builder fails
                        val adLoader = try {
                            // The stub loader built in the fallback is still sent the load request
                            // below.
                            AdLoader(context, loaderBuilder.build(), RequestMapper.INSTANCE)
                        } catch (e: RemoteException) {
                            AdsLog.error("Failed to build AdLoader.", e)
                            val videoOptions = NativeVideoOptions()
                            AdLoader(context, EmptyNativeLoader(videoOptions), RequestMapper.INSTANCE)
                        }
                        // Request marking the emulator as a test device
                        val requestBuilder = RequestDataBuilder()
                        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
                        val adRequest = RequestData(requestBuilder)
                        try {
                            // If this call fails, neither listener is reached, so the load is
                            // resumed here as failed with the internal error code 0.
                            adLoader.loader.loadAd(adLoader.requestMapper.map(adLoader.context, adRequest))
                        } catch (e: RemoteException) {
                            AdsLog.error("Failed to load ad.", e)
                            continuation.resume(0)
                        }
                    }
                    return Pair(nativeAd, nativeAdObj)
                }
            }
        }
        return null
    }

    /**
     * Returns the Job that loads this slot. The result is null when the slot has no board or is
     * limited, the existing loadJob when a cache is present or a load is active, and a new job
     * otherwise. The cache check comes before the active-job check, so a filled slot never starts
     * another load.
     */
    fun loadAd(adTag: AdSlot): Job? {
        // The board is matched on the slot name. If boards is null or has no match, the method
        // returns null before the limit check, so no event is logged.
        val board = AdConfigHolder.boards?.firstOrNull { it.tag == adTag.name } ?: return null
        val slot = AdConfigHolder.getSlot(adTag)
        if (AdConfigHolder.isLimited()) {
            adTag.trackEvent("---------------limited--------------------")
            return null
        }
        if (slot.isAdAvailable()) {
            adTag.trackEvent("--------------has caches------------------")
            return slot.loadJob
        }
        // Together with storing the job on the slot below, this check stops a second load from
        // starting while the stored job is still active.
        if (slot.loadJob?.isActive == true) {
            adTag.trackEvent("--------------has loading-----------------")
            return slot.loadJob
        }
        // The job runs on the main dispatcher, and the SDK load calls inside callAdmobLoader are
        // made from there.
        return GlobalScope.launch(Dispatchers.Main) {
            adTag.trackEvent("****************start****************")
            // ad records the id of the current attempt. It is read only after a successful break,
            // so it is always set when it is used.
            lateinit var ad: AdId
            var adPair: Pair<OriginAd?, Any>? = null
            // Ids are tried strictly one after another in board order. If the first id resumes
            // with 257, the loop breaks and later ids are never requested. Any other code, or a
            // null pair from an unsupported platform or format, logs a failure and moves on to the
            // next id.
            for (id in board.ids) {
                ad = id
                adTag.trackEvent("start load -----> id: ${id.id} priority: ${id.priority}")
                val loadedAdPair: Pair<OriginAd?, Any>? = when (id.platform) {
                    "A" -> {
                        callAdmobLoader(adTag, id)
                    }

                    else -> null
                }
                // 257 is the result code of a successful load
                if (loadedAdPair != null && (loadedAdPair.second as Number).toInt() == 257) {
                    adPair = loadedAdPair
                    break
                } else {
                    adTag.trackEvent("load failed -----> error code: ${loadedAdPair?.second}")
                }
            }

            // When every id fails, or the board has no ids, the slot stays empty and the job
            // simply ends.
            if (adPair == null) {
                adTag.trackEvent("****************end****************")
                return@launch
            }
            // first is non-null on success because every non-null return of callAdmobLoader
            // includes its wrapper. The cache time uses wall-clock milliseconds, unlike the
            // elapsedRealtime delay that AdDisplay uses.
            val loadedAd = adPair.first!!.apply { setAsCacheTime(System.currentTimeMillis()) }
            // The ad stored here is what AdDisplay later takes out of the slot and clears.
            slot.ad = loadedAd
            adTag.trackEvent("load succeed -----> id: ${ad.id} priority: ${ad.priority}")
            adTag.trackEvent("****************end****************")
            return@launch
        }.apply { slot.loadJob = this }
    }

    /**
     * Each eligible slot gets its own child coroutine in the given scope. loadAd launches its work
     * on GlobalScope, though, so cancelling the scope does not cancel loads that have already
     * started.
     */
    fun preloadAd(scope: CoroutineScope) {
        scope.launch {
            val slots = AdConfigHolder.slotStates
            for (slot in slots) {
                if (slot.slot.showsAd) {
                    launch {
                        loadAd(slot.slot)
                    }
                }
            }
        }
    }
}
