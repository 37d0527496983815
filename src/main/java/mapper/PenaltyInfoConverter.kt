/*
 * Both penalty kinds in the answer go through one private copier, so the reception and reservation
 * states are built the same way.
 */
package mapper

import com.valdevio.dallalia.data.model.reception.penalty.PenaltyInfoData
import com.valdevio.dallalia.data.model.reception.penalty.PenaltyStateData
import com.valdevio.dallalia.remote.network.model.response.reception.ReceptionPenaltyStateResponse
import com.valdevio.dallalia.remote.network.model.response.reception.penalty.PenaltyStateResponse

/** The reception API's penalty answer as the data model, field by field. */
object PenaltyInfoConverter {
    /**
     * Arguments are positional: reception first, reservation second, matching the order of
     * PenaltyInfoData's constructor.
     */
    fun toPenaltyInfo(response: ReceptionPenaltyStateResponse): PenaltyInfoData =
        PenaltyInfoData(toPenaltyState(response.receptionPenalty), toPenaltyState(response.reservationPenalty))

    /**
     * Copies the six fields as they are, with no defaults or checks.
     */
    private fun toPenaltyState(state: PenaltyStateResponse): PenaltyStateData = PenaltyStateData(
        cancelCount = state.cancelCount,
        penaltyActive = state.penaltyActive,
        dismissPenaltyDate = state.dismissPenaltyDate,
        applyPenaltyCount = state.applyPenaltyCount,
        applyPenaltyDay = state.applyPenaltyDay,
        type = state.type
    )
}
