/*
 * Extension functions that turn penalty data models into domain entities. The info mapper runs
 * each of its two nested states through the state mapper, which copies every field by name.
 */
package app.mapper.penalty

import com.valdevio.dallalia.data.model.reception.penalty.PenaltyInfoData
import com.valdevio.dallalia.data.model.reception.penalty.PenaltyStateData
import com.valdevio.dallalia.domain.entity.reception.penalty.PenaltyInfoEntity
import com.valdevio.dallalia.domain.entity.reception.penalty.PenaltyStateEntity

/**
 * Arguments are positional, so reception must stay first and reservation second to land in the
 * matching entity fields.
 */
fun PenaltyInfoData.toPenaltyInfoEntity() =
    PenaltyInfoEntity(
        receptionPenalty.toPenaltyStateEntity(),
        reservationPenalty.toPenaltyStateEntity()
    )

fun PenaltyStateData.toPenaltyStateEntity(): PenaltyStateEntity =
    PenaltyStateEntity(
        cancelCount = cancelCount,
        penaltyActive = penaltyActive,
        dismissPenaltyDate = dismissPenaltyDate,
        applyPenaltyCount = applyPenaltyCount,
        applyPenaltyDay = applyPenaltyDay,
        type = type,
    )
