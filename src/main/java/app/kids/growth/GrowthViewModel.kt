/*
 * Turns RegisterEvent inputs into state changes and one-off view actions. onAction passes the
 * current uiState snapshot and the event to KidsGrowthProcessor, and splits the resulting flow.
 * UpdateAction values go to reduce, which rewrites the private state exposed read-only as uiState.
 * ViewAction values are emitted on the event flow exposed as actions.
 */
package app.kids.growth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.MutableEventFlow
import app.event.asEventFlow
import app.kids.growth.RegisterAction.UpdateAction
import app.kids.growth.RegisterAction.ViewAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class GrowthViewModel(
    private val mutationHandler: KidsGrowthProcessor,
) : ViewModel() {
    private val state: MutableStateFlow<KidsGrowthManagementState> = MutableStateFlow(KidsGrowthManagementState.EMPTY)

    val uiState = state.asStateFlow()

    private val actionFlow = MutableEventFlow<ViewAction>()

    val actions = actionFlow.asEventFlow()

    fun onAction(action: RegisterEvent) {
        // Each call starts its own collection in viewModelScope, which is cancelled along with the
        // ViewModel. The processor sees the state as it is at call time, not updates from flows
        // still running for earlier events.
        mutationHandler
            .process(this.uiState.value, action)
            .onEach {
                when (it) {
                    is UpdateAction -> reduce(it)
                    is ViewAction -> actionFlow.emit(it)
                }
            }.launchIn(viewModelScope)
    }

    private fun reduce(action: UpdateAction) {
        // state.update applies each copy atomically, and each branch changes only its own fields;
        // for example, UpdateProfile replaces the six profile fields but keeps both
        // button-visibility flags.
        when (action) {
            is UpdateAction.UpdateProfile ->
                state.update {
                    it.copy(
                        id = action.id,
                        name = action.name,
                        birthdate = action.birthdate,
                        gender = action.gender,
                        age = action.age,
                        image = action.image,
                    )
                }

            is UpdateAction.UpdateRegisterGrowthButtonVisible ->
                state.update {
                    it.copy(
                        registerGrowthButtonVisible = action.visible,
                    )
                }

            is UpdateAction.UpdateEmptyRegisterGrowthButtonVisible ->
                state.update {
                    it.copy(
                        emptyRegisterGrowthButtonVisible = action.visible,
                    )
                }
        }
    }
}
