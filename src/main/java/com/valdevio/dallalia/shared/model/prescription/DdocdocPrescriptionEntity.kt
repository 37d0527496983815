/*
 * Models prescriptions as Gson-mapped data: Request and MemoRequest are the sealed class's two
 * subtypes, while Response is nested inside it but does not extend it. Response holds the server's
 * record together with its medicines list. Request and Response derive summary numbers from their
 * drug lists by trimming and parsing string fields, so text that is not a number counts as zero
 * instead of throwing.
 */
package com.valdevio.dallalia.shared.model.prescription

import com.google.gson.annotations.SerializedName

sealed class DdocdocPrescriptionEntity {

    data class Request(
        val familyId: String? = null,
        val patientName: String,
        val birthWithGender: String,
        val insuranceType: String?,
        val welfareType: String?,
        val insuranceClass: String?,
        val insuranceNumber: String?,
        val providerCode: String?,
        val providerName: String?,
        val welfareNumber: String?,
        val accidentDate: String?,
        val hospitalName: String,
        val hospitalTelNumber: String?,
        val hospitalId: String,
        val doctorName: String?,
        val publishNumber: String,
        val diseaseCode1: String,
        val diseaseCode2: String,
        val drugs : List<Drug>?,
        val memo: String? = null,
        val birthday: String?,
        val gender: String?,
        val createdAt: String?,
        val nationalInfo: Int?,
    ) : DdocdocPrescriptionEntity() {

        data class Drug(
            val countPerDay: String?,
            val dosePerOnce: String?,
            val doseType: String?,
            val drugCode: String?,
            val duration: String?,
            val insureType: String?,
            val name: String?,
            val prescribeType: String?,
            val usageCode: String?,
            val usageDescription: String?,
        )

        /**
         * This is the largest daily count across drugs. Each countPerDay is trimmed and parsed,
         * and a null or non-numeric value counts as 0, so "3", " 2 " and "x" give 3. A null or
         * empty drug list gives 0.
         */
        val maxCountPerDay: Int
            get() = drugs?.maxOfOrNull {
                it.countPerDay?.trim()?.toIntOrNull() ?: 0
            } ?: 0

        /**
         * Duration follows the same rule, so "7" and "14 " give 14.
         */
        val maxDuration: Int
            get() = drugs?.maxOfOrNull {
                it.duration?.trim()?.toIntOrNull() ?: 0
            } ?: 0
    }

    /**
     * Gson fills id from the "_id" key and medicines from the "drugs" key, and matches the other
     * fields by name.
     */
    data class Response (
        @SerializedName("_id")
        val id : String,
        val userId : String,
        val familyId : String? = null,
        val gender : String? = null,
        val memo: String? = null,
        val hospitalName: String,
        val hospitalId: String,
        val publishNumber: String,
        val patientName : String,
        val prescriptionDate: String,
        @SerializedName(value = "drugs")
        val medicines: List<PrescriptionMedicineEntity.Response>?,
        val createdAt : String? = null,
        val alarmCount : Int = 0,
        val showDivider : Boolean = false,
        val isUser : Boolean = false,
        val profileImage : String?,
    ) {

        /**
         * This counts medicines whose proKorName and name are both null or empty, and gives 0 when
         * the list is null.
         */
        val emptyMedicineCount get() = medicines?.count { it.proKorName.isNullOrEmpty() && it.name.isNullOrEmpty() } ?: 0

        /**
         * This is the longest medicine duration, trimmed and parsed. Text that is not a number
         * counts as 0, and a null or empty list gives 0.
         */
        val maxDuration: Int
            get() = medicines?.maxOfOrNull { it.duration.trim().toIntOrNull() ?: 0 } ?: 0
    }

    data class MemoRequest(
        val memo: String
    ) : DdocdocPrescriptionEntity()
}
