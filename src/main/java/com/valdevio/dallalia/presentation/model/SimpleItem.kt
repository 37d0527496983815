/*
 * Holds a nullable text item and a selection flag. It writes both fields to a Parcel and, through
 * CREATOR, reads them back in the same order, so it can be passed between Android components.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class SimpleItem(
    var item: String? = null,
    override var isSelected: Boolean = false
) :
    AbsUpdateModel(), RadioBtnListObject, Serializable, Parcelable {
    /**
     * Reads the string first, then the flag, the same order writeToParcel uses; only an int of
     * exactly 1 counts as selected.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@SimpleItem.item)
        writeInt((if (this@SimpleItem.isSelected) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleItem> =
            object : Parcelable.Creator<SimpleItem> {
                override fun createFromParcel(source: Parcel): SimpleItem = SimpleItem(source)
                override fun newArray(size: Int): Array<SimpleItem?> = arrayOfNulls(size)
            }
    }
}
