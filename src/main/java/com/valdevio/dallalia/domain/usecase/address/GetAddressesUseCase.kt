/*
 * Exposes the repository's default address as an AddressesEntity.Response, either as an RxJava
 * Single or as a cold Flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.address

import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle
import repository.AddressRepository

class GetAddressesUseCase(private val addressRepository: AddressRepository) {
  fun execute() : Single<AddressesEntity.Response> = rxSingle {
    // The cast throws ClassCastException if the repository returns another type, and rxSingle
    // delivers that as the Single's error.
    addressRepository.getDefaultAddress() as AddressesEntity.Response
  }

  operator fun invoke(): Flow<UiState<AddressesEntity.Response>> = flow<UiState<AddressesEntity.Response>> {
    // Here a failed cast or fetch is caught by catch and emitted as UiState.Error instead of
    // ending the flow with an exception.
    emit(UiState.Success(addressRepository.getDefaultAddress() as AddressesEntity.Response))
  }.catch { emit(UiState.Error(it)) }
}
