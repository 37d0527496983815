package dallalia.remote.repository

import app.remote.api.SolriViaApi
import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity
import io.reactivex.rxjava3.core.Single
import remote.SolriViaService

/**
 * The solriViaService field is typed as SolriViaApi, so every override here delegates
 * straight to the Retrofit interface.
 */
class SolriViaRepositoryImpl(private val solriViaService: SolriViaApi) : SolriViaService, app.remote.SolriViaApi {

    override fun reserve(body: SolriViaReservationEntity.Request.Body): Single<*> =
        solriViaService.reserveSolriVia(body)

    /**
     * Returns Single<*>, so callers must cast what it emits; hospitalId is forwarded unchanged.
     */
    override fun fetchReservation(hospitalId: String): Single<*> =
        solriViaService.getSolriViaSchedule(hospitalId)

    /** The check-up use cases' name for this repository (app.remote.SolriViaApi): the same two calls. */
    override fun reserveSolriVia(body: SolriViaReservationEntity.Request.Body): Single<*> = reserve(body)

    override fun getSolriViaReservation(id: String): Single<*> = fetchReservation(id)

    /** Whether the hospital check-up's saved SSN was cleared; kept for the life of the process. */
    private var reminderEnabled = false

    override fun setReminderEnabled(enabled: Boolean) {
        reminderEnabled = enabled
    }

    override fun isReminderEnabled(): Boolean = reminderEnabled
}
