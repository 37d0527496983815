package com.valdevio.dallalia.domain.usecase.reception.reservation

import app.remote.ReservationApi
import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxCompletable

/**
 * CancelReservationUseCase
 *
 * 개별 예약 취소 유스케이스
 */
class CancelReservationUseCase(
    private val reservationRepository: ReservationApi
) {
    /**
     * 예약 취소
     *
     * @param reservationId 예약 ID
     * @return 취소 결과 UiState
     */
    operator fun invoke(reservationId: String): Flow<UiState<Unit>> {
        // Each collection sends the cancel request again. An exception from the call ends as
        // UiState.Error, and no Loading is emitted first.
        return flow {
            val result = reservationRepository.cancelReservation(reservationId)
            emitResult(result as Result<Unit>)
        }.catch { e ->
            emit(UiState.Error(e))
        }
    }

    /**
     * RxJava 버전
     */
    fun toRx(reservationId: String): Completable {
        // The Completable completes when the call returns a success and errors when it throws or
        // returns a failure.
        return rxCompletable {
            (reservationRepository.cancelReservation(reservationId) as Result<*>).getOrThrow()
        }
    }
}
