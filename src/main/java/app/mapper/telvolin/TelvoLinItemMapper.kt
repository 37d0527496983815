package app.mapper.telvolin

import app.mapper3.SharedToReceiptMapper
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
 * option only reaches receipt items; reservations ignore it.
 */
fun TelvoLinEntity.Response.Item.toReceptionTelvoLinChecked(
    option: WaitCountOption? = null
): ReceptionTelvoLin {

    return toReceptionTelvoLin(this, option)

}

/**
 * The when is used as a value and has no else branch, so these two cases must cover every Item
 * subtype. A new subtype will not compile until it is handled here.
 */
fun toReceptionTelvoLin(
    telvoLin: TelvoLinEntity.Response.Item,
    option: WaitCountOption?
): ReceptionTelvoLin {
    return when (val item = telvoLin) {
        is TelvoLinEntity.Response.Item.Receipt -> {
            // isReceiptMapOn and isSchedule are always false and symptom is always empty for
            // receipts. State names must match ReceiptState or valueOf throws. autoCancel is
            // passed through unchanged as autoCancelEntity.
            ReceiptTelvoLin(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                isReceiptMapOn = false,
                treatWaiting = item.treatWaiting,
                memo = item.memo,
                subject = item.subject,
                useAvgWaitTime = item.useAvgWaitTime,
                avgWaitTime = item.avgWaitTime,
                symptom = listOf(),
                schedule = SharedToReceiptMapper.toPresentationReceiptSchedule(item.schedule),
                state = item.state?.let { ReceiptState.valueOf(it.name) },
                stateMessage = item.stateMessage,
                receiptPauseMessage = item.receiptPauseMessage,
                peakTime = item.peakTime?.let { SharedToReceiptMapper.toPeakTime(it) },
                closedThisWeek = item.closedThisWeek,
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    SharedToReceiptMapper.toHospitalMedicalTypes(it)
                },
                isSchedule = false,
                waitCountOption = option,
                useTelemedicine = item.useTelemedicine,
                usePayment = item.usePayment,
                telemedicineEnv = item.telemedicineEnv?.let {
                    SharedToReceiptMapper.toPresentationTelemedicineEnv(it)
                },
                autoCancelEntity = item.autoCancel,
                usePaper = item.usePaper,
                temporaryScheduleReason = item.temporaryScheduleReason,
            )
        }

        is TelvoLinEntity.Response.Item.Reservation -> {
            // Unlike receipts, reservations take their symptoms from symptomList. A null
            // symptomList gives a null symptom rather than an empty list.
            ReservationTelvoLin(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                subject = item.subject,
                memo = item.memo,
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    SharedToReceiptMapper.toHospitalMedicalTypes(it)
                },
                useTodayBooking = item.useTodayBooking,
                state = item.state?.let { ReservationState.valueOf(it.name) },
                symptom = item.symptomList?.map { it.toSymptom() } as ArrayList<Symptom>?,
                isReceiptMapOn = false,
                useTelemedicine = item.useTelemedicine,
                usePayment = item.usePayment,
                telemedicineEnv = item.telemedicineEnv?.let {
                    SharedToReceiptMapper.toPresentationTelemedicineEnv(it)
                },
                usePaper = item.usePaper
            )
        }
    }

}

/**
 * Every mapped symptom starts unselected. Selection is never carried over from the response.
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
 * A null symptomDetail stays null.
 */
fun SymptomEntity.Response.SymptomGroup.toSymptomGroup(): SymptomGroup {
    return SymptomGroup(
        id = id,
        name = name,
        // SymptomDetail is a value class; its underlying value is stored
        symptomDetail = symptomDetail?.map { it.value } as ArrayList<String>?
    )
}
