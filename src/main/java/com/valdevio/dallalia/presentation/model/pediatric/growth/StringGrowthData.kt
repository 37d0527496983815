/*
 * Wraps an optional list of strings as a parcelable AbsPediatric, storing it with writeStringList
 * and restoring it with createStringArrayList through CREATOR.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

data class StringGrowthData(
    val list: MutableList<String>?= null
): AbsPediatric() {

    /**
     * A list written as null comes back as null; otherwise the reader builds a new ArrayList, so a
     * restored object holds a separate list from the one that was written.
     */
    constructor(source: Parcel) : this(
        source.createStringArrayList()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // same format that createStringArrayList reads back
        dest.writeStringList(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringGrowthData> = object : Parcelable.Creator<StringGrowthData> {
            override fun createFromParcel(source: Parcel): StringGrowthData = StringGrowthData(source)
            override fun newArray(size: Int): Array<StringGrowthData?> = arrayOfNulls(size)
        }
    }
}
