/*
 * Declares two RxJava Single calls for reservations, plus a synchronous reminder flag setter and
 * getter.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity;

import io.reactivex.rxjava3.core.Single;

/**
 * 건강검진 관련 API
 * - 예약 생성, 예약 조회
 */
public interface SolriViaApi {
    Single reserveSolriVia(SolriViaReservationEntity.Request.Body body);
    Single getSolriViaReservation(String id);
    /**
     * Synchronous setter matched by isReminderEnabled.
     */
    void setReminderEnabled(boolean enabled);
    boolean isReminderEnabled();
}
