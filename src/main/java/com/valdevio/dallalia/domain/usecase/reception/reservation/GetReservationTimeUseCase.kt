/*
 * Loads reservation times from ReservationApi in two forms: a Flow of UiState that turns any
 * exception thrown while fetching or casting into UiState.Error, or an RxJava Single that fails on
 * the same errors.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle
import app.remote.ReservationApi

class GetReservationTimeUseCase(
    private val reservationRepository: ReservationApi
) {

    operator fun invoke(
        params: ReservationTimeEntity.Request
    ) = flow<UiState<ReservationTimeEntity.Response>> {
        val response = reservationRepository.getReservationTimes(params)
        // If the API returns another type, the cast throws inside the flow block, and catch below
        // turns it into UiState.Error.
        emit(UiState.Success(response as ReservationTimeEntity.Response))
    }.catch {
        emit(UiState.Error(it))
    }


    fun toRx(
        params: ReservationTimeEntity.Request
    ): Single<ReservationTimeEntity.Response> = rxSingle {
        reservationRepository.getReservationTimes(params) as ReservationTimeEntity.Response
    }

}
