/*
 * Parcelable wallpaper entry that pairs a resource path with a CType.
 */
package com.calteza.fast.free.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable

class Wallpaper(val resourcePath: String, var type: CType) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resourcePath)
        // The type is written by enum name and restored with valueOf. createFromParcel must read
        // the fields in the order they are written here: path first, then type.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallpaper> = object : Parcelable.Creator<Wallpaper> {

            override fun createFromParcel(parcel: Parcel): Wallpaper {
                return Wallpaper(parcel.readString()!!, CType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Wallpaper?> {
                return arrayOfNulls(size)
            }

        }
    }
}
