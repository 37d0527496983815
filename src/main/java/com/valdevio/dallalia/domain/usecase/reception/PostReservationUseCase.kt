/*
 * Submits a reservation request to the repository and hands back its Single response untouched;
 * this class performs no validation of the request.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationEntity
import io.reactivex.Single
import repository.ReservationRepository

class PostReservationUseCase(
    private val reservationRepository: ReservationRepository
) {

    operator fun invoke(params: ReservationEntity.Request): Single<ReservationEntity.Response> {
        return reservationRepository.postReservation(params)
    }
}
