/*
 * Fetches reservation schedule dates for a request and returns the repository's Single as is; this
 * class adds no threading, mapping or error handling, so those stay with the subscriber.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import io.reactivex.Single
import repository.ReservationRepository

class GetReservationScheduleDateUseCase(
    private val reservationRepository: ReservationRepository
) {

    operator fun invoke(params: ReservationScheduleEntity.Request): Single<ReservationScheduleEntity.Response> {
        return reservationRepository.getScheduleDate(params)
    }
}
