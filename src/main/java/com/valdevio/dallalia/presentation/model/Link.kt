/*
 * Pairs an optional type with an optional URL and parcels them by hand: writeToParcel writes type
 * then url, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Link(val type : String?, val url : String?) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        dest.writeString(this.url)
    }

    override fun describeContents() = 0

    /**
     * Reads must stay in the same order as the writes in writeToParcel, or type and url would be
     * restored into each other's fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<Link> = object : Parcelable.Creator<Link>{
            override fun createFromParcel(source: Parcel): Link {
                return Link(source)
            }

            override fun newArray(size: Int): Array<Link?> {
                return arrayOfNulls(size)
            }

        }
    }
}
