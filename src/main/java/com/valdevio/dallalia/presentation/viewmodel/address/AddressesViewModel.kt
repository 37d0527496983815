/*
 * Keeps the user's address list in a nullable state flow and sends one-off address events through
 * a shared flow. fetchAddresses fills the list by pairing the remote addresses with the locally
 * stored current address. registerAddress posts a new address, refetches the list and stores its
 * default item locally. updateCurrentAddress updates the current address remotely, saves it
 * locally and then marks it in the list. updateCurrentAddress reads the list held in
 * addressesState, so a fetch or registration must have filled it before a non-location id is
 * passed.
 */
package com.valdevio.dallalia.presentation.viewmodel.address

import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.PostAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.UpdateCurrentAddressUseCase
import event.AddressEvent
import event.AddressEventMapper
import event.AddressEventParam
import event.AddressMessage
import mapper.AddressListMapper
import mapper.AddressSelectionMapper
import mapper.AddressSelectionParam
import com.valdevio.dallalia.presentation.model.address.InputAddressType
import com.valdevio.dallalia.presentation.model.address.mapToAddressType
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.addressPresentationToDomain
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The fetch and save flows report failures through handleError, and the save flows report progress
 * through onSaveSuccess and handleSaveError, all taken from BaseViewModel.
 */
