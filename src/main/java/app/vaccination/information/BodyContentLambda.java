/*
 * Composable body kept as a singleton Function2: invoke unboxes the change flags and calls render,
 * which either skips or passes VaccinationComposables' header lambda to DdsTheme.theme, with
 * optional trace events around it.
 */
package app.vaccination.information;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import design.theme.DdsTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BodyContentLambda implements Function2 {
    public static final BodyContentLambda INSTANCE =
        new BodyContentLambda();

    public final void render(Composer composer, int i) {
        // Skips only when the low two bits of the flags equal 2 and the composer allows skipping;
        // otherwise the content is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This trace key equals the key that VaccinationComposables registers for bodyContent.
            ComposerKt.traceEventStart(1003445192, i, -1,
                    "com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.ComposableSingletons$VaccinationInformationActivityKt.lambda-2.<anonymous> (VaccinationInformationActivity.kt:17)");
        }
        DdsTheme.theme(null, null, VaccinationComposables.INSTANCE.getHeaderContent(), composer, 384, 3);
        // Guarded by the same check as the start event, so the trace events stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Throws ClassCastException unless it is given a Composer and a Number.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
