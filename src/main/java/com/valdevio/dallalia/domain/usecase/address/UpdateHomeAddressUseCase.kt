/*
 * Replaces the stored addresses with the request only when the fetched address has HOME type; any
 * other type emits Success with nothing changed. Failures, including a failed cast to
 * AddressResult, are emitted as Error.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateHomeAddressUseCase(private val addressRepository: AddressRepository) {
    operator fun invoke(request: SaveAddressEntity.Request) = flow<UiState<Unit>> {
        (addressRepository.fetchAddresses() as AddressResult).let { address ->
            if (address.type != AddressesEntity.Response.Item.AddressType.HOME) {
                emit(UiState.Success(Unit))
                // Leaving the builder here keeps the clear-and-save steps from running, so one
                // Success is emitted either way.
                return@flow
            }

            // If save throws, clearAddresses is not undone.
            addressRepository.clearAddresses()
            addressRepository.saveAddress(request)
            emit(UiState.Success(Unit))
        }

    }.catch {
        emit(UiState.Error(it))
    }
}
