/*
 * Keeps a screen's list of user addresses by loading remote addresses and a locally stored
 * address, merging them, and exposing the result as one observable list. Fetch and modify both
 * pair a remote result with the local result and push the merged items into the shared list state.
 * Delete refetches only the remote list after success and stores it without the merge. Modifying
 * looks up the home entry in the current list, so it only acts after a fetch has filled that list.
 * Editing an entry makes no use-case call: it maps the item and sends it as a one-off event.
 */
package com.valdevio.dallalia.presentation.viewmodel.address

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.address.DeleteAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase
import com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.PutAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.UpdateHomeAddressUseCase
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.model.user.addressPresentationToDomain
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import event.AddressEditEvent
import event.ItemToRequestMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mapper.AddressMapper
import util.flatMapSuccess

class AddressEditViewModel(
    private val getLocalAddressUseCase: GetLocalAddressUseCase,
    private val getAddressesUseCase: GetAddressesUseCase,
    private val putAddressUseCase: PutAddressUseCase,
    private val deleteAddressUseCase: DeleteAddressUseCase,
    private val updateHomeAddressUseCase: UpdateHomeAddressUseCase,
) : BaseViewModel() {

    private val addressMapper = AddressMapper()
    private val itemToRequestMapper = ItemToRequestMapper()

    /**
     * Starts empty. The three handle methods write it, and modifyAddress reads it to find the home
     * entry.
     */
    private val addressesState = MutableStateFlow<List<AddressesEntity.Response.Item>>(listOf())
    val addressesFlow: StateFlow<List<AddressesEntity.Response.Item>>
        get() = addressesState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting events is dropped,
     * not kept for a later collector.
     */
    private val addressEvents = MutableSharedFlow<AddressEditEvent>()
    val events: SharedFlow<AddressEditEvent> = addressEvents.asSharedFlow()

    fun fetchAddresses() {
        viewModelScope.launch {
            // combine waits until both use cases have emitted once, then emits the latest pair
            // whenever either emits again, so a later local update re-runs the merge.
            combine(getAddressesUseCase(), getLocalAddressUseCase()) { addresses, local ->
                addresses to local
            }.flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .catch { handleFlowError() }
                .collect {
                    handleFetchState(it)
                }
        }
    }

    fun modifyAddress(address: Address, position: PositionEntity.Response) {
        // Only the first HOME entry is used. If the list is empty or holds no home entry, nothing
        // is launched and the call has no effect.
        addressesFlow.value.firstOrNull {
            it.type == AddressesEntity.Response.Item.AddressType.HOME
        }?.let { item ->
            viewModelScope.launch {
                // The request keeps the entry's type and name and replaces only the address and
                // position.
                val request =
                    AddressesEntity.Request(
                        item.type,
                        item.name,
                        addressPresentationToDomain(address),
                        position
                    )

                // The remote chain runs the put, then the home-address update, then a refetch,
                // each joined through flatMapSuccess. Its result is paired with the local address
                // the same way fetchAddresses does it.
                combine(
                    putAddressUseCase(item.id, request)
                        .onStart { showLoading() }
                        .catch { handleFlowError() }
                        .flatMapSuccess {
                            // 홈 주소지만 수정가능하므로
                            val saveRequest = mapToSaveAddress(
                                item = item.copy(
                                    address = addressPresentationToDomain(address),
                                    position = position
                                )
                            )
                            // Saves a copy of the entry, carrying the new address and position,
                            // through the home-address use case.
                            updateHomeAddressUseCase(saveRequest)
                        }.flatMapSuccess {
                            getAddressesUseCase()
                        },
                    getLocalAddressUseCase()
                ) { addresses, local ->
                    addresses to local
                }
                    .collect { handleModifyState(it) }
            }
        }
    }

    fun deleteAddress(addressId: String) {
        viewModelScope.launch {
            deleteAddressUseCase(addressId)
                .onStart { showLoading() }
                .catch { handleFlowError() }
                .flatMapLatest {
                    // flatMapLatest cancels a running inner flow if the delete flow emits again.
                    // For example, a Success starts a remote refetch, while an Error is rewrapped
                    // and passed on unchanged.
                    when (it) {
                        is UiState.Success -> {
                            // The message is shown before the refetch starts, so it appears even
                            // if the refetch later fails.
                            showMessage("삭제가 완료되었습니다.")
                            getAddressesUseCase()
                        }

                        is UiState.Error -> {
                            flowOf(UiState.Error(it.error))
                        }

                        else -> {
                            // Any other state becomes Empty, which handleDeleteState ignores.
                            flowOf(UiState.Empty)
                        }
                    }
                }
                .collect { handleDeleteState(it) }
        }
    }

    fun editAddress(item: AddressesEntity.Response.Item) {
        viewModelScope.launch {
            // Only the mapped item is emitted. Navigation or form filling is left to whatever
            // collects events.
            addressEvents.emit(itemToRequestMapper.map(item))
        }
    }

    private fun handleFetchState(result: Pair<UiState<AddressesEntity.Response>, UiState<AddressResult>>) {
        val addresses = result.first
        val local = result.second
        // Branch order matters. Both results must be Success to update the list, and the remote
        // error is checked first, so if both fail only the remote error is shown. Any other
        // pairing, such as remote Success with a local state that is neither Success nor Error,
        // leaves the list unchanged.
        when {
            addresses is UiState.Success && local is UiState.Success -> {
                addressesState.value = addressMapper.merge(addresses.data.items, local.data)
            }

            addresses is UiState.Error -> showError(addresses.error)

            local is UiState.Error -> showError(local.error)
        }
    }

    private fun handleDeleteState(result: UiState<AddressesEntity.Response>) {
        when (result) {
            is UiState.Success -> {
                // Remote items are stored as they are, without the local merge. On an empty result
                // the list is cleared.
                if (result.data.items.isNotEmpty()) {
                    addressesState.value = result.data.items
                } else {
                    addressesState.value = listOf()
                    // The list is cleared first, so observers never see stale items alongside the
                    // empty state.
                    showEmpty()
                }
            }

            is UiState.Error -> showError(result.error)

            else -> {}
        }
    }

    /**
     * Applies the same branch rules as handleFetchState to the pair produced after a modify, so a
     * successful modify also re-merges the local address.
     */
    private fun handleModifyState(result: Pair<UiState<AddressesEntity.Response>, UiState<AddressResult>>) {
        val addresses = result.first
        val local = result.second
        when {
            addresses is UiState.Success && local is UiState.Success -> {
                addressesState.value = addressMapper.merge(addresses.data.items, local.data)
            }

            addresses is UiState.Error -> showError(addresses.error)

            local is UiState.Error -> showError(local.error)
        }
    }
}
