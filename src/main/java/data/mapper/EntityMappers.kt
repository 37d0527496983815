/*
 * Converts data-layer response models into domain-layer entity responses by copying fields one to
 * one through internal extension functions. Nested values go through their own mappers. A TelvoLin
 * response maps its schedule, its symptom list and its peak time; a schedule maps its lunch and
 * dinner break times; each symptom maps its groups through the list helpers. Nullable nested
 * values stay null rather than becoming empty. No mapper holds state, so calls can run in any
 * order.
 */
package data.mapper

import com.valdevio.dallalia.data.model.receipt.ReceiptTrafficData
import com.valdevio.dallalia.data.model.receipt.state.ReceiptTrafficTypeData
import com.valdevio.dallalia.data.model.reception.SymptomData
import com.valdevio.dallalia.data.model.reception.SymptomGroupData
import com.valdevio.dallalia.data.model.reception.receipt.BreakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.PeakTimeData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptTelvoLinData
import com.valdevio.dallalia.data.model.reception.receipt.ReceiptScheduleData
import com.valdevio.dallalia.domain.entity.receipt.ReceiptTrafficEntity
import com.valdevio.dallalia.domain.entity.receipt.state.ReceiptTrafficTypeEntity
import com.valdevio.dallalia.domain.entity.reception.SymptomEntity
import com.valdevio.dallalia.domain.entity.reception.SymptomGroupEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.BreakTimeEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.PeakTimeEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptTelvoLinEntity
import com.valdevio.dallalia.domain.entity.reception.receipt.ReceiptScheduleEntity
import com.valdevio.dallalia.shared.model.receipt.ReceiptEntity

internal fun BreakTimeData.Response.toBreakTimeEntity(): BreakTimeEntity.Response {
    return BreakTimeEntity.Response(
        startTime = startTime,
        endTime = endTime
    )
}

internal fun PeakTimeData.Response.toPeakTimeEntity(): PeakTimeEntity.Response {
    return PeakTimeEntity.Response(
        afterEnableTime = afterEnableTime
    )
}

internal fun ReceiptData.Response.toReceiptEntity(): ReceiptEntity.Response {
    return ReceiptEntity.Response(
        id = id
    )
}

/**
 * symptomList and peakTime use safe calls and stay null when absent, while schedule is mapped with
 * no null check. autoCancelData is passed straight into autoCancelEntity with no conversion.
 */
internal fun ReceiptTelvoLinData.Response.toReceiptTelvoLinEntity() : ReceiptTelvoLinEntity.Response {
    return ReceiptTelvoLinEntity.Response(
        unitKey = unitKey,
        unitTitle = unitTitle,
        useReceipt = useReceipt,
        treatWaiting = treatWaiting,
        memo = memo,
        subject = subject,
        useAvgWaitTime = useAvgWaitTime,
        avgWaitTime = avgWaitTime,
        symptomList = symptomList?.toSymptomEntities(),
        schedule = schedule.toReceiptScheduleEntity(),
        state = state,
        stateMessage = stateMessage,
        receiptPauseMessage = receiptPauseMessage,
        peakTime = peakTime?.toPeakTimeEntity(),
        closedThisWeek = closedThisWeek,
        autoCancelEntity = autoCancelData,
        usePaper = usePaper,
        emrVersion = emrVersion
    )
}

/**
 * Lunch and dinner are always mapped, even when hasLunchBreak or hasDinnerBreak is false. Whoever
 * reads the result must check those flags before using the break times.
 */
internal fun ReceiptScheduleData.Response.toReceiptScheduleEntity() : ReceiptScheduleEntity.Response {
    return ReceiptScheduleEntity.Response(
        startTime = startTime,
        endTime = endTime,
        isDayOff = isDayOff,
        hasLunchBreak = hasLunchBreak,
        hasDinnerBreak = hasDinnerBreak,
        lunch = lunch.toBreakTimeEntity(),
        dinner = dinner.toBreakTimeEntity()
    )
}

/**
 * A null symptomGroups stays null, while an empty list maps to an empty list, so callers can still
 * tell the two apart.
 */
internal fun SymptomData.Response.toSymptomEntity() : SymptomEntity.Response {
    return SymptomEntity.Response(
        id = id,
        name = name,
        isOnlyContact = isOnlyContact,
        symptomGroups = symptomGroups?.toSymptomGroupEntities(),
        isSelected = isSelected,
    )
}

internal fun SymptomGroupData.Response.toSymptomGroupEntity() : SymptomGroupEntity.Response {
    return SymptomGroupEntity.Response(
        id = id,
        name = name,
        symptomDetail = symptomDetail,
        isSelected = isSelected
    )
}

/**
 * map keeps the order and size of the list, so a list of three groups yields three entities in the
 * same positions.
 */
internal fun List<SymptomGroupData.Response>.toSymptomGroupEntities() : List<SymptomGroupEntity.Response> {
    return map {
        it.toSymptomGroupEntity()
    }
}

internal fun List<SymptomData.Response>.toSymptomEntities() : List<SymptomEntity.Response> {
    return map {
        it.toSymptomEntity()
    }
}

internal fun ReceiptTrafficData.Response.toReceiptTrafficEntity() : ReceiptTrafficEntity.Response {
    return ReceiptTrafficEntity.Response(
        waitingConfirm = waitingConfirm,
        state = state.toReceiptTrafficTypeEntity(),
        message = message
    )
}

/**
 * valueOf matches constants by their name. It throws IllegalArgumentException when
 * ReceiptTrafficTypeEntity has no constant whose name equals the data constant's name.
 */
internal fun ReceiptTrafficTypeData.toReceiptTrafficTypeEntity() : ReceiptTrafficTypeEntity {
    return ReceiptTrafficTypeEntity.valueOf(name)
}
