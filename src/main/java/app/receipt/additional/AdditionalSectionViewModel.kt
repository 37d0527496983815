/*
 * Turns symptom-input actions into section events and feeds them into one shared flow that has two
 * subscribers. The first subscriber folds the events through the reducer into a StateFlow. The
 * second maps each event to an output object for collectors of sharedOutputFlow. dispatch is the
 * only entry point, so every dispatched action reaches both the state pipeline and the output
 * stream.
 */
package app.receipt.additional

import androidx.lifecycle.viewModelScope
import app.document.additionalsection.AdditionalSectionEffectMapper
import app.document.additionalsection.AdditionalSectionEvent
import app.document.additionalsection.AdditionalSectionReducer
import app.document.additionalsection.AdditionalSectionState
import app.document.additionalsection.SymptomInputEvent
import app.global.MessageViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AdditionalSectionViewModel : MessageViewModel() {
    private val reducer = AdditionalSectionReducer()

    private val eventFlow = MutableSharedFlow<AdditionalSectionEvent>()

    /**
     * Eagerly starts the scan when the view model is built, so it is already subscribed before any
     * dispatch. Without that, events emitted to the replay-less eventFlow while nothing collects
     * would be dropped.
     */
    val state: StateFlow<AdditionalSectionState> = eventFlow
        .scan(AdditionalSectionState(), ::reduceState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, AdditionalSectionState())

    private val eventMapper = AdditionalSectionEffectMapper()

    /**
     * This flow has no replay or buffer, so outputs emitted while nothing collects
     * sharedOutputFlow are lost.
     */
    private val outputFlow = MutableSharedFlow<Any>()
    val sharedOutputFlow: SharedFlow<Any> = outputFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            eventFlow.collect { event ->
                val outputEvent = eventMapper.map(event)
                outputFlow.emit(outputEvent)
            }
        }
    }

    /**
     * Each of the three SymptomInputEvent cases maps one-to-one onto an AdditionalSectionEvent.
     * The event is emitted from a new coroutine.
     */
    fun dispatch(action: SymptomInputEvent) {
        viewModelScope.launch {
            when(action) {
                is SymptomInputEvent.SymptomClickInputField -> eventFlow.emit(
                    AdditionalSectionEvent.SectionClickInputField(action.message)
                )

                is SymptomInputEvent.SymptomSelected -> eventFlow.emit(
                    AdditionalSectionEvent.InitAdditionalSection(action.selected)
                )

                is SymptomInputEvent.SymptomTextChanged -> eventFlow.emit(
                    AdditionalSectionEvent.SectionUpdateInputText(action.text)
                )
            }
        }
    }

    /**
     * Serves as the scan accumulator: each event is applied to the previous state, starting from a
     * default AdditionalSectionState.
     */
    fun reduceState(
        acc: AdditionalSectionState,
        event: AdditionalSectionEvent
    ): AdditionalSectionState {
       return reducer.reduce(acc, event)
    }
}
