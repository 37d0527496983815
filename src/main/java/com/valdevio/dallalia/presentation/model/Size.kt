/*
 * Carries a width/height pair that can be written to a Parcel. The two mapping functions copy both
 * numbers unchanged between this class and the shared SizeEntity.Response type, in either
 * direction.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.shared.model.size.SizeEntity

/**
 * An image's width and height in pixels.
 */
data class Size(val width: Int, val height: Int) : Parcelable {
    /**
     * The write order here is the contract the Parcel constructor reads by. Swapping these two
     * writes would silently swap width and height.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents() = 0

    /**
     * Reads width then height, matching the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = object : Parcelable.Creator<Size> {
            override fun createFromParcel(source: Parcel): Size {
                return Size(source)
            }

            override fun newArray(size: Int): Array<Size?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Both mappers copy fields one for one, so a round trip gives back an equal value.
 */
fun SizeEntity.Response.mapToPresentation(): Size = Size(
    width = width,
    height = height
)

fun Size.mapToSizeEntity(): SizeEntity.Response = SizeEntity.Response(
    width = width,
    height = height
)
