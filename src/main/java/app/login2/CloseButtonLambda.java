/*
 * Draws a close icon as a composable body held in one shared INSTANCE. The typed invoke either
 * skips the group or draws the icon, with trace events around it. The untyped invoke adapts
 * generic Function2 calls to the typed one.
 */
package app.login2;

import lang.Unit;

import functions.Function2;

import painter.Painters;

import resources.R;

import widgets.AppIcon;

import runtime.Composer;
import runtime.ComposerKt;

public final class CloseButtonLambda implements Function2 {
    public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

    public final void invoke(Composer composer, int changed) {
        // The body skips only when the low two bits of changed equal 2 and the composer is
        // skipping. For example, changed 6 gives 6 & 3 = 2, so it may skip; changed 7 gives 3, so
        // it always draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2074733521, changed, -1, "com.valdevio.dallalia.feature.login.screen.component.ComposableSingletons$EmailLoginTopComponentKt.lambda-1.<anonymous> (EmailLoginTopComponent.kt:34)");
            }
            // The ic_close drawable is loaded through the composer on each run and passed along
            // with the Korean text for "close".
            AppIcon.Icon(Painters.painterResource(R.drawable.ic_close, composer, 0), "닫기", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The argument is unboxed through Number to an int; an argument of any other type throws
        // ClassCastException.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
