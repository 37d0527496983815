/*
 * Describes an image with remote, thumbnail and local paths and a size, for use in a selectable
 * radio-button list and as a Parcelable. The Parcel constructor reads the five fields that
 * writeToParcel writes, in the same order, and CREATOR delegates to it.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.valdevio.dallalia.presentation.model.Size
import io.reactivex.processors.BehaviorProcessor
import listitem.ItemData

data class PrivateImage constructor(
    val imageUrl: String? = null,
    val thumbnailImageUrl: String? = null,
    val filename: String? = null,
    var localImage: String? = null,
    val size: Size? = null,
    override var isSelected: Boolean = false
) : ItemData, Parcelable, RadioBtnListObject {
    /**
     * This is declared outside the constructor, so it is left out of equals, hashCode, copy and
     * the parcel, and a rebuilt copy starts with null.
     */
    var updateSubject: BehaviorProcessor<PrivateImage>? = null

    /**
     * isSelected is never written to the parcel, so an unparceled copy always starts unselected.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable<Size>(Size::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(imageUrl)
        writeString(thumbnailImageUrl)
        writeString(filename)
        writeString(localImage)
        writeParcelable(size, 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PrivateImage> = object : Parcelable.Creator<PrivateImage> {
            override fun createFromParcel(source: Parcel): PrivateImage = PrivateImage(source)
            override fun newArray(size: Int): Array<PrivateImage?> = arrayOfNulls(size)
        }
    }
}
