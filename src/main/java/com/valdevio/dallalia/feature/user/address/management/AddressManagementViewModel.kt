/*
 * Holds the address management screen state and turns dispatched actions into state updates and
 * one-off side effects. dispatch gives the processor the current state and the action, then
 * collects the returned mutates in viewModelScope. FetchAction items are reduced into state, and
 * SideEffect items go out on actionFlow to a collector such as AddressManagementEffectCollector.
 */
package com.valdevio.dallalia.feature.user.address.management

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class AddressManagementViewModel(
    private val mutateHandler: AddressManagementProcessor
) : ViewModel() {

    // 상태 관리
    private val mutableState = MutableStateFlow(AddressManagementMutate.State())
    val state = mutableState.asStateFlow()

    // 액션 관리
    private val actionChannel = MutableSharedFlow<AddressManagementMutate.SideEffect>()
    val actionFlow = actionChannel.asSharedFlow()

    fun dispatch(action: AddressManagementAction) {
        // The processor sees the state as it is when dispatch is called. Each dispatch launches
        // its own collection, so the mutates of overlapping dispatches can interleave.
        mutateHandler.process(state.value, action)
            .onEach { mutate ->
                when (mutate) {
                    is AddressManagementMutate.FetchAction -> reduce(mutate)
                    is AddressManagementMutate.SideEffect -> actionChannel.emit(mutate)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each FetchAction replaces exactly one field through copy inside update, and update applies
     * the change atomically against concurrent writers.
     */
    internal fun reduce(action: AddressManagementMutate.FetchAction) {
        when (action) {
            is AddressManagementMutate.FetchAction.FetchEditButtonVisible -> {
                mutableState.update { it.copy(isEditButtonVisible = action.visible) }
            }

            is AddressManagementMutate.FetchAction.FetchLoading -> {
                mutableState.update { it.copy(isLoading = action.visible) }
            }

            is AddressManagementMutate.FetchAction.FetchNeedRefresh -> {
                mutableState.update { it.copy(isNeedRefresh = action.needRefresh) }
            }

            is AddressManagementMutate.FetchAction.FetchDefaultAddressId -> {
                mutableState.update { it.copy(defaultAddressId = action.id) }
            }

            is AddressManagementMutate.FetchAction.FetchAddresses -> {
                mutableState.update { it.copy(addresses = action.addresses) }
            }
        }
    }
}
