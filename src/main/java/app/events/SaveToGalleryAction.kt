/*
 * Saves the previewed wallpaper into the shared media store. It builds a MediaStore row for the
 * file, inserts it, and launches StoreCopyCoroutine in GlobalScope on Dispatchers.IO with the
 * returned Uri and the source path. When that job completes, for any reason, OpenResultAction
 * moves on to the result screen.
 */
package app.events

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import util.StoreCopyCoroutine
import com.calteza.fast.free.R
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.app.App
import com.calteza.fast.free.wallpaper.bean.CType
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 保存到相册点击事件。
 */
internal class SaveToGalleryAction(
    val activity: PreviewActivity
) : () -> Unit {

    override fun invoke() {
        // Throws if the activity has no wallpaper set; the same object supplies both path and
        // type.
        val path = this.activity.wallpaper!!.resourcePath
        val type = this.activity.wallpaper!!.type
        // 保存壁纸—开协程。
        val job = GlobalScope.launch(
            Dispatchers.IO,
            block = StoreCopyCoroutine(
                uri = UUID.randomUUID().toString().let { uuid ->
                    // 含点号的文件扩展名。
                    val ext = path.substring(path.lastIndexOf('.'))

                    // The uri argument is evaluated here, before launch, so the insert runs on the
                    // calling thread. With path /a/b.jpg, ext is .jpg and the display name is the
                    // UUID plus .jpg. A path with no dot makes lastIndexOf return -1, and
                    // substring then throws.
                    val values = ContentValues()
                    // 填写文件名称。
                    values.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        uuid + ext
                    )
                    // 填写文件类型（扩展名不取点号）。
                    val typeStr = type.name.lowercase(Locale.ROOT)
                    // The MIME type joins the lowercased type name with the extension minus its
                    // dot; for example, Image with .jpg gives image/jpg.
                    values.put(
                        MediaStore.MediaColumns.MIME_TYPE, "$typeStr/${ext.substring(1)}"
                    )
                    // Android 10 及以上填写相对目录，否则填写完整文件路径。
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android 10 on, images go to Pictures and every other type goes to
                        // Movies, relative to shared storage.
                        values.put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            if (type == CType.Image) {
                                Environment.DIRECTORY_PICTURES
                            } else {
                                Environment.DIRECTORY_MOVIES
                            }
                        )
                    } else {
                        // Before Android 10, an absolute DATA path is given under the external
                        // storage root, in a folder named after the app name string.
                        values.put(
                            MediaStore.MediaColumns.DATA,
                            Environment.getExternalStorageDirectory().toString()
                                    + File.separator
                                    + App.getApp().getString(R.string.app_name)
                                    + File.separator
                                    + uuid + ext
                        )
                    }

                    // 放到图库中。
                    if (type == CType.Image) {
                        // insert returns the new row's Uri or null, and that value becomes the uri
                        // argument.
                        App.getApp().contentResolver.insert(
                            // Image保存的地址。
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    } else {
                        App.getApp().contentResolver.insert(
                            // Video保存的地址。
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            values
                        )
                    }
                },
                path = path,
            )
        )
        // 协程完毕后的动作。
        job.invokeOnCompletion(OpenResultAction(this.activity))
    }
}
