/*
 * Hands the previewed wallpaper to a system or vendor screen that applies it, launched through the
 * activity's startResultLauncher. An image is exposed as a content or file Uri and sent to a
 * component chosen by RomUtils checks, falling back to the generic crop-and-set action. A video
 * first clears the current wallpaper, then stores the path in CalteZaService.videoPath and opens
 * the live wallpaper picker preselecting that service. Launch failures are swallowed, so an
 * unhandled intent leaves the user on the preview.
 */
package app.events

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.adconfig.ActivityState
import com.blankj.utilcode.util.RomUtils
import com.calteza.fast.free.activity.PreviewActivity
import com.calteza.fast.free.app.App
import com.calteza.fast.free.wallpaper.bean.CType
import com.calteza.fast.free.wallpaper.service.CalteZaService
import java.io.File
import util.AppUtils

/**
 * 设置壁纸点击事件。
 */
internal class SetWallpaperAction(
    val activity: PreviewActivity
) : () -> Unit {

    /**
     * Reads the wallpaper with !!, so a null wallpaper throws before any branch runs. Types other
     * than Image and Video do nothing beyond setting the flag.
     */
    override fun invoke() {
        // Raised before leaving for the external screen; ResetFlagCoroutine is the code shown here
        // that sets this flag back to false.
        ActivityState.splashDone = true
        // 启动结果。
        val startResultAction = this.activity.startResultLauncher
        // 文件地址。
        val filePath = this.activity.wallpaper!!.resourcePath
        // 文件类型。
        val type = this.activity.wallpaper!!.type
        // 如果是图片壁纸。
        if (type == CType.Image) {
            val uri: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7及以上版本，通过FileProvider获取Uri。
                FileProvider.getUriForFile(
                    // 上下文。
                    this.activity.applicationContext,
                    // 提供器的authority。
                    App.getApp().packageName + ".fileProvider",
                    File(filePath)
                )
            } else {
                // Android 7之前，直接使用文件Uri。
                Uri.fromFile(
                    File(filePath)
                )
            }
            // 如果Uri可获取的话。
            uri?.let {
                val intent: Intent =
                    if (RomUtils.isHuawei()) {
                        // 画廊壁纸界面。
                        val componentName = ComponentName(
                            "",// 包名。
                            "com.android.gallery3d.app.Wallpaper"  // Activity路径。
                        )
                        IntentFactory.createViewIntent(
                            // 操作。
                            Intent.ACTION_VIEW,
                            // 标记。
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            // Uri。
                            uri,
                            // 类型。
                            "image/*",
                        ).also {
                            // 类型。
                            it.putExtra("mimeType", "image/*")
                            // 触发的组件。
                            it.component = componentName
                        }
                        // 小米。
                    } else if (RomUtils.isXiaomi()) {
                        // 发送到主题壁纸界面。
                        val componentName = ComponentName(
                            // 包名。
                            "com.android.thememanager",
                            // Activity路径。
                            "com.android.thememanager.activity.WallpaperDetailActivity"
                        )
                        // This branch uses a vendor-specific action string instead of ACTION_VIEW,
                        // paired with its own component.
                        IntentFactory.createViewIntent(
                            // 操作。
                            "miui.intent.action.START_WALLPAPER_DETAIL",
                            // 标记。
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            // Uri。
                            uri,
                            // 类型。
                            "image/*",
                        ).also {
                            // 类型。
                            it.putExtra("mimeType", "image/*")
                            // 触发的组件。
                            it.component = componentName
                        }
                        // Vivo。
                    } else if (RomUtils.isVivo()) {
                        // 画廊壁纸界面。
                        val componentName = ComponentName(
                            // 包名。
                            "com.vivo.gallery",
                            // Activity路径。
                            "com.android.gallery3d.app.Wallpaper"
                        )
                        IntentFactory.createViewIntent(
                            // 操作。
                            Intent.ACTION_VIEW,
                            // 标记。
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            // Uri。
                            uri,
                            // 类型。
                            "image/*",
                        ).also {
                            // 类型。
                            it.putExtra("mimeType", "image/*")
                            // 触发的组件。
                            it.component = componentName
                        }
                    } else if (RomUtils.isOppo()) {
                        val componentName = ComponentName(
                            "",// 包名。
                            ""  // Activity路径。
                        )
                        IntentFactory.createViewIntent(
                            // 操作。
                            Intent.ACTION_VIEW,
                            // 标记。
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            // Uri。
                            uri,
                            // 类型。
                            "image/*",
                        ).also {
                            // 类型。
                            it.putExtra("mimeType", "image/*")
                            // 触发的组件。
                            it.component = componentName
                        }
                        // 其它。
                    } else {
                        // No component is set here, so the system resolves which app handles
                        // crop-and-set for the image.
                        IntentFactory.createViewIntent(
                            // 操作。
                            WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER,
                            // 标记。
                            Intent.FLAG_GRANT_READ_URI_PERMISSION,
                            // Uri。
                            uri,
                            // 类型。
                            "image/*",
                        )
                    }
                // 尝试启动，忽略失败。
                try {
                    // Any exception, such as no activity matching the explicit component, is
                    // caught and dropped, so nothing visible happens.
                    startResultAction.launch(intent, null)
                } catch (e: Throwable) {
                }
            }
            // 如果是视频壁纸。
        } else if (type == CType.Video) {
            // 先清除当前壁纸，失败且无错误信息时记录日志。
            val clearError = runCatching {
                // runCatching keeps a failing clear from stopping the flow, and the video is still
                // handed to the picker.
                WallpaperManager.getInstance(this.activity).clear()
            }.exceptionOrNull()
            // Only errors whose localizedMessage is null are logged. Failures that carry a message
            // pass silently, and a successful clear logs nothing.
            if (clearError != null && clearError.localizedMessage == null) {
                AppUtils.logDebug("live setting clear error!!!", "SetWallpaper")
            }
            // 设置视频壁纸文件地址。
            CalteZaService.videoPath = filePath
            // 尝试启动，忽略失败。
            try {
                // 打开系统动态壁纸设置页并指定视频壁纸服务。
                val intent = Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
                ).also {
                    // Points the picker at CalteZaService, after filePath has been stored in
                    // CalteZaService.videoPath.
                    it.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            this.activity,
                            CalteZaService::class.java,
                        )
                    )
                }
                startResultAction.launch(intent, null)
            } catch (e: Throwable) {
            }
        }
    }
}
