/*
 * Looks up the position for an address text through AddressRepository.findPosition and offers the
 * same lookup in three shapes: an RxJava Single, a suspend call returning a UiState, and a Flow of
 * UiState.
 */
package com.valdevio.dallalia.domain.usecase.address

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle
import repository.AddressRepository

class GetAddressGeoCodeUseCase(private val addressRepository: AddressRepository) {
  /**
   * rxSingle runs the suspend lookup when the Single is subscribed, and a thrown error reaches
   * subscribers through onError, not as a UiState.Error.
   */
  fun execute(address: String): Single<PositionEntity.Response> = rxSingle {
    addressRepository.findPosition(address)
  }

  suspend operator fun invoke(address: String): UiState<PositionEntity.Response> {
    return try {
      val response = addressRepository.findPosition(address)
      UiState.Success(response)
    } catch (e: Throwable) {
      // Any failure from the lookup becomes a UiState.Error value, so callers get a result instead
      // of an exception.
      UiState.Error(e)
    }
  }

  /**
   * Cold flow: each collection runs the lookup again and emits one Success, or one Error from
   * catch if it throws.
   */
  fun invokeFlow(address: String): Flow<UiState<PositionEntity.Response>> = flow<UiState<PositionEntity.Response>> {
    emit(UiState.Success(addressRepository.findPosition(address)))
  }.catch { emit(UiState.Error(it)) }
}
