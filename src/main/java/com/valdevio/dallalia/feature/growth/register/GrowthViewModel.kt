/*
 * Holds the growth-register screen state and turns user events into state changes or one-off side
 * effects. Each event goes, with a snapshot of the current state, to GrowthRegisterEffects. The
 * flow it returns is collected in viewModelScope: update actions are folded into the state by
 * reduceState, and side effects go through a channel that the UI reads as effects.
 */
package com.valdevio.dallalia.feature.growth.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class GrowthViewModel(
    private val mutationHandler: GrowthRegisterEffects,
) : ViewModel() {

    private val mutableState = MutableStateFlow(GrowthRegisterState.EMPTY)
    val state: StateFlow<GrowthRegisterState> = mutableState.asStateFlow()

    private val effectChannel = Channel<RegisterAction.SideEffect>()
    val effects: Flow<RegisterAction.SideEffect> = effectChannel.receiveAsFlow()

    /**
     * Every call starts its own collection, so flows from earlier events may still be emitting.
     * The handler sees state.value as it was when dispatch ran, not changes made while its flow
     * runs.
     */
    fun dispatch(action: RegisterEvent) {
        mutationHandler
            .process(state.value, action)
            .onEach {
                when (it) {
                    is RegisterAction.UpdateAction -> reduceState(it)
                    is RegisterAction.SideEffect -> effectChannel.emit(it)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each branch copies only the fields its action names and leaves the rest as they were. Init
     * keeps any height and weight already entered, and update retries the copy if another writer
     * changed the state meanwhile.
     */
    private fun reduceState(action: RegisterAction.UpdateAction) {
        when (action) {
            is RegisterAction.UpdateAction.Init -> {
                mutableState.update { current ->
                    current.copy(
                        userId = action.userId,
                        familyMemberId = action.familyMemberId,
                        date = action.date,
                    )
                }
            }
            is RegisterAction.UpdateAction.UpdateDate -> {
                mutableState.update { current -> current.copy(date = action.date) }
            }
            is RegisterAction.UpdateAction.UpdateHeight -> {
                mutableState.update { current -> current.copy(height = action.height) }
            }
            is RegisterAction.UpdateAction.UpdateWeight -> {
                mutableState.update { current -> current.copy(weight = action.weight) }
            }
            is RegisterAction.UpdateAction.UpdateCompleteButtonEnabled -> {
                mutableState.update { current -> current.copy(isCompleteButtonEnabled = action.enabled) }
            }
        }
    }
}
