/*
 * Tests the ad layer. AdConfigHolder holds the boards, caps and per-slot state, and AdManager
 * loads ads with cache reuse and by trying ad ids. AdDisplay shows full-screen and native ads, and
 * small helpers cover analytics, pixel conversion and server locale labels. AdConfigHolder and
 * AppPrefs are shared state, so tests set counts such as adShowCount and adClickCount directly to
 * reach the caps. Loads finish only after idle(), which is why the helpers idle before reading a
 * slot.
 */
package jobs

import ad.manager.AdBoard
import ad.manager.AdConfigHolder
import ad.manager.AdDisplay
import ad.manager.AdManager
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ad.AdSlot
import com.calteza.fast.free.R
import com.calteza.fast.free.ad.entity.AdId
import com.calteza.fast.free.ad.entity.AdmobI
import com.calteza.fast.free.vpn.data.Server
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import util.AnalyticsTracker
import util.AppPrefs
import util.AppUtils

class AdLayerTest : AppTest() {
    /**
     * Idles after starting the load, so the returned job has finished before the caller looks at
     * the slot.
     */
    private fun loaded(slot: AdSlot) = AdManager.loadAd(slot).also { idle() }
    /**
     * A fully set-up activity is created once per test on first use. The created-only activity in
     * the show test shows that a lesser state makes show run the callback without waiting.
     */
    private val resumed by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Test
    fun configIsLoadedAndPreloadFillsEverySlotThatShowsAds() {
        // Every slot except VpnN and ConnectI has a board, tagged with the slot's name.
        assertEquals(AdSlot.values().filter { it != AdSlot.VpnN && it != AdSlot.ConnectI }.map { it.name }.toSet(),
            AdConfigHolder.boards!!.map { it.tag }.toSet())
        assertEquals(40, AdConfigHolder.maxShow)
        // Preload runs on GlobalScope, so the test idles, sleeps in real time and idles again to
        // let those loads end.
        AdManager.preloadAd(GlobalScope)
        idle(100)
        Thread.sleep(200)
        idle(100)
        // After preload, a slot holds an ad exactly when its showsAd is true.
        for (slot in AdSlot.values()) assertEquals(slot.name, slot.showsAd, AdConfigHolder.getSlot(slot).ad != null)
    }

    @Test
    fun loadAdSkipsMissingBoardsAndLimitsAndReusesCachedOrRunningLoads() {
        // VpnN has no board, so no load starts and null comes back.
        assertNull(AdManager.loadAd(AdSlot.VpnN))
        val first = loaded(AdSlot.ClickI)!!
        assertTrue(first.isCompleted)
        // A second call returns the same completed job instead of loading again.
        assertSame(first, AdManager.loadAd(AdSlot.ClickI))

        // A job still running is returned as is, so callers share one load.
        val running = Job()
        AdConfigHolder.getSlot(AdSlot.HomeN).loadJob = running
        assertSame(running, AdManager.loadAd(AdSlot.HomeN))

        // At the show cap, loadAd returns null even for a slot that has a board.
        AppPrefs.adShowCount = AdConfigHolder.maxShow
        assertNull(AdManager.loadAd(AdSlot.IndexN))
    }

    @Test
    fun loadAdTriesIdsInOrderUntilOneSucceedsAndCachesItWithItsTime() {
        // The "other" id fails and logs its error, and the "admob" id is then cached for ClickI.
        // HomeN has only the failing id, so it ends with no ad.
        AdConfigHolder.boards = listOf(AdBoard(AdSlot.ClickI.name, listOf(AdId("other", "B", 2), AdId("admob", "A", 1))),
            AdBoard(AdSlot.HomeN.name, listOf(AdId("other", "B", 1))))
        loaded(AdSlot.ClickI)
        val ad = AdConfigHolder.getSlot(AdSlot.ClickI).ad as AdmobI
        assertEquals("admob", ad.id)
        assertFalse(ad.expired)
        assertTrue(ShadowLog.getLogsForTag("ClickI").any { it.msg == "load failed -----> error code: null" })

        loaded(AdSlot.HomeN)
        assertNull(AdConfigHolder.getSlot(AdSlot.HomeN).ad)

        // Setting the cache time two hours back makes the ad unavailable, and the check also
        // clears it from the slot.
        ad.setAsCacheTime(System.currentTimeMillis() - 2 * 60 * 60 * 1000L)
        assertFalse(AdConfigHolder.getSlot(AdSlot.ClickI).isAdAvailable())
        assertNull(AdConfigHolder.getSlot(AdSlot.ClickI).ad)
    }

