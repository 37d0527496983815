/*
 * Contract the reservation container's generated component is cast to for field injection.
 */
package reception4;

import com.valdevio.dallalia.reception.ReservationContainerActivity;

public interface ReservationContainerInjector {
    void injectActivity(ReservationContainerActivity target);
}
