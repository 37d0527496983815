/*
 * Carries three dosage totals, one per drug, as a list item that can cross a Parcel.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import android.os.Parcel
import android.os.Parcelable

import item.ItemData

data class TotalDosage(
    val ACETAMINOPHEN: Double,
    val IBUPROFEN: Double,
    val DEXIBUPROFEN: Double
) : ItemData, Parcelable {
    /**
     * Reads the doubles in the exact order writeToParcel wrote them; swapping two lines would
     * silently assign one drug's total to another.
     */
    constructor(source: Parcel) : this(
        ACETAMINOPHEN = source.readDouble(),
        IBUPROFEN = source.readDouble(),
        DEXIBUPROFEN = source.readDouble()
    )

    /**
     * Field order here is the wire format: ACETAMINOPHEN, IBUPROFEN, DEXIBUPROFEN.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeDouble(ACETAMINOPHEN)
        writeDouble(IBUPROFEN)
        writeDouble(DEXIBUPROFEN)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TotalDosage> {
            override fun createFromParcel(source: Parcel): TotalDosage = TotalDosage(source)
            override fun newArray(size: Int): Array<TotalDosage?> = arrayOfNulls(size)
        }
    }
}
