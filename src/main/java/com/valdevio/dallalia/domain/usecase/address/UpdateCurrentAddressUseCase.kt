/*
 * Sets the current address by id, passing the nullable id through unchanged, and hands the
 * repository's result to emitResult; a thrown exception is emitted as UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.address

import app.util.emitResult
import repository.AddressRepository
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateCurrentAddressUseCase(private val addressRepository: AddressRepository) {
    operator fun invoke(id: String?) = flow {
        emitResult(addressRepository.setCurrent(id))
    }.catch {
        emit(UiState.Error(it))
    }
}
