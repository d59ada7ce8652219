/*
 * Takes a user from launch to the preview of a wallpaper and checks what the preview shows and
 * what its back, download, apply and like buttons do. The preview helper clicks through the index
 * and main screens to the first wallpaper of a type, so every test also runs the launch path.
 * Download and apply are followed through the loading dialog, the operation interstitial and the
 * result screen. That screen's "data" extra is 0 after a download and 1 after an apply.
 */
package jobs

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import app.ad.AdSlot
import app.adconfig.ActivityState
import com.calteza.fast.free.R
import com.calteza.fast.free.activity.IndexActivity
import com.calteza.fast.free.activity.MainActivity
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.activity.ResultActivity
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.service.CalteZaService
import data.WallpaperRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.AppTest
import ui.WallpaperFragment
import util.AppPrefs
import viewmodel.PreviewViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

class PreviewTest : AppTest() {
    /** Reaches the preview of the first wallpaper of the given type as a user does. */
    private fun preview(type: CType): PreviewActivity {
        host.launch()
        host.runUntil(IndexActivity::class.java, Duration.ofSeconds(12)).findViewById<View>(R.id.startButton).performClick()
        val main = host.runUntil(MainActivity::class.java, Duration.ofSeconds(1))
        // The 300 ms lets the list lay out. findViewHolderForAdapterPosition gives null for a
        // position that is not laid out, and the !! below would then throw.
        host.run(Duration.ofMillis(300))
        val list = (main.supportFragmentManager.findFragmentByTag("wallpaper") as WallpaperFragment).binding.recyclerView
        // indexOfFirst gives -1 when no wallpaper has the type, and the holder lookup then fails
        // on !!. So the repository must hold a wallpaper of each type these tests use.
        list.findViewHolderForAdapterPosition(WallpaperRepository.wallpapers!!.indexOfFirst { it.type == type })!!.itemView.performClick()
        return host.runUntil(PreviewActivity::class.java, Duration.ofSeconds(1))
    }

    /**
     * The loading dialog must already be showing: the !! on dialog and requireView throw
     * otherwise.
     */
    private fun loadingText(activity: PreviewActivity) =
        activity.dialog!!.requireView().findViewById<TextView>(R.id.messageText).text.toString()

    @Test
    fun imagePreviewShowsTheImageThenItsNativeAdAndBackReturns() {
        val preview = preview(CType.Image)
        val bind = preview.getBinding()
        assertEquals(View.VISIBLE, bind.preImage.visibility)
        assertEquals(View.GONE, bind.preVideo.visibility)
        // At 200 ms the native ad is not yet placed, but by 1400 ms it is in preContainer, so it
        // appears between the two checks.
        host.run(Duration.ofMillis(200))
        assertNull(bind.preContainer.findViewById(R.id.myAdView))
        host.run(Duration.ofMillis(1200))
        assertNotNull(bind.preContainer.findViewById(R.id.myAdView))

        bind.preBack.performClick()
        assertTrue(preview.isFinishing)
        assertEquals("listReturn", events().last())
    }

    @Test
    fun videoPreviewPlaysTheVideo() {
        val preview = preview(CType.Video)
        val bind = preview.getBinding()
        assertEquals(View.GONE, bind.preImage.visibility)
        assertEquals(View.VISIBLE, bind.preVideo.visibility)
        assertEquals(preview.wallpaper!!.resourcePath, shadowOf(bind.preVideo).videoPath)
    }

    @Test
    fun downloadSavesIntoTheGalleryThenShowsTheResult() {
        val preview = preview(CType.Image)
        // Robolectric's resolver hands out this stream for the row the save is expected to create,
        // id 1 under the images collection, so the copied bytes can be compared afterwards.
        val saved = ByteArrayOutputStream()
        shadowOf(preview.contentResolver).registerOutputStream(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved)
        preview.getBinding().preDownload.performClick()
        host.run(Duration.ofMillis(100))
        assertEquals(preview.getString(R.string.downloading), loadingText(preview))
        assertEquals("detailD", events().last())

        val result = host.runUntil(ResultActivity::class.java, Duration.ofSeconds(5))
        // A "data" extra of 0 marks the result of a download.
        assertEquals(0, result.intent.getIntExtra("data", -1))
        assertTrue(preview.isFinishing)
        // Exactly one show of the OperationI interstitial happens between the download click and
        // the result screen.
        assertEquals(1, ShadowLog.getLogsForTag(AdSlot.OperationI.name).count { it.msg.startsWith("show succeed") })
        // Equal bytes mean the whole source file was copied into the gallery row.
        assertArrayEquals(File(preview.wallpaper!!.resourcePath).readBytes(), saved.toByteArray())
        host.run(Duration.ofMillis(100))
        assertNotNull(result.getBinding().resultContainer.findViewById(R.id.myAdView))
    }

    @Test
    fun applyingAnImageCropsAndSetsItThenShowsTheResult() {
        val preview = preview(CType.Image)
        preview.getBinding().preApply.performClick()
        host.run(Duration.ofMillis(100))
        assertEquals(preview.getString(R.string.applying), loadingText(preview))
        host.run(Duration.ofSeconds(3))
        // single() fails unless exactly one entry is in host.external. After 3 s that entry is the
        // crop-and-set request.
        val crop = host.external.single()
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.action)
        assertEquals("com.calteza.fast.free.fileProvider", crop.data!!.authority)
        // splashDone is set while the crop screen is away, so coming back from it shows no splash.
        // It is cleared again once the crop result arrives, as checked below.
        assertTrue(ActivityState.splashDone)

        // Feeds RESULT_OK back to the preview as if the crop screen had finished. The result
        // screen then gets data 1, which marks an applied wallpaper.
        shadowOf(preview).receiveResult(crop, Activity.RESULT_OK, null)
        val result = host.runUntil(ResultActivity::class.java, Duration.ofSeconds(1))
        assertEquals(1, result.intent.getIntExtra("data", -1))
        assertEquals(result.getString(R.string.result_applied), result.getBinding().resultText.text.toString())
        assertFalse(ActivityState.splashDone)
        host.run(Duration.ofMillis(100))
        assertNotNull(result.getBinding().resultContainer.findViewById(R.id.myAdView))

        result.getBinding().resultBack.performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun applyingAVideoHandsItToTheLiveWallpaperService() {
        val preview = preview(CType.Video)
        preview.getBinding().preApply.performClick()
        host.run(Duration.ofSeconds(3))
        // For a video, applying passes the path to CalteZaService through its static videoPath and
        // opens the live wallpaper chooser, which names that service.
        val chooser = host.external.single()
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(CalteZaService::class.java.name,
            chooser.getParcelableExtra<android.content.ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)
        assertEquals(preview.wallpaper!!.resourcePath, CalteZaService.videoPath)
    }

    @Test
    fun likeRecordsTheWallpaper() {
        val preview = preview(CType.Image)
        preview.getBinding().preLike.performClick()
        // Likes are kept as resource paths under LIKED_KEY. After one like, the set holds only
        // this wallpaper's path.
        assertEquals(setOf(preview.wallpaper!!.resourcePath), AppPrefs.prefs!!.getStringSet(PreviewViewModel.LIKED_KEY, null))
    }
}
