/*
 * Passes a schedule-hour request straight to the reservation API and returns its Single, with no
 * error mapping.
 */
package com.valdevio.dallalia.domain.usecase.reception.reservation

import app.remote.ReservationApi
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single

class GetReservationScheduleHourUseCase(
    private val reservationRepository: ReservationApi
) {
    operator fun invoke(params: ReservationScheduleHourEntity.Request): Single<ResultEntity<ReservationScheduleHourEntity.Response>> {
        // Only the Single type itself is checked at runtime, so a mismatched result type fails
        // later, when values are read.
        return reservationRepository.getReservationScheduleHours(params) as Single<ResultEntity<ReservationScheduleHourEntity.Response>>
    }

}
