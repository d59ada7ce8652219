/*
 * Base of the app tests. Before each test it resets the state that Robolectric's sandbox keeps
 * from earlier tests and builds a fresh AppHost. After each test it makes the host exit.
 */
package testing

import ad.manager.AdConfigHolder
import android.os.Looper
import androidx.core.content.FileProvider
import app.adconfig.ActivityState
import com.calteza.fast.free.wallpaper.service.CalteZaService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import start.AppHost
import util.AppPrefs
import java.time.Duration

/**
 * A Robolectric test of the app as it runs: each test starts like a new process, with the
 * Application from the manifest already created.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var host: AppHost

    @Before
    fun newProcess() {
        // Kotlin objects outlive a test in Robolectric's sandbox; a new process starts them afresh.
        ActivityState.startedCount = 0
        ActivityState.createdCount = 0
        ActivityState.firstLaunch = true
        ActivityState.coldStart = true
        ActivityState.splashDone = false
        // Clearing every slot's ad and load job keeps an ad cached or loading in an earlier test
        // from showing or blocking in this one.
        AdConfigHolder.slotStates.forEach { it.ad = null; it.loadJob = null; it.loadedAt = 0 }
        AppPrefs.lastRefresh = System.currentTimeMillis()
        AppPrefs.adShowCount = 0
        AppPrefs.adClickCount = 0
        CalteZaService.videoPath = null
        // FileProvider caches its path strategies in sCache. Clearing it keeps a strategy built
        // from an earlier test's file paths from being reused.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        host = AppHost()
    }

    @After
    fun endProcess() = host.exit()

    /** The analytics events logged so far, in order. */
    fun events(): List<String> = ShadowLog.getLogsForTag("打点").map { it.msg }

    /** Lets time pass on the main looper; by default one frame, which lifts a pending layout's barrier. */
    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
