/*
 * Fetches a reservation schedule for a request through the reservation API and offers it two ways:
 * as a Flow of UiState for coroutine callers, or as an RxJava Single. The two paths do not share
 * any state.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation

import app.remote.ReservationApi
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle

class GetReservationScheduleDateUseCase(
    private val reservationRepository: ReservationApi
) {

    operator fun invoke(params: ReservationScheduleEntity.Request): Flow<UiState<ReservationScheduleEntity.Response>> {
        // The explicit type argument widens the flow to UiState, so the catch below can emit Error
        // into the same stream.
        return flow<UiState<ReservationScheduleEntity.Response>> {
            val result = reservationRepository.getReservationSchedule(params)
            // A failed call or a failed cast both throw here, and catch turns either into one
            // Error emission.
            emit(UiState.Success(result as ReservationScheduleEntity.Response))
        }.catch { e ->
            emit(UiState.Error(e))
        }
    }

    fun toRx(params: ReservationScheduleEntity.Request): Single<ReservationScheduleEntity.Response> {
        return rxSingle {
            // Each subscription runs the call again, and any exception, including a failed cast,
            // reaches the Single's onError.
            reservationRepository.getReservationSchedule(params) as ReservationScheduleEntity.Response
        }
    }
}
