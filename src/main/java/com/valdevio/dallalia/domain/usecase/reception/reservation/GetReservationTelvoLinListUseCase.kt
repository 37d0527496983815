/*
 * Loads reservation list items for a request through the reservation API as a Flow of UiState. It
 * emits Loading, then either Success with the cast response or Error when the call or the cast
 * throws.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation

import app.remote.ReservationApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class GetReservationTelvoLinListUseCase(
    private val reservationRepository: ReservationApi
) {
    operator fun invoke(request: TelvoLinEntity.Request): Flow<UiState<TelvoLinEntity.Response<TelvoLinEntity.Response.Item.Reservation>>> {
        return flow<UiState<TelvoLinEntity.Response<TelvoLinEntity.Response.Item.Reservation>>> {
            emit(UiState.Success(reservationRepository.getTelvoLinSchedule(request) as TelvoLinEntity.Response<TelvoLinEntity.Response.Item.Reservation>))
        }.onStart {
            // onStart emits before the upstream runs, so collectors see Loading even when the call
            // fails immediately.
            emit(UiState.Loading)
        }.catch { e ->
            emit(UiState.Error(e))
        }
    }
}
