package checkup;

import com.valdevio.dallalia.ui.view.health_checkup.SolriViaReservationFragment;

/**
 * Fills SolriViaReservationFragment's injected fields; the app's component implements it and
 * Hilt_SolriViaReservationFragment calls it once.
 */
public interface HealthCheckupReservationInjector {
    void injectSolriViaReservation(SolriViaReservationFragment fragment);
}
