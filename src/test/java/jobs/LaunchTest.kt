/*
 * Runs a cold start from the launcher to the index screen and a return from the background. It
 * checks the splash progress bar, how many times the loading ad reports a successful show, and
 * which analytics events are logged.
 */
package jobs

import app.adconfig.ActivityState
import com.calteza.fast.free.activity.IndexActivity
import com.calteza.fast.free.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import java.time.Duration

class LaunchTest : AppTest() {
    /**
     * Counts LoadingI log lines that start with "show succeed", so each shown loading ad adds one.
     */
    private fun loadingAdShows() = ShadowLog.getLogsForTag("LoadingI").count { it.msg.startsWith("show succeed") }

    @Test
    fun launcherShowsSplashThenLoadingAdOnceThenIndex() {
        val splash = host.launch() as SplashActivity
        host.run(Duration.ofMillis(300))
        // At 300 ms the bar has moved but has not yet reached 100.
        assertTrue(splash.getBinding().progressBar.progress in 1..99)

        host.runUntil(IndexActivity::class.java, Duration.ofSeconds(12))
        assertEquals(100, splash.getBinding().progressBar.progress)
        assertTrue(splash.isDestroyed)
        assertEquals(1, loadingAdShows())
        host.run(Duration.ofMillis(300))
        assertEquals(listOf("showupC", "leadPage"), events())
    }

    @Test
    fun hotStartPutsSplashOverTheResumedScreenUnlessSplashDone() {
        host.launch()
        val index = host.runUntil(IndexActivity::class.java, Duration.ofSeconds(12))

        host.background()
        host.foreground()
        assertTrue(host.front() is SplashActivity)
        host.runUntil(IndexActivity::class.java, Duration.ofSeconds(12))
        assertSame(index, host.front())
        assertEquals(listOf("showupC", "showupH"), events().filter { it.startsWith("showup") })
        assertEquals(2, loadingAdShows())

        // Once splashDone is set, coming back from the background shows no splash and the index
        // screen stays in front.
        ActivityState.splashDone = true
        host.background()
        host.foreground()
        assertSame(index, host.front())
    }
}
