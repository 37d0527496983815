/*
 * Carries a prescription registration (patient, insurance, hospital, disease codes and an optional
 * drug list) as a hand-written Android Parcelable so it can cross component boundaries. Each class
 * writes its fields in writeToParcel and reads them back in a secondary Parcel constructor in
 * exactly the same order, so the two methods must be changed together. Nested Drug, Info, Guide
 * and PicFileName records are written inline into the same parcel by calling their writeToParcel
 * directly. Nullable ints, nested objects and nullable lists are framed by a 1/0 presence flag,
 * and lists also carry a size count before their elements.
 */
package com.valdevio.dallalia.feature.prescription.navigation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcel layout follows the declaration order of these properties, with flag ints inserted before
 * nationalInfo and drugs.
 */
data class PrescriptionRegisterPayload(
    val patientName: String,
    val birthWithGender: String,
    val birthday: String?,
    val gender: String?,
    val nationalInfo: Int?,
    val insuranceType: String,
    val welfareType: String?,
    val insuranceClass: String?,
    val insuranceNumber: String,
    val providerCode: String?,
    val providerName: String?,
    val welfareNumber: String?,
    val accidentDate: String?,
    val hospitalName: String,
    val hospitalTelNumber: String,
    val hospitalId: String,
    val doctorName: String,
    val publishNumber: String,
    val diseaseCode1: String,
    val diseaseCode2: String,
    val drugs: List<Drug>?
) : Parcelable {
    /**
     * The last six properties have defaults so callers may omit them, but the parcel always
     * carries all sixteen values in declaration order.
     */
    data class Drug(
        val prescribeType: String,
        val insureType: String,
        val doseType: String,
        val drugCode: String,
        val name: String?,
        val dosePerOnce: String,
        val countPerDay: String,
        val duration: String,
        val usageCode: String,
        val usageDescription: String,
        val prescriptionId: String? = null,
        val ppCode: String? = null,
        val proKorName: String? = null,
        val info: Info? = null,
        val guide: List<Guide>? = null,
        val isOpenHeader: Boolean = false
    ) : Parcelable {
        /**
         * The `!!` on non-null string fields throws NullPointerException when the parcel holds
         * null at that position, which happens if the read order drifts from writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            prescribeType = parcel.readString()!!,
            insureType = parcel.readString()!!,
            doseType = parcel.readString()!!,
            drugCode = parcel.readString()!!,
            name = parcel.readString(),
            dosePerOnce = parcel.readString()!!,
            countPerDay = parcel.readString()!!,
            duration = parcel.readString()!!,
            usageCode = parcel.readString()!!,
            usageDescription = parcel.readString()!!,
            prescriptionId = parcel.readString(),
            ppCode = parcel.readString(),
            proKorName = parcel.readString(),
            info = if (parcel.readInt() != 0) Info(parcel) else null,
            guide = if (parcel.readInt() != 0) {
                // After a flag of 1 comes a count and then that many Guide records inline. For
                // example, two guides are laid out as 1, 2, title, description, title,
                // description.
                mutableListOf<Guide>().apply {
                    repeat(parcel.readInt()) {
                        add(Guide(parcel))
                    }
                }
            } else {
                null
            },
            isOpenHeader = parcel.readInt() != 0,
        )

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.prescribeType)
            dest.writeString(this.insureType)
            dest.writeString(this.doseType)
            dest.writeString(this.drugCode)
            dest.writeString(this.name)
            dest.writeString(this.dosePerOnce)
            dest.writeString(this.countPerDay)
            dest.writeString(this.duration)
            dest.writeString(this.usageCode)
            dest.writeString(this.usageDescription)
            dest.writeString(this.prescriptionId)
            dest.writeString(this.ppCode)
            dest.writeString(this.proKorName)

            // Info writes no null marker of its own, so this flag tells the reader whether an Info
            // record follows.
            if (this.info != null) {
                dest.writeInt(1)
                this.info.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }

            // The flag keeps null and empty apart: null writes only 0, while an empty list writes
            // 1 and then a size of 0, and reads back as an empty list.
            if (this.guide != null) {
                dest.writeInt(1)
                dest.writeInt(this.guide.size)
                this.guide.forEach { it.writeToParcel(dest, flags) }
            } else {
                dest.writeInt(0)
            }

            // The Boolean is stored as int 1 or 0, and the reader treats any nonzero value as
            // true.
            dest.writeInt(if (this.isOpenHeader) 1 else 0)
        }

        /**
         * The companion is named CREATOR because Android's Parcelable machinery looks up a static
         * field of that name to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<Drug> {
            override fun createFromParcel(parcel: Parcel): Drug = Drug(parcel)

            /**
             * Returns an array of nulls that the caller fills in.
             */
            override fun newArray(size: Int): Array<Drug?> = arrayOfNulls(size)
        }
    }

    /**
     * Both strings are required, so no flags are written and a null read fails at the `!!` in the
     * constructor.
     */
    data class Guide(
        val title: String,
        val description: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            title = parcel.readString()!!,
            description = parcel.readString()!!
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.title)
            dest.writeString(this.description)
        }

        companion object CREATOR : Parcelable.Creator<Guide> {
            override fun createFromParcel(parcel: Parcel): Guide = Guide(parcel)

            override fun newArray(size: Int): Array<Guide?> = arrayOfNulls(size)
        }
    }

    data class Info(
        val phgName: String,
        val proFormNm: String,
        val proFormDigest: String,
        val piDescription25: String,
        val description: String,
        val warning: String,
        val proImage: String,
        val picFileName: List<PicFileName>
    ) : Parcelable {
        /**
         * Each string field uses `!!`, so a null at any position throws during the read.
         */
        constructor(parcel: Parcel) : this(
            phgName = parcel.readString()!!,
            proFormNm = parcel.readString()!!,
            proFormDigest = parcel.readString()!!,
            piDescription25 = parcel.readString()!!,
            description = parcel.readString()!!,
            warning = parcel.readString()!!,
            proImage = parcel.readString()!!,
            picFileName = mutableListOf<PicFileName>().apply {
                // picFileName is non-nullable, so only a count precedes the elements with no
                // presence flag. A count of 0 yields an empty list.
                repeat(parcel.readInt()) {
                    add(PicFileName(parcel))
                }
            },
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.phgName)
            dest.writeString(this.proFormNm)
            dest.writeString(this.proFormDigest)
            dest.writeString(this.piDescription25)
            dest.writeString(this.description)
            dest.writeString(this.warning)
            dest.writeString(this.proImage)
            // The size must come before the elements because the reader repeats exactly this many
            // PicFileName reads.
            dest.writeInt(this.picFileName.size)
            this.picFileName.forEach { it.writeToParcel(dest, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info = Info(parcel)

            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }
    }

    /**
     * A leaf record of three required strings with no flags or counts.
     */
    data class PicFileName(
        val picFileName: String,
        val pictoLabel: String,
        val pictoDefinition: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            picFileName = parcel.readString()!!,
            pictoLabel = parcel.readString()!!,
            pictoDefinition = parcel.readString()!!,
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.picFileName)
            dest.writeString(this.pictoLabel)
            dest.writeString(this.pictoDefinition)
        }

        companion object CREATOR : Parcelable.Creator<PicFileName> {
            override fun createFromParcel(parcel: Parcel): PicFileName = PicFileName(parcel)

            override fun newArray(size: Int): Array<PicFileName?> =
                kotlin.arrayOfNulls(size)
        }
    }

    /**
     * Reads the top-level payload in the same order writeToParcel writes it, and nested Drug
     * records are consumed from the same parcel position as they appear.
     */
    constructor(parcel: Parcel) : this(
        patientName = parcel.readString()!!,
        birthWithGender = parcel.readString()!!,
        birthday = parcel.readString(),
        gender = parcel.readString(),
        nationalInfo = if (parcel.readInt() != 0) parcel.readInt() else null,
        insuranceType = parcel.readString()!!,
        welfareType = parcel.readString(),
        insuranceClass = parcel.readString(),
        insuranceNumber = parcel.readString()!!,
        providerCode = parcel.readString(),
        providerName = parcel.readString(),
        welfareNumber = parcel.readString(),
        accidentDate = parcel.readString(),
        hospitalName = parcel.readString()!!,
        hospitalTelNumber = parcel.readString()!!,
        hospitalId = parcel.readString()!!,
        doctorName = parcel.readString()!!,
        publishNumber = parcel.readString()!!,
        diseaseCode1 = parcel.readString()!!,
        diseaseCode2 = parcel.readString()!!,
        drugs = if (parcel.readInt() != 0) {
            // After a flag of 1, a count followed by that many inline Drug records is read. Each
            // Drug consumes its own strings, flags and nested lists before the next one starts.
            mutableListOf<Drug>().apply { repeat(parcel.readInt()) { add(Drug(parcel)) } }
        } else {
            null
        },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.patientName)
        dest.writeString(this.birthWithGender)
        dest.writeString(this.birthday)
        dest.writeString(this.gender)

        // Mirrors the read side: writes 1 then the value, or only 0, so the reader consumes the
        // second int only when the first is nonzero.
        if (this.nationalInfo != null) {
            dest.writeInt(1)
            dest.writeInt(this.nationalInfo)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(this.insuranceType)
        dest.writeString(this.welfareType)
        dest.writeString(this.insuranceClass)
        dest.writeString(this.insuranceNumber)
        dest.writeString(this.providerCode)
        dest.writeString(this.providerName)
        dest.writeString(this.welfareNumber)
        dest.writeString(this.accidentDate)
        dest.writeString(this.hospitalName)
        dest.writeString(this.hospitalTelNumber)
        dest.writeString(this.hospitalId)
        dest.writeString(this.doctorName)
        dest.writeString(this.publishNumber)
        dest.writeString(this.diseaseCode1)
        dest.writeString(this.diseaseCode2)

        // Null writes only 0. A non-null list writes 1, its size, and each Drug inline, so an
        // empty list survives as empty rather than null.
        if (this.drugs != null) {
            dest.writeInt(1)
            dest.writeInt(this.drugs.size)
            this.drugs.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * The framework uses these methods to rebuild payloads, delegating to the Parcel constructor
     * above.
     */
    companion object CREATOR : Parcelable.Creator<PrescriptionRegisterPayload> {
        override fun createFromParcel(parcel: Parcel): PrescriptionRegisterPayload =
            PrescriptionRegisterPayload(parcel)

        override fun newArray(size: Int): Array<PrescriptionRegisterPayload?> =
            arrayOfNulls(size)
    }
}
