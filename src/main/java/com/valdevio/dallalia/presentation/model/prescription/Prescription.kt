/*
 * Models one prescription: patient, insurance, institution and drug data, plus alarm settings and
 * internal management fields, with Gson names mapping the JSON keys "drugs" and "_id". It travels
 * between Android components as a Parcel: writeToParcel writes every field in constructor order,
 * and CREATOR.createFromParcel reads them back in that same order to rebuild the object. The two
 * methods share no state beyond the byte layout, so that layout is the contract between them.
 */
package com.valdevio.dallalia.presentation.model.prescription

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Medicine
import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Prescription (
        // 수신자 정보
        val patientName: String,
        val birthWithGender: String,
        val birthday: String,
        val gender: String,

        // 보험 정보
        val insuranceType: String,
        val welfareType: String?,
        val insuranceClass: String?,
        val insuranceNumber: String,
        val providerCode: String?,
        val providerName: String?,
        val welfareNumber: String?,     // 의료급여 번호
        val accidentDate: String?,      // 산재 발생일자

        // 기관정보
        val hospitalName: String,
        val hospitalTelNumber: String,
        val hospitalId: String, // 기관기호
        val doctorName: String,

        // 처방정보
        val publishNumber: String,
        val diseaseCode1: String,
        val diseaseCode2: String,
        @SerializedName("drugs")
        val medicines: ArrayList<Medicine>?,

        // 알림설정
        var alarm: Alarm = Alarm(),

        // 내부 관리 컬럼
        @SerializedName("_id")
        var id: String? = null,
        var userId: String? = null,
        var memo: String? = null,
        var path: String? = null,
        var active: Boolean = false,
        var maxDuration: Int = 0,
        val prescriptionDate: String? = null,
        var familyId: String? = null,
        var createdAt: String? = null,
        var alarmRegisterDate: String? = null,
        var isChild: Boolean = false
) : AbsPediatric() {

    /**
     * The CREATOR must mirror writeToParcel field for field, because a Parcel has no field names
     * and only position identifies each value.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prescription> = object : Parcelable.Creator<Prescription> {
            // Fields declared non-null in the constructor are read with !!, so a Parcel whose
            // layout does not match would throw a NullPointerException here.
            override fun createFromParcel(parcel: Parcel): Prescription {
                val patientName = parcel.readString()!!
                val patientNameWithGender = parcel.readString()!!
                val patientBirth = parcel.readString()!!
                val patientGender = parcel.readString()!!
                val insuranceType = parcel.readString()!!
                val welfareType = parcel.readString()
                val insuranceClass = parcel.readString()
                val insuranceNumber = parcel.readString()!!
                val providerCode = parcel.readString()
                val providerName = parcel.readString()
                val welfareNumber = parcel.readString()
                val accidentDate = parcel.readString()
                val hospitalName = parcel.readString()!!
                val hospitalTelNumber = parcel.readString()!!
                val hospitalId = parcel.readString()!!
                val doctorName = parcel.readString()!!
                val publishNumber = parcel.readString()!!
                val diseaseCode1 = parcel.readString()!!
                val diseaseCode2 = parcel.readString()!!
                var medicines: ArrayList<Medicine>? = null
                // A leading int marks whether the list existed, which keeps null and empty lists
                // apart: null is written as 0, and an empty list as 1 then 0. Two medicines are
                // written as 1, then 2, then two Medicine records.
                val nonNull = parcel.readInt()
                if (nonNull != 0) {
                    val listSize = parcel.readInt()
                    // Preallocating with listSize avoids growth while the loop appends the
                    // records.
                    medicines = ArrayList<Medicine>(listSize)
                    for (i in 0 until listSize) {
                        val newMedicine = Medicine.CREATOR.createFromParcel(parcel)
                        medicines.add(newMedicine)
                    }
                }
                // Alarm has no null marker because the alarm property is non-null and is always
                // written.
                val alarm = Alarm.CREATOR.createFromParcel(parcel)
                val id = parcel.readString()
                val userId = parcel.readString()
                val memo = parcel.readString()
                val path = parcel.readString()
                // Booleans are stored as ints, and any nonzero value reads back as true.
                val activeInt = parcel.readInt()
                val active = activeInt != 0
                val maxDuration = parcel.readInt()
                val prescriptionDate = parcel.readString()
                val familyId = parcel.readString()
                val createdAt = parcel.readString()
                val alarmRegisterDate = parcel.readString()
                val isChildInt = parcel.readInt()
                val isChild = isChildInt != 0

                // Arguments are positional, so the second value read always fills birthWithGender
                // and each later value must stay in constructor order.
                return Prescription(patientName, patientNameWithGender, patientBirth, patientGender, insuranceType, welfareType, insuranceClass,
                        insuranceNumber, providerCode, providerName, welfareNumber, accidentDate, hospitalName, hospitalTelNumber,hospitalId,
                        doctorName, publishNumber, diseaseCode1, diseaseCode2, medicines, alarm, id, userId, memo, path, active,
                        maxDuration, prescriptionDate, familyId, createdAt, alarmRegisterDate, isChild)
            }

            // newArray only allocates an empty array of the requested size for the framework to
            // fill.
            override fun newArray(size: Int): Array<Prescription?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The flags argument is passed unchanged to the nested Medicine and Alarm writers.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(patientName)
        out.writeString(birthWithGender)
        out.writeString(birthday)
        out.writeString(gender)
        out.writeString(insuranceType)
        out.writeString(welfareType)
        out.writeString(insuranceClass)
        out.writeString(insuranceNumber)
        out.writeString(providerCode)
        out.writeString(providerName)
        out.writeString(welfareNumber)
        out.writeString(accidentDate)
        out.writeString(hospitalName)
        out.writeString(hospitalTelNumber)
        out.writeString(hospitalId)
        out.writeString(doctorName)
        out.writeString(publishNumber)
        out.writeString(diseaseCode1)
        out.writeString(diseaseCode2)
        // Because medicines is a val, the null check smart-casts it for the size and loop below.
        if (medicines == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(medicines.size)
            for (medicine in medicines) {
                medicine.writeToParcel(out, flags)
            }
        }
        alarm.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(userId)
        out.writeString(memo)
        out.writeString(path)
        // Writing 1 or 0 matches the nonzero test used when reading.
        out.writeInt(if (this.active) 1 else 0)
        out.writeInt(maxDuration)
        out.writeString(prescriptionDate)
        out.writeString(familyId)
        out.writeString(createdAt)
        out.writeString(alarmRegisterDate)
        // isChild is written last, so it must also be the last value createFromParcel reads.
        out.writeInt(if (this.isChild) 1 else 0)
    }
}
