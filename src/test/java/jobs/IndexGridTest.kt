/*
 * Drives the app from launch through IndexActivity to the wallpaper grid in MainActivity and on to
 * PreviewActivity, checking the ads and analytics events each screen change produces. host
 * launches and advances the app, and runUntil takes an activity class and a time limit and returns
 * that activity. Ad shows are counted from log lines tagged with the slot's name.
 */
package jobs

import ad.manager.AdConfigHolder
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import app.ad.AdSlot
import app.adconfig.ActivityState
import app.events.MultiCallback
import com.calteza.fast.free.R
import com.calteza.fast.free.activity.IndexActivity
import com.calteza.fast.free.activity.MainActivity
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import data.WallpaperRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import ui.WallpaperFragment
import java.time.Duration

class IndexGridTest : AppTest() {
    private fun index(): IndexActivity {
        host.launch()
        return host.runUntil(IndexActivity::class.java, Duration.ofSeconds(12))
    }

    private fun grid(): MainActivity {
        // Opens the grid the way a user does, with a click on start in the index.
        index().findViewById<View>(R.id.startButton).performClick()
        return host.runUntil(MainActivity::class.java, Duration.ofSeconds(1))
    }

    /**
     * Counts log lines tagged with the slot name that start with "show succeed".
     */
    private fun shows(slot: AdSlot) = ShadowLog.getLogsForTag(slot.name).count { it.msg.startsWith("show succeed") }

    @Test
    fun indexShowsItsNativeAdAndStartOpensTheGrid() {
        val index = index()
        host.run(Duration.ofMillis(300))
        // After 300 ms the index container holds the native ad view.
        assertNotNull(index.findViewById<View>(R.id.indexContainer).findViewById(R.id.myAdView))

        index.findViewById<View>(R.id.startButton).performClick()
        val main = host.runUntil(MainActivity::class.java, Duration.ofSeconds(1))
        // Start opens the grid at page 0, destroys the index, starts a BackI load and logs
        // leadPage_1.
        assertEquals(0, main.intent.getIntExtra("index", -1))
        assertTrue(index.isDestroyed)
        assertNotNull(AdConfigHolder.getSlot(AdSlot.BackI).loadJob)
        assertTrue(events().contains("leadPage_1"))
    }

    @Test
    fun gridListsTheWallpapersWithVideoIconsAndItsNativeAd() {
        val main = grid()
        // Leaving and coming back within the ad's wait asks for the ad once.
        ActivityState.splashDone = true
        host.background()
        host.foreground()
        host.run(Duration.ofSeconds(1))
        assertEquals(1, ShadowLog.getLogsForTag(AdSlot.HomeN.name).count { it.msg.startsWith("--------------has") })
        val fragment = main.supportFragmentManager.findFragmentByTag("wallpaper") as WallpaperFragment
        val list = fragment.binding.recyclerView
        val wallpapers = WallpaperRepository.wallpapers!!
        assertEquals(wallpapers.size, list.adapter!!.itemCount)
        // Only item views currently laid out are checked. Each carries its Wallpaper as its tag,
        // and the video icon shows only for video items.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
        for (item in shown) {
            val video = (item.tag as Wallpaper).type == CType.Video
            assertEquals(if (video) View.VISIBLE else View.GONE, item.findViewById<View>(R.id.videoIcon).visibility)
        }
        // The visible items must include both types, so that both icon states are really checked.
        assertEquals(setOf(CType.Video, CType.Image), shown.map { (it.tag as Wallpaper).type }.toSet())
        assertNotNull(fragment.binding.wallpaperContainer.findViewById(R.id.myAdView))
    }

    @Test
    fun backFromTheGridReturnsToIndexWithBackInterstitial() {
        val main = grid()
        host.run(Duration.ofMillis(500))
        // Back from the grid destroys it and reopens the index with the back extra. The index then
        // shows the BackI interstitial once and logs leadPage_r.
        main.findViewById<View>(R.id.backButton).performClick()
        val index = host.runUntil(IndexActivity::class.java, Duration.ofSeconds(1))
        assertTrue(main.isDestroyed)
        assertTrue(index.intent.getBooleanExtra("back", false))
        host.run(Duration.ofMillis(300))
        assertEquals(1, shows(AdSlot.BackI))
        assertTrue(events().contains("leadPage_r"))

        // System back on the index moves the task to the back without finishing the activity.
        host.pressBack()
        assertTrue(shadowOf(index).isTaskMovedToBack)
        assertFalse(index.isFinishing)

        // The system back of a new grid leaves no grid behind either.
        index.findViewById<View>(R.id.startButton).performClick()
        val again = host.runUntil(MainActivity::class.java, Duration.ofSeconds(1))
        host.pressBack()
        host.runUntil(IndexActivity::class.java, Duration.ofSeconds(1))
        assertTrue(again.isDestroyed)
    }

    @Test
    fun okResultOnIndexOpensGridAtSecondPageAndClearsSplashDoneLater() {
        val index = index()
        ActivityState.splashDone = true
        // A canceled result leaves the index in front and clears splashDone within 300 ms.
        MultiCallback(index).onActivityResult(ActivityResult(Activity.RESULT_CANCELED, null))
        host.run(Duration.ofMillis(300))
        assertFalse(ActivityState.splashDone)
        assertTrue(host.front() is IndexActivity)

        // An OK result opens the grid at page 1 and logs limitAllow and leadPage_2.
        MultiCallback(index).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        val main = host.runUntil(MainActivity::class.java, Duration.ofSeconds(1))
        assertEquals(1, main.intent.getIntExtra("index", -1))
        assertTrue(events().containsAll(listOf("limitAllow", "leadPage_2")))
    }

    @Test
    fun tappingAWallpaperShowsClickAdThenItsPreview() {
        val main = grid()
        host.run(Duration.ofMillis(500))
        val fragment = main.supportFragmentManager.findFragmentByTag("wallpaper") as WallpaperFragment
        // The tapped item's tag gives the wallpaper whose path the preview must show. The ClickI
        // ad must be shown once, and listClick must be logged before detailPage.
        val item = fragment.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        item.performClick()
        val preview = host.runUntil(PreviewActivity::class.java, Duration.ofSeconds(1))
        assertEquals((item.tag as Wallpaper).resourcePath, preview.wallpaper!!.resourcePath)
        assertEquals(1, shows(AdSlot.ClickI))
        assertEquals(listOf("listClick", "detailPage"), events().filter { it == "listClick" || it == "detailPage" })
    }
}
