/*
 * Watches every activity's lifecycle to tell cold from warm starts and foreground from background,
 * keeping its counts in ActivityState. Creation and destruction move createdCount, which marks
 * when a new session begins and config is fetched again. Start and stop move startedCount, which
 * sets App's foreground flag; when it reaches zero, the splash state is cleared and the pending ad
 * wait is cancelled. Splash, index and preview screens also log analytics events.
 */
package app.adconfig

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ad.manager.PreloadAdContinuation
import com.calteza.fast.free.activity.IndexActivity
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.activity.SplashActivity
import com.calteza.fast.free.app.App
import com.google.android.gms.ads.AdActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AnalyticsTracker

class LifeWatcher : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // No live activities means this creation opens a new session; only the very first creation
        // in the process skips the refetch.
        if (ActivityState.createdCount == 0) {
            ActivityState.coldStart = true
            if (!ActivityState.firstLaunch) {
                AdConfigLoader.fetchConfig()
            }
        }

        ActivityState.firstLaunch = false
        ActivityState.createdCount++

        when (activity) {
            is SplashActivity -> {
                GlobalScope.launch(block = PreloadAdContinuation())
                if (ActivityState.coldStart) {
                    AnalyticsTracker.logEvent("showupC")
                } else {
                    AnalyticsTracker.logEvent("showupH")
                }
            }
            is IndexActivity -> {
                // Cleared at the index screen, so a splash opened while activities are still alive
                // logs showupH.
                ActivityState.coldStart = false
            }
            is PreviewActivity -> {
                AnalyticsTracker.logEvent("detailPage")
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityState.createdCount--
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity is AdActivity && activity.isFinishing.not()) {
            activity.finish()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (ActivityState.startedCount >= 1) {
            App.getApp().inForeground = true
        }
        // A startedCount of 1 means this is the only visible activity, as when returning from the
        // background; while splashDone is false it is sent through SplashActivity.
        if (activity !is SplashActivity && ActivityState.startedCount == 1 && ActivityState.splashDone.not()) {
            activity.startActivity(Intent(activity, SplashActivity::class.java))
        }

        if (activity is IndexActivity) {
            activity.lifecycleScope.launch {
                // leadPage is logged only if the index screen is still resumed 200 ms later.
                delay(200)
                if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AnalyticsTracker.logEvent("leadPage")
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityState.startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityState.startedCount--

        if (ActivityState.startedCount == 0) {
            App.getApp().inForeground = false
            App.getApp().splashFinished = false
            App.getApp().adWaitJob?.cancel()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
