/*
 * Converts the inspection reception and reservation entities into presentation models. Both map
 * the hospital through the private toModel and the symptom through toSymptom. The treatment goes
 * through a different converter in each.
 */
package app.inspectionmapper

import app.mapper3.toReceiptTelvoLin
import app.mapper3.toSymptom
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceptionHospitalEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.inspection.InspectionReceipt
import com.valdevio.dallalia.presentation.model.inspection.InspectionReceptionHospital
import com.valdevio.dallalia.presentation.model.inspection.InspectionReservation
import reservation.mapper.toTelvoLin

/**
 * The check-up consultation's reception and reservation (GET /v3/inspections/{id}/receipts, /reservations) as the
 * inspection view models show them: the patient as sent, the symptom and room through the reception mappers.
 */
object InspectionReceiptMapper {

    /**
     * The wait count is matched against the whole enum name, case included, so "none" falls back
     * to NONE just as an unknown name does.
     */
    fun toModel(entity: InspectionReceiptEntity.Response): InspectionReceipt.Response = InspectionReceipt.Response(
        patient = entity.patient,
        disableArriveTime = entity.disableArriveTime,
        hospital = entity.hospital.toModel(),
        symptom = entity.symptom.toSymptom(),
        treatment = entity.treatment.toReceiptTelvoLin(),
        // An option the app doesn't know shows no wait count.
        waitCountOption = WaitCountOption.values().firstOrNull { it.name == entity.waitCountOption } ?: WaitCountOption.NONE,
    )

    /**
     * Unlike toModel, this has no wait-count option and passes the schedule-opening fields through
     * unchanged. The treatment uses toTelvoLin rather than toReceiptTelvoLin.
     */
    fun toInspectionReservation(entity: InspectionReservationEntity.Response): InspectionReservation.Response =
        InspectionReservation.Response(
            patient = entity.patient,
            hospital = entity.hospital.toModel(),
            symptom = entity.symptom.toSymptom(),
            treatment = entity.treatment.toTelvoLin(),
            useScheduleOpenTime = entity.useScheduleOpenTime,
            scheduleOpenTime = entity.scheduleOpenTime,
            nextScheduleDatetime = entity.nextScheduleDatetime,
        )

    /**
     * Keeps only id, title and tel, passed by position, so their order must match the Response
     * constructor.
     */
    private fun InspectionReceptionHospitalEntity.Response.toModel() = InspectionReceptionHospital.Response(id, title, tel)
}
