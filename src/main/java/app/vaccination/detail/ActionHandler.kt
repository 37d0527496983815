/*
 * Turns vaccination-detail events into a cold flow of contract values that the view model
 * collects. On view creation, it reads the stored payload and emits one display-ready record. On
 * back, it emits a navigation event. Each call to dispatch builds a new flow, so nothing runs
 * until it is collected.
 */
package app.vaccination.detail

import androidx.lifecycle.SavedStateHandle
import app.immunization.VaccinationDetailPayload
import app.shared.datetime.DateFormat2
import app.shared.datetime.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionHandler(
    private val stateHandler: SavedStateHandle
) {
    fun dispatch(action: VaccinationDetailEvent): Flow<VaccinationContract> = flow {
        when (action) {
            is VaccinationDetailEvent.OnViewCreated -> {
                // Reads the value saved under the "payload" key in the saved state, so the details
                // survive process recreation as long as the caller stored them there.
                val payload: VaccinationDetailPayload? = stateHandler.get("payload")
                // If no payload was saved, the flow completes without emitting, and the screen
                // keeps its empty state.
                payload?.let {
                    // Null optional fields become empty strings. The completion date is parsed
                    // with the year-month-day pattern and reformatted for display.
                    emit(
                        MutateHandler(
                            title = it.title,
                            vaccinationName = it.vaccinationName.orEmpty(),
                            round = it.round.orEmpty(),
                            completeDate = DateUtils.toDateDot(
                                DateUtils.parseDateTime(
                                    it.completeDate.orEmpty(),
                                    DateFormat2.YYYY_MM_DD
                                )
                            ),
                            hospitalName = it.hospitalName.orEmpty(),
                            vaccineName = it.vaccineName.orEmpty()
                        )
                    )
                }
            }

            is VaccinationDetailEvent.OnClickBack -> {
                // Emitted as a contract event rather than a state change, so the view model routes
                // it to one-shot effects.
                emit(VaccinationContract.Event.NaviToBack)
            }
        }
    }

}
