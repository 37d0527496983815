/*
 * One growth sample: a month and a value, both optional. writeToParcel and the Parcel constructor
 * handle month first and then value, and CREATOR lets GraphGrowth rebuild its lists of these
 * samples.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

data class GraphGrowthData(
    val month: Double?= null,
    val value: Double?= null
): AbsPediatric() { //height, weight

    /**
     * readValue restores the type tag that writeValue stored, so a null month comes back as null,
     * not 0.0, before the cast to Double?.
     */
    constructor(source: Parcel) : this(
        source.readValue(Double::class.java.classLoader) as Double?,
        source.readValue(Double::class.java.classLoader) as Double?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(month)
        dest.writeValue(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphGrowthData> = object : Parcelable.Creator<GraphGrowthData> {
            override fun createFromParcel(source: Parcel): GraphGrowthData = GraphGrowthData(source)
            override fun newArray(size: Int): Array<GraphGrowthData?> = arrayOfNulls(size)
        }
    }
}
