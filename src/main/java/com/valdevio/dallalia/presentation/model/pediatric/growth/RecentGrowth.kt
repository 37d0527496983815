/*
 * Pairs the latest height record and the latest weight record as a list item, and parcels each one
 * with PediatricGrowth's own layout. Each side is prefixed by a presence int, so Creator reads
 * that flag and, when it is nonzero, hands the parcel at its current position to
 * PediatricGrowth.CREATOR.
 */
package com.valdevio.dallalia.presentation.model.pediatric.growth

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

data class RecentGrowth(
    val height: PediatricGrowth?,
    val weight: PediatricGrowth?
) : ItemData, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            height?.let {
                writeInt(1)
                // Writes the nested fields inline rather than through writeParcelable, so no class
                // name precedes them and the reader must call the Creator directly.
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
            weight?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RecentGrowth> {
        override fun createFromParcel(parcel: Parcel): RecentGrowth {
            return RecentGrowth(
                if (parcel.readInt() != 0) PediatricGrowth.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) PediatricGrowth.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RecentGrowth?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentGrowth> = Creator()
    }
}
