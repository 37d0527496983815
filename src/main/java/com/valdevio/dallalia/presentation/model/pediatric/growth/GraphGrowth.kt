/*
 * Packs height and weight growth series with their axis ranges into a Parcel and back.
 * writeToParcel emits two typed lists and then two parcelables, and the Parcel constructor,
 * reached through CREATOR, reads them in that same order. Any of the four may be null and still
 * round-trip as null.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

/**
 * 성장 그래프 데이터
 */
data class GraphGrowth(
    val height: List<GraphGrowthData>?,
    val weight: List<GraphGrowthData>?,
    val heightRange: GrowthRange?,
    val weightRange: GrowthRange?
): AbsPediatric() {

    /**
     * Reads must mirror writeToParcel's order; swapping the two list reads here would silently
     * exchange the height and weight series.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(GraphGrowthData.CREATOR),
        source.createTypedArrayList(GraphGrowthData.CREATOR),
        source.readParcelable<GrowthRange>(GrowthRange::class.java.classLoader),
        source.readParcelable<GrowthRange>(GrowthRange::class.java.classLoader)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(height)
        dest.writeTypedList(weight)
        dest.writeParcelable(heightRange, 0)
        dest.writeParcelable(weightRange, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphGrowth> = object : Parcelable.Creator<GraphGrowth> {
            override fun createFromParcel(source: Parcel): GraphGrowth = GraphGrowth(source)
            override fun newArray(size: Int): Array<GraphGrowth?> = arrayOfNulls(size)
        }
    }
}
