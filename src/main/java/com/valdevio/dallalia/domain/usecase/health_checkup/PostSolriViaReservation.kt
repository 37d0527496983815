/*
 * Passes only the request's body to the API's reservation call and returns the resulting Single,
 * cast to the reservation response type.
 */
package com.valdevio.dallalia.domain.usecase.health_checkup

import app.remote.SolriViaApi
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import io.reactivex.rxjava3.core.Single

class PostSolriViaReservation(
    private val solriViaRepository: SolriViaApi
) {

    operator fun invoke(params: SolriViaReservationEntity.Request): Single<SolriViaReservationEntity.Response> =
        solriViaRepository.reserveSolriVia(params.body) as Single<SolriViaReservationEntity.Response>

}
