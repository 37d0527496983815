/*
 * Turns screen events into profile changes and one-off navigation actions. Each public call ends
 * in dispatch, which asks mutateHandler for a flow of mutations for the event. Profile updates are
 * folded into the InfantState held in state through reduce, and navigation actions are sent out on
 * events. Callers read uiState and collect eventFlow.
 */
package app.flags2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.childcare.sync.ItemMutateHandler
import app.family.register.ScreenAction.InfantState
import app.family.register.ScreenAction.NavigationAction
import app.family.register.ScreenAction.ProfileUpdateAction
import app.relation.action.ScreenEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ItemViewModel(
    private val mutateHandler: ItemMutateHandler
) : ViewModel() {
    private val state = MutableStateFlow(InfantState())
    val uiState = state.asStateFlow()
    private val events = MutableSharedFlow<NavigationAction>()
    val eventFlow = events.asSharedFlow()

    /**
     * Each of these four calls only forwards one fixed ScreenEvent instance; what changes follows
     * solely from the mutations mutateHandler returns for it.
     */
    fun increment() = dispatch(ScreenEvent.OnClickAddRelation.INSTANCE)
    fun decrement() = dispatch(ScreenEvent.OnClickBackButton.INSTANCE)
    fun reset() = dispatch(ScreenEvent.OnClickSubmitButton.INSTANCE)
    fun save() = dispatch(ScreenEvent.OnEntryScreen.INSTANCE)

    private fun reduce(
        state: InfantState,
        action: ProfileUpdateAction
    ): InfantState =
        when (action) {
            is ProfileUpdateAction.UpdateName -> state.copy(
                infantName = action.name
            )

            is ProfileUpdateAction.UpdateGender -> state.copy(
                gender = action.gender
            )
        }

    // Reductions are applied to the state, navigation actions are forwarded to the event flow.
    fun dispatch(event: ScreenEvent) {
        // Every call starts a new collection in viewModelScope, so several dispatches can run at
        // once; state.update retries its compare-and-set, so concurrent reductions are not lost.
        mutateHandler.mutate(event)
            .onEach { mutation ->
                when (mutation) {
                    is ProfileUpdateAction -> state.update { current -> reduce(current, mutation) }
                    is NavigationAction -> events.emit(mutation)
                }
            }
            .launchIn(viewModelScope)
    }
}
