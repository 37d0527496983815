/*
 * Creates an address through the repository and reports the outcome as UiState, either once or as
 * a Flow.
 */
package com.valdevio.dallalia.domain.usecase.address

import app.util.emitResult
import repository.AddressRepository
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PostAddressUseCase(private val addressRepository: AddressRepository) {

    /**
     * The request must be non-null, and a failed Result becomes UiState.Error rather than an
     * exception.
     */
    suspend operator fun invoke(request: AddressesEntity.Request?): UiState<Unit> {
        return (addressRepository.createAddress(request!!) as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }

    fun invokeFlow(request: AddressesEntity.Request): Flow<UiState<Unit>> {
        return flow {
            emitResult(addressRepository.createAddress(request) as Result<Unit>)
        }.catch {
            emit(UiState.Error(it))
        }
    }
}
