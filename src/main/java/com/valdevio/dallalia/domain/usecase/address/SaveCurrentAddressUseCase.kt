/*
 * Wraps the repository's address save for two caller styles: an RxJava Completable built with
 * rxCompletable, or a Flow that emits one UiState.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

class SaveCurrentAddressUseCase(private val addressRepository: AddressRepository) {

    fun execute(item: SaveAddressEntity.Request): Completable =
        rxCompletable { addressRepository.saveAddress(item) }

    operator fun invoke(item: SaveAddressEntity.Request) = flow<UiState<Unit>> {
        addressRepository.saveAddress(item)
        emit(UiState.Success(Unit))
    }.catch {
        // catch turns an exception from saveAddress into an Error item, so collectors receive a
        // value rather than a failed flow.
        emit(UiState.Error(it))
    }
}
