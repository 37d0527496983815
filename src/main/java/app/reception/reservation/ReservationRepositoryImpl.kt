/*
 * Implements ReservationService on top of ReservationApi by turning domain requests into API calls
 * and, for some calls, mapping the responses back. The suspend functions cover creating and
 * cancelling reservations and fetching time slots, doctor offices and schedules. Only
 * fetchScheduleHours returns an RxJava Single, and it maps each emitted value. Nullable request
 * fields such as date, symptom and way are sent as empty strings. Schedule requests go through
 * ReservationScheduleRequestMapper before any API call is made.
 */
package app.reception.reservation

import app.coroutine.runCatchingSuspend
import app.remote.api.ReservationApi
import app.reservation.mapper.ReservationRemoteMapper
import app.reservation.mapper.ReservationScheduleRequestMapper
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import io.reactivex.rxjava3.core.Single
import reception2.ReservationService

class ReservationRepositoryImpl(
    private val reservationService: ReservationApi
) : ReservationService {

    /**
     * ReservationRemoteMapper converts the API's created reservation into the data model before it
     * is returned.
     */
    override suspend fun createReservation(reservation: ReceptionEntity.Request.Reservation) =
        reservationService
            .createReservation(reservation)
            .let {
                ReservationRemoteMapper.toReservationData(it)
            }

    /**
     * Every call asks for the full list (full = true).
     */
    override suspend fun fetchReservationTimes(timesRequest: ReservationTimeEntity.Request) =
        reservationService.getReservationTimeSlots(
            hospitalId = timesRequest.hospitalId,
            unitId = timesRequest.unitId,
            date = timesRequest.date.orEmpty(),
            symptom = timesRequest.symptom.orEmpty(),
            full = true
        )

    /**
     * A null way is sent as an empty string, and the API result is returned without mapping.
     */
    override suspend fun fetchDoctorOffices(officesRequest: TelvoLinEntity.Request) =
        reservationService.getReservationTreatment(officesRequest.hospitalId, officesRequest.way.orEmpty())

    // Only the deletion is wrapped, so its failure comes back as a Result instead of being thrown.
    override suspend fun cancelReservation(cancelRequest: String) = runCatchingSuspend {
        reservationService.deleteReservation(cancelRequest)
    }

    override fun fetchScheduleHours(reservationScheduleHour: ReservationScheduleHourData.Request): Single<ResultEntity<ReservationScheduleHourData.Response>> {
        // The request is mapped, and the API call is made, as soon as this function runs, not when
        // the Single is subscribed.
        val remoteRequest = ReservationScheduleRequestMapper.toHourRemoteRequest(reservationScheduleHour)

        // Each emitted response is wrapped into a ResultEntity by the mapper, and errors pass
        // through the Single unchanged.
        return reservationService.getReservationScheduleTime(
            hospitalId = remoteRequest.hospitalId,
            unitId = remoteRequest.unitId,
            date = remoteRequest.date.orEmpty(),
            symptom = remoteRequest.symptom.orEmpty()
        ).map { ReservationRemoteMapper.toResultEntityData(it) }
    }

    /**
     * The request is mapped first, then sent with its startDate and endDate.
     */
    override suspend fun fetchSchedule(request: ReservationScheduleData.Request) = run {
        val remoteRequest = ReservationScheduleRequestMapper.toRemoteRequest(request)

        // return@run leaves only the run block, so the value produced by toScheduleData becomes
        // the function's result.
        return@run reservationService.getReservationSchedule(
            hospitalId = remoteRequest.hospitalId,
            unitId = remoteRequest.unitId,
            startDate = remoteRequest.startDate.orEmpty(),
            endDate = remoteRequest.endDate.orEmpty(),
            symptom = remoteRequest.symptom.orEmpty()
        ).let(ReservationRemoteMapper::toScheduleData)
    }
}
