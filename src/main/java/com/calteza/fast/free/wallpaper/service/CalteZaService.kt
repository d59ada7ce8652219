/*
 * Live wallpaper service whose engine plays the video at the shared videoPath on the wallpaper
 * surface, muted and looping. Each surface creation builds a new MediaPlayer, surface destruction
 * releases it, and visibility changes pause or resume it.
 */
package com.calteza.fast.free.wallpaper.service

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

class CalteZaService : WallpaperService() {
    companion object {
        /**
         * Read only when a surface is created, so a change applies to the next surface. When it is
         * null, no player is created.
         */
        var videoPath: String? = null
    }

    override fun onCreateEngine(): Engine {
        return VideoEngine()
    }

    inner class VideoEngine : Engine() {
        var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            videoPath?.let {
                player = MediaPlayer().apply {
                    setSurface(holder.surface)
                    setDataSource(it)
                    isLooping = true
                    setVolume(0f, 0f)
                    prepare()
                    start()
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            player?.release()
            player = null
        }

        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                player?.start()
            } else {
                player?.pause()
            }
        }
    }
}
