/*
 * Tests the wallpaper actions one at a time, below the screen flow. The preview helper loads the
 * repository and builds a PreviewActivity straight from an intent carrying the first wallpaper of
 * a type. The tests cover the live wallpaper engine's player, toStore's copy and result codes, the
 * loading dialog after recreation, the MediaStore insert when saving, and the crop intent chosen
 * for each ROM brand. They also cover how long doOnLoadAdEndV2 waits on the operation ad.
 */
package jobs

import ad.manager.AdConfigHolder
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import app.ad.AdSlot
import app.events.SaveToGalleryAction
import app.events.SetWallpaperAction
import com.blankj.utilcode.util.RomUtils
import com.calteza.fast.free.R
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.app.App
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.service.CalteZaService
import data.WallpaperRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import testing.AppTest
import ui.dialog.LoadingDialogFragment
import util.toStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class WallpaperActionsTest : AppTest() {
    /**
     * Skips launch and splash: setup() runs create, start and resume on a preview opened with the
     * wallpaper in its "data" extra. The controller is returned so a test can drive later
     * lifecycle steps.
     */
    private fun preview(type: CType): ActivityController<PreviewActivity> {
        WallpaperRepository.load(host.app)
        val wallpaper = WallpaperRepository.wallpapers!!.first { it.type == type }
        val intent = Intent(host.app, PreviewActivity::class.java).putExtra("data", wallpaper)
        return Robolectric.buildActivity(PreviewActivity::class.java, intent).setup()
    }

    @Test
    fun liveWallpaperEnginePlaysThePathMutedAndLoopingWhileVisible() {
        val path = preview(CType.Video).get().wallpaper!!.resourcePath
        // Robolectric's MediaPlayer shadow must know the path before it can play it. Here the
        // media is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val engine = Robolectric.buildService(CalteZaService::class.java).create().get().onCreateEngine() as CalteZaService.VideoEngine

        // With no videoPath set, the surface gets no player, and a visibility change must then
        // still not fail.
        engine.onSurfaceCreated(engine.surfaceHolder)
        assertNull(engine.player)
        engine.onVisibilityChanged(false)

        // The engine reads the static videoPath when its surface is created, so the path must be
        // set before onSurfaceCreated.
        CalteZaService.videoPath = path
        engine.onSurfaceCreated(engine.surfaceHolder)
        val player = shadowOf(engine.player!!)
        assertTrue(engine.player!!.isLooping)
        // A left volume of 0 shows that the player is muted.
        assertEquals(0f, player.leftVolume)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        engine.onVisibilityChanged(false)
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.state)
        engine.onVisibilityChanged(true)
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // Destroying the surface releases the player, which takes it to END, and clears the field.
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        assertNull(engine.player)
        assertEquals(ShadowMediaPlayer.State.END, player.state)
    }

    @Test
    fun toStoreCopiesIntoTheUriAndReportsTheOutcome(): Unit = runBlocking {
        val source = preview(CType.Image).get().wallpaper!!.resourcePath
        val target = Uri.parse("content://media/external/images/media/7")
        val copy = ByteArrayOutputStream()
        shadowOf(host.app.contentResolver).registerOutputStream(target, copy)

        // toStore gives 0 for a null uri and 1 after a full copy. It gives -1 when opening or
        // closing the target fails. A missing source file is not caught and ends in
        // FileNotFoundException.
        assertEquals(0, toStore(null, source))
        assertEquals(1, toStore(target, source))
        assertTrue(File(source).readBytes().contentEquals(copy.toByteArray()))
        assertEquals(-1, toStore(Uri.fromFile(File("/no/such/folder/x.png")), source))
        val unclosable = Uri.parse("content://media/external/images/media/8")
        // This stream throws on close, to show that a failure at close also yields -1 and not 1.
        shadowOf(host.app.contentResolver).registerOutputStream(unclosable, object : ByteArrayOutputStream() {
            override fun close() = throw IOException("disk full")
        })
        assertEquals(-1, toStore(unclosable, source))
        assertThrows(FileNotFoundException::class.java) { runBlocking { toStore(target, "/no/such/file.png") } }
    }

    @Test
    fun theLoadingDialogComesBackWithItsMessageWhenThePreviewIsRecreated() {
        val controller = preview(CType.Image)
        controller.get().getBinding().preDownload.performClick()
        // Lets the click run far enough to show the loading dialog before the state is saved.
        idle()
        val state = Bundle()
        // Saving state, destroying the activity and rebuilding it from the saved bundle imitates
        // recreation. The restored fragment manager must bring the dialog back under the tag
        // "loading", still with the downloading text.
        controller.saveInstanceState(state).pause().stop().destroy()
        val restored = Robolectric.buildActivity(PreviewActivity::class.java, controller.intent).setup(state).get()
        val dialog = restored.supportFragmentManager.findFragmentByTag("loading") as LoadingDialogFragment
        assertEquals(host.app.getString(R.string.downloading), dialog.requireView().findViewById<TextView>(R.id.messageText).text.toString())
    }

    @Test
    fun savingPutsImagesInPicturesAndVideosInMovies() {
        // Each type goes to its own collection and folder. The MIME type is the type's lowercase
        // name followed by the file extension, so a video ending in .mp4 gives video/mp4.
        for ((type, collection, folder) in listOf(
            Triple(CType.Image, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES),
            Triple(CType.Video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES),
        )) {
            val activity = preview(type).get()
            SaveToGalleryAction(activity).invoke()
            // insertStatements records every insert the shadow resolver saw; the last one is the
            // insert this action made.
            val insert = shadowOf(host.app.contentResolver).insertStatements.last()
            val ext = activity.wallpaper!!.resourcePath.substringAfterLast('.')
            assertEquals(collection, insert.uri)
            assertEquals("${type.name.lowercase()}/$ext", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
            assertEquals(folder, insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".$ext"))
        }
    }

    @Test
    fun settingAnImageOpensTheCropScreenOfTheRom() {
        val activity = preview(CType.Image).get()
        for ((rom, action, component) in listOf(
            Triple("huawei", Intent.ACTION_VIEW, "com.android.gallery3d.app.Wallpaper"),
            Triple("xiaomi", "miui.intent.action.START_WALLPAPER_DETAIL", "com.android.thememanager.activity.WallpaperDetailActivity"),
            Triple("vivo", Intent.ACTION_VIEW, "com.vivo.gallery/com.android.gallery3d.app.Wallpaper"),
            Triple("oppo", Intent.ACTION_VIEW, ""),
            Triple("google", WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, null),
        )) {
            // RomUtils keeps the detected ROM in its static bean. Clearing it makes the next call
            // read the brand and manufacturer set below.
            ReflectionHelpers.setStaticField(RomUtils::class.java, "bean", null)
            ShadowBuild.setBrand(rom)
            ShadowBuild.setManufacturer(rom)
            SetWallpaperAction(activity).invoke()
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(rom, action, intent.action)
            // Only the class name is compared when the package is empty or is the theme manager,
            // and package/class otherwise. A null expected value means no component is set, as for
            // google, which uses ACTION_CROP_AND_SET_WALLPAPER.
            assertEquals(rom, component, intent.component?.let { if (it.packageName.isEmpty() || it.packageName == "com.android.thememanager") it.className else it.flattenToString() })
            assertEquals("com.calteza.fast.free.fileProvider", intent.data!!.authority)
            // Masking out just the read-grant flag checks that every brand's intent lets the
            // target read the FileProvider uri.
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    @Test
    fun operationAdWaitRunsTheActionBetweenTwoAndThirteenSecondsOnlyInFrontAndRegistered() {
        val controller = preview(CType.Image)
        val activity = controller.get()
        var ran = 0
        // The action runs only while the app is in front.
        App.getApp().inForeground = true
        activity.doOnLoadAdEndV2 { ran++ }
        // With no load pending, the action still waits at least 2 s: it has not run at 1.9 s and
        // has run by 2.1 s.
        idle(1900)
        assertEquals(0, ran)
        idle(200)
        assertEquals(1, ran)

        // A load that never ends is given up after 13 s.
        AdConfigHolder.getSlot(AdSlot.OperationI).loadJob = Job()
        activity.doOnLoadAdEndV2 { ran++ }
        // With the job never completing, the wait reaches its 13 s cap: nothing has run at 12.9 s,
        // and the action has run by 13.1 s.
        idle(12900)
        assertEquals(1, ran)
        idle(200)
        assertEquals(2, ran)

        // In the background the action is dropped and never runs, even after the cap.
        App.getApp().inForeground = false
        activity.doOnLoadAdEndV2 { ran++ }
        idle(13100)
        assertEquals(2, ran)

        App.getApp().inForeground = true
        activity.doOnLoadAdEndV2 { ran++ }
        // After the activity pauses, the action does not run even past 13 s, so ran stays at 2.
        controller.pause()
        idle(13100)
        assertEquals(2, ran)
    }
}
