/*
 * Copies remote reception responses into data-layer responses field by field: symptoms with their
 * groups, and a treatment unit with its symptoms, schedule, break times and peak time. The symptom
 * list, the symptom groups and the peak time stay null when the remote value is null. The schedule
 * and its lunch and dinner breaks are always mapped.
 */
package app.clinical.mapper

import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.SymptomGroupData
import com.valdevio.dallalia.data.model.reception.receipt.BreakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.PeakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptScheduleData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptTelvoLinData
import com.valdevio.dallalia.remote.network.model.reception.SymptomRemote
import com.valdevio.dallalia.remote.network.model.reception.receipt.BreakTimeRemote
import com.valdevio.dallalia.remote.network.model.reception.receipt.ReceiptTelvoLinRemote

/**
 * A reception's symptom and the receipt side's doctor office (treatment), from the remote models
 * into the data models, field by field.
 */
internal fun SymptomRemote.Response.toSymptomData() = SymptomData.Response(
    id = id,
    name = name,
    isOnlyContact = isOnlyContact,
    symptomGroups = symptomGroups?.map { SymptomGroupData.Response(it.id, it.name, it.symptomDetail, it.isSelected) },
    isSelected = isSelected
)

/**
 * Reuses toSymptomData for each symptom. The remote autoCancelResponse is stored as
 * autoCancelData, and only afterEnableTime is kept from the peak time.
 */
internal fun ReceiptTelvoLinRemote.Response.toTreatmentData() = ReceiptTelvoLinData.Response(
    unitKey = unitKey,
    unitTitle = unitTitle,
    useReceipt = useReceipt,
    treatWaiting = treatWaiting,
    memo = memo,
    subject = subject,
    useAvgWaitTime = useAvgWaitTime,
    avgWaitTime = avgWaitTime,
    symptomList = symptomList?.map { it.toSymptomData() },
    schedule = ReceiptScheduleData.Response(
        startTime = schedule.startTime,
        endTime = schedule.endTime,
        isDayOff = schedule.isDayOff,
        hasLunchBreak = schedule.hasLunchBreak,
        hasDinnerBreak = schedule.hasDinnerBreak,
        lunch = schedule.lunch.toBreakTimeData(),
        dinner = schedule.dinner.toBreakTimeData()
    ),
    state = state,
    stateMessage = stateMessage,
    receiptPauseMessage = receiptPauseMessage,
    peakTime = peakTime?.let { PeakTimeData.Response(it.afterEnableTime) },
    closedThisWeek = closedThisWeek,
    autoCancelData = autoCancelResponse,
    usePaper = usePaper,
    emrVersion = emrVersion
)

/**
 * Private, so break times are mapped only as part of a treatment's schedule.
 */
private fun BreakTimeRemote.Response.toBreakTimeData() = BreakTimeData.Response(startTime, endTime)