class AddressesViewModel(
    private val localAddressUseCase: GetLocalAddressUseCase,
    private val addressesUseCase: GetAddressesUseCase,
    private val postAddressUseCase: PostAddressUseCase,
    private val updateAddressUseCase: UpdateCurrentAddressUseCase,
    private val saveAddressUseCase: SaveCurrentAddressUseCase
) : BaseViewModel() {

    private val addressListMapper = AddressListMapper()
    private val addressSelectionMapper = AddressSelectionMapper()
    private val addressEventMapper = AddressEventMapper()

    /**
     * Stays null until a fetch or registration succeeds; readers below use orEmpty, so null
     * behaves like an empty list.
     */
    private val addressesState = MutableStateFlow<List<AddressesEntity.Response.Item>?>(null)
    val addressesFlow get() = addressesState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nobody collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val addressEvents = MutableSharedFlow<AddressEvent>()
    val addressEventFlow = addressEvents.asSharedFlow()


    /**
     * Loading and error states are filtered out, and each success from the local source emits one
     * Selected event for as long as that flow keeps emitting.
     */
    fun checkAlreadySelected(selectedAddressId: String) {
        viewModelScope.launch {
            localAddressUseCase()
                .filterIsInstance<UiState.Success<AddressResult>>()
                .collect { uiState ->
                    val event = addressEventMapper.mapSelected(
                        AddressEventParam.Selected(uiState.data.id, selectedAddressId)
                    )
                    addressEvents.emit(event)
                }
        }
    }

    fun fetchAddresses() {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then re-pairs the latest values
            // whenever either emits; flowOn moves only the upstream work to IO, while collect runs
            // in viewModelScope.
            combine(
                flow = addressesUseCase(),
                flow2 = localAddressUseCase()
            ) { uiState, uiState2 ->
                Pair(uiState, uiState2)
            }.flowOn(Dispatchers.IO)
                .collect { (uiState, uiState2) ->
                    if (uiState is UiState.Success && uiState2 is UiState.Success) {
                        // Updates only when both sides succeed; if both fail, only the remote
                        // error reaches handleError, because it is checked first.
                        addressesState.update {
                            addressListMapper.map(uiState.data.items, uiState2.data)
                        }
                    } else if (uiState is UiState.Error) {
                        handleError(uiState.error)
                    } else if (uiState2 is UiState.Error) {
                        handleError(uiState2.error)
                    }
                }
        }
    }

    fun registerAddress(
        addressType: InputAddressType,
        addressName: String,
        address: com.valdevio.dallalia.presentation.model.user.Address,
        position: PositionEntity.Response
    ) {
        viewModelScope.launch {
            // onStart fires before the post begins; onCompletion fires once the whole chain ends,
            // whether normally, by exception or by cancellation.
            postAddressUseCase.invoke(
                AddressesEntity.Request(
                    type = addressType.mapToAddressType(),
                    name = addressName,
                    address = address.addressPresentationToDomain(),
                    position = position
                )
            ).onStart {
                onSaveSuccess()
            }.onCompletion {
                handleSaveError()
            }
                .flatMapConcat { uiState ->
                    if (uiState is UiState.Success) {
                        // A successful post is followed by a full refetch, and errors are wrapped
                        // again so the next stage and collect can see them.
                        addressesUseCase()
                    } else if (uiState is UiState.Error) {
                        flowOf(UiState.Error(uiState.error))
                    } else {
                        // Any state that is neither success nor error becomes Empty, which collect
                        // ignores.
                        flowOf(UiState.Empty)
                    }
                }.flatMapConcat { uiState ->
                    if (uiState is UiState.Success) {
                        // Stores the refetched items as they are, without passing them through
                        // addressListMapper as fetchAddresses does.
                        addressesState.update { uiState.data.items }
                        // first throws NoSuchElementException when no item in the refetched list
                        // is marked default; the catch below handles it.
                        saveAddressUseCase.invoke(uiState.data.items.first { it.isDefault }.mapToSaveAddress())
                    } else if (uiState is UiState.Error) {
                        flowOf(UiState.Error(uiState.error))
                    } else {
                        flowOf(UiState.Empty)
                    }
                }.catch {
                    // catch handles exceptions from the stages above, including the one from
                    // first; after it the flow ends without emitting, so no Registered event is
                    // sent.
                    handleError(it)
                }.collect { state ->
                    if (state is UiState.Success) {
                        addressEvents.emit(
                            addressEventMapper.mapMessage(AddressEventParam.Message(AddressMessage.Registered))
                        )
                    } else if (state is UiState.Error) {
                        handleError(state.error)
                    }
                }
        }
    }

    fun updateCurrentAddress(addressId: String) {
        viewModelScope.launch {
            // The id "location" marks the device location; it has no list entry, so a request
            // carrying only the id and the LOCATION type is built instead.
            val address = if (addressId == "location") {
                SaveAddressEntity.Request(
                    id = addressId,
                    type = AddressesEntity.Response.Item.AddressType.LOCATION
                )
            } else {
                // Any other id must exist in the current list, otherwise first throws
                // NoSuchElementException, and this chain has no catch.
                addressesFlow.value.orEmpty().first { it.id == addressId }.mapToSaveAddress()
            }

            // The location case sends null to the remote update, and every other case sends its
            // real id.
            updateAddressUseCase.invoke(if (addressId == "location") null else addressId)
                .onStart {
                    onSaveSuccess()
                }.onCompletion {
                    handleSaveError()
                }.flowOn(Dispatchers.Main)
                .flatMapConcat { uiState ->
                    if (uiState is UiState.Success) {
                        // The local save runs only after the remote update succeeds, using the
                        // request built before the flow starts.
                        saveAddressUseCase.invoke(address)
                    } else if (uiState is UiState.Error) {
                        flowOf(UiState.Error(uiState.error))
                    } else {
                        flowOf(UiState.Empty)
                    }
                }.collect { state ->
                    if (state is UiState.Success) {
                        // The mapper gets the current list and the chosen id, and its result
                        // replaces the list before the Updated event is sent.
                        val selection = addressSelectionMapper.map(
                            AddressSelectionParam.Select(addressesFlow.value.orEmpty(), addressId)
                        )
                        addressesState.update { selection.addresses }
                        addressEvents.emit(
                            addressEventMapper.mapMessage(AddressEventParam.Message(AddressMessage.Updated))
                        )
                    } else if (state is UiState.Error) {
                        handleError(state.error)
                    }
                }
        }
    }
}
