/*
 * Deletes one address by id inside a cold flow that passes the repository result to emitResult.
 * Any exception thrown upstream is turned into a UiState.Error emission.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class DeleteAddressUseCase(
    private val addressRepository: AddressRepository
) {

    /**
     * Nothing runs until the flow is collected, and each collection repeats the delete.
     */
    operator fun invoke(addressId: String) = flow {
        emitResult(addressRepository.deleteAddress(addressId) as Result<Unit>)

    }.catch { e ->
        emit(UiState.Error(e))
    }

}
