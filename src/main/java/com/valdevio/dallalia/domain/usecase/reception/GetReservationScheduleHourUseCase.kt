/*
 * Fetches reservation schedule hours for a request and returns the repository's Single unchanged;
 * unlike the date lookup, the response arrives wrapped in ResultEntity, so callers handle that
 * wrapper themselves.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.Single
import repository.ReservationRepository

class GetReservationScheduleHourUseCase(
    private val reservationRepository: ReservationRepository
) {

    operator fun invoke(params: ReservationScheduleHourEntity.Request): Single<ResultEntity<ReservationScheduleHourEntity.Response>> {
        return reservationRepository.getScheduleHour(params)
    }
}
