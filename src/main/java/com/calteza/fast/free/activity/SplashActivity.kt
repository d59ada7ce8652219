/*
 * Splash screen that copies the wallpapers, starts loading the LoadingI ad and advances a progress
 * LiveData that MultiCallback observes. The loop ends by posting (100, true) and setting adShown.
 */
package com.calteza.fast.free.activity

import ad.manager.AdDisplay
import ad.manager.AdManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ad.AdSlot
import app.events.MultiCallback
import data.WallpaperRepository
import databinding.ActivitySplashBinding
import kotlinx.coroutines.delay

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /** Set once the ready state has been handed to MultiCallback, so LoadingI is offered once. */
    @JvmField
    var adShown = false

    @JvmField
    val adDisplay: Lazy<AdDisplay> = lazy { AdDisplay() }

    /** The bar's percentage, and whether loading is over. */
    private val progress = MutableLiveData<Pair<Int, Boolean>>()

    private val bind: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun getBinding(): ActivitySplashBinding {
        return bind
    }

    override fun initViews() {
    }

    override fun initListeners() {
        // LiveData delivers to MultiCallback only while this activity is at least started, and
        // then only the latest value.
        progress.observe(this, MultiCallback(this))
    }

    override fun initData() {
        WallpaperRepository.load(this)
        val loading = AdManager.loadAd(AdSlot.LoadingI)
        // The bar rises for at least 2 s and at most 10 s, and fills once LoadingI has loaded.
        // It only moves while resumed, so the ready state reaches MultiCallback in front.
        lifecycleScope.launchWhenResumed {
            for (percent in 1 until 100) {
                // Percent 21 is the first step checked, after 20 delays of 100 ms. A null or no
                // longer active load job stops the loop there, while a running one can keep it
                // going to 99.
                if (percent > 20 && loading?.isActive != true) break
                delay(100)
                progress.value = percent to false
            }
            progress.value = 100 to true
            adShown = true
        }
    }
}
