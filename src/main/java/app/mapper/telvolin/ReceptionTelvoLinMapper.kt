/*
 * Turns presentation reception items back into shared TelvoLinEntity response items, choosing the
 * Receipt or Reservation entity by the runtime subtype of the source. Scalar fields are copied as
 * they are, and enum states are matched by constant name. Nested parts (schedule, peak time,
 * telemedicine env) go through converters imported from app.mapper3. toMedicalQuestionnaireTypes
 * serves both branches, turning the HospitalMedicalType list into shared questionnaire types.
 */
package app.mapper.telvolin

import app.mapper3.toSharedPeakTime
import app.mapper3.toSharedReceiptSchedule
import app.mapper3.toSharedTelemedicineEnv
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.enumeration.reception.TelvoLinState
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity

/**
 * Any subtype other than ReceiptTelvoLin or ReservationTelvoLin throws
 * IllegalStateException. States are converted by constant name with valueOf, so the presentation
 * and shared state enums must use the same names, or valueOf throws IllegalArgumentException.
 */
fun ReceptionTelvoLin.toTelvoLinItem(): TelvoLinEntity.Response.Item {
    // Binding the subject to item lets each is-branch use it smart-cast to the concrete type, so
    // subtype-only fields such as schedule or useTodayBooking can be read.
    return when (val item = this) {
        is ReceiptTelvoLin -> {
            // useReceipt is carried over from the item. A null state,
            // questionnaire, telemedicine env or peak time stays null rather than being defaulted.
            TelvoLinEntity.Response.Item.Receipt(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                subject = item.subject,
                memo = item.memo,
                useTelemedicine = item.useTelemedicine,
                state = item.state?.let { TelvoLinState.Receipt.valueOf(it.name) },
                stateMessage = item.stateMessage,
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    // A non-null list may come back shorter than the input, because
                    // toMedicalQuestionnaireTypes drops any type it does not map.
                    it.toMedicalQuestionnaireTypes()
                },
                telemedicineEnv = item.telemedicineEnv?.let {
                    it.toSharedTelemedicineEnv()
                },
                usePaper = item.usePaper,
                usePayment = item.usePayment,
                useReceipt = item.useReceipt,
                treatWaiting = item.treatWaiting,
                useAvgWaitTime = item.useAvgWaitTime,
                avgWaitTime = item.avgWaitTime,
                schedule = item.schedule.toSharedReceiptSchedule(),
                peakTime = item.peakTime?.let {
                    it.toSharedPeakTime()
                },
                closedThisWeek = item.closedThisWeek,
                autoCancel = item.autoCancel,
                receiptPauseMessage = item.receiptPauseMessage,
                temporaryScheduleReason = item.temporaryScheduleReason,
            )
        }

        is ReservationTelvoLin -> {
            // The reservation entity always gets an empty stateMessage and an empty symptomList,
            // whatever the source holds, so symptoms on a ReservationTelvoLin are not carried
            // over. Receipt-only fields such as schedule and waiting time are not set in this
            // branch.
            TelvoLinEntity.Response.Item.Reservation(
                unitKey = item.unitKey,
                unitTitle = item.unitTitle,
                subject = item.subject,
                memo = item.memo,
                useTelemedicine = item.useTelemedicine,
                state = item.state?.let { TelvoLinState.Reservation.valueOf(it.name) },
                stateMessage = "",
                useMedicalQuestionnaire = item.useMedicalQuestionnaire?.let {
                    it.toMedicalQuestionnaireTypes()
                },
                telemedicineEnv = item.telemedicineEnv?.let {
                    it.toSharedTelemedicineEnv()
                },
                usePaper = item.usePaper,
                usePayment = item.usePayment,
                useTodayBooking = item.useTodayBooking,
                symptomList = listOf()
            )
        }

        else -> throw IllegalStateException()
    }
}

/**
 * Walks the list in order and adds the same-named MedicalQuestionnaireType for each of the five
 * listed values; any other value is skipped by the else branch. Order and duplicates are kept, so
 * [RESERVATION, RECEIPT, RESERVATION] gives [RESERVATION, RECEIPT, RESERVATION], and an empty list
 * gives an empty list.
 */
fun List<HospitalMedicalType>.toMedicalQuestionnaireTypes(): List<MedicalQuestionnaireType> {
    val list = mutableListOf<MedicalQuestionnaireType>()
    this.forEach {
        when(it) {
            HospitalMedicalType.OFFLINE_RECEIPT -> list.add(MedicalQuestionnaireType.OFFLINE_RECEIPT)
            HospitalMedicalType.RECEIPT -> list.add(MedicalQuestionnaireType.RECEIPT)
            HospitalMedicalType.RESERVATION -> list.add(MedicalQuestionnaireType.RESERVATION)
            HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> list.add(MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION)
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION -> list.add(MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION)
            else -> {}
        }
    }
    // The mutable list is returned through the read-only List type.
    return list
}
