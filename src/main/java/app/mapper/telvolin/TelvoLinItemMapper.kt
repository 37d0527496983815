/*
 * Maps shared TelvoLinEntity response items into presentation ReceptionTelvoLin objects, the
 * reverse direction of toTelvoLinItem. toReceptionTelvoLinChecked is the extension entry point and
 * passes its item and optional WaitCountOption to toReceptionTelvoLin, which builds a
 * ReceiptTelvoLin or ReservationTelvoLin by subtype. Reservation symptoms are converted through
 * toSymptom, which uses toSymptomGroup for each group. Nested schedule, peak time, telemedicine
 * env and questionnaire types go through converters from app.mapper3.
 */
package app.mapper.telvolin

import app.mapper3.toHospitalMedicalTypes
import app.mapper3.toPeakTime
import app.mapper3.toPresentationReceiptSchedule
import app.mapper3.toPresentationTelemedicineEnv
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.ReservationState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.presentation.model.reception.reservation.SymptomGroup
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity

/**
 * Adds nothing beyond delegation. Callers that omit option get null, so a resulting receipt has no
 * waitCountOption.
 */
fun TelvoLinEntity.Response.Item.toReceptionTelvoLinChecked(
    option: WaitCountOption? = null
): ReceptionTelvoLin {

    return toReceptionTelvoLin(this, option)

}

fun toReceptionTelvoLin(
    telvoLin: TelvoLinEntity.Response.Item,
    option: WaitCountOption?
): ReceptionTelvoLin {
    // The when has no else branch, so as an expression it compiles only because the compiler sees
    // Receipt and Reservation as all the subtypes of Item. closedThisWeek is copied with
    // toMutableList, so adding to or removing from the presentation list leaves the entity's list
    // unchanged.
    return when (val item = telvoLin) {
        is TelvoLinEntity.Response.Item.Receipt -> {
            // useReceipt is carried over and symptomList is always empty for
            // receipts. State names must match ReceiptState or valueOf throws. autoCancel is
            // passed through unchanged.
            ReceiptTelvoLin(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                useReceipt = item.useReceipt,
                treatWaiting = item.treatWaiting,
                memo = item.memo,
                subject = item.subject,
                useAvgWaitTime = item.useAvgWaitTime,
                avgWaitTime = item.avgWaitTime,
                symptomList = listOf(),
                schedule = item.schedule.toPresentationReceiptSchedule(),
                state = item.state?.let { ReceiptState.valueOf(it.name) },
                stateMessage = item.stateMessage,
                receiptPauseMessage = item.receiptPauseMessage,
                peakTime = item.peakTime?.let { it.toPeakTime() },
                closedThisWeek = item.closedThisWeek.toMutableList(),
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    it.toHospitalMedicalTypes()
                },
                waitCountOption = option,
                useTelemedicine = item.useTelemedicine,
                usePayment = item.usePayment,
                telemedicineEnv = item.telemedicineEnv?.let {
                    it.toPresentationTelemedicineEnv()
                },
                autoCancel = item.autoCancel,
                usePaper = item.usePaper,
                temporaryScheduleReason = item.temporaryScheduleReason,
            )
        }

        is TelvoLinEntity.Response.Item.Reservation -> {
            // stateMessage is not read from the entity in this branch. State names must match
            // ReservationState or valueOf throws. A null symptomList stays null, while each entry
            // of a non-null one is converted by toSymptom.
            ReservationTelvoLin(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                subject = item.subject,
                memo = item.memo,
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    it.toHospitalMedicalTypes()
                },
                useTodayBooking = item.useTodayBooking,
                state = item.state?.let { ReservationState.valueOf(it.name) },
                symptomList = item.symptomList?.map { it.toSymptom() } as ArrayList<Symptom>?,
                useTelemedicine = item.useTelemedicine,
                usePayment = item.usePayment,
                telemedicineEnv = item.telemedicineEnv?.let {
                    it.toPresentationTelemedicineEnv()
                },
                usePaper = item.usePaper
            )
        }
    }

}

/**
 * Copies id, name and isOnlyContact and converts each symptom group; a null symptomGroups stays
 * null. isSelected is always false, so every symptom built here starts unselected.
 */
fun SymptomEntity.Response.toSymptom(): Symptom {
    return Symptom(
        id = id,
        name = name,
        isOnlyContact = isOnlyContact,
        symptomGroups = symptomGroups?.map { it.toSymptomGroup() } as ArrayList<SymptomGroup>?,
        isSelected = false
    )
}

/**
 * Builds a group from id and name and turns each detail into its name string. A null symptomDetail
 * stays null, and an empty one gives an empty list.
 */
fun SymptomEntity.Response.SymptomGroup.toSymptomGroup(): SymptomGroup {
    return SymptomGroup(
        id = id,
        name = name,
        // SymptomDetail is a value class; its underlying value is stored
        symptomDetail = symptomDetail?.map { it.name } as ArrayList<String>?
    )
}
