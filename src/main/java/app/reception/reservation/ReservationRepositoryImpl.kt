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
     * Unlike cancelReservation, errors from the API call or the mapper are thrown to the caller
     * here.
     */
    override suspend fun createReservation(reservation: ReceptionEntity.Request.Reservation) =
        reservationService
            .createReservation(reservation)
            .let {
                ReservationRemoteMapper.toReservationData(it)
            }

    /**
     * The request's unitId is sent as telvoLinId and its symptom as etime, and every call
     * passes useCache = true.
     */
    override suspend fun fetchReservationTimes(timesRequest: ReservationTimeEntity.Request) =
        reservationService.getReservationTimeSlots(
            hospitalId = timesRequest.hospitalId,
            telvoLinId = timesRequest.unitId,
            date = timesRequest.date,
            etime = timesRequest.symptom,
            useCache = true
        )

    /**
     * Arguments are positional, so hospitalId must stay before way.
     */
    override suspend fun fetchDoctorOffices(officesRequest: TelvoLinEntity.Request) =
        reservationService.getReservationTreatment(officesRequest.hospitalId, officesRequest.way)

    // Only the deletion is wrapped, so its failure comes back as a Result instead of being thrown.
    override suspend fun cancelReservation(cancelRequest: String) = runCatchingSuspend {
        reservationService.deleteReservation(cancelRequest)
    }

    /**
     * This is the only Rx member, so its errors arrive through the Single rather than being
     * thrown.
     */
    override fun fetchScheduleHours(reservationScheduleHour: ReservationScheduleHourData.Request): Single<ResultEntity> {
        val remoteRequest = ReservationScheduleRequestMapper.toHourRemoteRequest(reservationScheduleHour)

        // The mapped request's unitId is sent as doctorId and its date as groupTime.
        return reservationService.getReservationScheduleTime(
            hospitalId = remoteRequest.hospitalId,
            doctorId = remoteRequest.unitId,
            groupTime = remoteRequest.date,
            symptom = remoteRequest.symptom
        ).map { ReservationRemoteMapper.toResultEntityData(it) }
    }

    /**
     * The request is mapped first, and its startDate and endDate are sent as sTime and eTime.
     */
    override suspend fun fetchSchedule(request: ReservationScheduleData.Request) = run {
        val remoteRequest = ReservationScheduleRequestMapper.toRemoteRequest(request)

        return@run reservationService.getReservationSchedule(
            hospitalId = remoteRequest.hospitalId,
            doctorId = remoteRequest.unitId,
            sTime = remoteRequest.startDate,
            eTime = remoteRequest.endDate,
            symptom = remoteRequest.symptom
        ).let(ReservationRemoteMapper::toScheduleData)
    }
}
