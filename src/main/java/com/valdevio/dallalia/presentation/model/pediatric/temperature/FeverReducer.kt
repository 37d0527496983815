/*
 * Models one fever-reducing medicine as a selectable radio-list item, with its dosage figures,
 * optional dosage totals, a birth date and weight, and an image, and makes it Parcelable.
 * writeToParcel and CREATOR.createFromParcel work as a pair: they write and read the fields in
 * exactly the same order, and each nullable object is preceded by an int flag. Any field that is
 * added, removed or reordered must be changed in both methods together. The two formatted-dosage
 * properties rebuild their strings from the mutable dosage values on every read.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.FeverReducerFormType
import com.valdevio.dallalia.presentation.enumeration.FeverReducerType
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.RadioBtnListObject
import com.google.gson.annotations.SerializedName
import io.reactivex.processors.BehaviorProcessor
import util.NumberFormatter

/**
 * Only the constructor properties take part in the generated equals, hashCode, copy and toString,
 * so updateSubject below is left out of them.
 */
data class FeverReducer(
        @SerializedName("_id")
        override val id: String,

        var feverReducerName: String,
        var feverReducerType: FeverReducerType,
        var feverReducerForm: FeverReducerFormType,
        val allowanceDosage: Double = 0.0,
        var dosage: Double = 0.0,
        var dosageInCc: Double = 0.0,
        val totalDosage: TotalDosage? = null,
        val totalAllowanceDosage: TotalDosage? = null,
        var birthDate: String? = null,
        var currentWeight: Double = 0.0,

        val active: Boolean = true,
        var bookmark: Boolean = false,
        var mainImage: Image? = null,
        override var isSelected: Boolean = false

) : AbsTemperature(), RadioBtnListObject {

        /**
         * Not written to the parcel, so an instance rebuilt by createFromParcel always starts with
         * this set to null.
         */
        var updateSubject: BehaviorProcessor<FeverReducer>? = null

        /**
         * Recomputed on each access, so it reflects later changes to dosage.
         */
        val decimalFormatDosage: String
                get() = NumberFormatter.formatter.format(dosage)

        val decimalFormatDosageInCC: String
                get() = NumberFormatter.formatter.format(dosageInCc)

        /**
         * Enums are written by constant name and restored with valueOf, so renaming a constant
         * makes parcels that were already written throw when read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(id)
                writeString(feverReducerName)
                writeString(feverReducerType.name)
                writeString(feverReducerForm.name)
                writeDouble(allowanceDosage)
                writeDouble(dosage)
                writeDouble(dosageInCc)
                // Presence flag: 0 means null and nothing follows, while 1 means the nested
                // object's own fields follow at once.
                if (totalDosage == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        totalDosage.writeToParcel(parcel, flags)
                }
                if (totalAllowanceDosage == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        totalAllowanceDosage.writeToParcel(parcel, flags)
                }
                // writeString accepts null, so birthDate needs no presence flag.
                writeString(birthDate)
                writeDouble(currentWeight)
                // Booleans are stored as ints, 1 for true and 0 for false, and any nonzero value
                // reads back as true.
                writeInt(if (active) 1 else 0)
                writeInt(if (bookmark) 1 else 0)
                if (mainImage == null) {
                        writeInt(0)
                } else {
                        writeInt(1)
                        mainImage!!.writeToParcel(parcel, flags)
                }
                writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<FeverReducer> {
                /**
                 * Reads the arguments by position in the constructor's parameter order, which must
                 * match the write order above. For example, the two TotalDosage flags are read
                 * before birthDate because they were written before it.
                 */
                override fun createFromParcel(parcel: Parcel): FeverReducer {
                        // nullable values are preceded by an int flag (0 = null)
                        return FeverReducer(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                FeverReducerType.valueOf(parcel.readString()!!),
                                FeverReducerFormType.valueOf(parcel.readString()!!),
                                parcel.readDouble(),
                                parcel.readDouble(),
                                parcel.readDouble(),
                                if (parcel.readInt() == 0) null else TotalDosage.CREATOR.createFromParcel(parcel),
                                if (parcel.readInt() == 0) null else TotalDosage.CREATOR.createFromParcel(parcel),
                                parcel.readString(),
                                parcel.readDouble(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                                parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<FeverReducer?> {
                        return arrayOfNulls(size)
                }
        }


}
