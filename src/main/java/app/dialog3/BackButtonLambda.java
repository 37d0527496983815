/*
 * Draws the back-arrow icon as a composable body. The Compose runtime calls the generic invoke
 * with a Composer and a change-flag value, which is unboxed and passed to the typed invoke. That
 * method may skip, then loads the drawable with painterResource and draws it, with trace events
 * around the draw when tracing is on.
 */
package app.dialog3;

import B0.Composer;
import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

import app.resources.DrawableRes;

import n1.PainterResources_androidKt;

import z0.IconKt;

public final class BackButtonLambda implements Function2 {

    public static final BackButtonLambda INSTANCE = new BackButtonLambda();

    public final void invoke(Composer composer, int i) {
        // When the low two bits equal 2 the inputs are unchanged, so if the composer is skipping,
        // the group is jumped over and no icon is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -1735060311, i, -1,
                    "com.valdevio.dallalia.feature.payment.ComposableSingletons$PaymentListScreenKt.lambda-1.<anonymous> (PaymentListScreen.kt:426)");
        }
        // The string is passed as the icon's content description, and the trailing ints go to the
        // icon call unchanged.
        IconKt.a(
                PainterResources_androidKt.painterResource(DrawableRes.arrowBack, composer, 0),
                "뒤로가기", null, 0L, composer, 0x30, 0xc);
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
