/*
 * Application subclass that publishes itself through a static field, runs AppInitializer, and
 * then, only when running in the main process, registers a LifeWatcher for activity lifecycle
 * callbacks and starts AdConfigLoader.fetchConfig(). splashFinished, inForeground and adWaitJob
 * are plain mutable fields that other code reads and sets.
 */
package com.calteza.fast.free.app

import android.app.ActivityManager
import android.app.Application
import android.text.TextUtils
import app.adconfig.AdConfigLoader
import app.adconfig.LifeWatcher
import initializer.AppInitializer
import kotlinx.coroutines.Job

class App : Application() {
    companion object {
        lateinit var instance: App

        @JvmStatic
        fun getApp(): App {
            return instance
        }
    }

    var splashFinished = false
    var inForeground = false
    override fun onCreate() {
        super.onCreate()
        // This is set before initialization so getApp() works inside the initializers; calling
        // getApp() before onCreate throws, because instance is lateinit.
        instance = this
        AppInitializer.initialize(this)
        val isMainProcess = kotlin.runCatching {
            //获得当前进程的名字
            var processName = ""
            val pid = android.os.Process.myPid()
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            for (appProcess in activityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName
                }
            }
            // An empty process name counts as the main process, and any exception in the lookup
            // also gives true through getOrNull() ?: true.
            TextUtils.isEmpty(processName) || packageName == processName
        }.getOrNull() ?: true
        if (isMainProcess) {
            registerActivityLifecycleCallbacks(LifeWatcher())
            AdConfigLoader.fetchConfig()
        }
    }

    var adWaitJob: Job? = null
}
