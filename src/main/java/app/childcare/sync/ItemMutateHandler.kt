/*
 * Turns each vaccination relation result screen event into a flow of profile updates or navigation
 * actions. It reads a sync state and an application payload from the saved state handle on every
 * access, so nothing is cached between events. The payload supplies the child's name and gender on
 * entry, and the step type sent with the relation and history navigations. The sync state decides
 * where the back button leads.
 */
package app.childcare.sync

import androidx.lifecycle.SavedStateHandle
import app.family.register.ScreenAction
import app.immunization.ImmunizationStep
import app.immunization.InfantVaccinateRelationApplicationPayload
import app.immunization.SyncState
import app.relation.action.ScreenEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The vaccination relation result screen's handler: it shows the linked child from the screen's
 * payload and turns the screen's buttons into navigation, as InfantCheckUpStore does for the
 * check-up records.
 */
class ItemMutateHandler(
    private val stateHandler: SavedStateHandle
) {

    /**
     * Without a stored state the screen counts as the first-time flow, so back goes to my page.
     */
    private val status: SyncState
        get() = stateHandler.get<SyncState>(INITIAL_DATA_KEY) ?: SyncState.INITIALIZED

    private val payload: InfantVaccinateRelationApplicationPayload?
        get() = stateHandler.get<InfantVaccinateRelationApplicationPayload>(INITIAL_PAYLOAD_KEY)

    /**
     * A missing payload falls back to the vaccination step, so both navigations still get a type.
     */
    private val type: ImmunizationStep
        get() = payload?.type ?: ImmunizationStep.VACCINATION

    fun mutate(event: ScreenEvent): Flow<Any> = flow<Any> {
        when (event) {
            is ScreenEvent.OnEntryScreen -> {
                // Without a payload nothing is emitted, and the name and gender stay as the state
                // already holds them.
                payload?.let {
                    emit(ScreenAction.ProfileUpdateAction.UpdateName(it.infantName))
                    emit(ScreenAction.ProfileUpdateAction.UpdateGender(it.gender))
                }
            }

            is ScreenEvent.OnClickBackButton -> {
                when (status) {
                    SyncState.INITIALIZED -> emit(ScreenAction.NavigationAction.NavigateToMyPage)
                    SyncState.ADDITIONAL -> emit(ScreenAction.NavigationAction.NavigateToBack)
                }
            }

            is ScreenEvent.OnClickAddRelation -> {
                // The current sync state travels with the navigation, so the relation screen can
                // choose its own back target.
                emit(ScreenAction.NavigationAction.NavigateToRelateInfant(type, status))
            }

            is ScreenEvent.OnClickSubmitButton -> {
                emit(ScreenAction.NavigationAction.NavigateToVaccinateHistory(type))
            }
        }
    }

    companion object {
        private const val INITIAL_PAYLOAD_KEY = "payload"
        private const val INITIAL_DATA_KEY = "data"
    }
}
