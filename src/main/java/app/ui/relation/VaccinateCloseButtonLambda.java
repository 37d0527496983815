/*
 * Draws the plain close icon as the body of a Compose lambda, with the same skip and trace steps
 * as the other close-icon lambdas in this package. InfantVaccinateRelationComposables wraps its
 * shared instance under the key traced here.
 */
package app.ui.relation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import material.AppIcon;
import resources.R;

public final class VaccinateCloseButtonLambda implements Function2 {
    public static final VaccinateCloseButtonLambda instance = new VaccinateCloseButtonLambda();

    public final void renderContent(Composer composer, int changed) {
        // When the low two bits of changed are 2, as with 2 or 6, a skipping composer jumps to the
        // group end without drawing.
        if (((changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1160860846, changed, -1, "com.valdevio.dallalia.feature.childScheduleCare.relation.ui.screen.ComposableSingletons$InfantVaccinateRelationApplicationScreenKt.lambda-1.<anonymous> (InfantVaccinateRelationApplicationScreen.kt:144)");
            }
            AppIcon.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer, 0), "\ub2eb\uae30", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The Number cast accepts a boxed Integer; returning Unit signals that there is no result.
        renderContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
