/*
 * Updates an existing address by id through the repository and reports the outcome as UiState,
 * either once or as a Flow.
 */
package com.valdevio.dallalia.domain.usecase.address

import app.util.emitResult
import repository.AddressRepository
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PutAddressUseCase(private val addressRepository: AddressRepository) {

    /**
     * Both arguments must be non-null, and a failed Result is folded into UiState.Error rather
     * than thrown.
     */
    suspend operator fun invoke(addressId: String?, request: AddressesEntity.Request?): UiState<Unit> {
        return (addressRepository.updateAddress(addressId!!, request!!) as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }

    fun invokeFlow(addressId: String, request: AddressesEntity.Request): Flow<UiState<Unit>> {
        return flow {
            emitResult(addressRepository.updateAddress(addressId, request) as Result<Unit>)
        }.catch {
            emit(UiState.Error(it))
        }
    }
}
