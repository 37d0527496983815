/*
 * Turns a treatment response into a TreatWaitingState for display. mapWaitingState parses
 * waitCountOption into a TriageCategory and sends the response to one of three builders, or
 * returns None. Each builder either returns a fixed state or a label with the value in bold after
 * an HTML line break.
 */
package app.hospital.waiting

import com.valdevio.dallalia.domain.entity.hospital.state.TreatWaitingState
import com.valdevio.dallalia.shared.model.hospital.TreatmentEntity

class TreatWaitingMapper {

    fun mapWaitingState(treatment: TreatmentEntity.Response): TreatWaitingState {
        // Enum valueOf needs an exact constant name and throws IllegalArgumentException for any
        // other value of waitCountOption.
        val triageCategory = TriageCategory.valueOf(treatment.waitCountOption)

        return when (triageCategory) {
            TriageCategory.UNDER_FIVE -> underFiveWaitingState(treatment)
            TriageCategory.WAIT_TIME -> timeWaitingState(treatment)
            TriageCategory.WAIT_COUNT -> countWaitingState(treatment)
            TriageCategory.NONE -> TreatWaitingState.None
        }
    }

    fun countWaitingState(response: TreatmentEntity.Response): TreatWaitingState {
        return if (TriageUtils.isNoWaitTime(response.treatWaiting)) {
            TreatWaitingState.ImmediateTreatment
        } else {
            TreatWaitingState.Count(
                "대기<br><b>${response.treatWaiting}명</b>"
            )
        }
    }

    fun underFiveWaitingState(response: TreatmentEntity.Response): TreatWaitingState {
        // Here a short queue falls back to Default rather than ImmediateTreatment, unlike the
        // count and time builders.
        return if (TriageUtils.isShortWait(response.treatWaiting)) {
            TreatWaitingState.Default
        } else {
            TreatWaitingState.Count(
                "대기<br><b>${response.treatWaiting}명</b>"
            )
        }
    }

    fun timeWaitingState(response: TreatmentEntity.Response): TreatWaitingState {
        // The estimated minutes are rounded up, so a partial minute counts as a whole one. For
        // example, an avgWaitTime of 2.5 with 3 waiting gives 7.5, and the label shows 8분.
        val calculatedWaitingTime = Math.ceil(
            response.avgWaitTime * response.treatWaiting
        ).toInt()

        return if (TriageUtils.isNoWaitTime(calculatedWaitingTime)) {
            TreatWaitingState.ImmediateTreatment
        } else {
            TreatWaitingState.Time(
                "대기<br><b>${calculatedWaitingTime}분</b>"
            )
        }
    }
}
