/*
 * Declares RxJava Single calls that make a reservation from a request body or fetch one by its
 * reservation string.
 */
package remote;

import com.valdevio.dallalia.shared.model.health_checkup.SolriViaReservationEntity;

import io.reactivex.rxjava3.core.Single;

public interface SolriViaService {
    Single reserve(SolriViaReservationEntity.Request.Body body);

    Single fetchReservation(String reservation);
}
