package dallalia.remote.repository

import app.remote.api.SolriViaApi
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import io.reactivex.rxjava3.core.Single
import remote.SolriViaService

/**
 * The solriViaService field is typed as SolriViaApi, so every override here delegates
 * straight to the Retrofit interface.
 */
class SolriViaRepositoryImpl(private val solriViaService: SolriViaApi) : SolriViaService {

    override fun reserve(body: SolriViaReservationEntity.Request.Body): Single<*> =
        solriViaService.reserveSolriVia(body)

    /**
     * Returns Single<*>, so callers must cast what it emits; hospitalId is forwarded unchanged.
     */
    override fun fetchReservation(hospitalId: String): Single<*> =
        solriViaService.getSolriViaSchedule(hospitalId)

}
