/*
 * Converts receipt-unit response entities into presentation models, with one extension function
 * per type. toReceiptTelvoLin is the entry point and passes its nested parts on: the schedule goes
 * to toReceiptSchedule, which maps lunch and dinner through toBreakTime; the peak time goes to
 * toPeakTime; and the symptom list goes to toSymptoms, which calls toSymptom on each element. Each
 * function only builds a new object from its receiver, so there is no shared state and no required
 * call order.
 */
package app.mapper3

import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.BreakTimeEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.PeakTimeEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptTelvoLinEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptScheduleEntity
import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.BreakTime
import com.valdevio.dallalia.presentation.model.PeakTime
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom

/**
 * Throws if state is null, or if it does not exactly match a ReceiptState constant name, since
 * valueOf is case-sensitive. waitCountOption is always WAIT_COUNT and telemedicineEnv is always null,
 * whatever the response holds. A null symptomList stays null, while an empty one maps to an empty
 * list.
 */
fun ReceiptTelvoLinEntity.Response.toReceiptTelvoLin(): ReceiptTelvoLin {
    // closedThisWeek is copied into a new mutable list, so later edits on the model do not change
    // the response's list. A null peakTime stays null, but schedule is always converted, and
    // autoCancel takes autoCancelEntity as it is.
    return ReceiptTelvoLin(
        unitKey = this.unitKey,
        unitTitle = this.unitTitle,
        useReceipt = this.useReceipt,
        treatWaiting = this.treatWaiting,
        memo = this.memo,
        subject = this.subject,
        useAvgWaitTime = this.useAvgWaitTime,
        avgWaitTime = this.avgWaitTime,
        symptomList = this.symptomList?.toSymptoms(),
        schedule = this.schedule.toReceiptSchedule(),
        state = ReceiptState.valueOf(this.state!!),
        stateMessage = this.stateMessage,
        receiptPauseMessage = this.receiptPauseMessage,
        peakTime = this.peakTime?.toPeakTime(),
        closedThisWeek = this.closedThisWeek.toMutableList(),
        waitCountOption = WaitCountOption.WAIT_COUNT,
        autoCancel = this.autoCancelEntity,
        telemedicineEnv = null,
        usePaper = this.usePaper
        )
}

/**
 * lunch and dinner are converted whatever hasLunchBreak and hasDinnerBreak say, so a schedule with
 * hasLunchBreak false still carries a lunch BreakTime. The flags are copied and not checked.
 */
fun ReceiptScheduleEntity.Response.toReceiptSchedule(): ReceiptSchedule {
    return ReceiptSchedule(
        startTime = this.startTime,
        endTime = this.endTime,
        isDayOff = this.isDayOff,
        hasLunchBreak = this.hasLunchBreak,
        hasDinnerBreak = this.hasDinnerBreak,
        lunch = this.lunch.toBreakTime(),
        dinner = this.dinner.toBreakTime(),
    )
}

/**
 * Copies both times unchanged, with no check that the start comes before the end.
 */
fun BreakTimeEntity.Response.toBreakTime(): BreakTime {
    return BreakTime(
        startTime = this.startTime,
        endTime = this.endTime,
    )
}

/**
 * Only afterEnableTime is carried over.
 */
fun PeakTimeEntity.Response.toPeakTime(): PeakTime {
    return PeakTime(
        afterEnableTime = this.afterEnableTime
    )
}

/**
 * Keeps element order and size, so an empty list gives an empty list.
 */
fun List<SymptomEntity.Response>.toSymptoms(): List<Symptom> {
    return map { it.toSymptom() }
}

/**
 * Copies id and name as they are.
 */
fun SymptomEntity.Response.toSymptom(): Symptom {
    return Symptom(
        id = id,
        name = name,
    )
}
