/*
 * Converts presentation receipt models into their shared-model counterparts, and
 * SharedToReceiptMapper does the reverse. Fully qualified names are used because both packages
 * hold types with the same simple names, such as ReceiptSchedule, PeakTime and TelemedicineEnv.
 * Nested parts go through the helpers here: the schedule uses toSharedBreakTime, and the
 * telemedicine settings use toSharedAccount.
 */
package app.mapper3

import com.valdevio.dallalia.presentation.model.BreakTime
import com.valdevio.dallalia.presentation.model.reception.Account

/**
 * Both break times are always converted. The break flags are copied but not checked.
 */
fun com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptSchedule.toSharedReceiptSchedule()
: com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule {
    return com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule(
        startTime = startTime,
        endTime = endTime,
        isDayOff = isDayOff,
        hasLunchBreak = hasLunchBreak,
        hasDinnerBreak = hasDinnerBreak,
        lunch = lunch.toSharedBreakTime(),
        dinner = dinner.toSharedBreakTime(),
    )
}

fun BreakTime.toSharedBreakTime(): com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule.BreakTime {
    return com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule.BreakTime(
        startTime = startTime,
        endTime = endTime,
    )
}

fun com.valdevio.dallalia.presentation.model.PeakTime.toSharedPeakTime(): com.valdevio.dallalia.shared.model.receipt.PeakTime {
    return com.valdevio.dallalia.shared.model.receipt.PeakTime(
        afterEnableTime = afterEnableTime
    )
}

/**
 * visitType and payType are copied into new ArrayLists, so the shared object does not hold the
 * presentation object's list instances. A null list or a null account stays null.
 */
fun com.valdevio.dallalia.presentation.model.reception.TelemedicineEnv.toSharedTelemedicineEnv(): com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv {
    return com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv(
        receipt = receipt,
        reservation = reservation,
        visitType = visitType?.let { ArrayList(it) },
        payType = payType?.let { ArrayList(it) },
        phone = phone,
        account = account?.toSharedAccount()
    )
}

/**
 * Copies bank, number and holder field for field.
 */
fun Account.toSharedAccount(): com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv.Account {
    return com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv.Account(
        bank = bank,
        number = number,
        holder = holder
    )
}
