/*
 * Turns the files under assets/wallpapers into Wallpaper entries backed by copies in
 * filesDir/wallpapers. The entries are sorted by name, and videos are told apart by the .mp4
 * ending.
 */
package data

import android.content.Context
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.bean.Wallpaper
import java.io.File

object WallpaperRepository {
    private const val ASSET_DIR = "wallpapers"

    /** The app's wallpapers as local files; null until [load] has run. */
    var wallpapers: List<Wallpaper>? = null
        private set

    /**
     * Copies the wallpapers bundled in assets to files, since Glide, VideoView, FileProvider and
     * MediaPlayer all take a path. A file already copied is kept.
     */
    fun load(context: Context) {
        val dir = File(context.filesDir, ASSET_DIR).apply { mkdirs() }
        // A null asset listing gives an empty list, so after load, wallpapers is never null.
        wallpapers = context.assets.list(ASSET_DIR).orEmpty().sorted().map { name ->
            val file = File(dir, name)
            if (!file.exists()) {
                context.assets.open("$ASSET_DIR/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            // The ending check is case-sensitive, so clip.MP4 is typed as an image.
            Wallpaper(file.absolutePath, if (name.endsWith(".mp4")) CType.Video else CType.Image)
        }
    }
}
