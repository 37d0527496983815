/*
 * Carries an image's url, size, link and bitmap as mutable, all-optional fields that are passed
 * around as item data and parcels. For size and link, writeToParcel writes a 0/1 presence marker
 * before the nested data, and the CREATOR reads that marker to decide whether to build the nested
 * object.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class Image(
    var url: String? = null,
    var size: Size? = null,
    var link: Link? = null,
    var bitmap: Bitmap? = null,
) : ItemData, Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The reader in createFromParcel consumes fields in exactly this order. A 0 marker means no
     * nested bytes follow, so the wrong order or a missing marker would misalign every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            this.writeString(url)
            if (size == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                size?.writeToParcel(this, flags)
            }
            if (link == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                link?.writeToParcel(this, flags)
            }
            this.writeParcelable(bitmap, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Each readInt marker is checked before the nested CREATOR runs. For example,
                // marker 0 for size gives null, and the next int read is the link marker.
                return Image(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else with(parcel) { Size.CREATOR.createFromParcel(this) },
                    if (parcel.readInt() == 0) null else with(parcel) { Link.CREATOR.createFromParcel(this) },
                    parcel.readParcelable(Image::class.java.classLoader),
                )
            }
            override fun newArray(i: Int): Array<Image?> {
                return arrayOfNulls(i)
            }
        }
    }
}
