/*
 * Reservation operations covering creation, cancellation, available times, doctor offices and
 * schedules. Five of the six methods are suspend-style, with a trailing Kotlin Continuation and an
 * Object result, while fetchScheduleHours returns an RxJava Single.
 */
package reception2;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleData;
import com.valdevio.dallalia.data.model.reception.reservation.ReservationScheduleHourData;
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity;
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity;

import io.reactivex.rxjava3.core.Single;

public interface ReservationService {
    Object createReservation(ReceptionEntity.Request.Reservation reservation, Continuation continuation);

    Object fetchReservationTimes(ReservationTimeEntity.Request request, Continuation continuation);

    Object fetchDoctorOffices(TelvoLinEntity.Request request, Continuation continuation);

    Object cancelReservation(String reservationId, Continuation continuation);

    /**
     * The only member here that returns a Single; its result arrives through a subscription, not
     * by resuming a Continuation.
     */
    Single fetchScheduleHours(ReservationScheduleHourData.Request request);

    Object fetchSchedule(ReservationScheduleData.Request request, Continuation continuation);
}
