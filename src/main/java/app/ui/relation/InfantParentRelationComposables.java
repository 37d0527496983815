/*
 * Creates two composable wrappers when the class is initialized and only returns the stored fields
 * from its getters. One wraps RelationInformationLambda, which draws a styled title. The other
 * wraps a nested close-icon lambda that uses the plain close drawable, not the padded one in the
 * top-level CloseButtonLambda. Each wrapper is built with the same key its lambda passes to
 * traceEventStart.
 */
package app.ui.relation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import material.AppIcon;
import resources.R;

public final class InfantParentRelationComposables {
    public static final InfantParentRelationComposables INSTANCE;
    public static Function2 closeButtonComposable;
    public static Function2 relationInformationComposable;

    public final Function2 getRelationInformationComposable() {
        return relationInformationComposable;
    }

    public final Function2 getCloseButtonComposable() {
        return closeButtonComposable;
    }

    /**
     * Keeps the same skip and trace steps as the top-level CloseButtonLambda; only the drawable
     * and the trace key differ.
     */
    public static final class CloseButtonLambda implements Function2 {
        public static final CloseButtonLambda instance = new CloseButtonLambda();

        public final void renderContent(Composer composer, int changed) {
            // Skips drawing when changed & 3 is 2 and the composer allows skipping; for example,
            // changed 6 gives 6 & 3 = 2.
            if (((changed & 3) == 2) && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1130817936, changed, -1, "com.valdevio.dallalia.feature.childScheduleCare.relation.ui.screen.ComposableSingletons$InfantParentRelationInformationScreenKt.lambda-2.<anonymous> (InfantParentRelationInformationScreen.kt:504)");
                }
                AppIcon.icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer, 0), "\ub2eb\uae30", null, 0L, composer, 48, 12);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            renderContent((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }
    }

    static {
        InfantParentRelationComposables relationComposables = new InfantParentRelationComposables();
        INSTANCE = relationComposables;
        // Both wrappers are created once per class load, in this order. Each key matches the key
        // its lambda traces with, so the two stay paired.
        relationInformationComposable = ComposableLambdaKt.composableLambdaInstance(1569157230, false, RelationInformationLambda.instance);
        closeButtonComposable = ComposableLambdaKt.composableLambdaInstance(1130817936, false, InfantParentRelationComposables.CloseButtonLambda.instance);
    }
}
