/*
 * Reads addresses from the repository for both RxJava and coroutine callers, as a Single or as a
 * Flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle

class GetLocalAddressUseCase(
    private val addressRepository: AddressRepository
) {
    /**
     * The repository call runs lazily on each subscription, and a thrown exception reaches the
     * subscriber as onError.
     */
    fun execute(): Single<AddressResult> = rxSingle {
        addressRepository.fetchAddresses() as AddressResult
    }

    // Falls back to an empty address when loading fails.
    operator fun invoke(): Flow<UiState<AddressResult>> = flow {
        emit(UiState.Success(addressRepository.fetchAddresses() as AddressResult))
    }.catch { emit(UiState.Success(AddressResult.Empty)) }
}
