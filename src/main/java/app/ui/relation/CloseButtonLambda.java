/*
 * Draws a single close icon, using the padded close drawable, as the body of a Compose lambda.
 * InfantNationalHealthCheckComposables wraps the shared instance once, under the same key this
 * lambda passes to traceEventStart.
 */
package app.ui.relation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import material.AppIcon;
import resources.R;

public final class CloseButtonLambda implements Function2 {
    /**
     * A stateless shared instance; this object is the one handed to the composable wrapper.
     */
    public static final CloseButtonLambda instance = new CloseButtonLambda();

    public final void renderContent(Composer composer, int changed) {
        // Nothing is drawn when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed 2 gives 2 & 3 = 2 and skips, while changed 3 gives 3 and
        // draws.
        if (((changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1810203619, changed, -1, "com.valdevio.dallalia.feature.childScheduleCare.relation.ui.screen.ComposableSingletons$InfantNationalHealthCheckScreenKt.lambda-1.<anonymous> (InfantNationalHealthCheckScreen.kt:234)");
            }
            AppIcon.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close_with_padding, composer, 0), "\ub2eb\uae30", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument must be a Number, or the cast throws; its int value becomes the
        // changed mask used above.
        renderContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
