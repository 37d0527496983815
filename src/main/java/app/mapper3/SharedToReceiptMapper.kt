/*
 * Converts shared receipt models back into presentation models, mirroring ReceiptToSharedMapper.
 * It also translates questionnaire types into hospital medical types. toBreakTime and toPeakTime
 * have the same names as the functions in ReceiptEntityMapper in this package, and the receiver
 * type decides which one is called.
 */
package app.mapper3

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.BreakTime
import com.valdevio.dallalia.presentation.model.PeakTime
import com.valdevio.dallalia.presentation.model.reception.Account
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType

/**
 * lunch and dinner are always converted through the shared BreakTime overload of toBreakTime
 * below.
 */
fun com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule.toPresentationReceiptSchedule(): com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptSchedule {
    return com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptSchedule(
        startTime = startTime,
        endTime = endTime,
        isDayOff = isDayOff,
        hasLunchBreak = hasLunchBreak,
        hasDinnerBreak = hasDinnerBreak,
        lunch = lunch.toBreakTime(),
        dinner = dinner.toBreakTime(),
    )
}

fun com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule.BreakTime.toBreakTime(): BreakTime {
    return BreakTime(
        startTime = startTime,
        endTime = endTime,
    )
}

fun com.valdevio.dallalia.shared.model.receipt.PeakTime.toPeakTime(): PeakTime {
    return PeakTime(
        afterEnableTime = afterEnableTime
    )
}

/**
 * Copies visitType and payType into new ArrayLists. Null lists and a null account stay null.
 */
fun com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv.toPresentationTelemedicineEnv(): com.valdevio.dallalia.presentation.model.reception.TelemedicineEnv {
    return com.valdevio.dallalia.presentation.model.reception.TelemedicineEnv(
        receipt = receipt,
        reservation = reservation,
        visitType = visitType?.let { ArrayList(it) },
        payType = payType?.let { ArrayList(it) },
        phone = phone,
        account = account?.toAccount()
    )
}

fun com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv.Account.toAccount(): Account {
    return Account(
        bank = bank,
        number = number,
        holder = holder
    )
}

/**
 * Maps each listed constant to the hospital constant of the same name and skips any other type
 * through the else branch, so the result can be shorter than the input. Order and duplicates are
 * kept: RECEIPT, RECEIPT, RESERVATION gives RECEIPT, RECEIPT, RESERVATION.
 */
fun List<MedicalQuestionnaireType>.toHospitalMedicalTypes(): List<HospitalMedicalType> {
    val result = mutableListOf<HospitalMedicalType>()
    for (type in this) {
        when(type) {
            MedicalQuestionnaireType.OFFLINE_RECEIPT -> result.add(HospitalMedicalType.OFFLINE_RECEIPT)
            MedicalQuestionnaireType.RECEIPT -> result.add(HospitalMedicalType.RECEIPT)
            MedicalQuestionnaireType.RESERVATION -> result.add(HospitalMedicalType.RESERVATION)
            MedicalQuestionnaireType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> result.add(HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION)
            MedicalQuestionnaireType.NATIONAL_MEDICAL_EXMN_RESERVATION -> result.add(HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION)
            else -> {}
        }
    }
    return result
}
