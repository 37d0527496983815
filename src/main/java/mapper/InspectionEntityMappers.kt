/*
 * Each converter is an extension function, so the receiver type picks among the same-named
 * updateTo and updateToEntity overloads. Both response converters send the hospital through the
 * private toHospitalEntity below and the symptom through data.mapper's toSymptomEntity. They
 * differ in the treatment: the receipt hands it to toReceiptTelvoLinEntity, while the reservation
 * builds it in place.
 */
package mapper

import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData
import com.valdevio.dallalia.data.model.inspection.InspectionReceptionHospitalData
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceiptEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReceptionHospitalEntity
import com.valdevio.dallalia.domain.entity.inspection.InspectionReservationEntity
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationTelvoLinEntity
import data.mapper.toReceiptTelvoLinEntity
import data.mapper.toSymptomEntities
import data.mapper.toSymptomEntity

/**
 * The inspection's receipt and reservation between the domain entities and the data models: the
 * requests carry only the inspection id; the answers are copied field by field.
 */
fun InspectionReceiptEntity.Request.updateTo() = InspectionReceiptData.Request(id = id)

fun InspectionReservationEntity.Request.updateTo() = InspectionReservationData.Request(id = id)

/**
 * disableArriveTime and waitCountOption exist only on the receipt side; patient and these two
 * options pass through unchanged.
 */
fun InspectionReceiptData.Response.updateToEntity() = InspectionReceiptEntity.Response(
    patient = patient,
    disableArriveTime = disableArriveTime,
    hospital = hospital.toHospitalEntity(),
    symptom = symptom.toSymptomEntity(),
    treatment = treatment.toReceiptTelvoLinEntity(),
    waitCountOption = waitCountOption
)

/**
 * treatment.symptomList may be null, and the safe call keeps it null instead of mapping it, so an
 * absent list stays absent rather than becoming empty.
 */
fun InspectionReservationData.Response.updateToEntity() = InspectionReservationEntity.Response(
    patient = patient,
    hospital = hospital.toHospitalEntity(),
    symptom = symptom.toSymptomEntity(),
    treatment = ReservationTelvoLinEntity.Response(
        unitKey = treatment.unitKey,
        unitTitle = treatment.unitTitle,
        memo = treatment.memo,
        subject = treatment.subject,
        symptomList = treatment.symptomList?.toSymptomEntities(),
        state = treatment.state,
        stateMessage = treatment.stateMessage,
        useTodayBooking = treatment.useTodayBooking,
        usePaper = treatment.usePaper,
        emrVersion = treatment.emrVersion
    ),
    useScheduleOpenTime = useScheduleOpenTime,
    scheduleOpenTime = scheduleOpenTime,
    nextScheduleDatetime = nextScheduleDatetime
)

/**
 * Keeps only id, title and tel; the hospitals of both responses come through here.
 */
private fun InspectionReceptionHospitalData.Response.toHospitalEntity() =
    InspectionReceptionHospitalEntity.Response(id = id, title = title, tel = tel)
