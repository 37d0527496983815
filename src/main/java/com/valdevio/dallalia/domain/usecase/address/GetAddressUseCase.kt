/*
 * Wraps AddressRepository.fetchLocationAddress for the given location type in a cold Flow that
 * emits a single UiState.Success, or a UiState.Error when the fetch throws.
 */
package com.valdevio.dallalia.domain.usecase.address

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.location.LocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.AddressRepository

class GetAddressUseCase(private val addressRepository: AddressRepository) {
  /**
   * The suspend call only builds the flow; the fetch itself runs each time the flow is collected.
   */
  suspend operator fun invoke(type: LocationEntity.LocationType): Flow<UiState<AddressResult>> = flow<UiState<AddressResult>> {
    emit(UiState.Success(addressRepository.fetchLocationAddress(type)))
  }.catch { emit(UiState.Error(it)) }
}
