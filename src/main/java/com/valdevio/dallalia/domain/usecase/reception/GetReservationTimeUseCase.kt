/*
 * Looks up reservation time data for a request, returning the repository's Single as is with no
 * extra mapping or scheduling.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.Single
import repository.ReservationRepository

class GetReservationTimeUseCase(
    private val reservationRepository: ReservationRepository
) {

    operator fun invoke(params: ReservationTimeEntity.Request): Single<ReservationTimeEntity.Response> {
        return reservationRepository.getTime(params)
    }
}
