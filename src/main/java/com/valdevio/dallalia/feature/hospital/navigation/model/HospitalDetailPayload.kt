/*
 * Carries the arguments for opening a hospital detail screen through an Intent, using a
 * hand-written Parcelable. writeToParcel writes the fields in declaration order, and CREATOR reads
 * them back in that same order. Any field added or moved must be changed in both places together.
 */
package com.valdevio.dallalia.feature.hospital.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class HospitalDetailPayload(
    val hospitalId: String,
    val hospitalTitle: String? = null,
    val searchKeyword: String? = null,
    val selectedPosition: Int = 0,
    val keywordType: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order must match the reads in createFromParcel exactly; a mismatch shifts every
     * later value into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(hospitalId)
        writeString(hospitalTitle)
        writeString(searchKeyword)
        writeInt(selectedPosition)
        writeString(keywordType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalDetailPayload> =
            object : Parcelable.Creator<HospitalDetailPayload> {
                // The !! requires a non-null hospitalId in the parcel and throws
                // NullPointerException otherwise; the other strings may come back null.
                override fun createFromParcel(parcel: Parcel): HospitalDetailPayload = with(parcel) {
                    HospitalDetailPayload(
                        readString()!!,
                        readString(),
                        readString(),
                        readInt(),
                        readString()
                    )
                }

                // Creates a null-filled array of the requested size.
                override fun newArray(size: Int): Array<HospitalDetailPayload?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
