/*
 * Fetches the schedule for the request's path.hospitalId and returns the API's Single cast to the
 * schedule response type; no other request field is read.
 */
package com.valdevio.dallalia.domain.usecase.health_checkup

import app.remote.SolriViaApi
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaScheduleEntity
import io.reactivex.rxjava3.core.Single

class GetSolriViaSchedule(
    private val solriViaRepository: SolriViaApi
) {

    operator fun invoke(params: SolriViaScheduleEntity.Request): Single<SolriViaScheduleEntity.Response> =
        solriViaRepository.getSolriViaReservation(params.path.hospitalId) as Single<SolriViaScheduleEntity.Response>

}
