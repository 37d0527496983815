/*
 * Composable body that wraps the checkup detail screen in DdsTheme, passing ComposableSingletons
 * lambda1 as the themed content; ComposableSingletons registers it as lambda2.
 */
package app.checkup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import design.theme.DdsTheme;

public final class CheckupDetailLambda2 implements Function2 {
    public static final CheckupDetailLambda2 INSTANCE = new CheckupDetailLambda2();

    public final void Content(Composer composer, int i) {
        // Skips the group when the low two bits of i are 2 and the composer allows skipping,
        // meaning nothing changed.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1432975360, i, -1, "com.valdevio.dallalia.feature.document.detail.checkup.ComposableSingletons$SolriViaDetailActivityKt.lambda-2.<anonymous> (SolriViaDetailActivity.kt:20)");
            }
            // Wraps the detail screen content in the app theme.
            DdsTheme.theme(null, null, ComposableSingletons.INSTANCE.getLambda1(), composer, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Bridges the untyped Function2 call by unboxing the change flags and returning Unit, as
        // Kotlin function types require.
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
