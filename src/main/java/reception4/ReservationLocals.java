/*
 * Exposes one composition local whose default factory is createReservationService. Reading it with
 * no provider above falls back to a SnackBarController built by that method.
 */
package reception4;

import B0.CompositionLocalKt;
import B0.ProvidableCompositionLocal;

import app.core.SnackBarController;

public abstract class ReservationLocals {

    public static final ProvidableCompositionLocal reservationLocal = CompositionLocalKt.compositionLocalOf$default(
            null, ReservationLocals::createReservationService,
            1, null);

    public static final SnackBarController createReservationService() {
        return new SnackBarController();
    }

    public static final ProvidableCompositionLocal getReservationLocal() {
        return reservationLocal;
    }
}
