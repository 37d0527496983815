/*
 * Holds one prescribed drug's details as a list item (ItemData) and lets it be passed between
 * Android components as a Parcelable. writeToParcel writes every field in declaration order and
 * the private constructor reads them back in exactly that order, so both must change together. The
 * nullable nested objects are preceded by a 1/0 presence flag, and the guide list also carries its
 * element count.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import adapter.ItemData

data class Medicine(
    val prescribeType: String,
    val insureType: String,
    val doseType: String,
    val drugCode: String,
    val name: String,
    var dosePerOnce: String,
    var countPerDay: String,
    val duration: String,
    val usageCode: String,
    val usageDescription: String,
    var prescriptionId: String? = null,
    var ppCode: String? = null,
    var proKorName: String? = null,
    var info: Info? = null,
    var guide: List<Guide>? = null,
    var isOpenHeader: Boolean = false
) : Parcelable, ItemData {

    /**
     * Mirrors writeToParcel field for field; the first ten values are cast to non-null String, so
     * a null read for any of them makes the cast fail.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // A flag of 0 means info was null when written, so no Info record follows in the
            // parcel.
            if (it == 0) { null }
            else { Info.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt().let {
            if (it == 0) { null }
            else {
                val arrayList = arrayListOf<Guide>()
                // The layout is flag, count, then that many Guide records; for example 1, 2,
                // Guide, Guide rebuilds a two-element list.
                parcel.readInt().let { size ->
                    for (i in 0 until size) {
                        arrayList.add(Guide.CREATOR.createFromParcel(parcel))
                    }
                }
                arrayList
            }
        },
        parcel.readInt() != 0) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prescribeType)
        parcel.writeString(insureType)
        parcel.writeString(doseType)
        parcel.writeString(drugCode)
        parcel.writeString(name)
        parcel.writeString(dosePerOnce)
        parcel.writeString(countPerDay)
        parcel.writeString(duration)
        parcel.writeString(usageCode)
        parcel.writeString(usageDescription)
        parcel.writeString(prescriptionId)
        parcel.writeString(ppCode)
        parcel.writeString(proKorName)
        // Writes 1 followed by the Info body, or only 0 when info is null, matching the
        // constructor's check.
        info?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        guide?.let {
            parcel.writeInt(1)
            it.size.let { size ->
                parcel.writeInt(size)
                for (i in 0 until size) {
                    it[i].writeToParcel(parcel, flags)
                }
            }
        } ?: parcel.writeInt(0)
        // The Boolean is stored as an int, and the constructor turns any nonzero value back into
        // true.
        parcel.writeInt(if (isOpenHeader) 1 else 0)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Medicine instances and arrays from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Medicine> {
        override fun createFromParcel(parcel: Parcel): Medicine {
            return Medicine(parcel)
        }

        override fun newArray(size: Int): Array<Medicine?> {
            return arrayOfNulls(size)
        }
    }
}
