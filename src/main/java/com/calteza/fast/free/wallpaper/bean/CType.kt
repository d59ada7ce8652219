/*
 * Wallpaper content kinds with fixed integer codes 0, 1 and 2.
 */
package com.calteza.fast.free.wallpaper.bean

enum class CType(val type: Int) {
    Image(0), Video(1), Ad(2)
}
