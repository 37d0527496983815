/*
 * Declares reservation calls. Schedule hours come through an RxJava Single, and creation, lookups
 * and cancellation are suspend-style.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity;
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleHourEntity;
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity;
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity;
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity;

import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

/**
 * 예약 관련 API
 * - 예약 생성, 조회, 취소 등
 */
public interface ReservationApi {
    /**
     * The only Rx call here; it emits one untyped value that callers must cast.
     */
    Single getReservationScheduleHours(ReservationScheduleHourEntity.Request request);
    /**
     * Creation takes the reservation variant of the reception request.
     */
    Object createReservation(ReceptionEntity.Request.Reservation reservation, Continuation continuation);
    /**
     * Uses the same request type as ReceiptApi.registerTelvoLin.
     */
    Object getTelvoLinSchedule(TelvoLinEntity.Request request, Continuation continuation);
    /**
     * Times and schedules each take their own request type.
     */
    Object getReservationTimes(ReservationTimeEntity.Request request, Continuation continuation);
    Object getReservationSchedule(ReservationScheduleEntity.Request request, Continuation continuation);
    /**
     * Cancellation needs only the id.
     */
    Object cancelReservation(String id, Continuation continuation);
}
