/*
 * Turns view actions into section events, runs them through a reducer into a state flow, and maps
 * each section event to one effect. `dispatch` emits events into the shared `intents` flow;
 * `OnViewCreated` instead starts a load whose start, failure, success and unmapped-error outcomes
 * are emitted into the same flow. `intents` has two subscribers, the state `scan` and the `init`
 * collector, so each emitted event both updates state and produces an effect.
 */
package lorralor

import app.presentation.lorralor.LorraLorEffect
import app.presentation.lorralor.LorraLorEffectMapper
import app.presentation.lorralor.LorraLorReducer
import app.presentation.lorralor.LorraLorEvent as LorraLorSectionEvent
import app.presentation.lorralor.LorraLorSectionState
import app.presentation.lorralor.LorraLorViewEvent
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.reception.GetLorraLorUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LorraLorViewModel(
    private val getLorraLorUseCase: GetLorraLorUseCase
) : MessageViewModel() {

    private val reducer = LorraLorReducer()
    private val intents: MutableSharedFlow<LorraLorSectionEvent> = MutableSharedFlow()
    private val mapper = LorraLorEffectMapper()
    private val effectChannel = MutableSharedFlow<LorraLorEffect>()
    val effectFlow = effectChannel.asSharedFlow()

    /**
     * `scan` starts from the default state and folds each event in through the reducer. `Eagerly`
     * keeps it collected in `viewModelScope` from construction on, so events update state even
     * when no UI is collecting.
     */
    val state: StateFlow<LorraLorSectionState> =
        intents.scan(LorraLorSectionState.default){ current, event ->
            reduceState(current, event)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, LorraLorSectionState.default)

    init {
        // `effectChannel` has no replay or buffer, so an effect emitted while nothing collects
        // `effectFlow` is dropped.
        viewModelScope.launch {
            intents.collect { event ->
                effectChannel.emit(mapper.map(event))
            }
        }
    }

    /**
     * Each action is handled in its own coroutine, so a slow emit does not block the caller.
     */
    fun dispatch(action: LorraLorViewEvent) {
        viewModelScope.launch {
            when (action) {
                is LorraLorViewEvent.OnViewCreated -> {
                    loadLorraLor(action.hospitalId, action.medicalType)
                }

                is LorraLorViewEvent.OnSubmitClick -> {
                    intents.emit(LorraLorSectionEvent.OnReset)
                }

                is LorraLorViewEvent.OnClickSectionItem -> {
                    intents.emit(LorraLorSectionEvent.SelectSection(action.item))
                }

                is LorraLorViewEvent.OnBackClick -> {
                    intents.emit(LorraLorSectionEvent.OnToggleCollapse)
                }
            }
        }
    }

    private fun reduceState(
        currentState: LorraLorSectionState,
        event: LorraLorSectionEvent
    ): LorraLorSectionState = reducer.reduce(event, currentState)

    private fun loadLorraLor(
        hospitalId: String,
        medicalType: String,
    ) {
        viewModelScope.launch {
            // `onStart` emits `OnRetryLoad` before any upstream value. `catch` turns an exception
            // from the use-case flow into `OnDialogClosed`. A `Success` with null data emits
            // nothing.
            getLorraLorUseCase.invoke(hospitalId, medicalType)
                .onStart {
                    intents.emit(LorraLorSectionEvent.OnRetryLoad)
                }.catch {
                    intents.emit(LorraLorSectionEvent.OnDialogClosed)
                }.collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            state.data?.let { intents.emit(LorraLorSectionEvent.InitializeSection(it)) }
                        }

                        is UiState.Error -> {
                            // Errors the handler cannot map only mark the section as failed
                            ErrorHandler.mapError(state.error) ?: let {
                                intents.emit(LorraLorSectionEvent.OnLoadFailed)
                                // This skips `showError` for this item only; collection of later
                                // states continues.
                                return@collect
                            }
                            // Mapped errors are shown through the inherited message handling, and
                            // the section state is left unchanged.
                            showError(state.error)
                        }

                        else -> {}
                    }
                }
        }
    }
}