    @Test
    fun showRunsTheCallbackAtOnceUnlessAnAdIsShownThenAfterItIsDismissed() {
        val display = AdDisplay()
        var calls = 0
        // Neither a created-only activity nor a slot without a loaded ad holds the caller back:
        // both calls run the callback at once.
        display.show(Robolectric.buildActivity(AppCompatActivity::class.java).create().get(), AdSlot.ClickI) { calls++ }
        display.show(resumed, AdSlot.ClickI) { calls++ }
        assertEquals(2, calls)

        // The earlier show calls started a load, so after idling the slot has an ad.
        idle()
        assertNotNull(AdConfigHolder.getSlot(AdSlot.ClickI).ad)

        val shown = AdConfigHolder.getSlot(AdSlot.ClickI).ad
        // With an ad loaded, the callback waits for the ad to end, and the show already counts
        // toward adShowCount.
        display.show(resumed, AdSlot.ClickI) { calls++ }
        assertEquals(2, calls)
        assertEquals(1, AppPrefs.adShowCount)
        // Idling ends the shown ad, which runs the callback and leaves a new load job on the slot.
        idle()
        assertEquals(3, calls)
        assertNotNull(AdConfigHolder.getSlot(AdSlot.ClickI).loadJob)

        // An ad that fails to show still lets the caller go on.
        AdConfigHolder.getSlot(AdSlot.ClickI).ad = shown
        display.show(resumed, AdSlot.ClickI) { calls++ }
        assertEquals(4, calls)

        // At the click cap the callback runs at once and the show count stays at 1.
        AppPrefs.adClickCount = AdConfigHolder.maxClick
        display.show(resumed, AdSlot.ClickI) { calls++ }
        assertEquals(5, calls)
        assertEquals(1, AppPrefs.adShowCount)
    }

    @Test
    fun showNativeFillsTheAssetViewsThrottlesAndHidesWhenLimited() {
        val container = FrameLayout(resumed)
        val display = AdDisplay()
        loaded(AdSlot.HomeN)
        // Right after loading, the first native show adds nothing. Once HomeN's delay has passed,
        // the next call inflates the layout and fills the title, body, action and media views.
        display.showNative(resumed.lifecycle.currentState, AdSlot.HomeN, container, R.layout.result_ad_medium)
        assertEquals(0, container.childCount)
        idle(AdSlot.HomeN.delayMillis)
        display.showNative(resumed.lifecycle.currentState, AdSlot.HomeN, container, R.layout.result_ad_medium)
        assertEquals("Sponsored", container.findViewById<TextView>(R.id.adTitle).text)
        assertEquals("Placeholder ad for home-native", container.findViewById<TextView>(R.id.adBody).text)
        assertEquals("Open", container.findViewById<TextView>(R.id.adAction).text)
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.adMedia).visibility)
        // The successful show records the current elapsed realtime in loadedAt and adds one to the
        // show count.
        assertEquals(SystemClock.elapsedRealtime(), AdConfigHolder.getSlot(AdSlot.HomeN).loadedAt)
        assertEquals(1, AppPrefs.adShowCount)

        idle()
        // Showing into another container still leaves an ad in the slot.
        display.showNative(resumed.lifecycle.currentState, AdSlot.HomeN, FrameLayout(resumed), R.layout.result_ad_medium)
        assertNotNull(AdConfigHolder.getSlot(AdSlot.HomeN).ad)
        idle(AdSlot.HomeN.delayMillis)
        // Once the cap is reached, the container is hidden with GONE instead of being filled.
        AppPrefs.adShowCount = AdConfigHolder.maxShow
        display.showNative(resumed.lifecycle.currentState, AdSlot.HomeN, container, R.layout.result_ad_medium)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun limitsHoldTheCountsAgainstTheCapsWithinADay() {
        // Either cap alone sets the limit.
        assertFalse(AdConfigHolder.isLimited())
        AppPrefs.adClickCount = AdConfigHolder.maxClick
        assertTrue(AdConfigHolder.isLimited())
        AppPrefs.adClickCount = 0
        AppPrefs.adShowCount = AdConfigHolder.maxShow
        assertTrue(AdConfigHolder.isLimited())
        // A last refresh more than 24 hours ago lifts the limit and resets the show count to 0.
        AppPrefs.lastRefresh = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        assertFalse(AdConfigHolder.isLimited())
        assertEquals(0, AppPrefs.adShowCount)
    }

    @Test
    fun analyticsEchoesEventsAndServerLabelsCountries() {
        // While debug is on, logged events are echoed to events(); with debugEnabled false nothing
        // is recorded.
        AnalyticsTracker.logEvent("detailA")
        assertEquals(listOf("detailA"), events())
        AppUtils.debugEnabled = false
        AnalyticsTracker.logEvent("hidden")
        AppUtils.debugEnabled = true
        assertEquals(listOf("detailA"), events())
        // dpToPx multiplies by the system display density.
        assertEquals(2 * android.content.res.Resources.getSystem().displayMetrics.density, AppUtils.dpToPx(2f))

        // The label is the country name for the code, then " -" and the part after the dash in the
        // name: GB gives United Kingdom, and Mars/MA gives Unknown. A name with no dash throws
        // StringIndexOutOfBoundsException.
        assertEquals("Japan -03", Server("1.1.1.1", "Japan-03", "JP").getLocale())
        assertEquals("United Kingdom -01", Server("1.1.1.1", "UnitedKingdom-01", "GB").getLocale())
        assertEquals("Unknown -9", Server("1.1.1.1", "Mars-9", "MA").getLocale())
        assertThrows(StringIndexOutOfBoundsException::class.java) { Server("1.1.1.1", "Japan", "JP").getLocale() }
    }
}
