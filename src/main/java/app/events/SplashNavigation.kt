/*
 * Finishes the splash screen once it is done, opening the index screen first on a cold start.
 */
package app.events

import android.content.Intent
import app.adconfig.ActivityState
import com.calteza.fast.free.activity.IndexActivity
import com.calteza.fast.free.activity.SplashActivity
import com.calteza.fast.free.app.App

/**
 * 启动页跳转动作。
 */
internal class SplashNavigation(
    val activity: SplashActivity
) : () -> Unit {

    override fun invoke() {
        // Set before the paused check, so it records completion even when navigation is skipped.
        App.getApp().splashFinished = true
        // 启动页未暂停时才跳转并关闭。
        if (!this.activity.paused) {
            // Only a cold start opens IndexActivity; otherwise finishing alone returns to whatever
            // activity lies beneath.
            if (ActivityState.coldStart) {
                this.activity.startActivity(Intent(this.activity, IndexActivity::class.java))
            }
            this.activity.finish()
        }
    }
}
