/*
 * Draws the reception icon inside a composition. The generic invoke unboxes the change flags and
 * forwards them to the typed invoke. That method skips when nothing changed and the composer
 * allows it. Otherwise it loads the drawable with painterResource and draws it, inside trace
 * events when tracing is on.
 */
package reception4;

import B0.Composer;
import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

import app.resources.DrawableRes;

import n1.PainterResources_androidKt;

import z0.IconKt;

// Composable lambda content for Icon

public final class ReservationIconContent implements Function2 {

    public static final ReservationIconContent INSTANCE = new ReservationIconContent();

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1861819634, i, -1, "com.valdevio.dallalia.reception.ComposableSingletons$ReceptionComposableKt.lambda-1.<anonymous> (ReceptionComposable.kt:51)");
        }
        // The null second argument gives this icon no content description, unlike the back-arrow
        // icon.
        IconKt.a(PainterResources_androidKt.painterResource(DrawableRes.receptionIcon, composer, 0), null, null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
