/*
 * Composable body that draws the checkup detail screen with its defaults, shared as one INSTANCE
 * that ComposableSingletons wraps as lambda1.
 */
package app.checkup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import document.screen.SolriViaDetailScreenKt;

public final class CheckupDetailLambda1 implements Function2 {
    public static final CheckupDetailLambda1 INSTANCE = new CheckupDetailLambda1();

    public final void Content(Composer composer, int i) {
        // When the low two bits of i equal 2 and the composer may skip, the inputs are unchanged
        // and the whole group is skipped.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1098198597, i, -1, "com.valdevio.dallalia.feature.document.detail.checkup.ComposableSingletons$SolriViaDetailActivityKt.lambda-1.<anonymous> (SolriViaDetailActivity.kt:21)");
            }
            // The nulls with default mask 3 let both leading parameters take their default values.
            SolriViaDetailScreenKt.SolriViaDetailScreen(null, null, composer, 0, 3);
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
        Content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
