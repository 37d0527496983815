/*
 * Four optional bounds for a growth chart's axes, carried through a Parcel by writeValue and
 * readValue; GraphGrowth embeds one range for height and one for weight.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

data class GrowthRange(
    val minY: Double?= null,
    val maxY: Double?= null,
    val minX: Double?= null,
    val maxX: Double?= null
): AbsPediatric() {

    /**
     * Read order is minY, maxY, minX, maxX, matching writeToParcel; for GrowthRange(0.0, 20.0,
     * null, null) the reads yield 0.0, 20.0, null, null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(minY)
        dest.writeValue(maxY)
        dest.writeValue(minX)
        dest.writeValue(maxX)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrowthRange> = object : Parcelable.Creator<GrowthRange> {
            override fun createFromParcel(source: Parcel): GrowthRange = GrowthRange(source)
            override fun newArray(size: Int): Array<GrowthRange?> = arrayOfNulls(size)
        }
    }
}
