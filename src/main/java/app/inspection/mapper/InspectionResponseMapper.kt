/*
 * Converts remote inspection responses into data-layer responses, nesting the hospital, symptom
 * and treatment conversions so a whole remote object tree becomes a data tree in one call. The
 * receipt and reservation mappers share the hospital and symptom conversions but differ in how
 * treatment is converted and in which plain fields they carry.
 */
package app.inspection.mapper

import app.clinical.mapper.toSymptomData
import app.clinical.mapper.toTreatmentData
import app.reservation.mapper.toTelvoLinData
import com.valdevio.dallalia.data.model.inspection.InspectionReceiptData
import com.valdevio.dallalia.data.model.inspection.InspectionReceptionHospitalData
import com.valdevio.dallalia.data.model.inspection.InspectionReservationData
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReceiptRemote
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReceptionHospitalRemote
import com.valdevio.dallalia.remote.network.model.inspection.InspectionReservationRemote

/**
 * The remote title field stays title in the data model.
 */
internal fun InspectionReceptionHospitalRemote.Response.toHospitalData() = InspectionReceptionHospitalData.Response(
    id = this.id,
    title = this.title,
    tel = this.tel
)

/**
 * Plain fields such as patient, disableArriveTime and waitCountOption are copied as they are; only
 * the nested objects go through their own mappers.
 */
internal fun InspectionReceiptRemote.Response.toReceiptData() = InspectionReceiptData.Response(
    patient = this.patient,
    disableArriveTime = this.disableArriveTime,
    hospital = this.hospital.toHospitalData(),
    symptom = this.symptom.toSymptomData(),
    treatment = this.treatment.toTreatmentData(),
    waitCountOption = this.waitCountOption
)

/**
 * Unlike the receipt mapper, treatment here goes through toTelvoLinData rather than
 * toTreatmentData.
 */
internal fun InspectionReservationRemote.Response.toReservationData() = InspectionReservationData.Response(
    patient = this.patient,
    hospital = this.hospital.toHospitalData(),
    symptom = this.symptom.toSymptomData(),
    treatment = this.treatment.toTelvoLinData(),
    useScheduleOpenTime = this.useScheduleOpenTime,
    scheduleOpenTime = this.scheduleOpenTime,
    nextScheduleDatetime = this.nextScheduleDatetime
)
