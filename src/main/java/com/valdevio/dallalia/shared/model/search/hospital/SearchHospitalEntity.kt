/*
 * Models hospital search results as Gson-mapped data classes. Response holds one hospital's
 * fields, and nested types describe its theme, its waiting status and its bill. Gson fills these
 * from JSON by property name, except where @SerializedName maps the "_id" key to id. Nullable
 * properties mark parts the JSON may omit or send as null, so callers check them before use.
 */
package com.valdevio.dallalia.shared.model.search.hospital

import com.valdevio.dallalia.shared.enumeration.receipt.WaitCountOption
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.hospital.MainDepartment
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.hospital.ServiceEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.google.gson.annotations.SerializedName

sealed class SearchHospitalEntity {
    /**
     * One hospital entry, with separate isReal and plain flags for both receipt and reservation.
     */
    data class Response(
        @SerializedName("_id") val id: String,
        val bCodeAddress: String,
        val holiday: Boolean,
        val isRealReceipt: Boolean,
        val isRealReservation: Boolean,
        val isReceipt: Boolean,
        val isReservation: Boolean,
        val isReservationSchedule: Boolean,
        val mainDepartment: MainDepartment.Response?,
        val position: PositionEntity.Response,

        val schedules: List<DayOfWeekEntity.Response>?,
        val serviceBadges: List<ServiceEntity.Response>?,
        val theme: Theme?,
        val title: String,
        val treatment: HospitalTreatment?,
        val symptomList: List<SymptomEntity.Response>?,

        val medicalBills: MedicalBill?
    ): SearchHospitalEntity() {
        /**
         * Features and specialities share the Feature shape, each with its own highlighting flag.
         */
        data class Theme(
            val features: List<Feature>,
            val specialities: List<Feature>
        )

        data class Feature(
            @SerializedName("_id") val id: String,
            val highlighting: Boolean,
            val title: String,
        )

        /**
         * treatWaiting is a whole count and avgWaitTime a fractional average.
         */
        data class HospitalTreatment(
            val waitCountOption: WaitCountOption,
            val treatWaiting: Int,
            val avgWaitTime: Double,
        )

        /**
         * cost stays a String, so no numeric parsing happens here.
         */
        data class MedicalBill(
            val cost: String,
            val whetherConsult: Boolean,
            val name:String
        )
    }
}
