/*
 * Describes one medical paper as list item data that can also be passed through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must agree field for field and in order: the type by
 * enum name, paperId, the two nullable booleans, then the visibility, sort, edit and checked
 * values, with booleans stored as ints.
 */
package com.valdevio.dallalia.presentation.app.document.model.entity

import adapter.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.app.document.model.enumeration.PaperType

data class MedicalPaper(
    val type: PaperType,
    val paperId: String,
    var isDecrypted: Boolean? = null,
    val isValid: Boolean?,
    val isVisible: Boolean,
    val sort: Int,
    var isEditMode: Boolean = false,
    var isChecked: Boolean = false
): ItemData, Parcelable {
    /**
     * Null counts as decrypted, so only an explicit false returns false.
     */
    fun isPaperDecrypted() = isDecrypted == null || isDecrypted == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is read back with PaperType.valueOf, so it must match a constant exactly.
        parcel.writeString(type.name)
        parcel.writeString(paperId)

        // For example, null writes just 0, while false writes 1 then 0, so the reader can tell
        // them apart.
        if (isDecrypted == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDecrypted == true) 1 else 0)
        }

        if (isValid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isValid == true) 1 else 0)
        }

        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(sort)
        parcel.writeInt(if (isEditMode) 1 else 0)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MedicalPaper> {
        // Nullable booleans are stored as a presence flag followed by the value
        override fun createFromParcel(parcel: Parcel): MedicalPaper =
            MedicalPaper(
                PaperType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<MedicalPaper?> = arrayOfNulls(size)
    }
}
